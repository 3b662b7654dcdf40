/*
 * Runs location 12: the constructor starts loading the atlases for location 12, and onLoaded
 * builds the scene once they arrive. onLoaded creates the player, picks a walk map from sheet
 * flags, and places overlays, characters, a jump puppet and hotspots, then runs
 * "LS12-checkForSteve". Speech lines go through onSceneReady, and dialog choices go through
 * onSceneShown to "LS12-" scripts. onAudio answers custom-code events. For "checkRobertsPosition"
 * it builds a jump-down ScriptSequence in customScript, and ScriptFinishedListener4 calls
 * toggleBars when that sequence ends. toggleBars then reports "customCodeFinished".
 */
package unnamed;

public final class Chapter12Scene extends LocationScreen {
    /**
     * Set only by the "checkRobertsPosition" branches of onAudio and cleared by dispose.
     * toggleBars dereferences it, so it must be set before its "scriptFinished" fires.
     */
    private ScriptSequence customScript;
    /**
     * Holds this scene and calls toggleBars. It is attached only to customScript, never to the
     * scene's main script.
     */
    private final EventListener scriptFinishedListener3 = new ScriptFinishedListener4(this);
    public Chapter12Scene() {
        super();
        // The scale kept here is passed to the player's constructor in onLoaded.
        status = MainGame.getInstance().scale;

        layoutTransition = new LocationAtlasManager(12);
        layoutTransition.loadLocationAtlases();
        // onLoaded removes this same listener before it rebroadcasts "mgrLoaded" from the scene.
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }
    @Override
    public final void onSceneReady(SpeechLine speechData) {
        final int duration = speechData.duration;
        // Pads the duration to two digits, so 7 gives "S07" and 12 gives "S12". The audio path
        // becomes the dialog name plus, for example, "_S07", with no file extension.
        final String lang = speechData.duration < 10 ? "S0" + duration : "S" + duration;

        String audioPath;
        audioPath = dialog.getName() + "_" + lang;

        showSpeechFor(speechData.name, speechData.portrait, speechData.sound, speechData.animation, speechData.text, speechData.duration, true, false, audioPath);

        // The player copies the line's animation only while CH_00 is the current character.
        if (currentCharacter.equals("CH_00")) {
            player.setAnimationState(speechData.animation);
        }

        // Text and the sound event go to the player only when the portrait is CH_00, which is
        // checked separately from the speaker test above.
        if (speechData.portrait.equals("CH_00")) {
            player.setSpeechText(speechData.text);
            player.onAnimEvent(speechData.sound);
        }

    }
    @Override
    public final void onHotspotAction(InteractiveArea area, int type) {
        // Disabled areas are ignored completely, and the script is not triggered for them.
        if (area.enabled) {
            boolean showWalkNavigation = false;
            // Only type 2 turns on walk navigation; every other type reaches triggerObject with
            // false.
            if (type == 2) {
                // standard action
                if (area.name.equals("GO_12.200")) {
                    // Assumes CH_22 was registered as a CharacterActor, which onLoaded does
                    // through addCharacter; the cast fails for any other type.
                    CharacterActor pete = (CharacterActor) findObject("CH_22");
                    pete.say(("trans_idleP01_talkP01"));
                }
                if (area.name.equals("GO_12.200")) {
                    PuppetCharacter bobby = findCharacter("CH_01");
                    bobby.startIdle();
                }

                showWalkNavigation = true;
            }

            script.triggerObject(area.name, showWalkNavigation);
        }
    }
    @Override
    public final void onLoaded() {
        // Removing the listener first keeps a repeated load event from rebuilding the scene.
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));


        player = new CharacterAnimator3(status);

        // These three overlays are added before the walk map is chosen, because their sheet flags
        // below decide which map is used.
        addOverlayItem("SingleGameObjects/LS12/GO_12.340.xml", "GO_12.340", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.350.xml", "GO_12.350", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.360.xml", "GO_12.360", "MG", "startState", false);

        // The flags are checked in order 340, 350, 360, and the first one set wins. With none set,
        // LS12_WA2 is used if key GO_13.205 exists for LS13 or GO_14.140 exists for LS14;
        // otherwise LS12_WA is used.
        if (GameState.getInstance().getSheetFlag("LS12", "GO_12.340")) {
            walker = new WalkMap("Data/WalkAreas/LS12/LS12_WA_S1.xml");
        } else if (GameState.getInstance().getSheetFlag("LS12", "GO_12.350")) {
            walker = new WalkMap("Data/WalkAreas/LS12/LS12_WA_S2.xml");
        } else if (GameState.getInstance().getSheetFlag("LS12", "GO_12.360")) {
            walker = new WalkMap("Data/WalkAreas/LS12/LS12_WA_S3.xml");
        } else {
            if (GameState.getInstance().hasSheetKey("GO_13.205", "LS13")
                    || GameState.getInstance().hasSheetKey("GO_14.140", "LS14")) {
                walker = new WalkMap("Data/WalkAreas/LS12/LS12_WA2.xml");
            } else {
                walker = new WalkMap("Data/WalkAreas/LS12/LS12_WA.xml");
            }
        }

        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS12/LS12_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS12_Empfang.xml");
        lipSync.load("Data/LipsyncData/LSD_LS12.txt");

        GameState.getInstance().putString("currentChapter", "CH3");
        // getAtlas needs the atlases loaded, which holds because this method runs after the
        // manager's load event.
        atlas = layoutTransition.getAtlas("LS12_GFX");
        frameEvents = new ScrollingBackground(atlas.findRegion("GFX_12_MG01"), 1.0f);
        mainLayer.addActor(frameEvents);

        // hotspotList shares the polygons loaded from LS12_IA.xml rather than building its own
        // list.
        hotspotList = hotspots.polys;

        addBackgroundItem("GFX_12_FG01", 1.0f, 0, 0);
        addBackgroundItem("GFX_12_FG02", 1.0f, 0, 0);
        addOverlayItem("SingleGameObjects/LS12/GO_12.10.xml", "GO_12.10", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS12/GO_12.20.xml", "GO_12.20", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS12/GO_12.50.xml", "GO_12.50", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.42.xml", "GO_12.42", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS12/GO_12.44.xml", "GO_12.44", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.60.xml", "GO_12.60", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.120.xml", "GO_12.120", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.130.xml", "GO_12.130", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS12/GO_12.190.xml", "GO_12.190", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS12/GO_12.230.xml", "GO_12.230", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS12/GO_12.196.xml", "GO_12.196", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.197.xml", "GO_12.197", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.198.xml", "GO_12.198", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.199.xml", "GO_12.199", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.260B.xml", "GO_12.260B", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.270B.xml", "GO_12.270B", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS12/GO_12.280B.xml", "GO_12.280B", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.370.xml", "GO_12.370", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.400.xml", "GO_12.400", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS12/GO_12.500.xml", "GO_12.500", "MG", "startState", true);

        // The puppet's name "CH_00_Jump" and its layers JumpDown_1 to JumpDown_3 are what the
        // AnimationTask steps in onAudio refer to. It starts on clip "out", and each JumpDown and
        // JumpUp layer is bound to the matching CH_00 clip.
        PuppetAnimation2 jump = new PuppetAnimation2(layoutTransition, "CH_00_Jump");
        jump.loadAnimation("LS12_GFX_04", "Data/AnimationData/LS12/LS12_Robert_jump.txt");
        jump.selectClip("out");
        jump.layers.getLayer("JumpDown_1").setClip("CH_00/C00_A07_JumpDown", 1);
        jump.layers.getLayer("JumpDown_2").setClip("CH_00/C00_A07_JumpDown", 1);
        jump.layers.getLayer("JumpDown_3").setClip("CH_00/C00_A07_JumpDown", 1);
        jump.layers.getLayer("JumpUp_1").setClip("CH_00/C00_A07_JumpUp", 1);
        jump.layers.getLayer("JumpUp_2").setClip("CH_00/C00_A07_JumpUp", 1);
        jump.layers.getLayer("JumpUp_3").setClip("CH_00/C00_A07_JumpUp", 1);
        sceneObjects.add(jump);
        mainLayer.addActor(jump);
        frameEvents.addListener("touch", this.updateListener);

        // Placed at (700, 850) at half scale, with 5 cycles and start state 2.
        CharacterAnimator bottle = new CharacterAnimator(3);
        mainLayer.addActor(bottle);
        sceneObjects.add(bottle);
        bottle.setPositionX(700f);
        bottle.setPositionY(850f);
        bottle.setScale(0.5f);
        bottle.cycles = 5;
        bottle.setStartState(2);

        TalkCharacter talker = new TalkCharacter();
        sceneObjects.add(talker);


        // CH_22 is the object that onHotspotAction and onSceneShown later cast to CharacterActor.
        addCharacter(new Character24Actor(layoutTransition), "CH_24", "MG", "idle", true);
        addCharacter(new Ch22CharacterActor(layoutTransition), "CH_22", "MG", "idle_P01", true);
        addBackgroundRegion("GFX_12_MG04", 1.0F, 0);
        addBackgroundRegion("GFX_12_MG02", 1.0F, 0);
        addBackgroundRegion("GFX_12_MG03", 1.0F, 0);

        // theke
        addOverlayItem("SingleGameObjects/LS12/GO_12.theke.xml", "GO_12.theke", "MG", "startState", true);

        addOverlayItem("SingleGameObjects/LS12/GO_12.110.xml", "GO_12.110", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS12/GO_12.100.xml", "GO_12.100", "MG", "startState", true);


        // CH_98 starts in "idle_sleep" at (810, 280) at 0.75 scale, and is also kept in npcList.
        FluffCreature randy = new FluffCreature(1, 1, 1);
        addCharacter(randy, "CH_98", "MG", "idle_sleep", true);
        randy.setPositionX(810f);
        randy.setPositionY(280f);
        randy.setScaleX(0.75f);
        randy.setScaleY(0.75f);
        npcList.add(randy);

        // These hotspots start disabled, so onHotspotAction ignores them until something enables
        // them again.
        setHotspotEnabledById("GO_12.50", false);
        setHotspotEnabledById("GO_12.60", false);
        setHotspotEnabledById("GO_12.110", false);
        setHotspotEnabledById("GO_12.120", false);
        setHotspotEnabledById("GO_12.130", false);
        setHotspotEnabledById("GO_12.190", false);
        setHotspotEnabledById("GO_12.191", false);
        setHotspotEnabledById("GO_12.192", false);
        setHotspotEnabledById("GO_12.193", false);
        setHotspotEnabledById("GO_12.194", false);
        setHotspotEnabledById("GO_12.195", false);


        setHotspotEnabledById("GO_12.220", false);
        setHotspotEnabledById("GO_12.260B", false);
        setHotspotEnabledById("GO_12.270A", false);
        setHotspotEnabledById("GO_12.280B", false);

        mainLayer.addActor(player);

        frameEvents.addListener("touch", this.updateListener);
        mainLayer.addActor(walker);

        // The walk map moves this player, and idling is switched on for it.
        walker.walker = player;
        player.idleEnabled = true;

        // Hotspot states are refreshed before the hotspots are created, and the position is
        // applied before the fade-in starts.
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        fadeIn(true);

        script.tryRunScript("LS12-checkForSteve");

        SoundManager.getInstance().playLoopingMusic("LS12_BGM.mp3");
        SoundManager.getInstance();
        SoundManager.updateMusicVolume();
    }
    /**
     * Reached from ScriptFinishedListener4 when customScript finishes. The listener is detached
     * first so that the next sequence built in onAudio does not leave a stale registration behind.
     */
    public final void toggleBars() {
        // notify outside code what we've done
        customScript.removeListener("scriptFinished", scriptFinishedListener3);
        dispatchEvent(new Event("customCodeFinished", true));
    }
    @Override
    public final void onSceneShown(SpeechLine speechData) {
        // In this scene "SwitchToPete" sets CH_22 to mode 1 and "SwitchToSteve" sets mode 2, each
        // after starting the matching LS12 script.
        if (speechData.name.equals("SwitchToPete")) {
            script.tryRunScript("LS12-SwitchToPete");
            CharacterActor actor = (CharacterActor) findObject("CH_22");
            actor.mode = 1;
            script.addListener("scriptFinished", scriptFinishedListener);
        } else if (speechData.name.equals("SwitchToSteve")) {
            script.tryRunScript("LS12-SwitchToSteve");
            CharacterActor actor = (CharacterActor) findObject("CH_22");
            actor.mode = 2;
            script.addListener("scriptFinished", scriptFinishedListener);
        } else {
            // The listener is registered before the run, so a script that finishes inside
            // tryRunScript is still heard. A name such as "Intro" runs "LS12-Intro". If that
            // returns false, the dialog closes and the listener is removed again.
            script.addListener("scriptFinished", scriptFinishedListener);
            if (!script.tryRunScript("LS12-" + speechData.name)) {
                dialogScreen.close();
                script.removeListener("scriptFinished", scriptFinishedListener);
            }
        }
    }
    @Override
    public final void dispose() {
        // Drops the reference to the custom sequence before the base class cleans up.
        customScript = null;
        super.dispose();
    }
    @Override
    public final void onAudio(String event) {
        GameObjectController inlineScript = null;

        // This name matches the CustomCodeStep queued last in each jump sequence below, so the
        // walk map is reloaded after the jump. Key GO_12.200 in LS12 selects LS12_WA, and
        // otherwise LS12_WA2 is used.
        if (event.equals("checkWALS12")) {
            if (GameState.getInstance().hasSheetKey("GO_12.200", "LS12")) {
                loadWalker("Data/WalkAreas/LS12/LS12_WA.xml");
            } else {
                loadWalker("Data/WalkAreas/LS12/LS12_WA2.xml");
            }
            dispatchEvent(new Event("customCodeFinished", true));
            return;
        }

        // Uses the same flag order as onLoaded. Each branch plays the jump layers downward to
        // JumpDown_1: 340 plays layer 1, 350 plays 2 then 1, and 360 plays 3, 2, 1. It then places
        // CH_00 at (191, 457), sets the flagged object to state 1, 4, and queues "checkWALS12".
        // The early returns skip the finish event below, because toggleBars sends it when the
        // sequence ends.
        if (event.equals("checkRobertsPosition")) {
            if (GameState.getInstance().getSheetFlag("LS12", "GO_12.340")) {
                inlineScript = new GameObjectController();
                customScript = new ScriptSequence("customCode");

                customScript.addStep(new CharacterStateStep("CH_00", 1));
                customScript.addStep(new CharacterActionStep("CH_00", 1, "LS12"));
                customScript.addStep(new AnimationTask("CH_00_Jump", "JumpDown_1", ""));
                customScript.addStep(new PositionEntityAction("CH_00", 191, 457));
                customScript.addStep(new CharacterActionStep("CH_00", 2, "LS12"));
                customScript.addStep(new EntityStateTask("GO_12.340", 1, 4, ""));
                customScript.addStep(new CustomCodeStep("checkWALS12"));
                customScript.addListener("scriptFinished", scriptFinishedListener3);

                // The sequence is attached to a fresh GameObjectController, not to the scene's
                // main script.
                inlineScript.attachScript(customScript);
                return;
            }
            if (GameState.getInstance().getSheetFlag("LS12", "GO_12.350")) {
                inlineScript = new GameObjectController();
                customScript = new ScriptSequence("customCode");

                customScript.addStep(new CharacterStateStep("CH_00", 1));
                customScript.addStep(new CharacterActionStep("CH_00", 1, "LS12"));
                customScript.addStep(new AnimationTask("CH_00_Jump", "JumpDown_2", ""));
                customScript.addStep(new AnimationTask("CH_00_Jump", "JumpDown_1", ""));
                customScript.addStep(new PositionEntityAction("CH_00", 191, 457));
                customScript.addStep(new CharacterActionStep("CH_00", 2, "LS12"));
                customScript.addStep(new EntityStateTask("GO_12.350", 1, 4, ""));
                customScript.addStep(new CustomCodeStep("checkWALS12"));
                customScript.addListener("scriptFinished", scriptFinishedListener3);

                inlineScript.attachScript(customScript);
                return;
            }
            if (GameState.getInstance().getSheetFlag("LS12", "GO_12.360")) {
                inlineScript = new GameObjectController();
                customScript = new ScriptSequence("customCode");

                customScript.addStep(new CharacterStateStep("CH_00", 1));
                customScript.addStep(new CharacterActionStep("CH_00", 1, "LS12"));
                customScript.addStep(new AnimationTask("CH_00_Jump", "JumpDown_3", ""));
                customScript.addStep(new AnimationTask("CH_00_Jump", "JumpDown_2", ""));
                customScript.addStep(new AnimationTask("CH_00_Jump", "JumpDown_1", ""));
                customScript.addStep(new PositionEntityAction("CH_00", 191, 457));
                customScript.addStep(new CharacterActionStep("CH_00", 2, "LS12"));
                customScript.addStep(new EntityStateTask("GO_12.360", 1, 4, ""));
                customScript.addStep(new CustomCodeStep("checkWALS12"));
                customScript.addListener("scriptFinished", scriptFinishedListener3);

                inlineScript.attachScript(customScript);
                return;
            }

            // With none of the three flags set, there is nothing to play, so the event is
            // acknowledged at once.
            dispatchEvent(new Event("customCodeFinished", true));
            return;
        }
        // Any other event name is acknowledged without doing anything.
        dispatchEvent(new Event("customCodeFinished", true));

    }

}
