package unnamed;

/**
 * Scene for location 3. Every shown line is routed to a script.
 */
public final class Ls03Scene extends BaseChapterScene {
    public Ls03Scene() {
        this.status = MainGame.getInstance().scale;
        this.layoutTransition = new LocationAtlasManager(3);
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
        String lock = this.dialog.getDialogId() + "_" + dur;
        showSpeechFor(speechLine.name, speechLine.portrait, speechLine.sound, speechLine.animation, speechLine.text, speechLine.duration, false, false, lock);
        // currentCharacter must already be non-null; it is not set in this method.
        if (this.currentCharacter.equals("CH_00")) {
            this.player.playTalkAnimation(speechLine.animation);
        }
        if (speechLine.portrait.equals("CH_00")) {
            this.player.setSpeechText(speechLine.text);
            this.player.playSpeechSound(speechLine.sound);
        }
    }

    @Override
    public final void onLoaded() {
        this.layoutTransition.removeListener("mgrLoaded", this.speechDoneListener);
        fireEvent(new Event("mgrLoaded"));
        this.player = new CharacterPuppet(this.status);
        this.walker = new WalkMap("Data/WalkAreas/LS03/LS03_WA.xml");
        this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS03/LS03_IA.xml");
        this.script = new ScriptRunner("Data/Scripting/GO_LS03_Bar.xml");
        this.lipSync.load("Data/LipsyncData/LSD_LS03.txt");
        GameState.getInstance().putString("currentChapter", "CH1");
        this.atlas = this.layoutTransition.getAtlas("LS03_GFX");
        this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS03_MG01"), 1.0f);
        this.hotspotList = this.hotspots.polys;
        this.mainLayer.addActor(this.frameEvents);
        this.frameEvents.addListener("touch", this.updateListener);
        addOverlayItem("SingleGameObjects/LS03/GO_03.115.xml", "GO_03.115", "MG", "startState", true);
        addCharacter(new Character05ACharacterController(this.layoutTransition), "CH_05A", "MG", "idle_P01", true);
        Character05bScene crayles = new Character05bScene(this.layoutTransition);
        addCharacter(crayles, "CH_05B", "MG", "idle_P01", true);
        // Called once after adding, so this character starts from a finished-animation state.
        crayles.onAnimationFinished();
        addCharacter(new Chapter06Screen(this.layoutTransition), "CH_06", "MG", "idle_P01", true);
        FluffCreature fluffA = new FluffCreature(2, 2, 2);
        addCharacter(fluffA, "CH_98", "MG", "idle_sleep", true);
        fluffA.setScaleX(0.88f);
        fluffA.setScaleY(0.88f);
        fluffA.setX(512.0f * MainGame.getInstance().uiScale);
        fluffA.setY(65.0f * MainGame.getInstance().uiScale);
        FluffCreature fluffB = new FluffCreature(1, 1, 5);
        addCharacter(fluffB, "CH_98", "MG", "idle_sleep", true);
        fluffB.setScaleX(0.45f);
        fluffB.setScaleY(0.45f);
        fluffB.setX(54.0f * MainGame.getInstance().uiScale);
        fluffB.setY(150.0f * MainGame.getInstance().uiScale);
        if (MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
            this.atlas = this.layoutTransition.getAtlas("LS03_local_EN");
            addBackgroundRegion("LS03_BGCOVER_EN", 1.0f, 0.0f);
        }
        // Reset because the English branch may have switched this.atlas.
        this.atlas = this.layoutTransition.getAtlas("LS03_GFX");
        this.mainLayer.addActor(this.player);
        addOverlayItem("SingleGameObjects/LS03/GO_03.151.xml", "GO_03.151", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS03/GO_03.152.xml", "GO_03.152", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS03/GO_03.BG_blasen_gross.xml", "GO_03.BG_blasen_gross", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS03/GO_03.BG_blasen_klein.xml", "GO_03.BG_blasen_klein", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS03/GO_03.BG_murmeln.xml", "GO_03.BG_murmeln", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS03/GO_03.BG_spider.xml", "GO_03.BG_spider", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS03/GO_03.BG_windwheel.xml", "GO_03.BG_windwheel", "MG", "startState", true);
        TalkCharacter talkCharacter = new TalkCharacter();
        this.sceneObjects.add(talkCharacter);
        addBackgroundItem("LS03_FG01_01", 1.0f, 0.0f, 0.0f);
        addBackgroundItem("LS03_FG01_02", 1.0f, 0.0f, 0.0f);
        addOverlayItem("SingleGameObjects/LS03/GO_03.110.xml", "GO_03.110", "FG", "startState", true);
        // State data is loaded only after both overlays exist; findOverlay needs them added first.
        findOverlay("GO_03.110").loadStateData("LS03/BG_Char1_SD", "startState");
        findOverlay("GO_03.115").loadStateData("LS03/BG_Char2_SD", "startState");
        this.mainLayer.addActor(this.walker);
        this.walker.walker = this.player;
        setHotspotEnabledById("GO_03.42", false);
        setHotspotEnabledById("GO_03.22", false);
        setHotspotEnabledById("GO_03.55", false);
        setHotspotEnabledById("GO_03.132", false);
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        SoundManager.getInstance().playLoopingMusic("LS03_BGM.mp3");
        SoundManager.getInstance();
        SoundManager.refreshMusic();
        fadeIn(true);
    }

    @Override
    public final void onSceneShown(SpeechLine speechLine) {
        this.script.addListener("scriptFinished", this.scriptFinishedListener);
        // A line name "x" runs "LS03-x". On failure the dialog closes and the listener is
        // detached.
        if (!this.script.tryRunScript("LS03-" + speechLine.name)) {
            this.dialogScreen.close();
            this.script.removeListener("scriptFinished", this.scriptFinishedListener);
        }
    }

    @Override
    public final void onAudio(String event) {
        // Unlocks only when both counts are above zero. Counts 1 and 0, for example, unlock
        // nothing. "customCodeFinished" is fired on every path, so the caller always gets it.
        if (event.equals("checkAchievment12")) {
            if (GameState.getInstance().evaluate("D40_20_10-count") <= 0 || GameState.getInstance().evaluate("D40_20_20-count") <= 0) {
                fireEvent(new Event("customCodeFinished", true));
            } else {
                GameContext.getInstance().achievements.unlock("Achie12");
                fireEvent(new Event("customCodeFinished", true));
            }
        } else {
            fireEvent(new Event("customCodeFinished", true));
        }
    }
}
