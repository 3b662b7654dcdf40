/*
 * Runs location 13 with the same load handshake as location 12. onLoaded builds one fixed walk
 * map, overlays, Pete, a sleeping creature and hotspots, then runs "LS13-checkForTour".
 * onSceneReady sets dragState from the speaker's portrait and drives the animation of CH_00, CH_22
 * or CH_01. onSceneShown sends dialog choices to "LS13-" scripts and tracks scriptRunning. onAudio
 * writes Pete's status strings into GameState.
 */
package unnamed;

public final class Chapter13Scene extends LocationScreen {
    public Chapter13Scene() {
        super();
        status = MainGame.getInstance().scale;

        layoutTransition = new LocationAtlasManager(13);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    @Override
    public final void onSceneReady(SpeechLine speechData) {

        // CH_22 gives drag state 1 and CH_01 gives 2. Any other portrait leaves dragState
        // unchanged.
        if (speechData.portrait.equals("CH_22")) {
            dragState = 1;
        } else if (speechData.portrait.equals("CH_01")) {
            dragState = 2;
        }

        final int duration = speechData.duration;
        // Two-digit padding again: 4 gives "S04" and 15 gives "S15".
        final String lang = speechData.duration < 10 ? "S0" + duration : "S" + duration;
        String audioPath = dialog.getName() + "_" + lang;
        showSpeechFor(speechData.name, speechData.portrait, speechData.sound, speechData.animation, speechData.text, speechData.duration, true, false, audioPath);
        // Each speaker is animated through its own type: the player by state, CH_22 by
        // playAnimation, and CH_01 by gotoLabel.
        if (currentCharacter.equals("CH_00")) {
            player.setAnimationState(speechData.animation);
        } else if (currentCharacter.equals("CH_22")) {
            CharacterActor actor = (CharacterActor) findObject(currentCharacter);
            actor.playAnimation(speechData.animation);
        } else if (currentCharacter.equals("CH_01")) {
            PuppetCharacter actor = findCharacter(currentCharacter);
            actor.gotoLabel(speechData.animation);
        }

        if (speechData.portrait.equals("CH_00")) {
            player.setSpeechText(speechData.text);
            player.onAnimEvent(speechData.sound);
        }

    }

    @Override
    public final void onHotspotAction(InteractiveArea area, int type) {
        if (area.enabled) {
            boolean showWalkNavigation = false;
            if (type == 2) {
                // standard action
                if (area.name.equals("GO_13.200")) {
                    PuppetCharacter randy = findCharacter("CH_01");
                    randy.playAnimation("trans_idle_P01");

                    showWalkNavigation = true;
                } else if (area.name.equals("GO_13.180") || area.name.equals("GO_13.181")) {
                    CharacterActor pete = (CharacterActor) findObject("CH_22");
                    pete.say(("trans_idleP01_talkP01"));

                    showWalkNavigation = true;
                } else if (area.name.equals("GO_13.181")) {
                    CharacterActor pete = (CharacterActor) findObject("CH_22");
                    pete.say(("trans_idleP01_talkP01"));
                }

                // Every type-2 action ends with walk navigation on, whichever area was hit.
                showWalkNavigation = true;
            }

            script.triggerObject(area.name, showWalkNavigation);
        }
    }

    @Override
    public final void onLoaded() {
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));


        player = new CharacterAnimator2(status);
        // The player starts at (303, 515).
        player.setPositionX(303);
        player.setPositionY(515);

        // Unlike location 12, the walk map here does not depend on any game-state flag.
        walker = new WalkMap("Data/WalkAreas/LS13/LS13_WA.xml");
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS13/LS13_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS13_Innenhof.xml");
        lipSync.load("Data/LipsyncData/LSD_LS13.txt");

        GameState.getInstance().putString("currentChapter", "CH3");
        atlas = layoutTransition.getAtlas("LS13_GFX");
        frameEvents = new ScrollingBackground(atlas.findRegion("GFX_13.BG"), 1.0f);
        mainLayer.addActor(frameEvents);

        hotspotList = hotspots.polys;


        addOverlayItem("SingleGameObjects/LS13/GO_13.30.xml", "GO_13.30", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS13/GO_13.31.xml", "GO_13.31", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS13/GO_13.40.xml", "GO_13.40", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS13/GO_13.45.xml", "GO_13.45", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS13/GO_13.50.xml", "GO_13.50", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS13/GO_13.51.xml", "GO_13.51", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS13/GO_13.60.xml", "GO_13.60", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS13/GO_13.70.xml", "GO_13.70", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS13/GO_13.80.xml", "GO_13.80", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS13/GO_13.190.xml", "GO_13.190", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS13/GO_13.195.xml", "GO_13.195", "MG", "startState", false);
        // Placed at (1125, 850) at 0.47 scale, with idling off and start state 1.
        CharacterAnimator bottle = new CharacterAnimator(3);
        mainLayer.addActor(bottle);
        sceneObjects.add(bottle);
        bottle.setPositionX(1125f);
        bottle.setPositionY(850f);
        bottle.setScale(0.47f);
        bottle.idleEnabled = false;
        bottle.setStartState(1);

        addCharacter(new PeteCharacter22(layoutTransition), "CH_22", "MG", "idle_P01", false);

        FluffCreature randy = new FluffCreature(1, 1, 1);
        addCharacter(randy, "CH_98", "MG", "idle_sleep", true);
        // CH_98 sleeps at (1750, 150) at 0.9 scale and is also kept in npcList.
        randy.setPositionX(1750f);
        randy.setPositionY(150f);
        randy.setScaleX(0.9f);
        randy.setScaleY(0.9f);
        npcList.add(randy);

        TalkCharacter talker = new TalkCharacter();
        sceneObjects.add(talker);

        // These hotspots start disabled, so onHotspotAction ignores them until they are enabled
        // again.
        setHotspotEnabledById("GO_13.175", false);
        setHotspotEnabledById("GO_13.180", false);
        setHotspotEnabledById("GO_13.181", false);
        setHotspotEnabledById("GO_13.182", false);
        setHotspotEnabledById("GO_13.50", false);
        setHotspotEnabledById("GO_13.30", false);
        setHotspotEnabledById("GO_13.205", false);
        setHotspotEnabledById("GO_13.195", false);


        mainLayer.addActor(player);

        // GFX_13.VG is added after the player.
        addBackgroundItem("GFX_13.VG", 1.0f, 0, 0);
        frameEvents.addListener("touch", this.updateListener);
        mainLayer.addActor(walker);
        walker.walker = player;
        refreshHotspotStates();
        createHotspots();
        applyPosition();

        fadeIn(true);

        script.tryRunScript("LS13-checkForTour");

        SoundManager.getInstance().playLoopingMusic("LS12_BGM.mp3");
        SoundManager.getInstance();
        SoundManager.updateMusicVolume();
    }

    @Override
    public final void onSceneShown(SpeechLine speechData) {
        // Here "SwitchToPete" sets CH_22 to mode 2 and "SwitchToSteve" sets mode 1.
        if (speechData.name.equals("SwitchToPete")) {
            script.tryRunScript("LS13-SwitchToPete");
            CharacterActor actor = (CharacterActor) findObject("CH_22");
            actor.mode = 2;
            script.addListener("scriptFinished", scriptFinishedListener);
        } else if (speechData.name.equals("SwitchToSteve")) {
            script.tryRunScript("LS13-SwitchToSteve");
            CharacterActor actor = (CharacterActor) findObject("CH_22");
            actor.mode = 1;
            script.addListener("scriptFinished", scriptFinishedListener);
        } else {
            // scriptRunning is raised before the attempt and lowered again only when no "LS13-"
            // script by that name runs. The two switch branches leave it untouched.
            scriptRunning = true;
            script.addListener("scriptFinished", scriptFinishedListener);
            if (!script.tryRunScript("LS13-" + speechData.name)) {
                scriptRunning = false;
                dialogScreen.close();
                script.removeListener("scriptFinished", scriptFinishedListener);
            }
        }
    }

    @Override
    public final void onAudio(String event) {
        // SHOWPETE sets "peteVisLS13" to "YES". PETE_ABGELENKT sets "peteAbgelenkt" to "YES", and
        // PETE_ABGELENKT_ENDE resets it to "EMPTY" and clears CH_22's ready-to-talk state. Every
        // event, known or not, ends with "customCodeFinished".
        if (event.equals("SHOWPETE")) {
            GameState.getInstance().putString("peteVisLS13", "YES");
        } else if (event.equals("PETE_ABGELENKT")) {
            GameState.getInstance().putString("peteAbgelenkt", "YES");
        } else if (event.equals("PETE_ABGELENKT_ENDE")) {
            GameState.getInstance().putString("peteAbgelenkt", "EMPTY");

            CharacterActor pete = (CharacterActor) findObject("CH_22");
            pete.clearReadyToTalk();
        }
        dispatchEvent(new Event("customCodeFinished", true));
    }
}
