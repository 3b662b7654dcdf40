/*
 * Plays queued splash screens one after another over a full-screen black background. Screens are
 * first queued with the add methods, and then changeSplashScreen shows the next one, fading it in
 * over 0.5 s. A screen without a movie name gets an enter-frame timer set to its duration. When
 * the timer ends, it starts a 0.5 s fade-out, and the end of that fade calls changeSplashScreen
 * again. Once the counter passes the end of the queue, the background is hidden, the timer is
 * stopped and "splashScreenFinished" is dispatched. The counter, the current screen and the timer
 * fields are shared across these calls.
 */
package com.seldatro.screen.splash;

import com.badlogic.gdx.utils.Array;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.Globals;

public final class AFSplashScreenManager extends Sprite 
{
	public AFSplashScreen actSplashScreen = null;
	/**
	 * The object and callback that the timer runs when timeToWait has passed.
	 */
	private Object savedObject;
	private IFunction savedSelector;
	private float timeToWait;
	private boolean timerActivated;
	
	private float passedTimeTillNow = 0.0f;
	
    final EventListener onEnterFrameForTimerListener = new EventListener()
	{
		public final void listenTo(Event varEvent)
		{
			onEnterFrameForTimer((EnterFrameEvent)varEvent);
		}
	};
	
	/**
	 * Lets a "nextSplashScreen" event move on right away, which is the only way past a movie
	 * screen; it is removed once the queue is finished.
	 */
	public EventListener nextSplashScreenListener = new EventListener() {
		
		@Override
		public void listenTo(Event event) {
			nextSplashScreen();
		}
	};
	
	
	private int ScreenCounter = 0;
	public Array<AFSplashScreen> SplashScreenArray = new Array<AFSplashScreen>();
	
	private final boolean firstSplash = true;
	
	public Quad bgQuad;
	
	public AFSplashScreenManager()
	{
		super();
		bgQuad = new Quad(Globals.GAME_WIDTH,Globals.GAME_HEIGHT,0x000000);
		addChild(bgQuad);
	}
	
	
	/**
	 * Also makes the new screen current, but it is not added to the display until
	 * changeSplashScreen reaches it.
	 */
	public final void addSplashScreenWithImage(String _name)
	{
		actSplashScreen = new AFImageSplashScreen(_name);
		SplashScreenArray.add(actSplashScreen);
	}
	
	public final void addSplashScreenWithQuad(float _duration)
	{
		actSplashScreen = new AFQuadSplashScreen(_duration);
		SplashScreenArray.add(actSplashScreen);
	}
		
	public final void stopOwnTimer()
	{
		if (timerActivated)
		{
			timeToWait = 0.0f;
			passedTimeTillNow = 0.0f;
			timerActivated = false;
			savedSelector = null;
			removeEventListener("enterFrame",onEnterFrameForTimerListener);
		}
	}
	
	
	
	final void onEnterFrameForTimer(EnterFrameEvent varEvent)
	{
		// Adds up each frame's elapsed time; for a 5/3 s screen at 60 fps the wait ends after
		// about 100 frames.
		passedTimeTillNow = passedTimeTillNow + varEvent.passedTime();

		if (passedTimeTillNow >= timeToWait)
		{
			// The timer state is reset before the callback runs, so the callback can start a new
			// timer without this reset wiping it out.
			if (timerActivated)
			{
				removeEventListener("enterFrame",onEnterFrameForTimerListener);
				
				passedTimeTillNow = 0.0f;
				timerActivated = false;
				timeToWait = 0.0f;
				
				// With a saved object, the selector runs once with that object and again with
				// null; changeSplashScreen always stores null, so only the null call happens.
				if (savedObject != null)
				{
					savedSelector.apply(savedObject);
				}
				
				savedSelector.apply(null);
				
			}
		}
	}
	
	public final void changeSplashScreen()
	{
		
		// Stops any running timer, so a screen skipped early cannot later trigger a fade-out on
		// the next screen.
		if (timerActivated)
			stopOwnTimer();
			
		// The previous screen is detached but not disposed, because it stays in the queue and is
		// disposed in dispose.
		if (this.contains(actSplashScreen))
		{
			removeChild(actSplashScreen,false);
		}
		
		
		// With two queued screens, calls with counter 0 and 1 show them, and the third call
		// (counter 2 equals size 2) takes the finishing branch.
		if (ScreenCounter < SplashScreenArray.size)
		{
			actSplashScreen = SplashScreenArray.get(ScreenCounter);
			actSplashScreen.alpha(0.0f);
			
			Tween tween = new Tween(actSplashScreen, 0.5f);
			tween.animate("alpha", 1.0f );
			Starling.juggler().add(tween);
			tween.mOnComplete = splashScreenFadeInCompleteFunction;
			
			addChild(actSplashScreen);
		
			// A movie screen gets no timer, so only nextSplashScreen moves past it.
			if (actSplashScreen.movieName != null)
			{
				// Movie splash screens get no timer.
            }
			else
			{
				float splashwaittime = actSplashScreen.duration;
				IFunction Selector = splashScreenFadeOutFunction;
				
				timeToWait = splashwaittime;
				timerActivated = true;
				
				savedSelector = Selector;
				savedObject = null;
				
				addEventListener("enterFrame",onEnterFrameForTimerListener);
			}
		}
		else
		{
			bgQuad.mVisible = false;
			removeEventListener("nextSplashScreen",nextSplashScreenListener);
			stopOwnTimer();
			AFSplashScreenEvent splashS_Evt = new AFSplashScreenEvent("splashScreenFinished");
			this.dispatchEvent(splashS_Evt);
		}
		// The counter goes up on every call, including the finishing one.
		ScreenCounter++;
	}
	
	public final void nextSplashScreen() 
	{
		changeSplashScreen();
	}
	
	
	IFunction splashScreenFadeInCompleteFunction = new IFunction()
	{
		public void apply(Object thisArg)
		{
			splashScreenFadeInComplete();
		}
	};
	
	static void splashScreenFadeInComplete()
	{
	}
	
	IFunction splashScreenFadeOutFunction = new IFunction()
	{
		public void apply(Object thisArg)
		{
			splashScreenFadeOut();
		}
	};
	
	final void splashScreenFadeOut()
	{
		// Fades the current screen to alpha 0 over 0.5 s, and when the fade ends the next screen
		// is shown.
		Tween tween = new Tween(actSplashScreen, 0.5f, "linear");
		tween.animate("alpha", 0.0f );
		Starling.juggler().add(tween);
		tween.mOnComplete = splashScreenFadeOutCompleteFunction;
	}
	
	IFunction splashScreenFadeOutCompleteFunction = new IFunction()
	{
		public void apply(Object thisArg)
		{
			splashScreenFadeOutComplete();
		}
	};
	
	final void splashScreenFadeOutComplete()
	{
		changeSplashScreen();
	}
	
	@Override
	public final void dispose()
	{
		// Children are detached without being disposed; the background, the queued screens and the
		// current screen are disposed below.
		removeChildren(0,-1,false);
		
		removeEventListener("enterFrame",onEnterFrameForTimerListener);
		removeEventListener("nextSplashScreen",nextSplashScreenListener);
		
		
		bgQuad.dispose();
		bgQuad = null;
				
		savedSelector = null;
		
		for (int i = 0; i < SplashScreenArray.size; i++)
		{
			SplashScreenArray.get(i).dispose();
		}
		
		if (actSplashScreen != null)
		{
			actSplashScreen.dispose();
			actSplashScreen = null;
		}
		
		savedObject = null;
		
		if (SplashScreenArray.size > 0)
			SplashScreenArray.removeIndex(0);
		
		SplashScreenArray = null;
		
		
		super.dispose();
	}
	
}
