/*
 * Builds a floating character whose body parts are layered animations, and bobs the whole handler
 * up and down along a sine wave. The constructor registers "idle_P01" and "idle_P02" from the same
 * atlas region prefixes, attaches a sound only to "idle_P01" and plays it. On each frame two
 * enterFrame listeners run: the inherited onEnterFrameHandlerListener and animateSineListener.
 * animateSineListener moves the handler's y between -flightAmplitude and +flightAmplitude while
 * the game is not paused.
 */
package com.seldatro.gameobjects.chapter4.LS18;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS18Reminepo extends AFCharacterObject 
{
	public LS18Reminepo(AFLSAtlasManager gAtlasMgr)
	{
        super("CH_32A");
        atlasMgr = gAtlasMgr;

        actAnimationHandler = new AFAnimationHandler(12);
        TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LS18_GFX_02");
		MovieClip tempMC;
		AFCharacterAnimation tempCA;

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_armL_"), 12.0F);
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);

		actAnimationHandler.addAnimation(tempCA, "idle_P01");


		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_kabel_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_body_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_legs_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_feet_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_armR_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P02_finger2_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);

        //sound
        tempCA.playSoundWithFileName("CH_32A/C32A_A01_P01", 1);

//        ---------------------------------------------------------------------------------

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_armL_"), 12.0F);
		// Reassigning tempCA here closes the idle_P01 setup, so the sound set above stays with
		// idle_P01. idle_P02 gets the same layers and flag but no sound.
		tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);

		actAnimationHandler.addAnimation(tempCA, "idle_P02");


		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_kabel_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_body_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_legs_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_feet_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P01_armR_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);

        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C32a_A01_P02_finger2_"), 12.0F);
        actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);

		// Only idle_P01 is started, and no end-of-animation listener is added, so nothing in this
		// class switches to idle_P02.
		actAnimationHandler.playAnimationWithKey("idle_P01", true);

		addChild(actAnimationHandler);
		addEventListener("enterFrame", onEnterFrameHandlerListener);

        // animateSineListener is an instance field initialized before this constructor body runs,
        // so it is already non-null here even though it is declared further down.
        addEventListener("enterFrame", animateSineListener);

        bubbleAnchorPointR = new Vector2(Math.round(610 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier));
        bubbleAnchorPointL = new Vector2(Math.round(610 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier));

        //sinus
		flightAmplitude = 5;
		flightFrequency = 0.5f;
		// Gives a random start time in [0, 0.5): at frequency 0.5 that is up to a quarter of a
		// cycle, so the bob does not always begin at zero offset.
		currentTime = (float)(Math.random() * (flightFrequency));
	}
	
	/**
	 * Time elapsed in the current cycle, in the units of EnterFrameEvent.passedTime.
	 */
	public float currentTime;

	public float flightAmplitude;

	/**
	 * Cycles per time unit; one cycle lasts 1 / flightFrequency, which is 2 units at 0.5.
	 */
	public float flightFrequency;
	
	private final EventListener animateSineListener = new EventListener()
    {
		@Override
		public final void listenTo(Event event)
        {
			animateSine((EnterFrameEvent)event);
		}
	};

	
	public final void animateSine(EnterFrameEvent event)
	{
		
		// While paused, neither time nor y changes, so the handler keeps its last offset.
		if(!AFFonkContainer.getTheFonk().isPaused)
		{
			// Time keeps advancing until a full cycle has passed; then the frame that detects it
			// resets to 0 instead. For example, at frequency 0.5, currentTime 2.02 gives 1.01,
			// which is over 1, so currentTime becomes 0 and y returns to 0.
			if(currentTime * flightFrequency <= 1)
				currentTime += event.passedTime();
			else
				currentTime = 0;
			
			float radian = (float)(currentTime * flightFrequency * 2 * Math.PI);
			// y is set outright, not added to, so any other y on the handler is overwritten each
			// frame. currentTime 0.5 gives pi/2 and y = 5; currentTime 1.5 gives 3pi/2 and y = -5.
			actAnimationHandler.y((float)(Math.sin(radian) * flightAmplitude));
		}
		
	}

}
