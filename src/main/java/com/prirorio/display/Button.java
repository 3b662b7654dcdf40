package com.prirorio.display;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;

/** A simple button composed of an image.
 *  
 *  <p>While it is pressed, its contents shrink to 90% around their centre. Releasing it over the
 *  button dispatches a bubbling "triggered" event; dragging the touch too far away cancels the
 *  press.</p>
 */
public class Button extends DisplayObjectContainer
{
	private static final float MAX_DRAG_DIST = 50;
	private static final float SCALE_WHEN_DOWN = 0.9f;
	
	private TextureAtlas.AtlasRegion mUpState;
	private final Image mBackground;
	private final Sprite mContents;
	private boolean mIsDown;
	
	private final EventListener onTouchListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event)
		{
			onTouch((TouchEvent) _event);
		}
	};
	
	/** Creates a button with the region as its up state. */
	public Button(TextureAtlas.AtlasRegion upState)
	{
		mUpState = upState;
		mBackground = new Image(upState);
		mIsDown = false;
		
		mContents = new Sprite();
		mContents.addChild(mBackground);
		addChild(mContents);
		addEventListener("touch", onTouchListener);
	}
	
	private void resetContents()
	{
		mIsDown = false;
		mContents.x(0);
		mContents.y(0);
		mContents.scaleX(1.0f);
		mContents.scaleY(1.0f);
	}
	
	private void onTouch(TouchEvent event)
	{
		Touch touch = event.getTouch(this);
		if (touch == null) return;
		
		if (touch.phase().equals("began") && !mIsDown)
		{
			mContents.scaleX(SCALE_WHEN_DOWN);
			mContents.scaleY(SCALE_WHEN_DOWN);
			mContents.x((1.0f - SCALE_WHEN_DOWN) / 2.0f * mBackground.width());
			mContents.y((1.0f - SCALE_WHEN_DOWN) / 2.0f * mBackground.height());
			mIsDown = true;
		}
		else if (touch.phase().equals("moved") && mIsDown)
		{
			// reset the button when the touch was dragged too far away after pushing
			Rectangle buttonRect = getBounds(base(), null);
			if (touch.globalX() < buttonRect.x - MAX_DRAG_DIST ||
				touch.globalY() < buttonRect.y - MAX_DRAG_DIST ||
				touch.globalX() > buttonRect.x + buttonRect.width + MAX_DRAG_DIST ||
				touch.globalY() > buttonRect.y + buttonRect.height + MAX_DRAG_DIST)
			{
				resetContents();
			}
		}
		else if (touch.phase().equals("ended") && mIsDown)
		{
			resetContents();
			dispatchEventWith("triggered", true);
		}
	}
	
	/** The region shown while the button is not pressed. */
	public void upState(TextureAtlas.AtlasRegion value)
	{
		if (mUpState != value)
		{
			mUpState = value;
			if (!mIsDown) mBackground.texture(value);
		}
	}
}
