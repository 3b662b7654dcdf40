/*
 * Builds a character whose body moves through five positions, with transitions between them and a
 * being-shot clip. Each AnimationClip registered under a name becomes a base animation. Eye, fish,
 * impact and oil frames are then stacked onto those names with addClip. When an animation
 * finishes, the controller's "animHandlerAnimREnd" event goes to the inherited glowListener.
 * onGlow then chains each finished transition into the idle of the position it reached. A private
 * flag records whether position 4 has been reached, so that the shot clip knows which idle to
 * return to.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class PositionSequenceScene extends CharacterActor {
	
	/**
	 * Private and only ever set to true in this class, so once position 4 is reached the shot
	 * returns to pos_05_idle for the rest of this actor's life.
	 */
	private boolean inLaterPosition;
	
	public PositionSequenceScene(GameContext2 atlas) {
		super("GO_01.110A");
		
		this.atlas = atlas;
		// The controller runs at 12, and every FrameSprite below is also built with 12.0f.
		this.animHandler = new AnimationController(12);
		TextureAtlas media = this.atlas.getAtlas("LS01_GFX");
		
		//animation position1
		FrameSprite pos_01_bodyFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P01_body_"), 12.0f);
		// Idle clips pass true as the last argument, while transitions and the shot pass false;
		// onGlow handles only the non-looping names.
		AnimationClip pos_01_Clip = new AnimationClip(pos_01_bodyFrames, 0, 0, true);
		this.animHandler.addAnimation(pos_01_Clip, "pos_01_idle");
		
		FrameSprite pos_01_EyeFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P01_eyes_"), 12.0f);
		// addClip stacks the eye frames at offset 0,0 onto the animation already registered as
		// "pos_01_idle", so the body clip must be added under that name first.
		this.animHandler.addClip(pos_01_EyeFrames, "pos_01_idle", 0, 0);
		pos_01_Clip.setSoundCue("CH_10/LS01_C10_A01_P01_SD", 1);
	
		// Seeds the sprite with the regions found for frame 0040, then appends 0041–0078,
		// 0082–0089 and 0103 by name; "00"+41 gives "0041". Frames 0079–0081 and 0090–0102 are not
		// included.
		FrameSprite trans_p1_p2FramesBody = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_Tp1-p2_body_0040"), 12.0f);
		for(int i=41; i<=78; i++) {
			trans_p1_p2FramesBody.addFrame(media.findRegion("C10_A01_Tp1-p2_body_00"+i));
		}
		for(int i=82; i<=89; i++) {
			trans_p1_p2FramesBody.addFrame(media.findRegion("C10_A01_Tp1-p2_body_00"+i));
		}
		trans_p1_p2FramesBody.addFrame(media.findRegion("C10_A01_Tp1-p2_body_0103"));
		AnimationClip trans_p1_p2_Clip = new AnimationClip(trans_p1_p2FramesBody, 0, 0, false);
		this.animHandler.addAnimation(trans_p1_p2_Clip, "trans_p01_p02");
		trans_p1_p2_Clip.setSoundCue("CH_10/LS01_C10_A01_Tp1-p2_SD", 1);
		
		//transition from position2 to position3
		FrameSprite trans_p2_p3Frames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_Tp2-p3_body_"), 12.0f);
		AnimationClip trans_p2_p3_Clip = new AnimationClip(trans_p2_p3Frames, 0, 0, false);
		this.animHandler.addAnimation(trans_p2_p3_Clip, "trans_p02_p03");
		trans_p2_p3_Clip.setSoundCue("CH_10/LS01_C10_A01_Tp2-p3_SD", 1);
			
		//animation position2
		FrameSprite pos_02_bodyFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P02_body_"), 12.0f);
		AnimationClip pos_02_Clip = new AnimationClip(pos_02_bodyFrames, 0, 0, true);
		this.animHandler.addAnimation(pos_02_Clip, "pos_02_idle");
		
		FrameSprite pos_02_EyeFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P02_eyes_"), 12.0f);
		this.animHandler.addClip(pos_02_EyeFrames, "pos_02_idle", 0, 0);
		
		//animation position3
		FrameSprite pos_03_bodyFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P03_body_"), 12.0f);
		AnimationClip pos_03_Clip = new AnimationClip(pos_03_bodyFrames, 0, 0, true);
		this.animHandler.addAnimation(pos_03_Clip, "pos_03_idle");
		
		FrameSprite pos_03_EyeFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P03_eyes_"), 12.0f);
		this.animHandler.addClip(pos_03_EyeFrames, "pos_03_idle", 0, 0);
		
		FrameSprite pos_03_FishFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P03_fish_"), 12.0f);
		this.animHandler.addClip(pos_03_FishFrames, "pos_03_idle", 0, 0);
		pos_03_Clip.setSoundCue("CH_10/LS01_C10_A01_P03_SD", 1);

		//animation position4 fish idle
		FrameSprite pos_04_FishFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P04_fish_0230"), 12.0f);
		// Five more copies of frame 0230 after the seed hold the first pose. Then 15 frames,
		// 0231–0245, play in order ("0"+231 gives "0231").
		for(int i=0; i<5; i++) {
			pos_04_FishFrames.addFrame(media.findRegion("C10_A01_P04_fish_0230"));
		}
		for(int i=231; i<246; i++) {
			pos_04_FishFrames.addFrame(media.findRegion("C10_A01_P04_fish_0"+i));
		}
		AnimationClip pos_04_Clip = new AnimationClip(pos_04_FishFrames, 0, 0, true);
		this.animHandler.addAnimation(pos_04_Clip, "pos_04_idle");

		FrameSprite pos_04_BodyFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P04_body_"), 12.0f);
		this.animHandler.addClip(pos_04_BodyFrames, "pos_04_idle", 0, 0);
		
		FrameSprite pos_04_EyesFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P04_eyes_"), 12.0f);
		this.animHandler.addClip(pos_04_EyesFrames, "pos_04_idle", 0, 0);
		pos_04_Clip.setSoundCue("CH_10/LS01_C10_A01_P04_SD", 1);
		
		//animation position5
		FrameSprite pos_05_bodyFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A01_P05_body_"), 12.0f);
		AnimationClip pos_05_Clip = new AnimationClip(pos_05_bodyFrames, 0, 0, true);
		this.animHandler.addAnimation(pos_05_Clip, "pos_05_idle");
		
		//beingShot Animation
		FrameSprite shot_Frames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A07_P01_body"), 12.0f);
		AnimationClip shot_Clip = new AnimationClip(shot_Frames, 0, 0, false);
		this.animHandler.addAnimation(shot_Clip, "being_Shot");
		
		// The impact frames are stacked over the shot body under the same "being_Shot" name.
		FrameSprite shot_ImpactFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A07_P01_impact_"), 12.0f);
		this.animHandler.addClip(shot_ImpactFrames, "being_Shot", 0, 0);
		
		//transition body from P03 to P04
		FrameSprite trans_p3_p4_bodyFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A07_P02_body_"), 12.0f);
		AnimationClip trans_p3_p4_Clip = new AnimationClip(trans_p3_p4_bodyFrames, 0, 0, false);
		this.animHandler.addAnimation(trans_p3_p4_Clip, "trans_p03_p04");
		
		FrameSprite trans_p3_p4_fishFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A07_P02_fish_0196"), 12.0f);
		trans_p3_p4_Clip.setSoundCue("CH_10/LS01_C10_A01_P04_SD", 1);
		// Appends 0197–0214 (18 frames) after the seed frame 0196. The ten extra copies of 0214
		// after them keep the fish on its last pose while the clip finishes.
		for(int i=197; i<=214; i++) {
			trans_p3_p4_fishFrames.addFrame(media.findRegion("C10_A07_P02_fish_0"+i));
		}
		for(int i=0; i<10; i++) {
			trans_p3_p4_fishFrames.addFrame(media.findRegion("C10_A07_P02_fish_0214"));
		}
		//also add the fish motion here
		this.animHandler.addClip(trans_p3_p4_fishFrames, "trans_p03_p04", 0, 0);

		//oil
		FrameSprite trans_p3_p4_oilFrames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A07_P02_oil_"), 12.0f);
		this.animHandler.addClip(trans_p3_p4_oilFrames, "trans_p03_p04", 0, 0);
		
		//transition from position4 to position5
		FrameSprite trans_p4_p5_Frames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A07_P03_body_"), 12.0f);
		AnimationClip trans_p4_p5_Clip = new AnimationClip(trans_p4_p5_Frames, 0, 0, false);
		this.animHandler.addAnimation(trans_p4_p5_Clip, "trans_p04_p05");
		
		//transition from position5 back to position4
		FrameSprite trans_p5_p4_Frames = new FrameSprite(AtlasFrames.findRegions(media, "C10_A07_P04_body_"), 12.0f);
		AnimationClip trans_p5_p4_Clip = new AnimationClip(trans_p5_p4_Frames, 0, 0, false);
		this.animHandler.addAnimation(trans_p5_p4_Clip, "trans_p05_p04");
		
		// Finished animations reach glowListener, and per-frame "enterFrame" events reach
		// touchListener; both listeners are inherited.
		this.animHandler.addListener("animHandlerAnimREnd", glowListener);
		this.addChild(animHandler);
		this.addListener("enterFrame", touchListener);
	
		this.inLaterPosition = false;
	}
	
	/**
	 * The ifs are separate, but the names differ, so at most one branch runs per event. Example:
	 * being_Shot ending after trans_p03_p04 has run goes to pos_05_idle; before that it goes to
	 * pos_03_idle.
	 */
	@Override
	public final void onGlow(AnimationEvent event)
	{	
		if (event.animationName.equals("trans_p01_p02")) {
			this.say("pos_02_idle");
		}
		if (event.animationName.equals("trans_p02_p03")) {
			this.say("pos_03_idle");
		}
		// Position 4 can be reached from position 3 or back from position 5, and either way sets
		// the flag.
		if (event.animationName.equals("trans_p03_p04")||event.animationName.equals("trans_p05_p04")) {
			this.inLaterPosition = true;
			this.say("pos_04_idle");
		}
		if (event.animationName.equals("trans_p04_p05")) {
			this.say("pos_05_idle");
		}
		if (event.animationName.equals("being_Shot")) {
			if(this.inLaterPosition) {
				this.say("pos_05_idle");
			}
			else {
				this.say("pos_03_idle");
			}
		}
	}
}
