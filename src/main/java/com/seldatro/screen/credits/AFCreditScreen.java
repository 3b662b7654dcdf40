package com.seldatro.screen.credits;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.events.TouchEvent;
import com.prirorio.text.TextField;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;
import com.seldatro.ScaledTextureAtlas;
import com.seldatro.TIWAndroidMain;
import com.seldatro.sound.AFSoundManager;

/**
 * Credits screen: a black 1920x1080 background with two layers that scroll up together. Text
 * fields go on scrollingLayer and animations go on animLayer, so both layers must move by the same
 * amount each frame.
 */
public final class AFCreditScreen extends Sprite
{
	public Sprite scrollingLayer;
	private Sprite animLayer;
	public Sprite image;
	public Texture logoTex;
	boolean firstFrame = true;
	private final int yStart = -190;
	private final TextureAtlas animAtlas;
	public final MovieClip[] anims = new MovieClip[6];
	public final int headYVal, titleYVal;
	private Quad bgQuad;
	private Array<TextField> tfArray;

	
	public final EventListener rcvTouchEventListener = new EventListener() {
		@Override
		public final void listenTo(final Event _event) {
			rcvTouchEvent((TouchEvent) _event);
		}
	};
	
	
	public final EventListener keyDownHandlerListener = new EventListener() {
		@Override
		public final void listenTo(final Event _event) {
			keyDownHandler((KeyboardEvent) _event);
		}
	};
	
	
	public final EventListener onEnterFrameListener = new EventListener() {
		@Override
		public final void listenTo(final Event _event) {
			onEnterFrame((EnterFrameEvent) _event);
		}
	};
	
	
	public AFCreditScreen()
	{
		bgQuad = new Quad(Globals.GAME_WIDTH,Globals.GAME_HEIGHT,0x000000);
		addChild(bgQuad);
		
		scrollingLayer = new Sprite();
		// 1080 + yStart = 890, so content at y 0 starts 190 px above the bottom edge. animLayer
		// must use the same start value to stay aligned.
		scrollingLayer.y(yStart + Globals.GAME_HEIGHT);
		addChild(scrollingLayer);
		
		animLayer = new Sprite();
		animLayer.y(yStart + Globals.GAME_HEIGHT);
		addChild(animLayer);
		
		tfArray = new Array<TextField>();
		
		headYVal = 15;
		titleYVal = 55;
		
		// Load some generic graphics from the loading atlas:
		
		animAtlas = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/LoadingAtlas_1_" + Globals.SDHD + "_out.atlas"));
	}
	
	
	public final void startLoad()
	{
		// Simulate load - there is nothing to load, so we report readiness right away:
		final Event tempEvent = new Event("creditsReady");
		dispatchEvent(tempEvent);
	}
	
	
	final void onEnterFrame(final EnterFrameEvent _event)
	{
		// If game is paused, we do nothing:
		if(AFFonkContainer.getTheFonk().isPaused)
		{
			return;
		}
		else
		{
			// Speed is 100 px per second, based on the stage's nominal frame rate rather than
			// passedTime. At 60 fps that is 100 / 60 ≈ 1.67 px per frame.
			final float scroll_speed = 100.0f / Starling.current().stage().frameRate;
			scrollingLayer.y(scrollingLayer.y()-scroll_speed);
			animLayer.y(animLayer.y()-scroll_speed);
			
			// All six anims must be assigned before the first enter frame.
			for (int i = 0; i < 6; i++)
				anims[i].advanceTime(_event.passedTime());

			// Instantiate helper objects and precalc vis rect:
			final Rectangle note_rect = new Rectangle();
			final Rectangle vis_rect = new Rectangle();
			vis_rect.x = 0;
			vis_rect.y = 0;
			vis_rect.width = Globals.GAME_WIDTH;
			vis_rect.height = Globals.GAME_HEIGHT;
			
			// go through all textfields and check if they are visible on screen:
			for (TextField tf : tfArray)
			{
				// Bounds are taken in the layer's own space, so the layer offset is added to get
				// screen coordinates. Text fields outside the screen are hidden to save rendering.
				tf.getBounds(scrollingLayer, note_rect);
				note_rect.y += scrollingLayer.y();
				tf.mVisible = note_rect.overlaps(vis_rect);
			}
	
			// Check, if we reached our ending y value:
			if(scrollingLayer.y() <= -scrollingLayer.height()-80)
			{
				Event endEvent = new Event("creditsReachedEnd");
				dispatchEvent(endEvent);
			}
		}
	}
	
	
	public final int createTitle(final String gText, final int gY)
	{
		// Returns the vertical step to the next line, not an absolute y: text height plus a 50 px
		// gap. The caller adds it to gY.
		return (createTF(gText, gY, "MottiFont-Regular", 44, 0xFFFFFF) + 50);
	}
	
	
	public final int createHead(final String gText, final int gY)
	{
		// Step is text height plus an 18 px gap.
		return (createTF(gText, gY, "Megano-MediumSC", 30, 0x8E434E) + 18);
	}
	
	
	public final int createName(final String gText, final int gY)
	{
		// Step is text height plus an 18 px gap.
		return (createTF(gText, gY, "MeganoLF-Medium", 24, 0xFFFFFF) + 18);
	}
	
	
	private int createTF(final String gText, final int gY, final String gFont, final int gSize, final int gColor)
	{
		
		// The box is as wide as the screen with centred text. A pivot at half width and x = 960
		// centres it on screen.
		final TextField tf = new TextField(1920, 500, gText, gFont, gSize, gColor);
		tf.hAlign(1);
		tf.pivotX(tf.width()*0.5f);
		tf.x(960);
		tf.y(gY);
		scrollingLayer.addChild(tf);
		tfArray.add(tf);
		
		// return actual height of textfield:
		
		return (int) tf.textField.getPrefHeight();
	}
	
	
	public final MovieClip createAnim(final String gFrameString, final int gY, final int gFps)
	{
		final MovieClip mc = new MovieClip(AtlasUtils.getRegions(animAtlas, gFrameString),gFps);
		mc.pivotX(mc.width()*0.5f);
		mc.pivotY(mc.height()*0.5f);
		mc.scaleX(0.5f);
		mc.scaleY(0.5f);
		mc.x(960);
		// The pivot is the centre and the height is read after scaling to 0.5.
		mc.y(gY+mc.height()*1.25f);
		animLayer.addChild(mc);
		
		return mc;
	}
	
	
	@Override
	public final void dispose()
	{
		// First of all - remove event handlers:
		Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
		removeEventListener("enterFrame", onEnterFrameListener);
		
		// Remove children from the child-array and dispose all effects etc:
		removeChildren(0, -1, false);
		
		// Remove bg quad:
		bgQuad.dispose();
		bgQuad = null;
		
		// Remove scrolling layer (children) and then the layer itself:
		scrollingLayer.removeChildren(0, -1, false);
		scrollingLayer.dispose();
		scrollingLayer = null;

		// Remove animation layer (children) and then the layer itself:
		animLayer.removeChildren(0, -1, false);
		animLayer.dispose();
		animLayer = null;
		
		// Remove image:
		if (image != null)
		{
			image.dispose();
			image = null;
		}
		
		// Dispose logo:
		if (logoTex != null)
		{
			logoTex.dispose();
			logoTex = null;
		}
	
		// Dispose all anims:
		for (int i = 0; i < 6; i++)
		{
			// Requires all six anims to exist.
			anims[i].dispose();
			anims[i] = null;
		}
		
		// Dispose the atlas textures used by the anims:
		animAtlas.dispose();
		
		// Clear textfield array:
		for (int i = 0; i < tfArray.size; i++)
			tfArray.get(i).dispose();
		tfArray.clear();
		tfArray = null;
		
		// Finally dispose ourselves:
		super.dispose();
	}
	
	
	public final void rcvTouchEvent(final TouchEvent _event)
	{
		// If screen was touched, we skip the credits:
		if(_event.getTouch(this, "ended") != null)
			backToMainMenu();
	}
	
	
	private void backToMainMenu()
	{
		// Remove touch listener:
		removeEventListener("touch", rcvTouchEventListener);
		
		// Playing menu-music:
		AFSoundManager.getSharedSoundManager().playMusicWithFileName("Menue_BGM.mp3");
		
		// Dispatch an creditsSkipped-Event:
		final Event event2send = new Event("creditsSkipped", true);
		dispatchEvent(event2send);
	}
	
	
	public final void keyDownHandler(final KeyboardEvent _event)
	{
		// Android back key.
		if(_event.keyCode == Keys.BACK)
		{
			backToMainMenu();
		}
	}
}
