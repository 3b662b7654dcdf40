/*
 * Builds and drives one location screen. The constructor starts loading atlas set 23 and registers
 * mgrLoadedListener on the manager; onLoaded then builds the player, walk map, hotspots,
 * characters, overlay items and layer art, and finally fades in with looping music. During
 * dialogue, onSceneReady shows each line under a zero-padded message id, and onSceneShown runs a
 * script named after the line. onAudio answers HackFliegtLos by building a short ScriptSequence
 * kept in customSequence, whose finish reaches toggleBars through Ls23FinishListener; every other
 * code reports completion at once.
 */
package unnamed;

public final class Ls23Level extends LocationScreen
{
	// переменные уровня
	public ScriptSequence customSequence;
	
	// ативация уровня
	public Ls23Level()
	{
		super();
		// status keeps the game scale and is later passed to the player animator built in
		// onLoaded.
		status = MainGame.getInstance().scale;
		layoutTransition = new LocationAtlasManager(23);
		layoutTransition.loadLocationAtlases();
		layoutTransition.addListener("mgrLoaded", mgrLoadedListener);
	}
	@Override
	public final void onSceneReady(SpeechLine mySpeech)
	{
		String speechNumberLabel;
		// The duration is padded to two digits for the message id: 7 gives S07 and 12 gives S12,
		// so a prefix P yields P_S07.
		if(mySpeech.duration<10){speechNumberLabel = "S0"+mySpeech.duration;}
		else {speechNumberLabel = "S"+mySpeech.duration;}
		String msgID = dialog.getPrefix() +"_"+ speechNumberLabel;
		super.showSpeechFor(mySpeech.name, mySpeech.portrait, mySpeech.sound, mySpeech.animation, mySpeech.text, mySpeech.duration,false,false,msgID);
		// The player takes the line's animation only while CH_00 is the current character; a CH_00
		// portrait also hands the player the text and the sound.
		if (currentCharacter .equals( "CH_00")){player.setAnimation(mySpeech.animation);}
		if (mySpeech.portrait.equals( "CH_00") ){player.setText(mySpeech.text);player.onAnimEvent(mySpeech.sound);}
		
	}
	// ========================================================
	// загрузка сцены
	// ========================================================
	@Override
	public final void onLoaded()
	{
		// The listener added in the constructor is detached from the manager first, and then the
		// screen raises its own mgrLoaded event.
		layoutTransition.removeListener("mgrLoaded", mgrLoadedListener);
		dispatchEvent(new Event("mgrLoaded"));
		
		// настраиваем основные параметры
		player = new CharacterAnimator2(status);
		walker = new WalkMap("Data/WalkAreas/LS23/LS23_WA1.xml");
		hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS23/LS23_IA.xml");
		script = new ScriptRunner("Data/Scripting/GO_LS23_Pforte.xml");
		lipSync.load("Data/LipsyncData/LSD_LS23.txt");
		//---
		GameState.getInstance().putString("currentChapter", "CH5");
				
		
		// созданиеи добавление отдельных объектов
		atlas = layoutTransition.getAtlas("LS23_GFX");
		
		// задний фон
		frameEvents = new ScrollingBackground(atlas.findRegion("LS23_MG01"), 1f);
		mainLayer.addActor((Actor)frameEvents);
		//---
		CharacterChapter21Animation ch21 = new CharacterChapter21Animation(layoutTransition); addCharacter(ch21, "CH_21", "MG", "idle_P01", true);
		// Placement is in design pixels times uiScale; with uiScale 2, CH_21 lands at x 26, y 24.
		ch21.setX(13*MainGame.getInstance().uiScale);
		ch21.setY(12*MainGame.getInstance().uiScale);		
		addOverlayItem("SingleGameObjects/LS23/GO_23.10.xml","GO_23.10", "MG","startState",true);
		addOverlayItem("SingleGameObjects/LS23/GO_23.100.xml","GO_23.100", "MG","startState",false);
		// Of the three characters placed here, only CH_98 is also put in npcList.
		FluffCreature ch98 = new FluffCreature(1,1,1); addCharacter(ch98, "CH_98", "MG", "idle_sleep", false);
		ch98.setX(288*MainGame.getInstance().uiScale);
		ch98.setY(400*MainGame.getInstance().uiScale);
		ch98.setScaleX(0.95f);
		ch98.setScaleY(0.95f);
		npcList.add(ch98);
		SleepingCharacter ch95 =  new SleepingCharacter("LS23_GFX_02"); addCharacter(ch95, "CH_95", "MG", "idle", false);
		ch95.setX(280*MainGame.getInstance().uiScale);
		ch95.setY(400*MainGame.getInstance().uiScale);
		// The player is added to mainLayer after the middle-ground characters and before the
		// foreground pieces that follow.
		mainLayer.addActor((Actor)player);
		addBackgroundItem("LS23_FG01", 1f, 0f, 0f); 
		addBackgroundItem("LS23_FG02_01", 1f, 0f, 0f);
		// The atlas field now points at LS23_GFX_02, the atlas the next foreground item is looked
		// up in.
		atlas = layoutTransition.getAtlas("LS23_GFX_02");
		addBackgroundItem("LS23_FG02_02", 1f, 0f, 0f);
		
		// настраиваем
		frameEvents.addListener("touch", updateListener);
		// hotspotList is filled from the loaded polygons before GO_23.30 is disabled by id, and
		// that state is in place before refreshHotspotStates and createHotspots run.
		hotspotList = hotspots.polys;
		setHotspotEnabledById("GO_23.30", false);
		mainLayer.addActor((Actor)walker);
		 
		// Binds the walk map to the player instance created at the start of this method.
		walker.walker = player;
		
		refreshHotspotStates();
		createHotspots();
		
		applyPosition();
		
		fadeIn(true);
		SoundManager.getInstance().playLoopingMusic("LS21_BGM.mp3");
	}
	// ========================================================
	// что делать по заверщению кастомного кода
	// ========================================================
	private final EventListener finishListener = new Ls23FinishListener(this);
	/**
	 * Runs via Ls23FinishListener when customSequence finishes. It detaches that listener so a
	 * later finish does not call back, then raises customCodeFinished. It expects customSequence
	 * to have been set by onAudio.
	 */
	public final void toggleBars()
	{
		customSequence.removeListener("scriptFinished", finishListener);
		dispatchEvent(new Event("customCodeFinished", true));
	}
	// ========================================================
	// запуск скрипта по имени реплики
	// ========================================================
	@Override
	public final void onSceneShown(SpeechLine mySpeech)
	{
		// The finish listener is attached before the run attempt. If tryRunScript returns false
		// for LS23- plus the line name (for example, LS23-Intro for a line named Intro), the
		// dialogue script is ended and the listener removed again.
		script.addListener("scriptFinished", scriptFinishedListener);
		boolean loadingScriptFromDialog = script.tryRunScript("LS23-"+mySpeech.name);
		if(!loadingScriptFromDialog) 
		{
			dialogScreen.endScript();
			script.removeListener("scriptFinished", scriptFinishedListener);
		}
	}
	// ========================================================
	// What to do with custom code
	// ========================================================
	@Override
	public final void onAudio(String myCode)
	{
		// Only HackFliegtLos builds a sequence; any other code raises customCodeFinished right
		// away.
		if(myCode.equals("HackFliegtLos"))
	    {
			final GameController gcFromStringCode = GameController.getInstance();
			// Interface value 1040 picks the branch. A value of 1 queues a CH_00 dialogue step;
			// anything else queues the LS23-async_FireLaser keyframe. Both branches start with a
			// MOV_972 flag task set to false.
			if(gcFromStringCode.interfaceScene.getValue(1040)==1)
			{
				// This local runner hides the screen's script field, so the custom sequence runs
				// on its own runner.
				ScriptRunner script = new ScriptRunner();
				customSequence = new ScriptSequence("customCode");		
				final SetFlagTask sft_1 = new SetFlagTask("MOV_972", false);
				customSequence.addStep(sft_1);
				final SetFlagTask sft_2 = new SetFlagTask("MOV_982", false);
				customSequence.addStep(sft_2);
				final DialogueStep cc_2 = new DialogueStep("CH_00", "default");	
				// The sentence stored in the speaker field is chosen by isEnglish; the message id
				// is set separately on the next line.
				if(MainGame.getInstance().isEnglish()) {cc_2.speaker="That didn't work out.";} else {cc_2.speaker="Das hat nicht ganz geklappt.";}	
				cc_2.setMessage("LS01_7D775908");
				customSequence.addStep(cc_2);
				// The finish listener is added before attachScript so that toggleBars fires when
				// this sequence ends.
				customSequence.addListener("scriptFinished", finishListener);
				script.attachScript(customSequence);
	    	} 
			else
			{
				final ScriptRunner script = new ScriptRunner();
				customSequence = new ScriptSequence("customCode");			
				final SetFlagTask sft_1 = new SetFlagTask("MOV_972", false);
				customSequence.addStep(sft_1);
				// This branch queues MOV_984 where the other branch queues MOV_982.
				final SetFlagTask sft_2 = new SetFlagTask("MOV_984", false);
				customSequence.addStep(sft_2);
				final AddKeyframeStep ch9501 = new AddKeyframeStep("LS23-async_FireLaser", 0f);
				customSequence.addStep(ch9501);			
				customSequence.addListener("scriptFinished", finishListener);
				script.attachScript(customSequence);
			}
	    }
	    else{dispatchEvent(new Event("customCodeFinished", true));}
	}
}
