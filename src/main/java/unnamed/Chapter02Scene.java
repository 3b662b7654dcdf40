/*
 * Builds the layered animations for the character with id CH_02 and moves it between an idle loop
 * and two talking poses, P01 and P02. The constructor takes every frame sequence from the LS01_GFX
 * atlas and registers it in one AnimationController under a named animation, stacking arm, eye,
 * mouth and prop layers on a body base. After that, playback is driven by events. setReadyToTalk
 * and clearReadyToTalk start the transitions, and onGlow branches on the name of each finished
 * one-shot animation to choose the next loop and update readyToTalk. While a talk pose is active,
 * idleListener is attached to enterFrame and onIdle swaps the eye slot from time to time.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

public final class Chapter02Scene extends CharacterActor {
	/**
	 * The constructor assigns this field twice, so once construction ends it refers to the
	 * RegionFrame added to talk_P02, not the one in talk_P01.
	 */
	private RegionFrame mouthTalk;
	public Chapter02Scene(LocationAtlasManager atlasManager) {
		// This id is the same CH_02 key that the saved-state block near the end uses to find this
		// character's entity.
		super("CH_02");
		atlas = atlasManager;
		
		/* ANIMACAO - INICIO */
		animHandler = new AnimationController(12);
		
		// a and b are both requested with the name LS01_GFX, and the constructor uses the two
		// interchangeably.
		TextureAtlas a = atlas.getAtlas("LS01_GFX");
		FrameAnimation baseAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C02_A01_body_"), 12.0F);
		// The last argument is true for the three looping animations (idle, talk_P01, talk_P02)
		// and false for the other five. Those five are exactly the names onGlow branches on, so a
		// new one-shot animation needs its own branch there, or nothing picks what plays after it.
		CompositeAnimation animation = new CompositeAnimation(baseAnimation, 0, 0, true);
		// addAnimation creates the named entry. Each addClip to that name comes after it and
		// layers another sequence at offset 0,0.
		animHandler.addAnimation(animation, "idle");
		
		FrameAnimation armRAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C02_A01_armR_"), 12.0F);
		animHandler.addClip(armRAnimation, "idle", 0, 0);
		
		FrameAnimation armLAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C02_A01_armL_"), 12.0F);
		animHandler.addClip(armLAnimation, "idle", 0, 0);
		
		FrameAnimation eyesAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C02_A01_eyes_"), 12.0F);
		animHandler.addClip(eyesAnimation, "idle", 0, 0);
		
		FrameAnimation mouthAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C02_A01_mouth_"), 12.0F);
		animHandler.addClip(mouthAnimation, "idle", 0, 0);
		
		TextureAtlas b = atlas.getAtlas("LS01_GFX");
		/* TRANSICAO idle -> P01 */
		FrameAnimation baseTransition = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_Ti-p1_body_"), 12.0F);
		// Plays once. When it ends, onGlow loops talk_P01, selects the default eyes and sets
		// readyToTalk.
		CompositeAnimation tBody01 = new CompositeAnimation(baseTransition, 0, 0, false);
		animHandler.addAnimation(tBody01, "trans_idle_P01");
		
		FrameAnimation armRTransition = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_Ti-p1_armR_"), 12.0F);
		animHandler.addClip(armRTransition, "trans_idle_P01", 0, 0);
		
		FrameAnimation armLTransition = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_Ti-p1_armL_"), 12.0F);
		animHandler.addClip(armLTransition, "trans_idle_P01", 0, 0);
		
		FrameAnimation eyesTransition = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_Ti-p1_eyes_"), 12.0F);
		animHandler.addClip(eyesTransition, "trans_idle_P01", 0, 0);

		FrameAnimation mouthTransition = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_Ti-p1_mouth_"), 12.0F);
		animHandler.addClip(mouthTransition, "trans_idle_P01", 0, 0);
		
		
		/* TRANSICAO P01 -> idle */
		baseTransition = new FrameAnimation(RegionLoader.findRegionsReversed(b, "C02_A02_Ti-p1_body_"), 12.0F);
		// Uses the same prefixes as the idle-to-P01 transition but loads them with
		// findRegionsReversed, so the return to idle plays the entry frames backwards.
		tBody01 = new CompositeAnimation(baseTransition, 0, 0, false);
		animHandler.addAnimation(tBody01, "trans_P01_idle");
		
		armRTransition = new FrameAnimation(RegionLoader.findRegionsReversed(b, "C02_A02_Ti-p1_armR_"), 12.0F);
		animHandler.addClip(armRTransition, "trans_P01_idle", 0, 0);
		
		armLTransition = new FrameAnimation(RegionLoader.findRegionsReversed(b, "C02_A02_Ti-p1_armL_"), 12.0F);
		animHandler.addClip(armLTransition, "trans_P01_idle", 0, 0);
		
		eyesTransition = new FrameAnimation(RegionLoader.findRegionsReversed(b, "C02_A02_Ti-p1_eyes_"), 12.0F);
		animHandler.addClip(eyesTransition, "trans_P01_idle", 0, 0);

		mouthTransition = new FrameAnimation(RegionLoader.findRegionsReversed(b, "C02_A02_Ti-p1_mouth_"), 12.0F);
		animHandler.addClip(mouthTransition, "trans_P01_idle", 0, 0);		
	
		
		/* ANIMACAO P01  */
		FrameAnimation baseTalk = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P01_body_"), 12.0F);
		CompositeAnimation talkbody = new CompositeAnimation(baseTalk, 0, 0, true);
		animHandler.addAnimation(talkbody, "talk_P01");
		
		FrameAnimation armRTalk = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P01_armR_"), 12.0F);
		animHandler.addClip(armRTalk, "talk_P01", 0, 0);
		
		FrameAnimation armLTalk = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P01_armL_"), 12.0F);
		animHandler.addClip(armLTalk, "talk_P01", 0, 0);
		
		FrameAnimation mouthTalk = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_mouth_talking_"), 10.0F);
		AtlasRegion frame = a.findRegion("C02_A02_D01_mouth_closed_0092");
		// RegionFrame pairs the closed-mouth region with the talking sequence. It is added with
		// addFrame rather than addClip and is also kept in the field.
		this.mouthTalk = new RegionFrame(frame, mouthTalk, 0, 0);
		animHandler.addFrame(this.mouthTalk, "talk_P01");
		
		FrameAnimation eyesDefaultAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_toRobert_"), 12.0F);
		AnimationPlayer eyesDefault = new AnimationPlayer(eyesDefaultAnimation);
		// In talk_P01 the eyes are a set of named slots rather than one clip. setSkin("default")
		// in onGlow picks the toRobert eyes, and onIdle calls showSlot with toRobertBlink or
		// lookingAround.
		animHandler.addSlot(eyesDefault, "talk_P01", "default");
		FrameAnimation eyesMad = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_mad_"), 12.0F);
		AnimationPlayer eyesMadSlot = new AnimationPlayer(eyesMad);
		animHandler.addSlot(eyesMadSlot, "talk_P01", "mad");
		FrameAnimation eyesSad = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_sad_"), 12.0F);
		AnimationPlayer eyesSadSlot = new AnimationPlayer(eyesSad);
		animHandler.addSlot(eyesSadSlot, "talk_P01", "sad");
		FrameAnimation eyesLookAround = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_lookingAround_"), 12.0F);
		AnimationPlayer eyesLookAroundSlot = new AnimationPlayer(eyesLookAround);
		animHandler.addSlot(eyesLookAroundSlot, "talk_P01", "lookingAround");
		FrameAnimation eyesToRobertBlink = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_toRobertBlink_"), 12.0F);
		AnimationPlayer eyesToRobertBlinkSlot = new AnimationPlayer(eyesToRobertBlink);
		animHandler.addSlot(eyesToRobertBlinkSlot, "talk_P01", "toRobertBlink");
		
		/* TRANSICAO P01 -> P02 */
		FrameAnimation baseTrans02 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_Tp1-p2_body_"), 12.0F);
		CompositeAnimation baseTt02 = new CompositeAnimation(baseTrans02, 0, 0, false);
		// When this one-shot transition ends, onGlow loops talk_P02, resets to the default skin
		// and calls resetAnimation.
		animHandler.addAnimation(baseTt02, "trans_P01_P02");
				
		FrameAnimation puppetf1 = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_Tp1-p2_puppet_"), 12.0F);
		// addClipTo gives the layer a key. The keys must match the strings passed to
		// setClipVisible and isFlag below, which are puppet and pidgeonFood, not the pigeonFood
		// spelling in the region prefix.
		animHandler.addClipTo(puppetf1, "trans_P01_P02", 0, 0,"puppet");
		
		FrameAnimation pigeonfoodf1 = new FrameAnimation(RegionLoader.findRegions(b,"C02_A02_Tp1-p2_pigeonFood_"), 12.0F);
		animHandler.addClipTo(pigeonfoodf1, "trans_P01_P02", 0, 0,"pidgeonFood");
		
		FrameAnimation openSignf1 = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_Tp1-p2_openSign_"), 12.0F);
		// The open sign, arms, eyes, mouth and sandwich are added without a key, and the
		// saved-state block below does not address them.
		animHandler.addClip(openSignf1, "trans_P01_P02", 0, 0);
		
		FrameAnimation armRTt02 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_Tp1-p2_armR_"), 12.0F);
		animHandler.addClip(armRTt02, "trans_P01_P02", 0, 0);
		FrameAnimation armLTt02 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_Tp1-p2_armL_"), 12.0F);
		animHandler.addClip(armLTt02, "trans_P01_P02", 0, 0);
		FrameAnimation eyesTt02 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_Tp1-p2_eyes_"), 12.0F);
		animHandler.addClip(eyesTt02, "trans_P01_P02", 0, 0);
		FrameAnimation mouthTt02 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_Tp1-p2_mouth_"), 12.0F);
		animHandler.addClip(mouthTt02, "trans_P01_P02", 0, 0);
		FrameAnimation sandTt02 = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_Tp1-p2_sandwich_"), 12.0F);
		animHandler.addClip(sandTt02, "trans_P01_P02", 0, 0);
		
		baseTt02.setFrameName("LS01_C02_A02_Tp1-p2_SD_V01.L", 1);
		
		/* ANIMACAO P02 */
		FrameAnimation baseTalk02 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_body_"), 12.0F);
		CompositeAnimation talk02body = new CompositeAnimation(baseTalk02, 0, 0, true);
		// Loops until another animation is played. onGlow returns here when trans_P01_P02 or
		// press_Puppet ends.
		animHandler.addAnimation(talk02body, "talk_P02");
		
		puppetf1 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_puppet_"), 12.0F);
		animHandler.addClipTo(puppetf1, "talk_P02", 0, 0, "puppet");
		
		pigeonfoodf1 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_pigeonFood_"), 12.0F);
		animHandler.addClipTo(pigeonfoodf1, "talk_P02", 0, 0, "pidgeonFood");
		
		openSignf1 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_openSign_"), 12.0F);
		animHandler.addClip(openSignf1,"talk_P02",0,0);
		
		FrameAnimation sa00nf = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_armR_"), 12.0F);
		animHandler.addClip(sa00nf, "talk_P02", 0, 0);
		
		FrameAnimation sa00sf = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_sandwich_"), 12.0F);
		animHandler.addClip(sa00sf, "talk_P02", 0, 0);
		
		//pressPUPPET
		
		FrameAnimation presspuppet = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_body_"), 12.0F);
		// Reuses the SA00 body, puppet, pigeon food, open sign and sandwich sequences of talk_P02,
		// but swaps in the SA03 right arm, the toRobert eyes and the closed mouth as plain clips.
		// It plays once, and onGlow goes back to talk_P02 when it ends.
		CompositeAnimation presspuppetplayer = new CompositeAnimation(presspuppet, 0, 0, false);
		animHandler.addAnimation(presspuppetplayer, "press_Puppet");
		
		puppetf1 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_puppet_"), 12.0F);
		animHandler.addClipTo(puppetf1,"press_Puppet",0,0,"puppet");
		
		
		pigeonfoodf1 = new FrameAnimation(RegionLoader.findRegions(a,"C02_A02_P02_SA00_pigeonFood_"), 12.0F);
		animHandler.addClipTo(pigeonfoodf1, "press_Puppet", 0, 0, "pidgeonFood");
		
		openSignf1 = new FrameAnimation(RegionLoader.findRegions(a,"C02_A02_P02_SA00_openSign_"), 12.0F);
		animHandler.addClip(openSignf1,"press_Puppet",0,0);
		
		
		
		FrameAnimation sa00side = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA03_armR_"), 12.0F);
		animHandler.addClip(sa00side, "press_Puppet", 0, 0);
		
		
		FrameAnimation sa03mouth2 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_toRobert_"),12.0F);
		animHandler.addClip(sa03mouth2, "press_Puppet",0,0);
		
		FrameAnimation sa03n = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_mouth_closed_"), 12.0F);
		animHandler.addClip(sa03n,"press_Puppet",0,0);
		//sandwich
		
		FrameAnimation presssandwich = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_SA00_sandwich_"), 12.0F);
		animHandler.addClip(presssandwich, "press_Puppet",0,0);
				
		presspuppetplayer.setFrameName("LS01_C02_A02_P02_SA03_SD", 1);
		
		
		mouthTalk = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_mouth_talking_"), 10.0F);
		frame = a.findRegion("C02_A02_D01_mouth_closed_0092");
		this.mouthTalk = new RegionFrame(frame, mouthTalk, 0, 0);
		// Unlike talk_P01, where addFrame is used, the mouth here goes in with addFrameTo under
		// the key default.
		animHandler.addFrameTo(this.mouthTalk, "talk_P02", "default");

		// talk_P02 gets a new AnimationPlayer for each eye slot, using the same five slot names as
		// talk_P01, so setSkin("default") and showSlot name the same slots in either pose.
		eyesDefaultAnimation = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_toRobert_"), 12.0F);
		eyesDefault = new AnimationPlayer(eyesDefaultAnimation);
		animHandler.addSlot(eyesDefault, "talk_P02", "default");
		
		eyesToRobertBlink = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_toRobertBlink_"), 12.0F);
		eyesToRobertBlinkSlot = new AnimationPlayer(eyesToRobertBlink);
		animHandler.addSlot(eyesToRobertBlinkSlot, "talk_P02", "toRobertBlink");
		
		eyesLookAround = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_lookingAround_"), 12.0F);
		eyesLookAroundSlot = new AnimationPlayer(eyesLookAround);
		animHandler.addSlot(eyesLookAroundSlot, "talk_P02", "lookingAround");
		
		eyesMad = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_mad_"), 12.0F);
		eyesMadSlot = new AnimationPlayer(eyesMad);
		animHandler.addSlot(eyesMadSlot, "talk_P02", "mad");
		
		eyesSad = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_D01_eyes_sad_"), 12.0F);
		eyesSadSlot = new AnimationPlayer(eyesSad);
		animHandler.addSlot(eyesSadSlot, "talk_P02", "sad");
		
		
		//C02_A02_P02_Tsa0-i
				
		FrameAnimation base03 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_Tsa0-i_body_"), 12.0F);
		// Goes from P02 directly to idle. When it ends, onGlow removes idleListener, loops idle
		// and clears readyToTalk, so the next setReadyToTalk replays trans_idle_P01.
		CompositeAnimation baseT03 = new CompositeAnimation(base03, 0, 0, false);
		animHandler.addAnimation(baseT03, "trans_P02SA00_idle");
				
		FrameAnimation puppetf3 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_Tsa0-i_puppet_"), 12.0F);
		animHandler.addClipTo(puppetf3, "trans_P02SA00_idle", 0, 0,"puppet");
		
		FrameAnimation pigeof3 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_Tsa0-i_pigeonFood_"), 12.0F);
		animHandler.addClipTo(pigeof3, "trans_P02SA00_idle", 0, 0,"pidgeonFood");
		
		FrameAnimation opens3 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_Tsa0-i_openSign_"), 12.0F);
		animHandler.addClip(opens3, "trans_P02SA00_idle", 0, 0);
		
		FrameAnimation armf3 = new FrameAnimation(RegionLoader.findRegions(b, "C02_A02_P02_Tsa0-i_armR_"), 12.0F);
		animHandler.addClip(armf3, "trans_P02SA00_idle", 0, 0);
		
		FrameAnimation armf5 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_Tsa0-i_armL_"), 12.0F);
		animHandler.addClip(armf5, "trans_P02SA00_idle", 0, 0);
		
		FrameAnimation eyesf7 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_Tsa0-i_eyes"), 12.0F);
		animHandler.addClip(eyesf7, "trans_P02SA00_idle", 0, 0);
		
		FrameAnimation mouthf9 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_Tsa0-i_mouth_"), 12.0F);
		animHandler.addClip(mouthf9, "trans_P02SA00_idle", 0, 0);
		
		FrameAnimation sandwichf11 = new FrameAnimation(RegionLoader.findRegions(a, "C02_A02_P02_Tsa0-i_sandwich_"), 12.0F);
		animHandler.addClip(sandwichf11, "trans_P02SA00_idle", 0, 0);
		
		baseT03.setFrameName("LS01_C02_A02_P02_Tsa0-i_SD", 1);
		
		// hide the items whose flags are already set in the saved state
		if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getEntity("CH_02") != null){
			animHandler.setClipVisible("talk_P02", "pidgeonFood", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getEntity("CH_02").getSection("talk_P02").isFlag("pidgeonFood"));
			animHandler.setClipVisible("talk_P02", "puppet", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getEntity("CH_02").getSection("talk_P02").isFlag("puppet"));
			
			animHandler.setClipVisible("trans_P01_P02", "pidgeonFood", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getEntity("CH_02").getSection("trans_P01_P02").isFlag("pidgeonFood"));
			animHandler.setClipVisible("trans_P01_P02", "puppet", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getEntity("CH_02").getSection("trans_P01_P02").isFlag("puppet"));
			
			animHandler.setClipVisible("trans_P02SA00_idle", "pidgeonFood", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getEntity("CH_02").getSection("trans_P02SA00_idle").isFlag("pidgeonFood"));
			animHandler.setClipVisible("trans_P02SA00_idle", "puppet", !GameState.getInstance().getSheet(GameController.getInstance().currentScene.sheetName).getEntity("CH_02").getSection("trans_P02SA00_idle").isFlag("puppet"));
		}
		
		// Hooks glowListener to the controller's animHandlerAnimREnd event, which is the route by
		// which finished one-shot animations reach onGlow's branches.
		animHandler.addListener("animHandlerAnimREnd", glowListener);
		/* FIM */
		addActor(animHandler);
		
		// touchListener is on enterFrame from construction onward. idleListener is added only when
		// a talk pose starts.
		addListener("enterFrame", touchListener);
		
		// Both vectors scale fixed coordinates by uiScale and round them. With uiScale 1.5, offset
		// is (765, 270) and position2 is (645, 270).
		offset = new Vector2(Math.round(510 * MainGame.getInstance().uiScale), Math.round(180 * MainGame.getInstance().uiScale));
		position2 = new Vector2(Math.round(430 * MainGame.getInstance().uiScale), Math.round(180 * MainGame.getInstance().uiScale));
	}

	/**
	 * Picks what follows a finished one-shot animation by its name. Looping animations and any
	 * other names match no branch, so nothing changes.
	 */
	@Override
	public void onGlow(NamedEvent ev) {
		if (ev.animationName.equals("trans_idle_P01")) {
			animHandler.play("talk_P01", true);
			// frameLimit is the number of onIdle calls that count up before an eye change. It is
			// 1.8 times the device density, truncated: density 2.0 gives 3, and density 1.0 gives
			// 1.
			frameLimit = (int) (1.8f * GameContext.getInstance().getDevice().getMetrics().density);
			animHandler.setSkin("default");
			// idleListener is attached only once the talk pose is showing. It stays attached
			// through P02 until one of the two transitions back to idle removes it.
			addListener("enterFrame", idleListener);
			// The flag is set only here, after the transition ends, so a setReadyToTalk call made
			// during the transition plays it again instead of dispatching.
			readyToTalk = true;
		} else if (ev.animationName.equals("trans_P01_P02")){
 			animHandler.play("talk_P02", true);
			animHandler.setSkin("default");
			resetAnimation();
		} else if (ev.animationName.equals("press_Puppet")) {
 			animHandler.play("talk_P02", true);
			animHandler.setSkin("default");
		} else if (ev.animationName.equals("trans_P02SA00_idle")) {
			removeListener("enterFrame", idleListener);
			animHandler.play("idle", true);
			// Clearing the flag here covers leaving from P02, which clearReadyToTalk does not
			// start.
			readyToTalk = false;
		} else if (ev.animationName.equals("trans_P01_idle")) {
			removeListener("enterFrame", idleListener);
			// readyToTalk is left unchanged because clearReadyToTalk, the only code shown that
			// plays trans_P01_idle, has already set it false.
			animHandler.play("idle", true);
		}
	}

	/**
	 * From idle, plays the entry transition once and leaves the ready signal for later. If a talk
	 * pose is already reached, it dispatches characterIsReadyToTalk right away.
	 */
	@Override
	public void setReadyToTalk() {
		if (!readyToTalk){
			animHandler.play("trans_idle_P01", false);
			// Another registration is added on every call made while readyToTalk is false.
			animHandler.addListener("animHandlerAnimREnd", animHandlerEndListener);
		} else {
			dispatchEvent(new Event("characterIsReadyToTalk", true));
		}
	}

	/**
	 * Drops the flag at once, before the exit transition finishes. It plays trans_P01_idle
	 * whichever pose is showing, talk_P02 included.
	 */
	@Override
	public void clearReadyToTalk() {
		readyToTalk = false;
		animHandler.play("trans_P01_idle", false);
	}

	/**
	 * Counts calls up to frameLimit, then on the next call picks an eye slot at random. Both
	 * choices reset the counter, so with frameLimit 3 the eyes change on every fourth call.
	 */
	@Override
	public void onIdle() {
		if (frameIndex < frameLimit) {
			frameIndex++;
		} else {
			// Math.random() returns a value in [0,1), so choice is 0, 1 or 2. The blink slot is
			// picked two times in three, and lookingAround one time in three.
			int choice = (int)(Math.random() * 3);
			if (choice == 0 || choice == 1){
				animHandler.showSlot("toRobertBlink");
				frameIndex = 0;
			}
			if (choice == 2) {
				animHandler.showSlot("lookingAround");
				frameIndex = 0;
			}
		}
	}
}
