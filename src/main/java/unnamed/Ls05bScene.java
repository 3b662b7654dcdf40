/*
 * Sets up the LS05B location from atlas set 52 with a CharacterDefaults player and canInteract
 * off. onLoaded loads the hotspot, script and lipsync files and builds the background and a row of
 * overlay items. Hotspot taps and script codes both end in GameObjectController.triggerObject.
 */
package unnamed;

public final class Ls05bScene extends LocationScreen {
    public Ls05bScene() {
        status = MainGame.getInstance().scale;
        atlasManager = new LocationAtlasManager(52);
        atlasManager.loadLocationAtlases();
        atlasManager.addListener("mgrLoaded", speechDoneListener);
    }
    
    @Override
    public final void onHotspotAction(InteractiveArea ia, int state) {
        // Every hotspot is forwarded, enabled or not, and state 2 maps to true.
        boolean isTrue = (state == 2) ? true : false;
        script.triggerObject(ia.name, isTrue);
    }

    @Override
    public final void onLoaded() {
        atlasManager.removeListener("mgrLoaded", speechDoneListener);
        fireEvent(new Event("mgrLoaded"));
        player = new CharacterDefaults();
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS05B/LS05B_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS05B_Drehbuch.xml");
        lipSync.loadData("Data/LipsyncData/LSD_LS05B.txt");
        GameState.getInstance().putString("currentChapter", "CH1");
        atlas = atlasManager.getAtlas("LS05B_GFX");
        frameEvents = new ScrollingBackground(atlas.findRegion("LS05B_Background"), 1.0f);
        mainLayer.addActor(frameEvents);
        hotspotList = hotspots.polys;
        // The "_EN" language suffix picks the GO_05B.11 file and any other suffix picks GO_05B.10.
        // Both are registered under the id GO_05B.10, so anything referring to that id finds the
        // overlay whichever file was loaded.
        if (MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
            addOverlayItem("SingleGameObjects/LS05B/GO_05B.11.xml", "GO_05B.10", "MG", "startState", true);
        } else {
            addOverlayItem("SingleGameObjects/LS05B/GO_05B.10.xml", "GO_05B.10", "MG", "startState", true);
        }
        addOverlayItem("SingleGameObjects/LS05B/GO_05B.20.xml", "GO_05B.20", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS05B/GO_05B.30.xml", "GO_05B.30", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS05B/GO_05B.40.xml", "GO_05B.40", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS05B/GO_05B.50.xml", "GO_05B.50", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS05B/GO_05B.60.xml", "GO_05B.60", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS05B/GO_05B.70.xml", "GO_05B.70", "MG", "startState", false);
        addOverlayItem("SingleGameObjects/LS05B/GO_05B.80.xml", "GO_05B.80", "MG", "startState", false);
        // GO_05B.75 is switched off at start and has no overlay item of its own above.
        setHotspotEnabledById("GO_05B.75", false);
        mainLayer.addActor(player);
        frameEvents.addListener("touch", updateListener);
        // canInteract is cleared before the hotspots are refreshed and created, and the scene then
        // fades in.
        canInteract = false;
        refreshHotspotStates();
        createHotspots();
        fadeIn(true);
    }

    @Override
    public final void playScript(String code) {
        // Codes go through the same triggerObject call as hotspots, always with true.
        script.triggerObject(code, true);
    }

}
