/*
 * A horizontal slider made of a track and a draggable handle, each an AFCustomSliderHandle.
 * Touches move the handle along the track, set percentage = handle x / track width, and dispatch
 * "sliderUpdated". setPercentage and addPercentage work in the other direction, placing the handle
 * from percentage through update.
 */
package com.seldatro.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;
import com.seldatro.AFFonkContainer;

public final class AFCustomSlider extends Sprite
{
	private final EventListener trackTouchedListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event)
		{
			AFCustomSlider.this.trackTouched((TouchEvent) _event);
		}
	};
	
	private final EventListener touchedListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event)
		{
			AFCustomSlider.this.touched((TouchEvent) _event);
		}
	};	
	
	DisplayObject handle;
	DisplayObject track;
	
	public float min = 0.0f;
	public float max = 1.0f;
	
	/**
	 * Fraction of the track width at which the handle's centre sits; 1.0 puts it at the right end.
	 */
	public float percentage = 1.0f;

	public AFCustomSlider(TextureAtlas.AtlasRegion handlePath, TextureAtlas.AtlasRegion trackPath)
	{
		super();
		
		// The handle's touch area is 50 units square and the track's is 20 units tall, both scaled
		// by the device multiplier; the track's width comes from its region.
		Quad handleQuad = new Quad(50*AFFonkContainer.getTheFonk().deviceMultiplier,50*AFFonkContainer.getTheFonk().deviceMultiplier, 0xff0000);
		Quad trackQuad = new Quad(trackPath.getRegionWidth() , 20*AFFonkContainer.getTheFonk().deviceMultiplier, 0xff0000);
		
		this.handle = new AFCustomSliderHandle(handlePath, handleQuad);
		// Centring the pivot makes the handle's x mark its centre, which is the point percentage
		// describes.
		this.handle.pivotX( this.handle.width() / 2);
		this.handle.pivotY( this.handle.height()/ 2 );
		
		this.track  = new AFCustomSliderHandle(trackPath, trackQuad);
		this.track.pivotY( this.track.height() / 2 );
		
		
		this.track.addEventListener( "touch", this.trackTouchedListener );
		this.handle.addEventListener( "touch", this.touchedListener );
		
		this.addChild( this.track );
		this.addChild( this.handle );
	}
	
	final void touched(TouchEvent _event)
	{
		// Only "moved" touches drag the handle. x is clamped to a tiny positive value or the track
		// width: with a width of 200, a touch at 50 gives 0.25, and a touch at -10 gives nearly 0.
		Touch touchMoved = _event.getTouch( this, "moved");
		if( touchMoved != null)
		{
			Vector2 touchPosition = touchMoved.getLocation( this );
			
			if( touchPosition.x < 0.0f)
			{
				touchPosition.x = 0.00000001f;
			}
			if( touchPosition.x > this.track.width())
			{
				touchPosition.x = this.track.width();
			}
			
			this.handle.x( touchPosition.x );
			this.percentage = (this.handle.x() / this.track.width());
			
			Event event = new Event( "sliderUpdated" );
			this.dispatchEvent( event );
		}
	}
	
	final void trackTouched(TouchEvent _event)
	{
		Touch touchEnded = _event.getTouch( this, "ended");
		
		if( touchEnded != null )
		{
			// Clamped as in touched, so a touch ended past either end gives 0 or 1.
			Vector2 touchPosition = touchEnded.getLocation( this );
			if( touchPosition.x < 0.0f) touchPosition.x = 0.00000001f;
			if( touchPosition.x > this.track.width()) touchPosition.x = this.track.width();
	
			this.handle.x( touchPosition.x );
			this.percentage = (this.handle.x() / this.track.width());

			Event event = new Event( "sliderUpdated" );
			this.dispatchEvent( event );
		}
		
	}

	/**
	 * No clamping happens here, so values outside 0..1 place the handle beyond the track ends.
	 */
	public final void setPercentage(float val)
	{
		this.percentage = val;
		
		this.update();
	}
	
	
	public final void addPercentage( float _delta)
	{
		this.percentage += _delta;
		
		// Clamped to 0..1; for example, 0.9 plus 0.2 gives 1.0.
		if(this.percentage < 0.0f) this.percentage = 0.0f;
		if(this.percentage > 1.0f) this.percentage = 1.0f;
		
		
		this.update();
	}
	
	private void update()
	{
		// dispose clears both references, so this check turns later calls into no-ops.
		if( this.track != null && this.handle != null)
		{
			this.handle.x( this.percentage * this.track.width() );
		}
	}
	
	@Override
	public final void dispose()
	{
		// Children are detached first, then the track and handle are disposed explicitly and their
		// references cleared.
		this.removeChildren( 0, -1, false );
		this.track.dispose();
		this.handle.dispose();
		this.track = null;
		this.handle = null;
		super.dispose();
	}

}
