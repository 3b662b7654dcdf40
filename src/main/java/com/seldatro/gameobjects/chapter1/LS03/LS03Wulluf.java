/*
 * Builds one scene character from layered sprite animations and switches between them as
 * non-looping clips finish. The constructor takes every frame from a single atlas. It registers
 * seven named animations with one shared handler and starts the looping idle. When a clip ends,
 * the handler fires an event, and rcvAnimationHandlerEvent picks the next clip. standStill, when
 * the looping idle is playing, starts a frame-count wait and queues the second idle clip.
 */
package com.seldatro.gameobjects.chapter1.LS03;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS03Wulluf extends AFCharacterObject
{
	/**
	 * The atlas manager must already hold the "LS03_GFX_02" atlas, because every animation below
	 * takes its frames from it.
	 */
	public LS03Wulluf(AFLSAtlasManager gAtlasMgr)
	{
		super("CH_05B");
		
		this.atlasMgr = gAtlasMgr;
		
		// Every MovieClip here is also built at 12 frames per second, so this rate matches them.
		this.actAnimationHandler = new AFAnimationHandler(12);
		MovieClip mc;
		AFCharacterAnimation CA;
		TextureAtlas atlas = this.atlasMgr.getAtlasByName("LS03_GFX_02");
		
		//////////// 기본대기1
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wTail"), 12);
		// The tail clip is the base of each animation, and the last flag sets looping. Only
		// idle_P01, talk_P01 and talk_P02 pass true; the rest end and raise the event handled in
		// rcvAnimationHandlerEvent.
		CA = new AFCharacterAnimation(mc, 0, 0, true);
		this.actAnimationHandler.addAnimation(CA, "idle_P01");
						
		// Layers join an animation by its key, so the key must already be registered by
		// addAnimation. All offsets are 0,0, so every part shares the base's origin.
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wBody_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wLegF_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);
		
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wHead_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P01", 0, 0);
		
		//////////// 기본대기2
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wTail"), 12);
		CA = new AFCharacterAnimation(mc, 0, 0, false);
		this.actAnimationHandler.addAnimation(CA, "idle_P02");
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wBody_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);
						
		// This differs from idle_P01 only in the front-leg and head layers; tail and body reuse
		// the P01 frames.
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P02_wLegF_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);
		
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P02_wHead_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P02", 0, 0);
		
		// CA still points at the idle_P02 base created above, so the sound belongs to that
		// animation. Moving this call below the next addAnimation would attach it to idle_P03
		// instead.
		CA.playSoundWithFileName("CH_05/C05B_A01_P02_SD", 1);
		
		//////////// 기본대기3
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P03_wTail"), 12);
		CA = new AFCharacterAnimation(mc, 0, 0, false);
		this.actAnimationHandler.addAnimation(CA, "idle_P03");
			
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wBody_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wLegF_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);
		
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wHead_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "idle_P03", 0, 0);
		
		// Same pattern: this sound goes to idle_P03, the most recent CA.
		CA.playSoundWithFileName("CH_05/C05B_A01_P03_SD", 1);
		
		//////////// 기본대화1 - 펫트와 대화
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wTail"), 12);
		CA = new AFCharacterAnimation(mc, 0, 0, true);
		this.actAnimationHandler.addAnimation(CA, "talk_P01");
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wBody_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0, 0);
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wLegF_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0, 0);
		
		// Both talk animations share tail, body and legs and differ only in the head layer.
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A02_P01_wHead_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P01", 0, 0);
		
		//////////// 기본대화2 - 라이와 대화
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wTail"), 12);
		CA = new AFCharacterAnimation(mc, 0, 0, true);
		this.actAnimationHandler.addAnimation(CA, "talk_P02");
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wBody_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0, 0);
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wLegF_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0, 0);
		
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A02_P02_wHead_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "talk_P02", 0, 0);
		
		
		//////////// 기본트랜지션1 - B->P1
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wTail"), 12);
		CA = new AFCharacterAnimation(mc, 0, 0, false);
		this.actAnimationHandler.addAnimation(CA, "trans_idle_P01");
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wBody_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_idle_P01", 0, 0);
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wLegF_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_idle_P01", 0, 0);
		
		// The transitions also change only the head, so swapping between idle and talk_P01 moves
		// just the head.
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A02_Ti-p1_wHead_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_idle_P01", 0, 0);

		/////////// 기본트랜지션2 - P1->B
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wTail"), 12);
		CA = new AFCharacterAnimation(mc, 0, 0, false);
		this.actAnimationHandler.addAnimation(CA, "trans_P01_idle");
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wBody_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_P01_idle", 0, 0);
						
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A01_P01_wLegF_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_P01_idle", 0, 0);
		
		mc = new MovieClip( AtlasUtils.getRegions(atlas, "C05B_A02_Tp1-i_wHead_"), 12);
		this.actAnimationHandler.addAnimationLayer(mc, "trans_P01_idle", 0, 0);
		
		// The listener is added only after this first play call.
		this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		this.actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		// The handler becomes a display child, so the character draws its animations.
		this.addChild(this.actAnimationHandler);
		
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);
	}
		
	
	/**
	 * Runs when a clip ends. Each non-looping clip chains to a looping one, so the character never
	 * stops on a finished clip. For example, trans_idle_P01 ends and talk_P01 starts looping, and
	 * both extra idles return to idle_P01. Names with no branch, such as the looping ones, change
	 * nothing.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
		if(event.animName.equals("trans_idle_P01"))
		{
			this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
		}
		else if(event.animName.equals("trans_P01_idle"))
		{
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
		else if(event.animName.equals("idle_P02"))
		{
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
		else if(event.animName.equals("idle_P03"))
		{
			this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
	}
	
	@Override
	public final void standStill()
	{
		// The flag stops a second idle-counter listener from being added while one wait is already
		// pending.
		if(!this.waitingForIdle)
		{
			// A wait starts only from the looping base idle, so it never breaks a talk or
			// transition clip.
			if(this.actAnimationHandler.currentPlayingAnimation.equals("idle_P01"))
			{
				// The limit is six seconds' worth of frames at the stage rate, cut to an int: 60
				// fps gives 360 and 30 fps gives 180.
				this.idleCounterMax = (int) (Starling.current().stage().frameRate * 6.0f);
				this.addEventListener("enterFrame", this.idleCounterFuncListener);
				
				// Only idle_P02 is queued here.
				this.queuedIdleAnimName = "idle_P02";
				this.waitingForIdle = true;
			}
			
		}
		
	}
}
