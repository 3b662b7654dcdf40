/*
 * Builds and runs the location 2 scene on BaseChapterScene, using the same load-then-build
 * pattern: the constructor loads the atlases and registers speechDoneListener for mgrLoaded, and
 * onLoaded builds the layers, characters, overlays, hotspots, script and music before fading in.
 * onSceneReady shows speech and starts the talking character, which is the player, CH_03 or CH_04.
 * onHotspotAction passes enabled hotspot taps and holds to the ScriptRunner. onSceneShown plays
 * closing animations for two named talk-end lines. For any other unmatched line name it tries a
 * script prefixed "D30-" and closes the dialog if no script runs.
 */
package unnamed;

public final class Ls02Scene extends BaseChapterScene {
    public Ls02Scene() {
        // The status is taken from MainGame's scale rather than from a constructor argument.
        this.status = MainGame.getInstance().scale;
        this.layoutTransition = new LocationAtlasManager(2);
        this.layoutTransition.loadLocationAtlases();
        this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
    }

    @Override
    public final void onSceneReady(SpeechLine speechLine) {
        // Line number is zero-padded to two digits
        String dur;
        if (speechLine.duration < 10) {
            dur = "S0" + speechLine.duration;
        } else {
            dur = "S" + speechLine.duration;
        }
        // For example, a duration of 5 gives a lock of the dialog id plus "_S05".
        String lock = this.dialog.getDialogId() + "_" + dur;
        showSpeechFor(speechLine.name, speechLine.portrait, speechLine.sound, speechLine.animation, speechLine.text, speechLine.duration, false, false, lock);
        // Branches on the scene's currentCharacter, which this method reads but does not set.
        if (this.currentCharacter.equals("CH_00")) {
            this.player.playTalkAnimation(speechLine.animation);
        } else if (this.currentCharacter.equals("CH_03")) {
            // CH_03 and CH_04 are looked up by id and must be CharacterActors, or the cast throws
            // ClassCastException.
            CharacterActor vael = (CharacterActor) findObject(this.currentCharacter);
            vael.startTalking();
        } else if (this.currentCharacter.equals("CH_04")) {
            CharacterActor fosfos = (CharacterActor) findObject(this.currentCharacter);
            fosfos.startTalking();
        }
        // Speech text and sound go to the player only when the portrait is CH_00.
        if (speechLine.portrait.equals("CH_00")) {
            this.player.setSpeechText(speechLine.text);
            this.player.playSpeechSound(speechLine.sound);
        }
    }

    @Override
    public final void onHotspotAction(InteractiveArea ia, int tapOrHold) {
        // A null area or a disabled area is ignored.
        if (ia != null && ia.enabled) {
            boolean iShoudLoopThis;
            // 2 requests looping; every other value passes false.
            if (tapOrHold == 2) {
                iShoudLoopThis = true;
            } else {
                iShoudLoopThis = false;
            }
            this.script.triggerObject(ia.name, iShoudLoopThis);
        }
    }

    @Override
    public final void onLoaded() {
        this.layoutTransition.removeListener("mgrLoaded", this.speechDoneListener);
        fireEvent(new Event("mgrLoaded"));
        // With uiScale 2, the offset is round(-1120.0) = -1120 and the scroll step is 16.
        this.cursor.offsetX = Math.round(560.0f * -MainGame.getInstance().uiScale);
        this.cursor.scrollMin = 0;
        this.cursor.scrollStep = Math.round(8.0f * MainGame.getInstance().uiScale);
        this.isReady = false;
        this.cursor.addListener("scrollToCoordinates", this.lipSyncTimerListener);
        // Unlike location 1, the player is built from status alone, without an atlas.
        this.player = new CharacterPuppet(this.status);
        this.walker = new WalkMap("Data/WalkAreas/LS02/LS02_WA.xml");
        this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS02/LS02_IA.xml");
        this.script = new ScriptRunner("Data/Scripting/GO_LS02_Bargasse.xml");
        this.lipSync.load("Data/LipsyncData/LSD_LS02.txt");
        GameState.getInstance().putString("currentChapter", "CH1");
        // The atlas field is switched between groups of region calls, so each group runs under the
        // atlas assigned just before it.
        this.atlas = this.layoutTransition.getAtlas("LS02_GFX_04");
        this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS02_MG01_01"), 1.0f);
        this.hotspotList = this.hotspots.polys;
        addForegroundRegion("LS02_BG04_01", 0.8f, 0.0f, 0.0f);
        addForegroundRegion("LS02_BG04_02", 0.7f, -168.0f, 0.0f);
        addForegroundRegion("LS02_BG03", 0.75f, -140.0f, 0.0f);
        addForegroundRegion("LS02_BG02", 0.8f, -112.0f, 0.0f);
        // This BG overlay is added between foreground region calls, so its position in the call
        // sequence is kept.
        addOverlayItem("SingleGameObjects/LS02/GO_02.Windrad_rechts.xml", "GO_02.Windrad_rechts", "BG", "startState", true);
        addForegroundRegion("LS02_BG01_01", 0.9f, 0.0f, 0.0f);
        addForegroundRegion("LS02_BG01_02", 0.9f, -54.0f, 0.0f);
        this.mainLayer.addActor(this.frameEvents);
        // Extra cover regions are added only for the "_EN" suffix.
        if (MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
            this.atlas = this.layoutTransition.getAtlas("LS02_local_EN");
            addBackgroundRegion("GFX_02.ENCover_Barsign", 1.0f, 0.0f);
            addBackgroundRegion("GFX_02.ENCover_Poster", 1.0f, 0.0f);
            addBackgroundRegion("GFX_02.ENCover_Shield", 1.0f, 0.0f);
        }
        this.atlas = this.layoutTransition.getAtlas("LS02_GFX_05");
        addBackgroundRegion("LS02_MG01_02", 1.0f, 0.0f);
        this.frameEvents.addListener("touch", this.updateListener);
        FluffCreature fluffA = new FluffCreature(2, 1, 3);
        addCharacter(fluffA, "CH_98", "MG", "idle_sleep", true);
        fluffA.setScaleX(0.6f);
        fluffA.setScaleY(0.6f);
        // Here both coordinates are fully scaled. With uiScale 1.5, fluffA sits at x 922.5 and y
        // 337.5.
        fluffA.setX(615.0f * MainGame.getInstance().uiScale);
        fluffA.setY(225.0f * MainGame.getInstance().uiScale);
        FluffCreature fluffB = new FluffCreature(2, 1, 3);
        addCharacter(fluffB, "CH_98", "MG", "idle_sleep", true);
        fluffB.setScaleX(0.6f);
        fluffB.setScaleY(0.6f);
        fluffB.setX(930.0f * MainGame.getInstance().uiScale);
        fluffB.setY(220.0f * MainGame.getInstance().uiScale);
        FosfosCharacter fosfos = new FosfosCharacter(this.layoutTransition);
        addCharacter(fosfos, "CH_04", "MG", "idle_P01", true);
        fosfos.setX(15.0f * MainGame.getInstance().uiScale);
        fosfos.setY(70.0f * MainGame.getInstance().uiScale);
        // onAnimationFinished is called right after Fosfos is placed.
        fosfos.onAnimationFinished();
        Chapter03Character vael = new Chapter03Character(this.layoutTransition);
        addCharacter(vael, "CH_03", "MG", "idle_P01", true);
        vael.setX((float) Math.round(1113.0f * MainGame.getInstance().uiScale));
        vael.setY(Math.round(140.0f * MainGame.getInstance().uiScale));
        addOverlayItem("SingleGameObjects/LS02/GO_02.40.xml", "GO_02.40", "MG", "startState", true);
        // The overlay file name includes the language suffix. With "_EN", it loads GO_02.75_EN.xml
        // under the id GO_02.75.
        addOverlayItem("SingleGameObjects/LS02/GO_02.75" + MainGame.getInstance().getLanguageSuffix() + ".xml", "GO_02.75", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS02/GO_02.Windpfeil.xml", "GO_02.Windpfeil", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS02/GO_02.Windrad_klein.xml", "GO_02.Windrad_klein", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS02/GO_02.Windspiel_links.xml", "GO_02.Windspiel_links", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS02/GO_02.Windspiel_rechts.xml", "GO_02.Windspiel_rechts", "MG", "startState", true);
        // These hotspots are disabled before refreshHotspotStates and createHotspots, together
        // with GO_02.112 below.
        setHotspotEnabledById("GO_02.71", false);
        setHotspotEnabledById("GO_02.75", false);
        this.atlas = this.layoutTransition.getAtlas("LS02_GFX_04");
        addBackgroundRegion("LS02_MG02_01", 1.0f, 0.0f);
        addBackgroundRegion("LS02_MG02_02", 1.0f, 0.0f);
        this.mainLayer.addActor(this.player);
        // The player is turned to face direction 1 as soon as it is added.
        this.player.setFacing(1);
        TalkCharacter talkCharacter = new TalkCharacter();
        this.sceneObjects.add(talkCharacter);
        addBackgroundItem("LS02_FG01_01", 1.2f, 0.0f, 0.0f);
        addBackgroundItem("LS02_FG01_02_01", 1.2f, 116.0f, 0.0f);
        addBackgroundItem("LS02_FG01_02_02", 1.2f, 116.0f, 0.0f);
        this.mainLayer.addActor(this.walker);
        // The walk map moves the player.
        this.walker.walker = this.player;
        setHotspotEnabledById("GO_02.112", false);
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        // Unlike location 1, the music is not paused before refreshMusic.
        SoundManager.getInstance().playLoopingMusic("LS02_BGM.mp3");
        SoundManager.getInstance();
        SoundManager.refreshMusic();
        fadeIn(true);
    }

    @Override
    public final void onSceneShown(SpeechLine speechLine) {
        if (speechLine.name.equals("trans_P01_talkP00")) {
            ((CharacterActor) findObject("CH_03")).say(speechLine.name);
        } else if (speechLine.name.equals("end_Detze_Talk")) {
            CharacterActor vael = (CharacterActor) findObject("CH_03");
            // The closing transition depends on CH_03's current animation: talk_P03 leads to
            // trans_talkP03_idleP02, and any other animation leads to trans_talkP00_idleP01.
            if (vael.animHandler.currentAnimation.equals("talk_P03")) {
                vael.say("trans_talkP03_idleP02");
            } else {
                vael.say("trans_talkP00_idleP01");
            }
            if (hasDialog()) {
                this.dialogScreen.close();
            }
        } else if (speechLine.name.equals("end_Zira_Talk")) {
            ((CharacterActor) findObject("CH_04")).say("trans_talkP00_idleP01");
            if (hasDialog()) {
                this.dialogScreen.close();
            }
        } else {
            // The listener is attached before the attempt. If tryRunScript returns false, the
            // dialog is closed and the listener is removed so that it does not stay attached. For
            // example, a line named "x" tries the script "D30-x".
            this.script.addListener("scriptFinished", this.scriptFinishedListener);
            if (!this.script.tryRunScript("D30-" + speechLine.name)) {
                this.dialogScreen.close();
                this.script.removeListener("scriptFinished", this.scriptFinishedListener);
            }
        }
    }
}
