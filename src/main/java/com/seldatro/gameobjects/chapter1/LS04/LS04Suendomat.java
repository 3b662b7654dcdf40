/*
 * Builds the on-screen character "CH_09" from regions of the LS04_GFX atlas. Its animation handler
 * holds four talk poses (P01 to P04), an idle pose and one-shot transitions between poses, each
 * with overlay and mouth layers. The constructor registers all of these, places the speech bubble
 * anchors, restores one layer's visibility from saved game state, starts talk_P01 and subscribes
 * to the handler's end event. When a transition ends, rcvAnimationHandlerEvent starts the talk
 * pose that the transition leads to. A transition's key must therefore match a name tested there,
 * or playback stays on its last clip.
 */
package com.seldatro.gameobjects.chapter1.LS04;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS04Suendomat extends AFCharacterObject
{
  /**
   * Each block registers a body animation under a key and then attaches layers to that same key. A
   * layer or mouth layer therefore joins the animation most recently registered under the string
   * it names, and a misspelled key attaches it to nothing shown here.
   */
  public LS04Suendomat(AFLSAtlasManager gAtlasMgr)
  {
  	super("CH_09");
  	atlasMgr=gAtlasMgr;
  	actAnimationHandler=new AFAnimationHandler(12);
  	// Every region below is looked up by name in this single atlas, so all names used must exist
  	// in LS04_GFX.
  	TextureAtlas textureAtlas=atlasMgr.getAtlasByName("LS04_GFX"); 
  	  	
  	MovieClip tempMC;
  	AFCharacterAnimation tempCA;
	TextureAtlas.AtlasRegion tempTexture;
  
  	// get and add the body animations 
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_body"), 12);
    // The boolean is true for every talk and idle key and false for every trans key, and only
    // trans keys are acted on in rcvAnimationHandlerEvent.
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, true);
    actAnimationHandler.addAnimation(tempCA,"talk_P01");
  
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_Zeiger"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"talk_P01", 0, 0);
    
    // The talking mouth clip runs at 10 while the body and overlay clips run at 12.
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_talking"), 10);
    tempTexture=textureAtlas.findRegion("C09_D01_mouth_closed0001");
    // The mouth layer pairs the closed-mouth region with the talking clip, so the talk animation
    // can switch between open lip movement and a closed mouth.
    AFAnimationMouthLayer mouthx=new AFAnimationMouthLayer(tempTexture, tempMC, 0, 0);
    actAnimationHandler.addMouthLayer(mouthx, "talk_P01");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P02_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, true);
    actAnimationHandler.addAnimation(tempCA,"idle_P02");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P02_Zeiger"), 12);
    // This is the only layer given a name that the constructor later uses: "Zeiger" is what
    // setLayerOfAnim addresses for idle_P02 further down.
    actAnimationHandler.addAnimationLayer(tempMC,"idle_P02", 0, 0, "Zeiger");
    
    // The P01 to P03 transitions reuse the P01 body, and only the pointer overlay differs between
    // them.
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, false);
    actAnimationHandler.addAnimation(tempCA,"trans_talk01_talk02");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp01-p02_Zeiger"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk01_talk02", 0, 0);
    
    // The closed mouth is added as an ordinary layer, not as a mouth layer, so it takes no part in
    // switching to the talking clip during the transition.
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_closed0001"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk01_talk02", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, false);
    actAnimationHandler.addAnimation(tempCA,"trans_talk02_talk01");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp02-p01_Zeiger"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk02_talk01", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_closed0001"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk02_talk01", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, false);
    actAnimationHandler.addAnimation(tempCA,"trans_talk01_talk03");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp01-p03_Zeiger"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk01_talk03", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_closed0001"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk01_talk03", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, false);
    actAnimationHandler.addAnimation(tempCA,"trans_talk03_talk01");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp03-01_Zeiger"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk03_talk01", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_closed0001"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk03_talk01", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, true);
    actAnimationHandler.addAnimation(tempCA,"talk_P03");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_P03_Zeiger0055"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"talk_P03", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_talking"), 10);
    tempTexture=textureAtlas.findRegion("C09_D01_mouth_closed0001");
    mouthx=new AFAnimationMouthLayer(tempTexture, tempMC, 0, 0);
    actAnimationHandler.addMouthLayer(mouthx, "talk_P03");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, true);
    actAnimationHandler.addAnimation(tempCA,"talk_P02");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_P02_Zeiger0014"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"talk_P02", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_talking"), 10);
    tempTexture=textureAtlas.findRegion("C09_D01_mouth_closed0001");
    mouthx=new AFAnimationMouthLayer(tempTexture, tempMC, 0, 0);
    actAnimationHandler.addMouthLayer(mouthx, "talk_P02");
    
    // P04 is the only talk pose with its own body, plus drawer and bonbon overlays on top of the
    // pointer.
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_P04_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, true);
    actAnimationHandler.addAnimation(tempCA,"talk_P04");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_Zeiger"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"talk_P04", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_P04_drawer"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"talk_P04", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_P04_bonbon"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"talk_P04", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_talking"), 10);
    tempTexture=textureAtlas.findRegion("C09_D01_mouth_closed0001");
    mouthx=new AFAnimationMouthLayer(tempTexture, tempMC, 0, 0);
    actAnimationHandler.addMouthLayer(mouthx, "talk_P04");
    
    // Transitions into and out of P04 use dedicated body and drawer clips instead of the shared
    // P01 body.
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp01-p04_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, false);
    actAnimationHandler.addAnimation(tempCA,"trans_talk01_talk04");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_Zeiger"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk01_talk04", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_closed0001"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk01_talk04", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp01-p04_drawer"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk01_talk04", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp04-p01_body"), 12);
    tempCA=new AFCharacterAnimation(tempMC, 0, 0, false);
    actAnimationHandler.addAnimation(tempCA,"trans_talk04_talk01");
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A01_P01_Zeiger"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk04_talk01", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_D01_mouth_closed0001"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk04_talk01", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp04-p01_drawer"), 12);
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk04_talk01", 0, 0);
    
    tempMC=new MovieClip(AtlasUtils.getRegions(textureAtlas, "C09_A02_Tp04-p01_bonbon"), 12);
    // The bonbon layer of the return transition is named "Bonbon", so it can be addressed by name
    // like "Zeiger".
    actAnimationHandler.addAnimationLayer(tempMC,"trans_talk04_talk01", 0, 0,"Bonbon");
    
    // The design coordinates are scaled by the device multiplier and then rounded. For example, a
    // multiplier of 1.5 gives (1080, 300). The left anchor below uses the same values.
    bubbleAnchorPointR=new Vector2(
    		Math.round(720 * AFFonkContainer.getTheFonk().deviceMultiplier), 
    		Math.round(200 * AFFonkContainer.getTheFonk().deviceMultiplier));
    
    bubbleAnchorPointL=new Vector2(
    		Math.round(720 * AFFonkContainer.getTheFonk().deviceMultiplier), 
    		Math.round(200 * AFFonkContainer.getTheFonk().deviceMultiplier));
    
    defaultBubblePos=2;
    
    // The saved location set may hold no entry for CH_09. The guard keeps the chain of getters
    // from running on null, and without an entry the Zeiger layer keeps the state it was created
    // with.
    if(AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_09") != null)
    {
    	//define hidden layer state
	actAnimationHandler.setLayerOfAnim("idle_P02", "Zeiger", !AFGameStates.getSharedGameDataInstance()
						.getLSSetForID(AFGameContainer.getGC().actLS.lsID)
						.getCharObjectWithID("CH_09").getLayerPropForAnimID("idle_P02")
						.checkForHiddenLayer("Zeiger") ? true : false);
    }

  	// talk_P01 is started before the listener is registered, so any end event from this first clip
  	// would arrive before anything is listening for it.
  	actAnimationHandler.playAnimationWithKey("talk_P01",true);
  	// This subscription is what chains each transition into its target pose. Without it, every
  	// trans clip would stop on its last frame.
  	actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
  	addChild(actAnimationHandler);
  	// Per-frame updates go through the inherited enterFrame handler.
  	addEventListener("enterFrame", onEnterFrameHandlerListener);
  }
  
  //standstill
  @Override
  public final void standStill()
  {
  	 
  }
  
  /**
   * Maps each ended transition to its target talk pose: 01→02, 01→03 and 01→04 go to P02, P03 and
   * P04, while 02→01, 03→01 and 04→01 return to P01. Other animation names, such as the talk and
   * idle keys, fall through with no effect.
   */
  @Override
  public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
  {
  	if(event.animName.equals("trans_talk01_talk02"))
  	actAnimationHandler.playAnimationWithKey("talk_P02", true);  		
  	else if(event.animName.equals("trans_talk01_talk03"))
  	actAnimationHandler.playAnimationWithKey("talk_P03", true); 
  	else if(event.animName.equals("trans_talk03_talk01"))
  	actAnimationHandler.playAnimationWithKey("talk_P01", true);
  	else if(event.animName.equals("trans_talk02_talk01"))
  	actAnimationHandler.playAnimationWithKey("talk_P01", true);
  	else if(event.animName.equals("trans_talk01_talk04"))
  	actAnimationHandler.playAnimationWithKey("talk_P04", true);
  	else if(event.animName.equals("trans_talk04_talk01"))
  	{
  		// Only the return from P04 also stops the talk animation. It does so after the switch to
  		// P01, so the stop acts on the newly started pose.
  		actAnimationHandler.playAnimationWithKey("talk_P01", true);  			
  		actAnimationHandler.stopTalkAnimation();
  	}
  }
}
