/*
 * Sets up the LS05A location from atlas set 51 with a CharacterDefaults player, no walk map and
 * canInteract off. Hotspot taps and script codes are both forwarded to the GameObjectController.
 */
package unnamed;

public final class Ls05aScene extends LocationScreen {
    public Ls05aScene() {
        status = MainGame.getInstance().scale;
        atlasManager = new LocationAtlasManager(51);
        atlasManager.loadLocationAtlases();
        atlasManager.addListener("mgrLoaded", speechDoneListener);
    }

    @Override
    public final void onHotspotAction(InteractiveArea ia, int state) {
        // Disabled hotspots are skipped, and state 2 maps to true.
        if (ia.enabled) {
            boolean isTrue = (state == 2) ? true : false;
            script.triggerObject(ia.name, isTrue);
        }
    }

    @Override
    public final void onLoaded() {
        atlasManager.removeListener("mgrLoaded", speechDoneListener);
        fireEvent(new Event("mgrLoaded"));
        player = new CharacterDefaults();
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS05A/LS05A_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS05A_Code.xml");
        lipSync.loadData("Data/LipsyncData/LSD_LS05A.txt");
        GameState.getInstance().putString("currentChapter", "CH1");
        atlas = atlasManager.getAtlas("LS05A_GFX");
        frameEvents = new ScrollingBackground(atlas.findRegion("LS05A_MG01"), 1.0f);
        hotspotList = hotspots.polys;
        mainLayer.addActor(frameEvents);
        mainLayer.addActor(player);
        frameEvents.addListener("touch", updateListener);
        canInteract = false;
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        fadeIn(true);
    }

    @Override
    public final void playScript(String code) {
        // A code passed here is triggered with true, the same flag that state 2 produces in
        // onHotspotAction.
        script.triggerObject(code, true);
    }

    @Override
    public final void onAudio(String s) {
        // Only "SetAchiev13Flag" stores anything, writing "YES" under Achiev13Flag. Every call,
        // matching or not, fires "customCodeFinished" with true.
        if (s.equals("SetAchiev13Flag")) {
            GameState.getInstance().putString("Achiev13Flag", "YES");
            fireEvent(new Event("customCodeFinished", true));
        } else {
            fireEvent(new Event("customCodeFinished", true));
        }
    }

}
