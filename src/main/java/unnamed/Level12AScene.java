package unnamed;

/**
 * @description ls12A main scene class
 */
public final class Level12AScene extends LocationScreen {

	/**
	 * creates the scene and starts loading its atlases
	 */
	public Level12AScene() {
		status = MainGame.getInstance().scale; // initiate
		// Atlas set 121. The mgrLoaded listener is removed again at the start of onLoaded.
		layoutTransition = new LocationAtlasManager(121);
		layoutTransition.loadLocationAtlases();
		layoutTransition.addListener("mgrLoaded", speechDoneListener); // notify layout for loaded atlases
	}

	/**
	 * used to trigger dialogs externally
	 * @param p
	 */
	@Override
	public final void playScript(String p) {
		// Always triggered as an action, whatever the caller.
		script.triggerObject(p, true);
	}
	
	/**
	 * interaction class. calls go xml file based on go name to start dialog
	 * @param p - poly object
	 * @param id - interaction type
	 */
	@Override
	public final void onHotspotAction(Hotspot p, int id) {
		// p must not be null. Disabled hotspots do nothing.
		if (p.enabled) {
			
			// Only id 2 counts as an action.
			boolean action = (id == 2) ? true : false;
			script.triggerObject(p.name, action);
		}
	}

	/**
	 * end of loading resources
	 */
	@Override
	public final void onLoaded() {
		layoutTransition.removeListener("mgrLoaded", speechDoneListener);
		fireEvent(new Event("mgrLoaded"));

		// Placeholder so that code expecting a player, such as the addActor call below, has one.
		player = new CharacterDefaults(); // not available in this scene, dummy

		hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS12A/LS12A_IA.xml");
		script = new GameObjectController("Data/Scripting/GO_LS12A_Poster.xml");

		lipSync.load("Data/LipsyncData/LSD_LS12A.txt");

		GameState.getInstance().putString("currentChapter", "CH3");
		atlas = layoutTransition.getAtlas("LS12A_GFX");
		frameEvents = new ScrollingBackground(atlas.findRegion("GFX_12A_MG01"), 1.0f);

		mainLayer.addActor(frameEvents);

		hotspotList = hotspots.polys; // get world hotspots

		addOverlayItem("SingleGameObjects/LS12A/GO_12A.10.xml"		, "GO_12A.10", "MG", "startState", true);
		mainLayer.addActor(player);

		frameEvents.addListener("touch", updateListener);
		// Interaction is switched off before the hotspots are created.
		canInteract = false;
		refreshHotspotStates();
		createHotspots(); // get GO objects
		applyPosition();
		fadeIn(true);

	}

}
