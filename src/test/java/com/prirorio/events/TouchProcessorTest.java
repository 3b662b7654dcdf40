/*
 * Tests that window touches reach the game's display tree: a y-down camera maps window pixels into
 * 1920 by 1080 game space, hit testing picks the top-most touchable object, and the touch event
 * bubbles from it through its parents to the stage. A second test checks the phases each finger
 * gets across frames. Each test sets the static TouchProcessor.camRef before Starling is built and
 * touched.
 */
package com.prirorio.events;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.prirorio.display.Stage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class TouchProcessorTest
{
	/**
	 * Starling is given this class, and the stage's first child is then taken as the root
	 * container.
	 */
	public static class Root extends Sprite {}
	
	/**
	 * Every image is 400 by 400, placed at x, y in the root's space.
	 */
	static Image image(float x, float y)
	{
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(400);
		when(texture.getHeight()).thenReturn(400);
		Image image = new Image(new AtlasRegion(texture, 0, 0, 400, 400));
		image.x(x); image.y(y);
		return image;
	}
	
	@Test
	void touchReachesTopMostTouchableObjectAndBubbles() throws Exception
	{
		// a 960x540 window showing the 1920x1080 game, y-down, as TIWAndroidMain.calcDimensions sets it up
		GdxNativesLoader.load(); // the camera update projects natively
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(960);
		when(Gdx.graphics.getHeight()).thenReturn(540);
		OrthographicCamera camera = new OrthographicCamera();
		// The true argument makes y grow downward, as in the game's own coordinates.
		camera.setToOrtho(true, 1920, 1080);
		camera.update();
		TouchProcessor.camRef = camera;
		
		Starling starling = new Starling(null, Root.class, new Stage(1920, 1080));
		DisplayObjectContainer root = (DisplayObjectContainer)starling.stage().getChildAt(0);
		Image back = image(0, 0), front = image(200, 100), cover = image(0, 0);
		// cover lies over the others at the origin, but as it is not touchable hits pass through
		// it.
		cover.mTouchable = false;
		root.addChild(back); root.addChild(front); root.addChild(cover);
		
		List<String> log = new ArrayList<>();
		for (DisplayObject object : new DisplayObject[] {back, front, root, starling.stage()})
		{
			// Each object is named by identity, so the log shows which object heard which phase.
			String name = object == back ? "back" : object == front ? "front" : object == root ? "root" : "stage";
			object.addEventListener("touch", e -> log.add(name + ":" + ((TouchEvent)e).getTouch(object).phase()));
		}
		
		TouchProcessor touches = starling.touchProcessor();
		touches.touchDown(150, 75, 0, 0); // game (300,150), inside back and front
		starling.nextFrame();
		touches.touchUp(150, 75, 0, 0);
		starling.nextFrame();
		// front spans (200,100) to (600,500) and was added after back, so it alone of the two gets
		// the touch; each phase then bubbles to root and stage.
		assertEquals(List.of("front:began", "root:began", "stage:began", "front:ended", "root:ended", "stage:ended"), log);
		
		log.clear();
		touches.touchDown(25, 25, 0, 0); // game (50,50), inside back only
		starling.nextFrame();
		// (50,50) lies above and left of front, and cover is skipped, so back is hit.
		assertEquals(List.of("back:began", "root:began", "stage:began"), log);
		touches.touchUp(25, 25, 0, 0); // leaves no long press pending
	}
	
	/** Two fingers down, then each lifted: every finger ends its own touch, none stays behind. */
	@Test
	void eachLiftedFingerEndsItsOwnTouch() throws Exception
	{
		GdxNativesLoader.load();
		Gdx.graphics = mock(Graphics.class);
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, 1920, 1080);
		camera.update();
		TouchProcessor.camRef = camera;
		Starling starling = new Starling(null, Root.class, new Stage(1920, 1080));
		
		List<String> log = new ArrayList<>();
		// Logs, for every touch event the stage hears, the phases of all touches on the stage in
		// order.
		starling.stage().addEventListener("touch", e -> {
			String phases = "";
			for (Touch touch : ((TouchEvent)e).getTouches(starling.stage(), null)) phases += touch.phase() + " ";
			log.add(phases.trim());
		});
		TouchProcessor touches = starling.touchProcessor();
		touches.touchDown(100, 100, 0, 0);
		starling.nextFrame();
		touches.touchDown(500, 300, 1, 0);
		starling.nextFrame();
		touches.touchUp(100, 100, 0, 0);
		starling.nextFrame();
		touches.touchUp(500, 300, 1, 0);
		starling.nextFrame();
		// Frame by frame: finger 0 begins; finger 0 stands while finger 1 begins; finger 0 ends
		// while finger 1 stands; finger 1 ends.
		assertEquals(List.of("began", "stationary began", "ended stationary", "ended"), log);
	}
}
