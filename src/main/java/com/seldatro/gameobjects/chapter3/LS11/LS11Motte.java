/*
 * A scene character that loops an idle animation with sound, bobs up and down on a sine wave every
 * frame, and carries a colored particle effect whose choice persists in shared game data under
 * "mothColor". The constructor builds the animation handler and the particle sprite, restores the
 * stored color, and registers two enterFrame listeners. animateSine moves the graphics layer and
 * shifts every emitter of the particle effect by the same offset. changeColor either detaches the
 * current particle sprite or creates a brown, green or gold one and records the choice.
 */
package com.seldatro.gameobjects.chapter3.LS11;

import java.util.Iterator;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFParticleSprite;
import com.seldatro.statemachine.AFGameStates;

public final class LS11Motte extends AFCharacterObject {
	private final Sprite gfxLayer;
	private AFParticleSprite ps2;
	/**
	 * Forwards enterFrame events to animateSine; the cast assumes every event it receives is an
	 * EnterFrameEvent.
	 */
	protected final EventListener animateSineListener = new EventListener() {
		@Override
		public final void listenTo(Event event) {
			LS11Motte.this.animateSine((EnterFrameEvent) event);
		}
	};
	/**
	 * Peak vertical offset of the bobbing, 10 by default.
	 */
	public float flightAmplitude;
	/**
	 * Cycles per unit of passed time; at 0.5 one full sine period spans 2 units.
	 */
	public float flightFrequency;
	/**
	 * Phase time accumulated from passedTime and wrapped after one period.
	 */
	public float currentTime;

	/**
	 * Animation handler events are deliberately ignored.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
	}

	public LS11Motte(String charID) {
		super(charID);
		this.actAnimationHandler = new AFAnimationHandler(12);
		this.gfxLayer = new Sprite();
		this.addChild(this.gfxLayer);
		TextureAtlas atlas = AFLSAtlasManager.sharedAtlasMgr.getAtlasByName("LS11_GFX");
		MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(atlas, "Farbmotte_stand_"), 12.0f);
		AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
		this.actAnimationHandler.addAnimation(tempCA, "idle");
		tempCA.playSoundWithFileName("LS11/LS11_Farbmotten_SD", 1);
		this.actAnimationHandler.playAnimationWithKey("idle", true);
		this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.rcvAnimationHandlerEventListener);
		this.addEventListener("enterFrame", this.animateSineListener);
		this.gfxLayer.addChild(this.actAnimationHandler);
		this.addEventListener("enterFrame", this.onEnterFrameHandlerListener);
		String tempEntry = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("mothColor");
		// "EMPTY" means no color was stored yet, so brown is chosen and written back for later
		// reads.
		if (tempEntry.equals("EMPTY")) {
			tempEntry = "PFX_LS11_Motte_braun";
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("mothColor", tempEntry);
		} else {
			tempEntry = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("mothColor");
		}
		this.ps2 = new AFParticleSprite(tempEntry);
		this.addChild(this.ps2);
		// The particle sprite sits at offset (60, 45) from the moth; changeColor uses the same
		// offset.
		this.ps2.x(60.0f);
		this.ps2.y(45.0f);
		this.ps2.start();
		AFGameContainer.getGC().actLS.lsJuggler.add(this.ps2);
		this.flightAmplitude = 10.0f;
		this.flightFrequency = 0.5f;
		// Random start time in [0, 0.5) so the bobbing does not always begin at zero offset.
		this.currentTime = (float) (Math.random() * this.flightFrequency);
	}

	public final void animateSine(EnterFrameEvent event) {
		// While paused, the phase and positions stay frozen.
		if (AFFonkContainer.getTheFonk().isPaused) {
			return;
		}
		// Once time times frequency passes 1 (currentTime over 2 at frequency 0.5), the time
		// resets to 0 on the next frame.
		if (this.currentTime * this.flightFrequency <= 1.0f) {
			this.currentTime += event.passedTime();
		} else {
			this.currentTime = 0.0f;
		}
		// vertical bobbing of the moth along a sine wave
		float radian = (float) (this.currentTime * this.flightFrequency * 2.0 * Math.PI);
		float yPos = (float) (Math.sin(radian) * this.flightAmplitude);
		this.gfxLayer.y(yPos);
		// Example: currentTime 0.5 and frequency 0.5 give radian π/2 and an offset of 10; emitters
		// get that offset times deviceMultiplier as an absolute y, keeping their x.
		double tempDouble = Math.sin(radian) * this.flightAmplitude;
		Iterator iter = this.ps2.particleEffect.getEmitters().iterator();
		while (iter.hasNext()) {
			ParticleEmitter emit = (ParticleEmitter) iter.next();
			emit.setPosition(emit.getX(),
					(float) (AFFonkContainer.getTheFonk().deviceMultiplier * tempDouble));
		}
	}

	public final void changeColor(String colorString, boolean turnOn) {
		// Turning off ignores colorString and only detaches the sprite and removes it from the
		// scene juggler.
		if (!turnOn) {
			this.removeChild(this.ps2, false);
			AFGameContainer.getGC().actLS.lsJuggler.remove(this.ps2);
		} else if (colorString.equals("brown")) {
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("mothColor", "PFX_LS11_Motte_braun");
			this.ps2 = new AFParticleSprite("PFX_LS11_Motte_braun");
			this.addChild(this.ps2);
			this.ps2.x(60.0f);
			this.ps2.y(45.0f);
			this.ps2.start();
			AFGameContainer.getGC().actLS.lsJuggler.add(this.ps2);
		} else if (colorString.equals("green")) {
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("mothColor", "PFX_LS11_Motte_gruen");
			this.ps2 = new AFParticleSprite("PFX_LS11_Motte_gruen");
			this.addChild(this.ps2);
			this.ps2.x(60.0f);
			this.ps2.y(45.0f);
			this.ps2.start();
			AFGameContainer.getGC().actLS.lsJuggler.add(this.ps2);
		} else if (colorString.equals("gold")) {
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("mothColor", "PFX_LS11_Motte_gold");
			this.ps2 = new AFParticleSprite("PFX_LS11_Motte_gold");
			this.addChild(this.ps2);
			this.ps2.x(60.0f);
			this.ps2.y(45.0f);
			this.ps2.start();
			AFGameContainer.getGC().actLS.lsJuggler.add(this.ps2);
		}
	}
}
