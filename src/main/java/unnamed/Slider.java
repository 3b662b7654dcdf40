/*
 * A horizontal slider whose progress, from 0 to 1, is the knob's X divided by the track width.
 * Dragging the knob clamps it to the track, releasing a touch on the track moves the knob to the
 * release point, and both fire "sliderUpdated".
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public final class Slider extends ActionGroup
{
	private final EventListener endedListener;
	private final EventListener movedListener;
	public float startValue;
	public float maxValue;
	public float progress;
	Actor track;
	Actor knob;
	
	public Slider(final TextureAtlas.AtlasRegion track, final TextureAtlas.AtlasRegion trackFill)
	{
		endedListener = new SliderEndedListener(this);
		movedListener = new SliderMovedListener(this);
		startValue = 0.0F;
		maxValue = 1.0F;
		progress = 1.0F;
		// Invisible hit areas: a square 50 per side for the knob and a strip as wide as the region
		// and 20 high for the track, both scaled by uiScale. The region passed as track is drawn
		// on the knob, trackFill on the track.
		Canvas2 knobs = new Canvas2(50.0F * MainGame.getInstance().uiScale, 50.0F * MainGame.getInstance().uiScale, 16711680);
		Canvas2 knobs2 = new Canvas2(trackFill.getRegionWidth(), 20.0F * MainGame.getInstance().uiScale, 16711680);
		knob = new SliderPart(track, knobs);
		knob.setOriginX(knob.getWidth() / 2.0F);
		knob.setOriginY(knob.getHeight() / 2.0F);
		this.track = new SliderPart(trackFill, knobs2);
		this.track.setOriginY(this.track.getHeight() / 2.0F);
		this.track.addEventListener("touch", endedListener);
		knob.addEventListener("touch", movedListener);
		addActor(this.track);
		addActor(knob);
	}
	
	public final void setProgress(final float n)
	{
		progress = n;
		if ((track != null) && (knob != null))
		{
			// Progress 0.5 on a 400-wide track puts the knob at X 200.
			knob.setX(progress * track.getWidth());
		}
	}
	
	final void onMoved(final TouchEvent e)
	{
		Pointer p = e.findPointer(this, "moved");
		if (p != null)
		{
			Vector2 hit = p.getLocalPosition(this);
			// A touch at -5 becomes 1e-8 and one at 500 on a 400-wide track becomes 400, giving
			// progress near 0 or exactly 1.
			if (hit.x < 0.0F)
			{
				hit.x = 1.0E-8F;
			}
			if (hit.x > track.getWidth())
			{
				hit.x = track.getWidth();
			}
			knob.setX(hit.x);
			progress = (knob.getX() / track.getWidth());
			fire(new Event("sliderUpdated"));
		}
	}
	
	final void onEnded(final TouchEvent e)
	{
		Pointer p = e.findPointer(this, "ended");
		if (p != null)
		{
			Vector2 hit = p.getLocalPosition(this);
			knob.setX(hit.x);
			progress = (knob.getX() / track.getWidth());
			fire(new Event("sliderUpdated"));
		}
	}
	
	@Override
	public final void dispose()
	{
		clearActions(0, -1, false);
		track.dispose();
		knob.dispose();
		track = null;
		knob = null;
		super.dispose();
	}
}
