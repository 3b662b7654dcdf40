/*
 * Sets up and runs location scene 21. The constructor starts loading the location-21 atlases and
 * registers speechDoneListener for "mgrLoaded". onLoaded removes that listener, dispatches the
 * scene's own "mgrLoaded", and then builds the walk map, hotspots, script controller, lip sync,
 * background, overlays, one character and the music. At runtime, speech callbacks build a subtitle
 * sound name and drive the player's animation, and hotspot taps go to the script controller.
 * onAudio handles named cues. Most cues dispatch "customCodeFinished" at once. "HackFliegtLos"
 * instead starts a short ScriptSequence, and the scene dispatches "customCodeFinished" only after
 * that sequence ends, through Chapter21FinishListener and toggleBars.
 */
package unnamed;

public final class Chapter21Scene extends LocationScreen {


    /**
     * Sequence built by onAudio for the "HackFliegtLos" cue, and each such cue replaces it.
     * toggleBars dereferences it, so toggleBars is only valid once onAudio has assigned it.
     */
    private ScriptSequence customScript;
    /**
     * A single instance is kept so that removeListener in toggleBars matches the instance added in
     * onAudio.
     */
    private final EventListener finishListener = new Chapter21FinishListener(this);
    /**
     * Loading starts here, and the "mgrLoaded" registration on the atlas manager is undone at the
     * start of onLoaded.
     */
    public Chapter21Scene() {
        status = MainGame.getInstance().scale;
        layoutTransition = new LocationAtlasManager(21);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }
    @Override
    public final void setFluteNose(int fluteNose, boolean nose){
        if (fluteNose != 0)
            super.setFluteNose(fluteNose,nose);
    }
    @Override
    public final void onSceneReady(SpeechLine speech)
    {
        // Duration 7 gives "<sceneId>_S07.mp3" and duration 12 gives "<sceneId>_S12.mp3".
        String speechSound = dialog.getSceneId() + (speech.duration < 10 ? "_S0" : "_S") + speech.duration + ".mp3";
        showSpeechFor(speech.name, speech.portrait, speech.sound, speech.animation, speech.text, speech.duration, false, false, speechSound);

        // The speaker sets which actor reacts. For "CH_00" the player plays the line's animation,
        // and for "CH_27" the found actor gets onAnimationEnd. Any other id gets neither call.
        if (currentCharacter.equals("CH_00"))
            player.setAnimation(speech.animation);
        else
            if (currentCharacter.equals("CH_27"))
            {
                // findObject can return null, which is checked; the cast expects the object
                // registered as "CH_27" to be a CharacterActor.
                CharacterActor character = (CharacterActor)findObject(currentCharacter);
                if (character != null)
                    character.onAnimationEnd();
            }
        // This check is separate from currentCharacter: any line whose portrait is "CH_00" feeds
        // its text and sound to the player.
        if (speech.portrait.equals("CH_00"))
        {
            player.setText(speech.text);
            player.onAnimEvent(speech.sound);
        }
    }
    @Override
    public final void onHotspotAction(InteractiveArea hotspot, int intent) {
        // A null hotspot returns before any name or enabled check.
        if (hotspot == null) return;
        // Runs before the enabled check, so tapping GO_21.110 stops walking even when that hotspot
        // is disabled.
        if (hotspot.name.equals("GO_21.110")) walker.stopWalk();
        if (hotspot.enabled)
        {
            // Only intent 2 is passed as a look; every other intent value is passed as false.
            boolean lookTriggered = (intent == 2);
            script.triggerObject(hotspot.name, lookTriggered);
        }
    }




    @Override
    public final void onLoaded()
    {
        // Detaching from the atlas manager first means a later "mgrLoaded" from that manager no
        // longer reaches speechDoneListener; the scene then raises its own "mgrLoaded".
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));

        player = new CharacterAnimator2(
                status
        );
        // The walk area, interactive-area polygons and object script all come from LS21 data
        // files.
        walker = new WalkMap("Data/WalkAreas/LS21/LS21_WA1.xml");
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS21/LS21_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS21_Innenhof.xml");

        lipSync.loadData("Data/LipsyncData/LSD_LS21.txt");
        // Records chapter "CH5" in the game state each time the scene loads.
        GameState.getInstance().putString("currentChapter", "CH5");

        // The ScrollingBackground region is read from the LS21_GFX_02 atlas set here.
        atlas = layoutTransition.getAtlas("LS21_GFX_02");
        frameEvents = new ScrollingBackground(
                atlas.findRegion("LS21_MG01"), 1F
        );
        // The background goes onto mainLayer ahead of the player and the walker added later in
        // this method.
        mainLayer.addActor(frameEvents);
        // Each overlay gets a data file, an id, a layer ("MG" or "FG") and "startState". The last
        // flag is true only for GO_21.30, GO_21.130, GO_21.140 and GO_21.275.
        addOverlayItem("SingleGameObjects/LS21/GO_21.30.xml", "GO_21.30", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS21/GO_21.60.xml", "GO_21.60", "FG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.70.xml", "GO_21.70", "FG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.80.xml", "GO_21.80", "FG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.100.xml", "GO_21.100", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.130.xml", "GO_21.130", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS21/GO_21.140.xml", "GO_21.140", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS21/GO_21.150.xml", "GO_21.150", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.160.xml", "GO_21.160", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.170.xml", "GO_21.170", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.200.xml", "GO_21.200", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.230.xml", "GO_21.230", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.220.xml", "GO_21.220", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.240.xml", "GO_21.240", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.250.xml", "GO_21.250", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.275.xml", "GO_21.275", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS21/GO_21.280.xml", "GO_21.280", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.285.xml", "GO_21.285", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.290.xml", "GO_21.290", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.320.xml", "GO_21.320", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS21/GO_21.330.xml", "GO_21.330", "MG", "startState", false);
        // The CH_38 actor shares the scene's atlas manager and starts in "idle" on the MG layer.
        addCharacter(
                new Character38Actor(
                        layoutTransition
                ), "CH_38", "MG", "idle", false
        );
        mainLayer.addActor(player);
        addBackgroundItem("LS21_FG01", 1.0F, 0.0F, 0.0F);
        // Taps on the background reach updateListener through this "touch" registration.
        frameEvents.addListener("touch", updateListener);
        // hotspotList is assigned from the loaded polygons ahead of the per-id enable calls that
        // follow.
        hotspotList = hotspots.polys;
        // Seventeen ids start disabled. GO_21.260, GO_21.270 and GO_21.310 are among them,
        // although none of the three has an overlay added above.
        setHotspotEnabledById("GO_21.60", false);
        setHotspotEnabledById("GO_21.70", false);
        setHotspotEnabledById("GO_21.80", false);
        setHotspotEnabledById("GO_21.100", false);
        setHotspotEnabledById("GO_21.150", false);
        setHotspotEnabledById("GO_21.160", false);
        setHotspotEnabledById("GO_21.170", false);
        setHotspotEnabledById("GO_21.200", false);
        setHotspotEnabledById("GO_21.220", false);
        setHotspotEnabledById("GO_21.240", false);
        setHotspotEnabledById("GO_21.250", false);
        setHotspotEnabledById("GO_21.260", false);
        setHotspotEnabledById("GO_21.270", false);
        setHotspotEnabledById("GO_21.280", false);
        setHotspotEnabledById("GO_21.285", false);
        setHotspotEnabledById("GO_21.290", false);
        setHotspotEnabledById("GO_21.310", false);
        mainLayer.addActor(walker);
        // Links the walk map to the player actor created at the start of this method.
        walker.walker = player;
        refreshHotspotStates();
        createHotspots();
        applyPosition();

        fadeIn(true);

        // Picks the track from the "MOV_935" yes/no entry under "LSXX": the LS22 track when it is
        // set, otherwise this scene's own LS21 track. Chapter22Scene makes the same check.
        if (GameState.getInstance().isYesNo("MOV_935", "LSXX"))
            SoundManager.getInstance().playLoopingMusic("LS22_BGM.mp3");
        else
            SoundManager.getInstance().playLoopingMusic("LS21_BGM.mp3");
    }

    /**
     * Called by Chapter21FinishListener when the custom sequence raises "scriptFinished". It
     * unhooks the listener so a replaced sequence keeps no reference back, then passes completion
     * on as "customCodeFinished".
     */
    public final void toggleBars()
    {
        customScript.removeListener("scriptFinished", finishListener);
        dispatchEvent(new Event("customCodeFinished", true));
    }
    @Override
    public final void onScriptUpdate(FrameEvent frameevent)
    {
        // Lip sync advances by each frame's delta.
        lipSync.update(frameevent.getDelta());
    }

    @Override
    public final void onSceneShown(SpeechLine speech)
    {
        // The finish listener is attached before the run attempt. If no script named "LS21-" plus
        // the line name exists (for example "LS21-intro"), the dialog closes and the listener is
        // removed again.
        script.addListener("scriptFinished", scriptFinishedListener);
        if (!script.tryRunScript("LS21-" + speech.name))
        {
            dialogScreen.hide();
            script.removeListener("scriptFinished", scriptFinishedListener);
        }
    }

    @Override
    public final void onAudio(String audioString)
    {
        // Every cue except "HackFliegtLos" ends in an immediate "customCodeFinished" dispatch,
        // whether the cue is recognised or not.
        if (!audioString.equals("HackFliegtLos"))
        {
            if (audioString.equals("CheckForAch6"))
            {
                // Achie06 unlocks only when none of the five entity states D20, D50, D80, D180 and
                // D210 equals 999; one of them at 999 is enough to block it.
                if (GameState.getInstance().getEntityState("D20") != 999
                        && GameState.getInstance().getEntityState("D50") != 999
                        && GameState.getInstance().getEntityState("D80") != 999
                        && GameState.getInstance().getEntityState("D180") != 999
                        && GameState.getInstance().getEntityState("D210") != 999)
                    GoldenCentury.getPlatform().achievements.unlock("Achie06");
                dispatchEvent(new Event("customCodeFinished", true));
            } else
            if (audioString.equals("CheckForAch7"))
            {
                // Achie07 needs "HSWasUsed" to be anything other than "YES" and viewportSet to be
                // true.
                if (!GameState.getInstance().getString("HSWasUsed").equals("YES")
                        && MainGame.getInstance().viewportSet)
                    GoldenCentury.getPlatform().achievements.unlock("Achie07");
                dispatchEvent(new Event("customCodeFinished", true));
            } else
            {
                dispatchEvent(new Event("customCodeFinished", true));
            }
        } else
        {
            // When progress value 1040 equals 1, the sequence sets two flags and shows a failure
            // line for CH_00. Otherwise it only adds the "LS21-async_DontNeedHack" keyframe.
            if (GameProgress.getInstance().interfaceScene.getValue(1040) == 1)
            {
                // A fresh controller and sequence are built on each cue, and the new sequence
                // overwrites customScript.
                GameObjectController go = new GameObjectController();
                customScript = new ScriptSequence("customCode");
                SetFlagTask setflagtask = new SetFlagTask("MOV_976", false);
                customScript.addStep(setflagtask);
                setflagtask = new SetFlagTask("MOV_982", false);
                customScript.addStep(setflagtask);
                DialogueStep dialoguestep = new DialogueStep("CH_00", "default");
                // The localized sentence goes into the step's speaker field: English when
                // isEnglish is true, German otherwise.
                if (MainGame.getInstance().isEnglish())
                    dialoguestep.speaker = "That didn't work out.";
                else
                    dialoguestep.speaker = "Das hat nicht ganz geklappt.";
                dialoguestep.setMessage("LS01_7D775908");
                customScript.addStep(dialoguestep);
                // finishListener is registered before the sequence is handed to the controller.
                // The registration is what leads to toggleBars and the deferred
                // "customCodeFinished".
                customScript.addListener("scriptFinished", finishListener);
                go.attachScript(customScript);
            } else
            {
                GameObjectController go = new GameObjectController();
                customScript = new ScriptSequence("customCode");
                AddKeyframeStep addkeyframestep = new AddKeyframeStep("LS21-async_DontNeedHack", 0.0F);
                customScript.addStep(addkeyframestep);
                // This branch ends the same way, so toggleBars runs after the single keyframe step
                // finishes.
                customScript.addListener("scriptFinished", finishListener);
                go.attachScript(customScript);
            }

        }
    }
}
