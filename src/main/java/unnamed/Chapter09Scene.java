/*
 * Builds the on-screen character with id "CH_09" from one texture atlas and switches it between
 * talking poses. The constructor registers each looping pose and each one-shot transition with a
 * single AnimationController, stacking body, pointer, mouth and prop layers under the same
 * animation name. It starts the character in pose P01. When a transition animation ends, onGlow
 * starts the looping pose that the transition leads into.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * A character whose pose state lives entirely in animHandler; the class itself keeps no other pose
 * field.
 */
public final class Chapter09Scene extends CharacterActor
{
	/**
	 * Every pose is registered the same way. A body CompositeAnimation comes first, then layers
	 * are added under the same name in draw order. The last argument of each CompositeAnimation is
	 * true for a looping pose and false for a one-shot transition.
	 */
	public Chapter09Scene(LocationAtlasManager atlasManager)
	{
		super("CH_09");
		// This local is never changed, so in the visibility expression below the ternary reduces
		// to the negation of the stored flag.
		boolean isTalking1 = false;
		FrameSprite frameSprite;
		CompositeAnimation animation;
		RegionFrame regionFrame;
		FrameSprite buffer;

		this.atlas = atlasManager;
		
		this.animHandler = new AnimationController( (int) 12);
		// Every region below is looked up in this one atlas. A missing region name would surface
		// inside RegionLoader or FrameSprite rather than here.
		TextureAtlas atlas = this.atlas.getAtlas("LS04_GFX");
		
		
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,true);
		animHandler.addAnimation(animation, "talk_P01");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_Zeiger"), 12);
		animHandler.addClip(buffer, "talk_P01", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_talking"), 10 );
		// The mouth layer pairs a closed-mouth still with the talking sprite. The talking sprite
		// runs at 10 instead of the 12 used for the other layers.
		regionFrame = new RegionFrame(atlas.findRegion("C09_D01_mouth_closed0001"), buffer, 0, 0);
		animHandler.addFrame(regionFrame, "talk_P01");
		
		// idle pose P02
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P02_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,true);
		animHandler.addAnimation(animation, "idle_P02");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P02_Zeiger"), 12);
		// This clip is registered under its own name, "Zeiger", so that setClipVisible can address
		// it further down.
		this.animHandler.addClipTo(buffer, "idle_P02", 0,0, "Zeiger" );
		
		// animation from Talk01->Talk02
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_body"), 12);
		// Transitions are non-looping, so they reach an end and onGlow can chain into the next
		// pose. For 01↔02 and 01↔03 they reuse the P01 body, and only the pointer layer changes.
		animation = new CompositeAnimation(frameSprite,0,0,false);
		animHandler.addAnimation(animation, "trans_talk01_talk02");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp01-p02_Zeiger"), 12);
		animHandler.addClip(buffer, "trans_talk01_talk02", 0, 0);
		
		// During a transition the mouth is a plain closed-mouth clip, not the talking RegionFrame.
		// This keeps the mouth shut while the pose changes.
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_closed0001"), 12 );
		animHandler.addClip(buffer, "trans_talk01_talk02", 0, 0);
		
		// animation from Talk02->Talk01
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,false);
		animHandler.addAnimation(animation, "trans_talk02_talk01");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp02-p01_Zeiger"), 12);
		animHandler.addClip(buffer,"trans_talk02_talk01", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_closed0001"), 12 );
		animHandler.addClip(buffer, "trans_talk02_talk01", 0, 0);
		
		// animation from Talk01->Talk03
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,false);
		animHandler.addAnimation(animation, "trans_talk01_talk03");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp01-p03_Zeiger"), 12);
		animHandler.addClip(buffer,"trans_talk01_talk03", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_closed0001"), 12 );
		animHandler.addClip(buffer, "trans_talk01_talk03", 0, 0);
		
		// animation from Talk03->Talk01
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,false);
		animHandler.addAnimation(animation, "trans_talk03_talk01");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp03-01_Zeiger"), 12);
		animHandler.addClip(buffer,"trans_talk03_talk01", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_closed0001"), 12 );
		animHandler.addClip(buffer, "trans_talk03_talk01", 0, 0);
		
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,true);
		animHandler.addAnimation(animation, "talk_P03");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_P03_Zeiger0055"), 12);
		animHandler.addClip(buffer, "talk_P03", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_talking"), 10 );
		regionFrame = new RegionFrame(atlas.findRegion("C09_D01_mouth_closed0001"), buffer, 0, 0);
		animHandler.addFrame(regionFrame, "talk_P03");
		
		// Poses P02 and P03 share the P01 body and the talking mouth, and differ from P01 only in
		// their pointer layer.
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,true);
		animHandler.addAnimation(animation, "talk_P02");

		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_P02_Zeiger0014"), 12);
		animHandler.addClip(buffer,"talk_P02", 0, 0);

		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_talking"), 10 );
		regionFrame = new RegionFrame(atlas.findRegion("C09_D01_mouth_closed0001"), buffer, 0, 0);
		animHandler.addFrame(regionFrame, "talk_P02");
		
		// P04 is the only pose with its own body. It adds drawer and bonbon layers on top of the
		// pointer.
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_P04_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,true);
		animHandler.addAnimation(animation, "talk_P04");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_Zeiger"), 12);
		animHandler.addClip(buffer,"talk_P04", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_P04_drawer"), 12);
		animHandler.addClip(buffer,"talk_P04", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_P04_bonbon"), 12);
		animHandler.addClip(buffer,"talk_P04", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_talking"), 10 );
		regionFrame = new RegionFrame(atlas.findRegion("C09_D01_mouth_closed0001"), buffer, 0, 0);
		animHandler.addFrame(regionFrame, "talk_P04");
		
		// animation from Talk01->Talk04
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp01-p04_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,false);
		animHandler.addAnimation(animation, "trans_talk01_talk04");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_Zeiger"), 12);
		animHandler.addClip(buffer,"trans_talk01_talk04", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_closed0001"), 12 );
		animHandler.addClip(buffer, "trans_talk01_talk04", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp01-p04_drawer"), 12);
		animHandler.addClip(buffer,"trans_talk01_talk04", 0, 0);
		
		
		// animation from Talk04->Talk01
		frameSprite = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp04-p01_body"), 12);
		animation = new CompositeAnimation(frameSprite,0,0,false);
		animHandler.addAnimation(animation, "trans_talk04_talk01");
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A01_P01_Zeiger"), 12);
		animHandler.addClip(buffer,"trans_talk04_talk01", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_D01_mouth_closed0001"), 12 );
		animHandler.addClip(buffer, "trans_talk04_talk01", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp04-p01_drawer"), 12);
		animHandler.addClip(buffer,"trans_talk04_talk01", 0, 0);
		
		buffer = new FrameSprite(RegionLoader.findRegions(atlas,"C09_A02_Tp04-p01_bonbon"), 12);
		// The bonbon layer is named "Bonbon" so it can be addressed separately, as the pointer
		// clip is.
		animHandler.addClipTo(buffer, "trans_talk04_talk01", 0,0, "Bonbon");
		
		
		// Both vectors are scaled by uiScale and rounded to whole pixels. For example, a uiScale
		// of 1.5 gives (1080, 300).
		offset = new Vector2(Math.round(720.0f * MainGame.getInstance().uiScale),Math.round(MainGame.getInstance().uiScale * 200.0f));
		this.position2 = new Vector2(Math.round(720.0f*MainGame.getInstance().uiScale),Math.round(MainGame.getInstance().uiScale*200.0f));
		this.mode = 2;
		// the "Zeiger" clip of the idle pose is shown only while its stored flag is not set
		if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.sceneId).getEntity("CH_09") != null){
			this.animHandler.setClipVisible("idle_P02", "Zeiger", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sceneId).getEntity("CH_09").getState("idle_P02").isFlag("Zeiger") ? true : isTalking1);
		}
		
		// P01 is the entry pose, and every return transition in onGlow also leads back to it.
		this.animHandler.play("talk_P01", true);
		// The end listener is attached before the controller joins the display list, so the end of
		// any transition started from then on is reported.
		this.animHandler.addEventListener("animHandlerAnimREnd", this.glowListener);
		this.addActor((DisplayObject)this.animHandler);
		this.addEventListener("enterFrame", this.touchListener);
	}
	
	/**
	 * Each transition name is mapped to the looping pose it ends in; any other animation name does
	 * nothing here. 02, 03 and 04 are reached only from 01 and return only to 01.
	 */
	@Override
	public final void onGlow(NamedEvent e)
	{
		if (e.animationName.equals("trans_talk01_talk02")){
			this.animHandler.play("talk_P02", true);
		}else if (e.animationName.equals("trans_talk01_talk03")){
			this.animHandler.play("talk_P03", true);
		}else if (e.animationName.equals("trans_talk03_talk01")){
			this.animHandler.play("talk_P01", true);
		}else if (e.animationName.equals("trans_talk02_talk01")){
			this.animHandler.play("talk_P01", true);
		}else if (e.animationName.equals("trans_talk01_talk04")){
			this.animHandler.play("talk_P04", true);
		}else if (e.animationName.equals("trans_talk04_talk01")){
			this.animHandler.play("talk_P01", true);
			// Only the return from P04 calls hideFrames, after P01 has been started.
			this.animHandler.hideFrames();
		}
	}
	
	@Override
	public final void onAnimationFinished()
	{
		
	}
}
