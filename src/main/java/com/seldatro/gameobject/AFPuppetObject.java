/*
 * Loads a puppet character's animations from a text file and plays them through an
 * AFAnimationHandler child that fires its own enter-frame ticks. setAtlasName reads the file line
 * by line: a '+' line sets the frame rate, a '$' line creates and registers a new animation, a '#'
 * line builds a clip from atlas regions, '>' and '<' open and close a father layer, and any other
 * line containing '/' hands keyframe values to parseProperty. The parser fields pAnim,
 * pPuppetClip, pLayerFather and pFirstProp carry state from line to line, so an animation line
 * must come before its clip lines, and a clip line before its property lines. When the handler
 * dispatches its end event, rcvAnimationHandlerEvent picks the follow-up animation by name.
 */
package com.seldatro.gameobject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.seldevan.util.ASUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.prirorio.utils.StarlingUtils;
import com.seldatro.AFFonkContainer;
import com.seldatro.TIWAndroidMain;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.puppetanimation.AFPuppetAnimation;
import com.seldatro.animation.puppetanimation.AFPuppetClip;
import com.seldatro.animation.puppetanimation.AFPuppetData;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

import java.io.File;
import java.util.Iterator;

/**
 * The AFPuppetObject class represents an animated object in the game world.
 * It is handled by an AFAnimationHandler dispatching tickers to keep the
 * registered animations updated.
 */
public class AFPuppetObject extends AFCharacterObject
{
	/**
	 * Set by setAtlasName and used to look up the atlas in atlasMgr for every '#' clip line.
	 */
	private String atlasName;
	private File file;
	private int pAnimFrameCount;
	private String pAnimName;
	private boolean pDoesLoop;
	/**
	 * The most recent animation created by the parser; dispose releases this one directly.
	 */
	public AFPuppetAnimation lastPA;
	private String pLayerFather;
	/**
	 * Set true by each '#' line so the first property line after it attaches that clip to the
	 * current animation exactly once.
	 */
	private boolean pFirstProp;
	private AFPuppetClip pPuppetClip;
	private AFPuppetAnimation pAnim;
	
	/**
	 * Field initializers run before the constructor body, so the handler is always created at 30
	 * fps; a later '+' line only affects clips and keyframe data created after it.
	 */
	private int animFPS = 30;
	
	// Wheel & Lever
	public String wheelPos;
	public String leverPos;
	
	
	/**
	 * Constructor
	 */
	public AFPuppetObject (AFLSAtlasManager _atlasMgr, String _name, String gWheelPos, String gLeverPos) {
		super(_name);
		atlasMgr = _atlasMgr;

		actAnimationHandler = new AFAnimationHandler(animFPS);
		this.addChild(actAnimationHandler);
		
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);
				
		// Both positions are assigned only when both are given; otherwise both stay null.
		if(gWheelPos!=null && gLeverPos !=null){
			wheelPos = gWheelPos;
			leverPos  = gLeverPos;
		}
		
		// Routes the handler's end event to rcvAnimationHandlerEvent, which chains the next
		// animation.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		
	}
	/**
	 * Constructor
	 */
	public AFPuppetObject (AFLSAtlasManager _atlasMgr, String _name) {
		this(_atlasMgr,_name,null,null);
	}
	
	
	/**
	 * Assigns the sprite object to the animation registered with the given key
	 * @param gAnimName
	 * @param gObject
	 */
	public final void setSpriteObjectForAnimation(String gAnimName, Sprite gObject)
	{
		// The cast assumes every registered animation is an AFPuppetAnimation; an unknown key
		// yields null and nothing happens.
		AFPuppetAnimation PuppetAnimTemp = (AFPuppetAnimation)actAnimationHandler.getAnimByKey(gAnimName);
		if (PuppetAnimTemp !=null)
		{
			PuppetAnimTemp.setSpriteObject(gObject);
		}
	}
	
	public final void setSpriteObjectForAllAnimations(Sprite gObject)
	{
		AFPuppetAnimation temp;
		// Raw iterator over all registered animations, so each value is cast individually.
		Iterator i = actAnimationHandler.animationsDictionary.getMap().values().iterator();
		while (i.hasNext()){
		   temp = (AFPuppetAnimation)i.next();
		   if (temp !=null)
			temp.setSpriteObject(gObject);
		}
	}
	
	/**
	 *  Stops the talking animation 
	 */
	@Override
	public final void stopTalking()
	{
	}
	
	
	@Override
	public void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{

			// The name checks do not exclude each other, but the names differ, so at most one
			// branch runs; an unlisted name plays nothing. For example, the end of "down" starts
			// "out" and the end of "up" starts "idle".
			if(event.animName.equals("down"))
			{
				playAnimationWithGivenKey("out");
			}
			if(event.animName.equals("up"))
			{
				playAnimationWithGivenKey("idle");
			}
			
			if(event.animName.equals("move_out"))
			{
				playAnimationWithGivenKey("out");
			}
			if(event.animName.equals("move_in"))
			{
				playAnimationWithGivenKey("in");
			}
			
			if(event.animName.equals("right_in"))
			{
				// Records the side in shared game data under "fosFosPos" before the side animation
				// starts.
				AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("fosFosPos", "right");
				playAnimationWithGivenKey("right");
			}
			if(event.animName.equals("right_out"))
			{
				playAnimationWithGivenKey("out");
			}
			
			if(event.animName.equals("left_in"))
			{
				AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("fosFosPos", "left");
				playAnimationWithGivenKey("left");
			}
			if(event.animName.equals("left_out"))
			{
				playAnimationWithGivenKey("out");
			}
			
			if(event.animName.equals("action"))
			{
				playAnimationWithGivenKey("out");
			}
			
			//For the jump up down animation
			if(event.animName.equals("JumpUp_1") || event.animName.equals("JumpUp_2")  || event.animName.equals("JumpUp_3") 
			|| event.animName.equals("JumpDown_1") || event.animName.equals("JumpDown_2")  || event.animName.equals("JumpDown_3") 
			)
			{
				playAnimationWithGivenKey("out");
			}
		
	}
	
	
		public final void setAtlasName(String _atlasName, String _animFileName)
		{
			atlasName = _atlasName;	

					// Reads the whole description file from the media folder as one string.
					String s = TIWAndroidMain.fileAccess.get("media/"+_animFileName).readString();
			
					if (s==null) {			
						return;
					}
				
					// Splitting on "\n" leaves any "\r" inside the pieces, which is why each token
					// below strips CR and LF itself.
					String[] lines = ASUtils.split(s, "\n");

					String line;
									
					for (int i = 0; i < lines.length; i++) {
						
						line = lines[i];						
						Gdx.app.log("ANIM", "LINE #"+i+" parsed: "+line);					
													
						// Empty lines are skipped because charAt(0) would throw on them.
						if (line.length() == 0) continue;
						
						// FPS definition
						// + animFPS: <int>
						// e.g.
						// + animFPS: 30						
						if (line.charAt(0) == '+') {
							
							String data = line.substring(1);
							
							String[] tokens = ASUtils.split(data, ":");														
							// tokens[1] is the text after the first colon, e.g. " 30" in "+
							// animFPS: 30", parsed after CR/LF removal.
							animFPS = ASUtils.parseInt(tokens[1].replaceAll("(\\r|\\n)", ""));
																											
							Gdx.app.log("ANIM", "parsed +, animFPS: "+animFPS);	
						
						// Animation definition
						// $ <animID>: <numFrames>: <yes / no (loop)>
						// e.g.
						// $ anim1: 25: yes
						} else if (line.charAt(0) == '$') {
							
							String data = line.substring(1);
							
						    String[] tokens = ASUtils.split(data, ":");
						    
						    // tokens are name, frame count and loop flag, e.g. "$ anim1: 25: yes";
						    // the name token is used as the handler key as split.
						    pAnimFrameCount = ASUtils.parseInt(tokens[1].replaceAll("(\\r|\\n)", ""));
						    pAnimName = tokens[0];
						    
						    String sDoesLoop = tokens[2].replace("\r", "");
						    sDoesLoop = sDoesLoop.replace("\n", "");
						    
						    // Only an exact "yes" or "no" changes the flag; any other value leaves
						    // it false because of the reset below.
						    if (sDoesLoop.equals("yes")) {
						    	pDoesLoop = true;
						    } else if (sDoesLoop.equals("no")){ 
						    	pDoesLoop = false;
						    }
						    
						    pAnim = new AFPuppetAnimation(pDoesLoop);
						    // Reset so the next '$' line defaults to not looping unless it says
						    // otherwise.
						    pDoesLoop = false; // reset flag	
						    
						    actAnimationHandler.addAnimation(pAnim, pAnimName);
						    lastPA = pAnim;
						    
							Gdx.app.log("ANIM", "parsed $, loop: "+sDoesLoop);							    
						// Clip definition		
						// # <clipID>
						// e.g.
						// # clip1
						} else if (line.charAt(0) == '#') {
							
							String data = line.substring(1);					    
							String[] tokens = ASUtils.split(data, ":");
							
							String clipName = tokens[0].replace("\r", "");
							clipName = clipName.replace("\n", "");
							
							Array textures;
							// Collects all regions named clipName; more than one becomes a
							// MovieClip at 12 fps wrapped in the clip, while one or none falls
							// back to a single region lookup.
							textures = AtlasUtils.getRegions(atlasMgr.getAtlasByName(atlasName),clipName);

							if(textures.size >1){
									MovieClip pTempClip = new MovieClip(textures, 12.0f);
									pPuppetClip = new AFPuppetClip(null, animFPS,clipName,pTempClip);
							}
							else{
								TextureAtlas.AtlasRegion Tempregion=  atlasMgr.getAtlasByName(atlasName).findRegion(clipName);
								// A missing region ends the whole parse, so the remaining lines of
								// the file are ignored.
								if(Tempregion ==null){ return;}
								
								pPuppetClip = new AFPuppetClip(Tempregion,animFPS,clipName); 
							}
			
							pFirstProp = true; // expect new clip prop.
							
							Gdx.app.log("ANIM", "parsed #, clip_id: "+clipName);		
						// Layer hierarchy
						// > <layerID> | < ...
						// e.g.
						// > layerID_A | 
						// clips defined after '>' are added to the named father layer until '<'
						} else if (line.charAt(0) == '>') {

							String data = line.substring(1);
							
							String[] tokens = ASUtils.split(data, ":");
							// Names the clipID of an earlier clip in the current animation; the
							// clips that follow are nested in that clip's sprite until a '<' line.
							pLayerFather = tokens[0];
							
							pLayerFather = pLayerFather.replace("\r", "");
							pLayerFather = pLayerFather.replace("\n", "");
							
							Gdx.app.log("ANIM", "parsed >, fatherLayer: "+pLayerFather);
							
						} else if (line.charAt(0) == '<') {
							
							// Clears the father so later clips are added directly to the
							// animation.
							if (pLayerFather != null) {
								pLayerFather = null;
							}
							
							Gdx.app.log("ANIM", "parsed <, fatherLayer: "+pLayerFather);									
						} else {	
										
							// A property line looks like "Key/v1:v2:..." with one value per frame;
							// lines without '/' are skipped.
							String[] tokens = ASUtils.split(line, "/");
							
							if (tokens.length == 1) continue;
							
							String[] params = ASUtils.split(tokens[1], ":");
							
							parseProperty(tokens[0], params);
							
							Gdx.app.log("ANIM", "parsed PROP, components: "+tokens[0]+", values: "+params.toString());
						}
						
					}
		}
	
		/**
		* Parses the given properties and adds this information as profiles to
		* the puppet animation of this object.
		**/
		private void parseProperty(String _key, String[] _params)
		{
			float f;
			
			AFPuppetData puppet_data1 = null;
			AFPuppetData puppet_data2 = null;
			
			// Attaching is deferred to the first property line, so a clip with no property lines
			// is never added to the animation.
			if (this.pFirstProp) {
				
				AFPuppetAnimation cAnim = this.pAnim;
				AFPuppetClip cClip = this.pPuppetClip;				
				String cLayerFather = this.pLayerFather;
				
				// synchronize fps rate
				cAnim.fps = cClip.actFPS;
				// E.g. a clip at 30 fps gives a frame duration of 1/30 ≈ 0.0333 s.
				cAnim.defaultFrameDuration = 1.0f / cAnim.fps;
				
				// check if amount of frames lies higher than current total
				// if so, then set total to same as clip
				if (cClip.numFrames > cAnim.totalFrames) {
					// E.g. a 40-frame clip in a 25-frame animation at 30 fps raises the total to
					// 40 frames and 40/30 ≈ 1.333 s.
					cAnim.totalFrames = cClip.numFrames;
					cAnim.totalDuration = cAnim.totalFrames * cAnim.defaultFrameDuration;
					cAnim.updateTotalFramesTo(cAnim.totalFrames);
				}
				
				// add current clip to anim layers
				cAnim.animationLayers.add(cClip);
				
				// The first clip of an animation becomes its main clip and a direct child; later
				// clips go under the father layer or the animation.
				if (cAnim.firstClip) {
					cAnim.animationClip = cClip;
					cAnim.addChild(cAnim.animationClip);
					cAnim.firstClip = false;
				} else {
					
					// if there is a father layer defined, then we need to add
					// the current clip to the father layer's display list
					if (cLayerFather != null) {
						
						// get father layer handle
						AFPuppetClip fatherLayer = null;
						// A linear search by clipID that also sees cClip, which was added just
						// above, so a father naming the current clip is rejected below.
						for (int i = 0; i < cAnim.animationLayers.size;i++) {
							AFPuppetClip temp = (AFPuppetClip)cAnim.animationLayers.get(i);
							if(temp.clipID.equals(cLayerFather)){
								fatherLayer = temp;
								break;
							}
						}
						
						if (fatherLayer == null || fatherLayer == cClip) {
							// The unchecked exception propagates out of setAtlasName and stops the
							// parse.
							throw new RuntimeException("AFPuppetAnimation: ERROR! Could not add to "+cLayerFather);
						}
						
						// display underneath father layer's display list
						fatherLayer.spriteObject.addChild(cClip);
						
					} else {
						cAnim.addChild(cClip);
					}
				}
				
				// always place all animation layers at [0,0] when adding them
				cClip.x(0);
				cClip.y(0);
				// The clip's own looping is turned off, leaving looping to the animation's flag.
				cClip.loop = false;
								
				this.pFirstProp = false;
			}
			
			String[] sc;
		
			// English and German key names are accepted. An unmatched key adds no data, but the
			// attach step above has already run.
			if (_key.equals("Anchor Point") || _key.equals("Ankerpunkt")) {
				
				puppet_data1 = new AFPuppetData("pivotX", animFPS);
				puppet_data2 = new AFPuppetData("pivotY", animFPS);
				
				for (int x = 0; x < _params.length; x++) {
					
					sc = ASUtils.split(_params[x], "=");
					// Each value is an "x=y" pair; parsing stops at the first value without '='.
					// E.g. "Anchor Point/10=20:12=22" gives pivotX frames 10·m and 12·m, where m
					// is the device multiplier.
					if (sc.length < 2) break;

					f = Float.parseFloat(sc[0].replaceAll("(\\r|\\n)", "")) * AFFonkContainer.getTheFonk().deviceMultiplier;
					puppet_data1.addFrame(f);
					
					f = Float.parseFloat(sc[1].replaceAll("(\\r|\\n)", "")) * AFFonkContainer.getTheFonk().deviceMultiplier;
					puppet_data2.addFrame(f);
				}				
			} else if (_key.equals("Rotation") || _key.equals("Drehung")) {
				
				puppet_data1 = new AFPuppetData("rotation", animFPS);
				
				for (int x = 0; x < _params.length; x++) {
					
					f = Float.parseFloat(_params[x].replaceAll("(\\r|\\n)", ""));
					
					// Degrees become radians, e.g. 45 becomes about 0.785.
					f = StarlingUtils.deg2rad(f); // convert to radian
					
					puppet_data1.addFrame(f);
				}			
			} else if (_key.equals("Opacity") || _key.equals("Deckkraft")) {
				
				puppet_data1 = new AFPuppetData("alpha", animFPS);
				
				for (int x = 0; x < _params.length; x++) {
					
					f = Float.parseFloat(_params[x].replaceAll("(\\r|\\n)", ""));
					
					// Percent becomes alpha, e.g. 50 becomes 0.5.
					f = f*0.01f; // convert from percent
					
					puppet_data1.addFrame(f);
				}
			} else if (_key.equals("Position")){
				
				puppet_data1 = new AFPuppetData("x", animFPS);
				puppet_data2 = new AFPuppetData("y", animFPS);
				
				for (int x = 0; x < _params.length; x++) {
					
					sc = ASUtils.split(_params[x], "=");
					
					// Unlike Anchor Point, there is no length check here, so every value must
					// contain '=' because sc[1] is read directly.
					f = Float.parseFloat(sc[0].replaceAll("(\\r|\\n)", "")) * AFFonkContainer.getTheFonk().deviceMultiplier;					
					puppet_data1.addFrame(f);
					
					f = Float.parseFloat(sc[1].replaceAll("(\\r|\\n)", "")) * AFFonkContainer.getTheFonk().deviceMultiplier;					
					puppet_data2.addFrame(f);
				}
			} else if (_key.equals("Scale") || _key.equals("Skalierung")) {
				
				puppet_data1 = new AFPuppetData("scaleX", animFPS);
				puppet_data2 = new AFPuppetData("scaleY", animFPS);
				
				for (int x = 0; x < _params.length; x++) {
					
					sc = ASUtils.split(_params[x], "=");
					
					f = Float.parseFloat(sc[0].replaceAll("(\\r|\\n)", ""));
					// Percent becomes a scale factor, e.g. 150 becomes 1.5.
					f = f/100.0f;	// convert from percent
					puppet_data1.addFrame(f);
					
					f = Float.parseFloat(sc[1].replaceAll("(\\r|\\n)", ""));					
					f = f/100.0f;	// convert from percent
					puppet_data2.addFrame(f);
				}
			}
						
			// Data is added only when at least one frame was parsed; the listener is registered
			// only together with the first data set.
			if (puppet_data1 != null && puppet_data1.dataSetLength != 0) {
				
				pPuppetClip.addPuppetData(puppet_data1);
				pAnim.setPuppetClipListenerForPC(pPuppetClip);
				
			}
			
			if (puppet_data2 != null && puppet_data2.dataSetLength != 0) {
				
				pPuppetClip.addPuppetData(puppet_data2);
			}
		}

		@Override
		public void dispose() {
			// Detaches all children first, then releases the last parsed animation before the
			// parent's cleanup.
			this.removeChildren(0, -1, false);
			
			if(lastPA !=null){
				lastPA.dispose();
				lastPA = null;
			}
			
			file = null;
			super.dispose();
		
		}
	
}
