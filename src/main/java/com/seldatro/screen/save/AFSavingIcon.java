/*
 * A save indicator that does not take touches and starts fully transparent. When
 * fadeInCompleteFunction is applied, the image fades to alpha 0 over 0.5 seconds with easeIn, and
 * at the end it dispatches "saveAnimReachedEnd".
 */
package com.seldatro.screen.save;

import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.seldatro.iface.AFInterfaceGlobalData;

public final class AFSavingIcon extends Sprite
{
	public final Image img;
	
	
	public AFSavingIcon()
	{
		mTouchable = false;
		
		
		img = new Image(AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas.findRegion("SaveAnim"));
		addChild(img);

		// Starts invisible, so something must raise the alpha first, or the fade-out will not be
		// seen.
		img.alpha(0.00f);
	}
	
	public final void dispose()
	{
		super.dispose();
	}
	
	/**
	 * Public so it can be given to a fade-in tween as its completion callback.
	 */
	public final IFunction fadeInCompleteFunction = new IFunction()
	{
		public void apply(Object thisArg)
		{
			fadeInComplete();
		}
	};
	
	final void fadeInComplete()
	{
		Tween tween = new Tween(img, 0.5f, "easeIn");
		tween.animate("alpha", 0.0f );
		tween.mOnComplete = animReachedEndFunction;
		Starling.juggler().add(tween);
	}
	
	private final IFunction animReachedEndFunction = new IFunction()
	{
		public void apply(Object thisArg)
		{
			animReachedEnd();
		}
	};
	
	final void animReachedEnd()
	{
		Event mAnimReachedEndEvent = new Event("saveAnimReachedEnd");
		dispatchEvent(mAnimReachedEndEvent);
	}
	
	
}
