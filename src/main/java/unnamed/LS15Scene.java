/*
 * Sets up location 15 and reacts to speech, hotspot, dialogue and script-code events. onLoaded
 * builds the walk map, hotspots, script, layered graphics and a long list of overlays, adds CH_27,
 * disables five hotspots and starts looping music. onSceneReady shows each speech line and, for
 * the player, drives its animator. onHotspotAction and onSceneShown hand work to the script
 * controller, and onAudio handles "unHideScreen" before always firing customCodeFinished.
 */
package unnamed;

public final class LS15Scene extends LocationScreen {

    public LS15Scene() {
        // The superclass constructor runs implicitly before this line, as the explicit super()
        // does in the other scenes.
        this.status = MainGame.getInstance().scale;
        (this.layoutTransition = new LocationAtlasManager(15)).loadLocationAtlases();
        this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
    }

    @Override
    public final void onSceneReady(final SpeechLine data) {
        // Durations below 10 are zero-padded, so 3 becomes "S03" and 15 becomes "S15".
        final String durationStr = (data.duration
                < 10 ? ("S0" + data.duration) : ("S" + data.duration));

        this.showSpeechFor(data.name, data.portrait, data.sound, data.animation, data.text,
                data.duration, false, false, this.dialog.getLanguageSuffix() + "_" + durationStr);

        // currentCharacter is checked after showSpeechFor has run. When it is CH_00, the player
        // jumps to the label named by the line's animation.
        if (this.currentCharacter.equals("CH_00")) {
            this.player.gotoLabel(data.animation);
        }
        // This check uses the line's portrait, not currentCharacter, to pass text and sound to the
        // player animator.
        if (data.portrait.equals("CH_00")) {
            this.player.setSound(data.text);
            this.player.onAnimEvent(data.sound);
        }
    }

    @Override
    public final void onHotspotAction(final InteractiveArea area, final int action) {
        if (area != null && area.enabled) {
            // The flag passed to the script is true only for action 2. Null and disabled areas do
            // nothing.
            this.script.triggerObject(area.name, action == 2);
        }
    }

    @Override
    public final void onLoaded() {
        this.layoutTransition.removeListener("mgrLoaded", this.speechDoneListener);
        this.fireEvent(new Event("mgrLoaded"));
        this.player = new CharacterAnimator2(this.status);
        this.cursor.scrollX = 1001;
        // -340 times uiScale, cut to an int. This is the same scroll setup as LS15BScene.
        this.cursor.scrollOffset = (int)(-340.0f * MainGame.getInstance().uiScale);
        this.walker = new WalkMap("Data/WalkAreas/LS15/LS15_WA.xml");
        this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS15/LS15_IA.xml");
        this.script = new GameObjectController("Data/Scripting/GO_LS15_Hangar.xml");
        this.lipSync.load("Data/LipsyncData/LSD_LS15.txt");
        GameState.getInstance().putString("currentChapter", "CH4");
        this.cursor.addListener("scrollToCoordinates", this.lipSyncTimerListener);
        this.atlas = this.layoutTransition.getAtlas("LS15_GFX");
        this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS15_MG01_01"), 1.0f);
        this.mainLayer.addActor((Actor) this.frameEvents);
        // The English region is added only when the language suffix is exactly "_EN", and it comes
        // from the localized atlas.
        if (MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
            this.atlas = this.layoutTransition.getAtlas("LS15_GFX_local_EN");
            this.addBackgroundRegion("LS15_MG01_EN", 1.0f, 0.0f);
        }
        // The atlas points to LS15_GFX_02 only for LS15_MG01_02, then goes back to LS15_GFX for
        // the regions after it.
        this.atlas = this.layoutTransition.getAtlas("LS15_GFX_02");
        this.addBackgroundRegion("LS15_MG01_02", 1.0f, 0.0f);
        this.atlas = this.layoutTransition.getAtlas("LS15_GFX");
        this.addBackgroundRegion("LS15_MG03", 1.0f, 0.0f);
        this.addCharacter(new Character27Actor(this.layoutTransition), "CH_27", "FG", "idle_P01", true);
        final TalkCharacter talkCharacter = new TalkCharacter();
        this.sceneObjects.add(talkCharacter);
        // Overlays GO_15.20 and GO_15.185 go on FG and the rest on MG. The final flag is true for
        // some items and false for others.
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.20.xml", "GO_15.20", "FG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.40.xml", "GO_15.40", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.50.xml", "GO_15.50", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.60.xml", "GO_15.60", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.70.xml", "GO_15.70", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.90.xml", "GO_15.90", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.100.xml", "GO_15.100", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.110.xml", "GO_15.110", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.120.xml", "GO_15.120", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.185.xml", "GO_15.185", "FG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.200.xml", "GO_15.200", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.210.xml", "GO_15.210", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.230.xml", "GO_15.230", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.240.xml", "GO_15.240", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.250.xml", "GO_15.250", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.260.xml", "GO_15.260", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.270.xml", "GO_15.270", "MG", "startState", false);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.BG_Wache1.xml", "GO_15.BG_Wache1", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.BG_Wache2.xml", "GO_15.BG_Wache2", "MG", "startState", true);
        this.addOverlayItem("SingleGameObjects/LS15/GO_15.BG_Schweiss.xml", "GO_15.BG_Schweiss", "MG", "startState", true);
        // The welding background overlay gets its animation loaded in "startState". All three
        // background overlays are then moved to an x of 320, without uiScale.
        this.findOverlay("GO_15.BG_Schweiss").loadAnimation("LS15/LS15_BG_schweissen", "startState");
        this.findOverlay("GO_15.BG_Wache1").setX(320.0f);
        this.findOverlay("GO_15.BG_Wache2").setX(320.0f);
        this.findOverlay("GO_15.BG_Schweiss").setX(320.0f);
        // The player is added after the overlays and before MG02 and FG01, which are added next.
        this.mainLayer.addActor((Actor) this.player);
        this.atlas = this.layoutTransition.getAtlas("LS15_GFX");
        this.addBackgroundRegion("LS15_MG02", 1.0f, 0.0f);
        this.addBackgroundItem("LS15_FG01", 1.0f, 0.0f, 0.0f);
        this.frameEvents.addListener("touch", this.updateListener);
        this.hotspotList = this.hotspots.polys;
        // These five hotspots start disabled each time the location loads.
        this.setHotspotEnabledById("GO_15.50", false);
        this.setHotspotEnabledById("GO_15.70", false);
        this.setHotspotEnabledById("GO_15.90", false);
        this.setHotspotEnabledById("GO_15.120", false);
        this.setHotspotEnabledById("GO_15.185", false);
        this.mainLayer.addActor((Actor) this.walker);
        // The walk map moves the player actor created at the start of onLoaded.
        this.walker.walker = this.player;
        this.refreshHotspotStates();
        this.createHotspots();
        this.applyPosition();
        this.fadeIn(true);
        SoundManager.getInstance().playLoopingMusic("LS15_BGM.mp3");
        SoundManager.getInstance();
        SoundManager.isMuted();
    }

    @Override
    public final void onSceneShown(final SpeechLine data) {
        // The listener is registered before the "LS15-" plus line name script starts. Unlike LS14,
        // no scriptRunning flag is set here.
        this.script.addListener("scriptFinished", this.scriptFinishedListener);
        if (!this.script.tryRunScript("LS15-" + data.name)) {
            // When no script runs, the dialog closes and the listener is removed again.
            this.dialogScreen.close();
            this.script.removeListener("scriptFinished", this.scriptFinishedListener);
        }
    }

    @Override
    public final void onAudio(final String code) {
        // Only "unHideScreen" has an effect, but every code fires customCodeFinished.
        if (code.equals("unHideScreen")) {
            this.hideScreenHider();
        }
        this.fireEvent(new Event("customCodeFinished", true));
    }
}
