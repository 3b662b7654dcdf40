/*
 * Builds and drives a second location screen on the same pattern. The constructor starts loading
 * atlas set 24 and listens for mgrLoaded, and onLoaded assembles the player, walk map, hotspots,
 * CH_22, overlay items, sleeping characters and layer art before fading in. onSceneReady shows
 * lines under zero-padded ids. onSceneShown can switch CH_22's mode before running the line's
 * script. onAudio builds the HackFliegtLos sequence in customSequence, and its finish reaches
 * toggleBars through Ls24FinishListener.
 */
package unnamed;

public final class Ls24Level extends LocationScreen
{
	// переменные уровня
	public ScriptSequence customSequence;
			
	// ативация уровня
	public Ls24Level()
	{
		super();
		// The game scale kept here is what onLoaded passes to the player animator.
		status = MainGame.getInstance().scale;
		layoutTransition = new LocationAtlasManager(24);
		layoutTransition.loadLocationAtlases();		
		layoutTransition.addListener("mgrLoaded", mgrLoadedListener);
	}
	
	@Override
	public final void onSceneReady(SpeechLine mySpeech)
	{
		String speechNumberLabel;
		// Produces two-digit labels, such as S05 for 5 and S14 for 14, which are appended to the
		// dialogue prefix with an underscore.
		if(mySpeech.duration<10){speechNumberLabel = "S0"+mySpeech.duration;}
		else {speechNumberLabel = "S"+mySpeech.duration;}
		String msgID = dialog.getPrefix() +"_"+ speechNumberLabel;
		super.showSpeechFor(mySpeech.name, mySpeech.portrait, mySpeech.sound, mySpeech.animation, mySpeech.text, mySpeech.duration,false,false,msgID);
		// Animation follows the current character, while text and sound follow the line's
		// portrait; both checks compare against CH_00.
		if (currentCharacter .equals( "CH_00")){player.setAnimation(mySpeech.animation);}
		if (mySpeech.portrait.equals( "CH_00") ){player.setText(mySpeech.text);player.onAnimEvent(mySpeech.sound);}		
	}
	// ========================================================
	// загрузка сцены
	// ========================================================
	@Override
	public final void onLoaded()
	{		
			// Detaches the constructor's manager listener before the screen raises its own
			// mgrLoaded.
			layoutTransition.removeListener("mgrLoaded", mgrLoadedListener);
			dispatchEvent(new Event("mgrLoaded"));
			//---
			player = new CharacterAnimator2(status);
			walker = new WalkMap("Data/WalkAreas/LS24/LS24_WA1.xml");
			hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS24/LS24_IA.xml");
			script = new ScriptRunner("Data/Scripting/GO_LS24_Empfang.xml");
			lipSync.load("Data/LipsyncData/LSD_LS24.txt");
			//---
			GameState.getInstance().putString("currentChapter", "CH5");
					
			// созданиеи добавление отдельных объектов
			atlas = layoutTransition.getAtlas("LS24_GFX");                        
			// задний фон
			frameEvents = new ScrollingBackground(atlas.findRegion("LS24_MG01"), 1f);
			mainLayer.addActor((Actor) frameEvents);
			//---
			addCharacter(new Ch22Character(layoutTransition), "CH_22", "MG", "idle_P01", true);			       

			// Regions added through addBackgroundRegion here and in the foreground below come from
			// the LS24_GFX atlas loaded above, since atlas is not switched in this method.
			addBackgroundRegion("LS24_MG02", 1f, 0f);
			// The last argument differs per item: GO_24.20 and GO_24.55 pass true, and the other
			// four pass false.
			addOverlayItem("SingleGameObjects/LS24/GO_24.20.xml","GO_24.20", "MG","startState",true);
		
			addOverlayItem("SingleGameObjects/LS24/GO_24.50.xml","GO_24.50", "MG","startState",false);
		
			addOverlayItem("SingleGameObjects/LS24/GO_24.55.xml","GO_24.55", "MG","startState",true);
		
			addOverlayItem("SingleGameObjects/LS24/GO_24.70.xml","GO_24.70", "MG","startState",false);
		
			addOverlayItem("SingleGameObjects/LS24/GO_24.80.xml","GO_24.80", "MG","startState",false);
		
			addOverlayItem("SingleGameObjects/LS24/GO_24.100.xml","GO_24.100", "MG","startState",false);
		
			//ch98
			FluffCreature ch98 = new FluffCreature(3,3,5); addCharacter(ch98, "CH_98", "MG", "idle_sleep", false);
			// Scaled placement: with uiScale 2, CH_98 sits at x 868, y 658 and is drawn at 0.61
			// size.
			ch98.setX(434*MainGame.getInstance().uiScale);
			ch98.setY(329*MainGame.getInstance().uiScale);
			ch98.setScaleX(0.61f);
			ch98.setScaleY(0.61f);
			npcList.add(ch98);
			// CH_95 is placed a few pixels off CH_98 at 0.7 scale, but unlike CH_98 it is not put
			// in npcList.
			SleepingCharacter ch95 =  new SleepingCharacter("LS24_GFX"); addCharacter(ch95, "CH_95", "MG", "idle", false);
			ch95.setX(428*MainGame.getInstance().uiScale);
			ch95.setY(326*MainGame.getInstance().uiScale);
			ch95.setScaleX(0.7f);
			ch95.setScaleY(0.7f);
			// The player joins mainLayer between the middle-ground characters and the three
			// foreground pieces.
			mainLayer.addActor((Actor)player);
			addBackgroundRegion("LS24_FG01_02", 1f, 0f);
			addBackgroundRegion("LS24_FG01_03", 1f, 0f);
			addBackgroundItem("LS24_FG01_01", 1f, 0f, 0f);
		
			// настраиваем
			frameEvents.addListener("touch", updateListener);
			hotspotList = hotspots.polys;
			// Both hotspots are disabled after hotspotList is filled and before the hotspots are
			// built; their overlay items were also added with false.
			setHotspotEnabledById("GO_24.70", false);
			setHotspotEnabledById("GO_24.80", false);
			mainLayer.addActor((Actor)walker);
			// The walk map drives the player created at the top of this method.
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
	private final EventListener finishListener = new Ls24FinishListener(this);
	/**
	 * Runs when customSequence ends. It unhooks its own listener so the sequence cannot call back
	 * twice, then raises customCodeFinished. It needs onAudio to have set customSequence first.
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
		boolean loadingScriptFromDialog;
		// SwitchToPete sets CH_22's mode to 1 and SwitchToSteve sets it to 2, each after trying
		// its own script. This relies on findObject returning a SwitchableCharacter for CH_22.
		if (mySpeech.name.equals("SwitchToPete"))
        {
			loadingScriptFromDialog = script.tryRunScript("LS24-SwitchToPete");			
			final SwitchableCharacter dep = (SwitchableCharacter) findObject("CH_22"); dep.mode = 1;
			script.addListener("scriptFinished", scriptFinishedListener);
        } 
		else if (mySpeech.name.equals("SwitchToSteve"))
        {
			loadingScriptFromDialog = script.tryRunScript("LS24-SwitchToSteve");			
			final SwitchableCharacter dep = (SwitchableCharacter) findObject("CH_22"); dep.mode = 2;
			script.addListener("scriptFinished", scriptFinishedListener);
        } 		
		// For every line, including the two switch names, the listener is added and LS24- plus the
		// line name is tried. Only this call's result decides whether the dialogue script is ended
		// and the listener removed.
		script.addListener("scriptFinished", scriptFinishedListener);				
		loadingScriptFromDialog = script.tryRunScript("LS24-"+mySpeech.name);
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
		if(myCode.equals("HackFliegtLos"))
	    {
			final GameController gcFromStringCode = GameController.getInstance();
			// Interface value 1040 equal to 1 queues a CH_00 line; any other value queues the
			// LS24-async_FireLaser keyframe. Both branches start with MOV_974 set to false.
			if(gcFromStringCode.interfaceScene.getValue(1040)==1)
			{
				// This local runner hides the screen's script field, so the custom sequence is
				// attached to a separate runner.
				ScriptRunner script = new ScriptRunner();
				customSequence = new ScriptSequence("customCode");		
				final SetFlagTask sft_1 = new SetFlagTask("MOV_974", false);
				customSequence.addStep(sft_1);
				final SetFlagTask sft_2 = new SetFlagTask("MOV_982", false);
				customSequence.addStep(sft_2);
				final DialogueStep cc_2 = new DialogueStep("CH_00", "default");	
				if(MainGame.getInstance().isEnglish()) {cc_2.speaker="That didn't work out.";} else {cc_2.speaker="Das hat nicht ganz geklappt.";}	
				cc_2.setMessage("LS01_7D775908");
				customSequence.addStep(cc_2);
				// The listener is attached before the sequence is handed to the runner, so its end
				// reaches toggleBars.
				customSequence.addListener("scriptFinished", finishListener);
				script.attachScript(customSequence);
	    	} 
			else
			{
				final ScriptRunner script = new ScriptRunner();
				customSequence = new ScriptSequence("customCode");			
				final SetFlagTask sft_1 = new SetFlagTask("MOV_974", false);
				customSequence.addStep(sft_1);
				final SetFlagTask sft_2 = new SetFlagTask("MOV_984", false);
				customSequence.addStep(sft_2);
				final AddKeyframeStep ch9501 = new AddKeyframeStep("LS24-async_FireLaser", 0f);
				customSequence.addStep(ch9501);			
				customSequence.addListener("scriptFinished", finishListener);
				script.attachScript(customSequence);
			}
	    } 
	    else{dispatchEvent(new Event("customCodeFinished", true));}
	}
}
