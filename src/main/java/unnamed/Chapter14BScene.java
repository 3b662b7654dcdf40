/*
 * Runs location 142: onLoaded builds the player, walk map, hotspots and script from the LS14B data
 * files. Both hotspot actions and playScript forward straight to the script's triggerObject.
 */
package unnamed;

public final class Chapter14BScene extends LocationScreen {
    public Chapter14BScene() {
        super();
        status = MainGame.getInstance().scale;

        layoutTransition = new LocationAtlasManager(142);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    @Override
    public final void onHotspotAction(InteractiveArea area, int type) {
        // Passes every area to the script, whatever its enabled flag; only type 2 turns on walk
        // navigation.
        boolean showWalkNavigation = type == 2;

        script.triggerObject(area.name, showWalkNavigation);
    }

    @Override
    public final void onLoaded() {
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));


        player = new CharacterPuppet(status);

        walker = new WalkMap("Data/WalkAreas/LS14/LS14B_WA.xml");
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS14/LS14B_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS14B_Brunnenschacht.xml");
        lipSync.load("Data/LipsyncData/LSD_LS14B.txt");

        GameState.getInstance().putString("currentChapter", "CH3");
        atlas = layoutTransition.getAtlas("LS14_GFX");
        frameEvents = new ScrollingBackground(atlas.findRegion("GFX_14.BG"), 1.0f);

        hotspotList = hotspots.polys;
        // Hotspots are created before any actor is added.
        createHotspots();

        mainLayer.addActor(frameEvents);
        mainLayer.addActor(player);

        frameEvents.addListener("touch", this.updateListener);
        mainLayer.addActor(walker);

        canInteract = false;
        walker.walker = player;

        fadeIn(true);
    }

    @Override
    public final void playScript(String name) {
        // Named scripts always run with walk navigation turned on.
        script.triggerObject(name, true);
    }
}
