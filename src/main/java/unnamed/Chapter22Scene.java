/*
 * Sets up and runs location scene 22, following the same load-then-build sequence as scene 21.
 * onLoaded also sets camera scrolling, resets six glow symbols, creates the SymbolPuzzle and
 * places several characters. Speech lines produce subtitle names of the form "<sceneId>_Snn".
 * onAudio reacts to music cues and to "remConroy", which shows CH_13 again after a 0.5 timer
 * delay. It dispatches "customCodeFinished" at once for every cue except "HackFliegtLos". For that
 * cue it picks one of four custom sequences based on a progress value, CH_13's presence and two
 * sheet flags. When the chosen sequence ends, Chapter22FinishListener calls onCustomCodeFinished.
 * setFluteNose depends on glowEffect, so it relies on onLoaded having run first.
 */
package unnamed;

public final class Chapter22Scene extends LocationScreen {
    /**
     * Same constructor as scene 21, except that the atlases loaded are those for location 22.
     */
    public Chapter22Scene() {
        status = MainGame.getInstance().scale;
        layoutTransition = new LocationAtlasManager(22);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    @Override
    public final void setFluteNose(int fluteNose, boolean nose) {
        // The puzzle gets the value before the base class does. glowEffect is only assigned in
        // onLoaded, so this call needs onLoaded to have run.
        glowEffect.setFluteNose(fluteNose, nose);
        super.setFluteNose(fluteNose, nose);
    }
    @Override
    public final void onSceneReady(SpeechLine speech) {
        String secondComponentOfSubtitleName;
        // Duration 7 gives "S07" and 12 gives "S12". Unlike scene 21, no ".mp3" is appended, so
        // the last argument becomes, for example, "<sceneId>_S07".
        if (speech.duration < 10) {
            secondComponentOfSubtitleName = "S0" + speech.duration;
        } else {
            secondComponentOfSubtitleName = "S" + speech.duration;
        }

        String subtitleTextureName = dialog.getSceneId() + "_" + secondComponentOfSubtitleName;
        showSpeechFor(speech.name, speech.portrait, speech.sound, speech.animation, speech.text, speech.duration, false, false, subtitleTextureName);

        // Only the player reacts here; there is no CH_27 case as in scene 21.
        if (currentCharacter.equals("CH_00")) {
            player.setAnimation(speech.animation);
        }
        if (speech.portrait.equals("CH_00")) {
            player.setText(speech.text);
            player.onAnimEvent(speech.sound);
        }
    }

    @Override
    public final void onLoaded() {
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));

        player = new CharacterAnimator2(
                status
        );

        // Uses camera 2002 with free scrolling, and the lowest vertical scroll is -332 times
        // uiScale, truncated. For example, uiScale 1.3 gives 431.6, which truncates to 431, so the
        // limit is -431.
        cursor.cameraId = 2002;
        cursor.freeScroll = true;
        cursor.minScrollY = -1 * (int) (332 * MainGame.getInstance().uiScale);
        walker = new WalkMap("Data/WalkAreas/LS22/LS22_WA1.xml");
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS22/LS22_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS22_Koenigssaal.xml");

        lipSync.loadData("Data/LipsyncData/LSD_LS22.txt");
        GameState.getInstance().putString("currentChapter", "CH5");
        // Like the location-20 scene, this one hooks lipSyncTimerListener to camera
        // "scrollToCoordinates" and adds the base walker listeners.
        cursor.addListener("scrollToCoordinates", lipSyncTimerListener);
        super.addWalkerListeners();
        // The background region comes from LS22_GFX_02, and then the atlas field switches to
        // LS22_GFX for the rest of the setup.
        atlas = layoutTransition.getAtlas("LS22_GFX_02");
        frameEvents = new ScrollingBackground(
                atlas.findRegion("LS22_MG01"), 1F
        );
        mainLayer.addActor(frameEvents);
        atlas = layoutTransition.getAtlas("LS22_GFX");
        addCharacter(
                new Ch13Character(
                        layoutTransition
                ), "CH_13", "MG", "idle_P01", false
        );
        addOverlayItem("SingleGameObjects/LS22/GO_22.80.xml", "GO_22.80", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS22/GO_22.90.xml", "GO_22.90", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS22/GO_22.110.xml", "GO_22.110", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS22/GO_22.120.xml", "GO_22.120", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS22/GO_22.140.xml", "GO_22.140", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS22/GO_22.150.xml", "GO_22.150", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS22/GO_22.180.xml", "GO_22.180", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS22/GO_22.200.xml", "GO_22.200", "FG", "startState", true);
        // GO_22.200 is placed at a fixed (-23, 98), not multiplied by uiScale as the fluff
        // creature and the sleeping character are.
        findOverlay("GO_22.200").setX(-23F);
        findOverlay("GO_22.200").setY(98F);
        addOverlayItem("SingleGameObjects/LS22/GO_22.220.xml", "GO_22.220", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS22/GO_22.266.xml", "GO_22.266", "MG", "startState", false);
        // All six glow symbols are written as "1" on every load, before the SymbolPuzzle is
        // created.
        GameState.getInstance().putString("glowSymbol1", "1");
        GameState.getInstance().putString("glowSymbol2", "1");
        GameState.getInstance().putString("glowSymbol3", "1");
        GameState.getInstance().putString("glowSymbol4", "1");
        GameState.getInstance().putString("glowSymbol5", "1");
        GameState.getInstance().putString("glowSymbol6", "1");
        // This is the only place glowEffect is assigned, and setFluteNose reads it.
        glowEffect = new SymbolPuzzle("LS22_GFX");
        mainLayer.addActor(glowEffect);
        addCharacter(
                new Ch39Character(
                        layoutTransition
                ), "CH_39", "FG", "idle", true
        );
        // The fluff creature is registered as CH_98 and placed at (208, 580) times uiScale. For
        // example, uiScale 2 gives (416, 1160). It is drawn at 95% scale and tracked in npcList.
        FluffCreature newFluffForStage = new FluffCreature(2, 1, 4);
        addCharacter(newFluffForStage, "CH_98", "MG", "idle_sleep", false);
        newFluffForStage.setX(208F * MainGame.getInstance().uiScale);
        newFluffForStage.setY(580F * MainGame.getInstance().uiScale);
        newFluffForStage.setScaleX(0.95F);
        newFluffForStage.setScaleY(0.95F);
        npcList.add(newFluffForStage);
        // The sleeping character, registered as CH_95, is placed just left of the fluff at (200,
        // 580) times uiScale.
        SleepingCharacter sleeping = new SleepingCharacter("LS22_GFX");
        addCharacter(sleeping, "CH_95", "MG", "idle", false);
        sleeping.setX(200F * MainGame.getInstance().uiScale);
        sleeping.setY(580F * MainGame.getInstance().uiScale);
        mainLayer.addActor(player);
        addBackgroundItem("LS22_FG01", 1F, 0F, 40F);
        frameEvents.addListener("touch", updateListener);
        hotspotList = hotspots.polys;
        setHotspotEnabledById("GO_22.80", false);
        // GO_22.90 is the only id explicitly enabled. GO_22.130 and GO_22.250 are disabled even
        // though no overlay is added for them.
        setHotspotEnabledById("GO_22.90", true);
        setHotspotEnabledById("GO_22.110", false);
        setHotspotEnabledById("GO_22.120", false);
        setHotspotEnabledById("GO_22.130", false);
        setHotspotEnabledById("GO_22.140", false);
        setHotspotEnabledById("GO_22.150", false);
        setHotspotEnabledById("GO_22.250", false);
        mainLayer.addActor(walker);
        walker.walker = player;
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        fadeIn(true);

        // Same "MOV_935"/"LSXX" music choice as scene 21.
        if (GameState.getInstance().isYesNo("MOV_935", "LSXX")) {
            SoundManager.getInstance().playLoopingMusic("LS22_BGM.mp3");
            SoundManager.getInstance().isMuted();
        } else {
            SoundManager.getInstance().playLoopingMusic("LS21_BGM.mp3");
        }
    }

    /**
     * Because Chapter22MusicEndListener calls back into this method, each "specialMusicEnd"
     * registers the same listener instance again and restarts the LS22 loop.
     */
    final void toggleBars() {
        SoundManager.getInstance().addListener("specialMusicEnd", musicEndListener);
        SoundManager.getInstance().playLoopingMusic("LS22_BGM.mp3");
        SoundManager.getInstance().isMuted();
    }

    /**
     * Looks up CH_13 and shows it on the MG layer; it runs when the "remConroy" timer callback
     * fires.
     */
    final void addLipSyncListeners() {
        CharacterActor chara = (CharacterActor) findObject("CH_13");
        showCharacterAt(chara, "MG");
    }

    /**
     * Called when the custom sequence raises "scriptFinished". It needs customScript to have been
     * assigned by onAudio, and it unhooks the listener before signalling "customCodeFinished".
     */
    public final void onCustomCodeFinished() {
        customScript.removeListener("scriptFinished", customFinishListener);
        dispatchEvent(new Event("customCodeFinished", true));
    }

    /**
     * Sequence built by onAudio for "HackFliegtLos", and each such cue replaces it.
     */
    private ScriptSequence customScript;
    /**
     * A single instance is kept so the removal in onCustomCodeFinished matches each registration.
     */
    private final EventListener customFinishListener = new Chapter22FinishListener(this);


    @Override
    public final void onSceneShown(SpeechLine speech) {
        // Same attach-try-detach pattern as scene 21, with an "LS22-" prefix on the script name.
        script.addListener("scriptFinished", scriptFinishedListener);
        if (!script.tryRunScript("LS22-" + speech.name)) {
            dialogScreen.hide();
            script.removeListener("scriptFinished", scriptFinishedListener);
        }
    }

    @Override
    public final void onAudio(String id) {
        // Every cue other than "HackFliegtLos", recognised or not, reaches the
        // "customCodeFinished" dispatch below.
        if (!id.equals("HackFliegtLos")) {


            if (id.equals("specialBGM")) {
                SoundManager.getInstance().isNotNull("LS22_BGM_TRANS.mp3");

            } else if (id.equals("startNewBGM")) {
                // "startNewBGM" ends the special track and then starts the LS22 loop.
                SoundManager.getInstance().onSpecialMusicEnd();
                SoundManager.getInstance().playLoopingMusic("LS22_BGM.mp3");
                SoundManager.getInstance().isMuted();
            } else if (id.equals("remConroy")) {
                // Only the CH_13 display waits the 0.5 delay. The "customCodeFinished" dispatch
                // below still happens immediately.
                GoldenCentury.getTimer().schedule(remConroyListener, 0.5F);
            }
            dispatchEvent(new Event("customCodeFinished", true));
        } else {
            ScriptStep scriptStep;
            // The branches are checked in priority order: progress value 1040 equal to 1, then
            // CH_13 present, then both sheet flags, then the fallback. Each branch builds a new
            // controller and sequence.
            if (GameProgress.getInstance().interfaceScene.getValue(1040) == 1) {
                GameObjectController go = new GameObjectController();
                customScript = new ScriptSequence("customCode");
                scriptStep = new SetFlagTask("MOV_978", false);
                customScript.addStep(scriptStep);
                // interrupted is cleared on a step right after it is added and before the variable
                // is reused. In this branch that applies to the MOV_978 step, not the MOV_982 one.
                scriptStep.interrupted = false;
                scriptStep = new SetFlagTask("MOV_982", false);
                customScript.addStep(scriptStep);
                DialogueStep dialogueStep = new DialogueStep("CH_00", "default");
                if (MainGame.getInstance().isEnglish()) {
                    dialogueStep.speaker = "That didn't work out.";
                } else {
                    dialogueStep.speaker = "Das hat nicht ganz geklappt.";
                }
                dialogueStep.setMessage("LS01_7D775908");
                customScript.addStep(dialogueStep);
                customScript.addListener("scriptFinished", customFinishListener);
                go.attachScript(customScript);
            } else


                if (findObject("CH_13").present) {
                    GameObjectController go = new GameObjectController();
                    customScript = new ScriptSequence("customCode");
                    scriptStep = new SetFlagTask("MOV_986", false);
                    customScript.addStep(scriptStep);
                    scriptStep.interrupted = false;
                    scriptStep = new SetFlagTask("MOV_925", false);
                    customScript.addStep(scriptStep);
                    scriptStep.interrupted = false;
                    scriptStep = new AddKeyframeStep("LS22-async_FireAtConroy", 0.0F);
                    customScript.addStep(scriptStep);
                    customScript.addListener("scriptFinished", customFinishListener);
                    go.attachScript(customScript);
                } else


                    if (GameState.getInstance().getSheetFlag("LS21", "GO_21.320") && GameState.getInstance().hasSheetKey("GO_22.120", "LS22")) {
                        GameObjectController go = new GameObjectController();
                        customScript = new ScriptSequence("customCode");
                        scriptStep = new AddKeyframeStep("LS22-async_FireLaser", 0.0F);
                        customScript.addStep(scriptStep);
                        customScript.addListener("scriptFinished", customFinishListener);
                        go.attachScript(customScript);
                    } else {
                        // The fallback sets MOV_978 (interruption cleared) and MOV_925, then runs
                        // the same FireLaser keyframe.
                        GameObjectController go = new GameObjectController();
                        customScript = new ScriptSequence("customCode");
                        scriptStep = new SetFlagTask("MOV_978", false);
                        customScript.addStep(scriptStep);
                        scriptStep.interrupted = false;
                        scriptStep = new SetFlagTask("MOV_925", false);
                        customScript.addStep(scriptStep);
                        scriptStep = new AddKeyframeStep("LS22-async_FireLaser", 0.0F);
                        customScript.addStep(scriptStep);
                        customScript.addListener("scriptFinished", customFinishListener);
                        go.attachScript(customScript);
                    }

        }
    }


    /**
     * One instance is kept so that toggleBars always registers the same object.
     */
    private final EventListener musicEndListener = new Chapter22MusicEndListener(this);
    /**
     * The callback scheduled by the "remConroy" cue.
     */
    private final Callback remConroyListener = new Chapter22RemConroyListener(this);
    private SymbolPuzzle glowEffect;

}
