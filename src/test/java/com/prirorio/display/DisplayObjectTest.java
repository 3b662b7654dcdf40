/*
 * Tests the display tree's geometry, per-frame enterFrame dispatch, movie clip playback and the
 * flip of texture regions, all without a GL context. Textures are Mockito mocks that only report a
 * size, and SpriteBatch is mocked so that each draw is turned into positions through the transform
 * matrix the batch holds at that moment.
 */
package com.prirorio.display;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirorio.utils.MatrixUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DisplayObjectTest
{
	/**
	 * The mocked texture gives the region its w by h size, so no image file or GPU is needed.
	 */
	static AtlasRegion region(int w, int h)
	{
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(w);
		when(texture.getHeight()).thenReturn(h);
		return new AtlasRegion(texture, 0, 0, w, h);
	}
	
	@BeforeAll
	static void graphics()
	{
		Gdx.graphics = mock(Graphics.class); // Stage.advanceTime reads the raw delta time
	}
	
	/** Stage > parent (100,50), rotated 90° clockwise > 20x10 image at (10,0), pivot (10,5), scaleX 2. */
	@Test
	void childIsPlacedHitAndDrawnInItsParentsTransform()
	{
		Stage stage = new Stage(1920, 1080);
		Sprite parent = new Sprite(), other = new Sprite();
		Image child = new Image(region(20, 10));
		// Rotation is given in radians, so π/2 is the quarter turn the test's description names.
		parent.x(100); parent.y(50); parent.rotation((float)Math.PI / 2);
		child.x(10); child.pivotX(10); child.pivotY(5); child.scaleX(2);
		other.scaleX(0.5f); other.scaleY(0.5f);
		stage.addChild(parent); stage.addChild(other); parent.addChild(child);
		
		// local (0,0) -> parent (-10,-5) -> stage (105,40); local (20,10) -> parent (30,5) -> stage (95,80)
		Rectangle r = child.getBounds(stage, null);
		// The 40 by 10 image lies on its side after the parent's turn, so its stage bounds are 10
		// wide and 40 high, from the corners (95,40) and (105,80).
		assertArrayEquals(new float[] {95, 40, 10, 40}, new float[] {r.x, r.y, r.width, r.height}, 1e-4f);
		r = child.bounds();
		// In the parent's space x = 10 − pivotX 10 × scaleX 2 = −10, y = 0 − 5 = −5, and the width
		// is 20 × 2 = 40.
		assertArrayEquals(new float[] {-10, -5, 40, 10}, new float[] {r.x, r.y, r.width, r.height}, 1e-4f);
		// other sits at the origin at half scale, so the stage point (105,40) becomes (210,80) in
		// its space.
		Vector2 p = MatrixUtil.transformCoords(child.getTransformationMatrix(other, null), 0, 0, null);
		assertEquals(210, p.x, 1e-3f); assertEquals(80, p.y, 1e-3f);
		// The transforms child to parent and parent to child must multiply to the identity matrix.
		Matrix3 back = parent.getTransformationMatrix(child, null).mul(child.getTransformationMatrix(parent, null));
		assertArrayEquals(new Matrix3().val, back.val, 1e-5f);
		
		// In the parent's space the child spans x from −10 to 30, so (29,4) hits it and (31,0)
		// falls just outside.
		assertSame(child, parent.hitTest(new Vector2(29, 4), true));
		assertNull(parent.hitTest(new Vector2(31, 0), true));
		assertSame(child, stage.hitTest(new Vector2(100, 60), true));
		child.mVisible = false;
		// An invisible child must not be hit even where it covers the point.
		assertNull(parent.hitTest(new Vector2(10, 0), true));
		child.mVisible = true;
		
		Matrix4 current = new Matrix4();
		List<Vector3> drawn = new ArrayList<>();
		SpriteBatch batch = mock(SpriteBatch.class);
		when(batch.getTransformMatrix()).thenReturn(current);
		// Keeps current equal to the last matrix set on the batch, so each draw can be mapped
		// through it.
		doAnswer(i -> current.set((Matrix4)i.getArgument(0))).when(batch).setTransformMatrix(any());
		doAnswer(i -> {
			float x = i.getArgument(1), y = i.getArgument(2);
			drawn.add(new Vector3(x, y, 0).mul(current));
			drawn.add(new Vector3(x + (float)i.getArgument(3), y + (float)i.getArgument(4), 0).mul(current));
			return null;
		}).when(batch).draw(any(TextureRegion.class), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		stage.render(batch, null, 1f);
		
		// One draw call gives two points, its lower and upper corners, which must land on the
		// stage corners traced above.
		assertEquals(2, drawn.size());
		assertTrue(drawn.get(0).epsilonEquals(105, 40, 0, 1e-3f), drawn.toString());
		assertTrue(drawn.get(1).epsilonEquals(95, 80, 0, 1e-3f), drawn.toString());
		// After rendering, the batch's transform must be back to the identity the test began with.
		assertArrayEquals(new Matrix4().val, current.val, 0f);
	}
	
	@Test
	void enterFrameReachesOnlyObjectsOnTheStage()
	{
		Stage stage = new Stage(100, 100);
		Sprite on = new Sprite(), off = new Sprite(), box = new Sprite();
		StringBuilder log = new StringBuilder();
		stage.addChild(on);
		box.addChild(off);
		on.addEventListener("enterFrame", e -> log.append("on "));
		off.addEventListener("enterFrame", e -> log.append("off "));
		
		// Only on is reachable from the stage; off's box has not been added yet.
		stage.advanceTime(0.1f);
		assertEquals("on ", log.toString());
		
		stage.addChild(box);
		// The second step reaches off through box, and on no longer gets the event once removed.
		stage.removeChild(on, false);
		stage.advanceTime(0.1f);
		assertEquals("on off ", log.toString());
		
		// off hears nothing once taken out of box, so the log stays unchanged.
		box.removeChild(off, false);
		stage.advanceTime(0.1f);
		assertEquals("on off ", log.toString());
	}
	
	@Test
	void nonLoopingMovieClipStopsOnItsLastFrameWithOneComplete()
	{
		Array<AtlasRegion> frames = Array.with(region(4, 4), region(4, 4), region(4, 4));
		// Three frames at 10 per second last 0.1 s each, so 0.25 s lands on index 2, the last
		// frame, before the clip's 0.3 s end.
		MovieClip clip = new MovieClip(frames, 10);
		int[] completes = {0};
		clip.loop(false);
		clip.addEventListener("complete", e -> completes[0]++);
		
		clip.advanceTime(0.25f);
		assertEquals(2, clip.currentFrame());
		assertEquals(0, completes[0]);
		// The 0.1 s passes the clip's end and fires one complete; the further second keeps it on
		// frame 2 with no second event.
		clip.advanceTime(0.1f);
		clip.advanceTime(1f);
		assertEquals(2, clip.currentFrame());
		assertSame(frames.get(2), clip.mTexture);
		assertEquals(1, completes[0]);
	}
	
	/** A region built straight from a Texture (the CLOSE buttons) is drawn flipped for the y-down camera, as atlas regions are. */
	@Test
	void regionFromATextureIsDrawnFlipped()
	{
		SpriteBatch batch = mock(SpriteBatch.class);
		// A region from a plain texture must be drawn with flipY set.
		new Image(region(4, 4)).render(batch, null, 1f);
		verify(batch).draw(argThat((TextureRegion r) -> r.isFlipY()), anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}
}
