/*
 * Builds and runs one location scene on top of BaseChapterScene. The constructor starts loading
 * the atlases for location 1 and registers speechDoneListener for the manager's mgrLoaded event.
 * onLoaded removes that registration and then builds the layers, characters, overlays, hotspots,
 * script and music in a fixed order, ending with a fade-in. During play, onSceneReady shows each
 * speech line and starts the speaker's talk animation, and onHotspotAction passes hotspot taps and
 * holds to the ScriptRunner. onSceneShown reacts to named lines by playing CH_02 animations or
 * running scripts; for some of those lines an Ls01AnimListener is attached to CH_02 and later
 * calls toggleBars.
 */
package unnamed;

public final class Ls01Scene extends BaseChapterScene {
    /**
     * Held in a field so that toggleBars removes the same instance that onSceneShown added to
     * CH_02.
     */
    private final EventListener animEndListener;

    public Ls01Scene(int status) {
        this.animEndListener = new Ls01AnimListener(this);
        // Stored on the scene and later passed to the CharacterPuppet built in onLoaded.
        this.status = status;
        this.layoutTransition = new LocationAtlasManager(1);
        this.layoutTransition.loadLocationAtlases();
        // This registration is removed again as the first step of onLoaded.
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
        // For example, a duration of 7 gives "S07" and a lock of the dialog id plus "_S07"; a
        // duration of 12 gives "S12".
        String lock = this.dialog.getDialogId() + "_" + dur;
        showSpeechFor(speechLine.name, speechLine.portrait, speechLine.sound, speechLine.animation, speechLine.text, speechLine.duration, false, false, lock);
        // currentCharacter is taken from the portrait id, so the branch below and the portrait
        // check further down test the same value. For CH_00 both the talk animation and the text
        // and sound run.
        this.currentCharacter = speechLine.portrait;
        if (this.currentCharacter.equals("CH_00")) {
            this.player.playTalkAnimation(speechLine.animation);
        } else if (this.currentCharacter.equals("CH_02")) {
            // Requires entry 0 of sceneObjects to be a Chapter02Scene, or the cast throws
            // ClassCastException.
            Chapter02Scene chapter02 = (Chapter02Scene) this.sceneObjects.get(0);
            chapter02.startTalking();
        }
        if (speechLine.portrait.equals("CH_00")) {
            this.player.setSpeechText(speechLine.text);
            this.player.playSpeechSound(speechLine.sound);
        }
    }

    @Override
    public final void onHotspotAction(InteractiveArea ia, int tapOrHold) {
        // A null area or a disabled area is ignored, and nothing reaches the script.
        if (ia != null && ia.enabled) {
            boolean iShoudLoopThis;
            // A value of 2 asks the script to loop the object; any other value, such as 1, passes
            // false.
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
        // The load listener is detached before anything else, and then the scene fires its own
        // mgrLoaded event.
        this.layoutTransition.removeListener("mgrLoaded", this.speechDoneListener);
        fireEvent(new Event("mgrLoaded"));
        // The offset is negative and scales with the UI. With uiScale 1.5, round(-417.0) gives
        // -417, and the scroll step below becomes round(12.0) = 12.
        this.cursor.offsetX = Math.round(278.0f * -MainGame.getInstance().uiScale);
        // The player is built from the constructor's status and the CH_00_Atlas, so that atlas
        // must already be loaded in layoutTransition.
        this.player = new CharacterPuppet(this.status, this.layoutTransition.getAtlas("CH_00_Atlas"));
        this.cursor.scrollStep = Math.round(8.0f * MainGame.getInstance().uiScale);
        this.lipSync.load("Data/LipsyncData/LSD_LS01.txt");
        MainGame.getInstance().setBackground("Tutorial_Atlas");
        GameState.getInstance().putString("currentChapter", "CH1");
        this.walker = new WalkMap("Data/WalkAreas/LS01/LS01_WA.xml");
        super.addWalkerListeners();
        this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS01/LS01_IA.xml");
        // The atlas field is reassigned before each group of region and item calls, so each group
        // runs while a different atlas is current. Reordering these lines changes which atlas is
        // current for a call.
        this.atlas = this.layoutTransition.getAtlas("LS01_GFX_02");
        this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS01_MG01_01"), 1.0f);
        addForegroundRegion("LS01_BG03_01", 0.8f, 65.0f, 0.0f);
        addForegroundRegion("LS01_BG03_02", 0.8f, 445.0f, 95.0f);
        addForegroundRegion("LS01_BG03_03", 0.8f, 774.0f, 0.0f);
        addForegroundRegion("LS01_BG02_01", 0.85f, 226.0f, 194.0f);
        addForegroundRegion("LS01_BG02_02", 0.85f, 483.0f, 206.0f);
        addForegroundRegion("LS01_BG02_03", 0.85f, 780.0f, 179.0f);
        addForegroundRegion("LS01_BG01_01", 0.9f, 448.0f, 174.0f);
        addForegroundRegion("LS01_BG01_02", 0.9f, 878.0f, 212.0f);
        // The hotspot polygons loaded from the XML become the scene's hotspot list.
        this.hotspotList = this.hotspots.polys;
        this.atlas = this.layoutTransition.getAtlas("LS01_GFX_03");
        addBackgroundRegion("LS01_MG01_02", 1.0f, 0.0f);
        this.mainLayer.addActor(this.frameEvents);
        // CH_02 is added here. toggleBars and onSceneShown later look it up by that id.
        addCharacter(new Chapter02Scene(this.layoutTransition), "CH_02", "MG", "idle", true);
        // The English cover region is added only when the language suffix is exactly "_EN", using
        // the localized atlas.
        if (MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
            this.atlas = this.layoutTransition.getAtlas("LS01_local_EN");
            addBackgroundRegion("LS01_BGCover_EN", 1.0f, 0.0f);
        }
        TalkCharacter talkCharacter = new TalkCharacter();
        this.sceneObjects.add(talkCharacter);
        FluffCreature fluffA = new FluffCreature(1, 1, 1);
        addCharacter(fluffA, "CH_98", "MG", "idle_sleep", true);
        fluffA.setScaleX(0.75f);
        fluffA.setScaleY(0.75f);
        // Only the factor is scaled; the added offsets are not. With uiScale 1, x is 215 + 85 =
        // 300 and y is 90 + 135 = 225.
        fluffA.setX((MainGame.getInstance().uiScale * 215.0f) + 85.0f);
        fluffA.setY((MainGame.getInstance().uiScale * 90.0f) + 135.0f);
        PuppetAnimation2 windradA = new PuppetAnimation2(this.layoutTransition, "Windrad_01");
        windradA.loadAnimation("LS01_GFX", "Data/AnimationData/LS01/LS01_Windrad_klein.txt");
        windradA.playAnimation("idle");
        this.mainLayer.addActor(windradA);
        PuppetAnimation2 windradB = new PuppetAnimation2(this.layoutTransition, "Windrad_02");
        windradB.loadAnimation("LS01_GFX", "Data/AnimationData/LS01/LS01_Windrad_gross-MOD.txt");
        windradB.playAnimation("idle");
        this.mainLayer.addActor(windradB);
        // The touch area is sized and placed in scaled, rounded units. With uiScale 1.5, the width
        // is 84, the height is round(91.5) = 92, x is round(1075.5) = 1076 and y is 99.
        windradB.mainLayer.content.touchArea.setWidth(Math.round(MainGame.getInstance().uiScale * 56.0f));
        windradB.mainLayer.content.touchArea.setHeight(Math.round(MainGame.getInstance().uiScale * 61.0f));
        windradB.mainLayer.content.touchArea.setX((float) Math.round(MainGame.getInstance().uiScale * 717.0f));
        windradB.mainLayer.content.touchArea.setY(Math.round(MainGame.getInstance().uiScale * 66.0f));
        addCharacter(new WormScene(this.layoutTransition), "GO_01.40", "MG", "idle", true);
        this.mainLayer.addActor(this.player);
        this.atlas = this.layoutTransition.getAtlas("LS01_GFX_02");
        addBackgroundItem("LS01_FG01_01", 1.6f, 0.0f, 218.0f);
        addBackgroundItem("LS01_FG01_02", 1.6f, 228.0f, 446.0f);
        addBackgroundItem("LS01_FG01_03", 1.6f, 530.0f, 538.0f);
        addBackgroundItem("LS01_FG01_04", 1.6f, 794.0f, 516.0f);
        addBackgroundItem("LS01_FG01_05", 1.6f, 1340.0f, 10.0f);
        PositionSequenceScene positionSequence = new PositionSequenceScene(this.layoutTransition);
        addCharacterOverlay(positionSequence, "GO_01.110A", "FG", "pos_01_idle", true);
        positionSequence.setX(-2.0f * MainGame.getInstance().uiScale);
        addCharacterOverlay(new SlipScene(this.layoutTransition), "GO_01.100D", "MG", "idle_P01", false);
        // The script is first assigned here. onHotspotAction and onSceneShown both dereference it.
        this.script = new ScriptRunner("Data/Scripting/GO_LS01_Hinterhof.xml");
        addOverlayItem("SingleGameObjects/LS01/GO_01.70.xml", "GO_01.70", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS01/GO_01.100A.xml", "GO_01.100A", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS01/GO_01.100C.xml", "GO_01.100C", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS01/GO_01.100D.xml", "GO_01.100D", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS01/GO_01.80.xml", "GO_01.80", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS01/GO_01.30.xml", "GO_01.30", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS01/GO_01.125.xml", "GO_01.125", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS01/GO_01.Fischoel.xml", "GO_01.Fischoel", "MG", "startState", false);
        // Each findOverlay looks up an id that an addOverlayItem call above has just added, so
        // these lines must come after those calls.
        findOverlay("GO_01.Fischoel").setX(-3.0f * MainGame.getInstance().uiScale);
        findOverlay("GO_01.100A").setX(-2.0f * MainGame.getInstance().uiScale);
        findOverlay("GO_01.100C").setX(0.0f);
        this.frameEvents.addListener("touch", this.updateListener);
        this.mainLayer.addActor(this.walker);
        // The walk map is given the player as the actor it moves.
        this.walker.walker = this.player;
        this.player.active = true;
        this.mainLayer.setX(0.0f);
        this.cursor.scrollMin = 0;
        this.cursor.addListener("scrollToCoordinates", this.lipSyncTimerListener);
        // These hotspots are disabled before refreshHotspotStates and createHotspots run, so the
        // scene starts with them switched off.
        setHotspotEnabledById("GO_01.110B", false);
        setHotspotEnabledById("GO_01.110C", false);
        setHotspotEnabledById("GO_01.110D", false);
        setHotspotEnabledById("GO_01.100C", false);
        setHotspotEnabledById("GO_01.80", false);
        setHotspotEnabledById("GO_01.45", false);
        setHotspotEnabledById("GO_01.50", false);
        // Registers a one-step sequence that plays CH02's press_Puppet animation under the key
        // CH02_PressPuppet, which the script can run later.
        ScriptSequence PendingScriptReplayer = new ScriptSequence("CH02_PressPuppet");
        PendingScriptReplayer.addStep(new AnimationTask("CH02", "press_Puppet", "", true));
        this.script.pendingScripts.put("CH02_PressPuppet", PendingScriptReplayer);
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        // Looping music is started and then paused immediately before refreshMusic is called.
        SoundManager.getInstance().playLoopingMusic("LS01_BGM.mp3");
        SoundManager.getInstance().pauseMusic();
        SoundManager.getInstance();
        SoundManager.refreshMusic();
        fadeIn(true);
    }

    final void toggleBars() {
        // CH_02 must exist and be a CharacterActor, or the cast throws ClassCastException.
        CharacterActor storyTalk = (CharacterActor) findObject("CH_02");
        // Removing the listener makes each registration from onSceneShown fire toggleBars only
        // once.
        storyTalk.removeListener("animHandlerAnimREnd", this.animEndListener);
        // The dialog screen is closed only when a dialog is open.
        if (hasDialog()) {
            this.dialogScreen.close();
        }
    }

    @Override
    public final void onSceneShown(SpeechLine speechLine) {
        CharacterActor storyTalk;
        // The two transition lines play the CH_02 animation with the same name as the line. The
        // listener then closes the dialog when that animation ends.
        if (speechLine.name.equals("trans_P01_P02")) {
            storyTalk = (CharacterActor) findObject("CH_02");
            storyTalk.say(speechLine.name);
            storyTalk.addListener("animHandlerAnimREnd", this.animEndListener);
        } else if (speechLine.name.equals("trans_P02SA00_idle")) {
            storyTalk = (CharacterActor) findObject("CH_02");
            storyTalk.say(speechLine.name);
            storyTalk.addListener("animHandlerAnimREnd", this.animEndListener);
        } else if (speechLine.name.equals("rem_food_puppet")) {
            // The puppet and pidgeonFood clips are hidden in three CH_02 animations on the live
            // animation handler.
            AnimationController ac = ((CharacterActor) findObject("CH_02")).animHandler;
            ac.setClipVisible("trans_P01_P02", "puppet", false);
            ac.setClipVisible("trans_P01_P02", "pidgeonFood", false);
            ac.setClipVisible("talk_P02", "puppet", false);
            ac.setClipVisible("talk_P02", "pidgeonFood", false);
            ac.setClipVisible("trans_P02SA00_idle", "puppet", false);
            ac.setClipVisible("trans_P02SA00_idle", "pidgeonFood", false);
            // The same clips are hidden in the GameState sheet for the current scene's locationId,
            // for the same three animations.
            GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getCharacter("CH_02").getAnimation("talk_P02").hideClip("puppet");
            GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getCharacter("CH_02").getAnimation("talk_P02").hideClip("pidgeonFood");
            GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getCharacter("CH_02").getAnimation("trans_P01_P02").hideClip("puppet");
            GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getCharacter("CH_02").getAnimation("trans_P01_P02").hideClip("pidgeonFood");
            GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getCharacter("CH_02").getAnimation("trans_P02SA00_idle").hideClip("puppet");
            GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getCharacter("CH_02").getAnimation("trans_P02SA00_idle").hideClip("pidgeonFood");
            // The scriptFinished listener is attached before the script is run.
            this.script.addListener("scriptFinished", this.scriptFinishedListener);
            this.script.tryRunScript("LS01-d10GetItems");
        } else if (speechLine.name.equals("CH02_PressPuppet")) {
            storyTalk = (CharacterActor) findObject("CH_02");
            storyTalk.say("press_Puppet");
            storyTalk.addListener("animHandlerAnimREnd", this.animEndListener);
        } else if (speechLine.name.equals("GreetingsGarbageCollector")) {
            this.script.addListener("scriptFinished", this.scriptFinishedListener);
            this.script.tryRunScript("LS01-GreetingsGarbageCollector");
        }
    }
}
