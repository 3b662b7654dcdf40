/*
 * Sets up location scene 20 using the same load-then-build sequence as the chapter 21 and 22
 * scenes. It records chapter "CH4". onLoaded sets a horizontal camera limit and loads LS20 data.
 * It then layers background regions from two atlases and adds overlays, one character, four fluff
 * creatures and a talk character. It disables seven hotspots, links the walker to the player and
 * marks the player present. Music is always the LS20 loop. No speech, audio or hotspot callbacks
 * are overridden here, so those come from LocationScreen.
 */
package unnamed;

public final class ThronsaalScene extends LocationScreen {
    public ThronsaalScene() {

        status = MainGame.getInstance().scale;
        layoutTransition = new LocationAtlasManager(20);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    @Override
    public final void onLoaded ()
    {

        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));

        player = new CharacterAnimator2(
                status
        );
        // Uses camera 1001, and the leftmost horizontal scroll is -340 times uiScale, truncated.
        // For example, uiScale 1.5 gives -510.
        cursor.cameraId = 1001;
        cursor.minScrollX = -1 * (int) (340 * MainGame.getInstance().uiScale);
        walker = new WalkMap("Data/WalkAreas/LS20/LS20_WA1.xml");
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS20/LS20_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS20_Thronsaal.xml");

        // As in scene 22, camera "scrollToCoordinates" goes to lipSyncTimerListener, and the base
        // walker listeners are added.
        cursor.addListener("scrollToCoordinates", lipSyncTimerListener);
        super.addWalkerListeners();
        lipSync.loadData("Data/LipsyncData/LSD_LS20.txt");
        GameState.getInstance().putString("currentChapter", "CH4");
        // The atlas field switches between LS20_GFX and LS20_GFX_02 several times in this method.
        // The ScrollingBackground region is read from LS20_GFX.
        atlas = layoutTransition.getAtlas("LS20_GFX");
        addForegroundRegion(
                "LS20_BG01",
                1F, 0, 0
        );
        frameEvents = new ScrollingBackground(
                atlas.findRegion("LS20_MG01_01"), 1F
        );
        mainLayer.addActor(frameEvents);
        atlas = layoutTransition.getAtlas("LS20_GFX_02");
        addBackgroundRegion("LS20_MG01_02", 1.0F, 0);
        atlas = layoutTransition.getAtlas("LS20_GFX");
        addCharacter(
                new Character34Actor(
                        layoutTransition
                ), "CH_34", "MG", "idle_P01", true
        );
        atlas = layoutTransition.getAtlas("LS20_GFX_02");
        addBackgroundItem("LS20_FG01", 1.0F, 0.0F, 0.0F);
        addOverlayItem("SingleGameObjects/LS20/GO_20.20.xml", "GO_20.20", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS20/GO_20.10.xml", "GO_20.10", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS20/GO_20.30.xml", "GO_20.30", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.40.xml", "GO_20.40", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.70.xml", "GO_20.70", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.82.xml", "GO_20.82", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS20/GO_20.80.xml", "GO_20.80", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS20/GO_20.81.xml", "GO_20.81", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.140.xml", "GO_20.140", "FG", "startState", true);
        addOverlayItem("SingleGameObjects/LS20/GO_20.160.xml", "GO_20.160", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS20/GO_20.170.xml", "GO_20.170", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.180.xml", "GO_20.180", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.190.xml", "GO_20.190", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS20/GO_20.200.xml", "GO_20.200", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.210.xml", "GO_20.210", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.220.xml", "GO_20.220", "FG", "startState", true);
        addOverlayItem("SingleGameObjects/LS20/GO_20.266.xml", "GO_20.266", "FG", "startState", false);
        addOverlayItem("SingleGameObjects/LS20/GO_20.BGBasyl.xml", "GO_20.BGBasyl", "BG", "startState", true);
        // BGBasyl is moved to a fixed x of 340, which is not multiplied by uiScale as the scroll
        // limit is.
        findOverlay("GO_20.BGBasyl").setX(340F);
        // Four fluff creatures reuse one variable. Each is registered and added to npcList before
        // the variable is reassigned. Three are CH_98 and one is CH_88, placed at fixed unscaled
        // positions with scales of 0.5, 0.65, 0.85 and 0.85.
        FluffCreature newFluffForStage = new FluffCreature(1, 1, 1);
        addCharacter(newFluffForStage, "CH_98", "MG", "idle_sleep", true);
        newFluffForStage.setX(360F);
        newFluffForStage.setY(356F);
        newFluffForStage.setScaleX(0.5F);
        newFluffForStage.setScaleY(0.5F);
        npcList.add(newFluffForStage);
        newFluffForStage = new FluffCreature(1, 1, 1);
        addCharacter(newFluffForStage, "CH_98", "MG", "idle_sleep", true);
        newFluffForStage.setX(567F);
        newFluffForStage.setY(198F);
        newFluffForStage.setScaleX(0.65F);
        newFluffForStage.setScaleY(0.65F);
        npcList.add(newFluffForStage);
        newFluffForStage = new FluffCreature(1, 1, 1, "CH_88");
        addCharacter(newFluffForStage, "CH_88", "MG", "idle_sleep", true);
        newFluffForStage.setX(1033F);
        newFluffForStage.setY(75F);
        newFluffForStage.setScaleX(0.85F);
        newFluffForStage.setScaleY(0.85F);
        npcList.add(newFluffForStage);
        newFluffForStage = new FluffCreature(1, 1, 1);
        addCharacter(newFluffForStage, "CH_98", "MG", "idle_sleep", true);
        newFluffForStage.setX(1605F);
        newFluffForStage.setY(60F);
        newFluffForStage.setScaleX(0.85F);
        newFluffForStage.setScaleY(0.85F);
        npcList.add(newFluffForStage);
        // The talk character goes only into sceneObjects, not through addCharacter.
        TalkCharacter talkie = new TalkCharacter();
        sceneObjects.add(talkie);
        atlas = layoutTransition.getAtlas("LS20_GFX");
        // Three more MG regions are read from LS20_GFX, followed by the GO_20.191 overlay.
        addBackgroundRegion("LS20_MG02", 1.0F, 0);
        addBackgroundRegion("LS20_MG03", 1.0F, 0);
        addBackgroundRegion("LS20_MG04", 1.0F, 0);
        addOverlayItem("SingleGameObjects/LS20/GO_20.191.xml", "GO_20.191", "MG", "startState", true);
        mainLayer.addActor(player);
        frameEvents.addListener("touch", updateListener);
        hotspotList = hotspots.polys;
        // Seven ids start disabled, including GO_20.90, which has no overlay added here.
        setHotspotEnabledById("GO_20.10", false);
        setHotspotEnabledById("GO_20.70", false);
        setHotspotEnabledById("GO_20.90", false);
        setHotspotEnabledById("GO_20.170", false);
        setHotspotEnabledById("GO_20.180", false);
        setHotspotEnabledById("GO_20.200", false);
        setHotspotEnabledById("GO_20.210", false);
        mainLayer.addActor(walker);
        walker.walker = player;
        // This scene alone sets the player present during setup.
        player.present = true;
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        fadeIn(true);
        // The LS20 loop starts unconditionally, with no game-state check.
        SoundManager.getInstance().playLoopingMusic("LS20_BGM.mp3");
        SoundManager.getInstance().isMuted();
    }
}
