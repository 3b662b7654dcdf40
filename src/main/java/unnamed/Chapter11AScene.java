/*
 * Loads a location with no walk map and no characters besides a CharacterDefaults player. The
 * hotspots are built but canInteract is switched off, so scripts start through playScript, which
 * always triggers the named object as a secondary action.
 */
package unnamed;

public final class Chapter11AScene extends LocationScreen {

	public Chapter11AScene() {
		this.status = MainGame.getInstance().scale;
		this.layoutTransition = new LocationAtlasManager(111);
		this.layoutTransition.loadLocationAtlases();
		this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
	}

	@Override
	public void onHotspotAction(final InteractiveArea area,
			final int actionType) {
		if (area.enabled) {

			final boolean secondary = actionType == 2;
			this.script.triggerObject(area.name, secondary);
		}
	}

	@Override
	public void onLoaded() {
		this.layoutTransition.removeListener("mgrLoaded",
				this.speechDoneListener);
		super.fireEvent(new GameEvent("mgrLoaded"));

		this.player = new CharacterDefaults();
		this.hotspots = new WalkPolyLoader(
				"Data/InteractiveAreas/LS11A/LS11A_IA.xml");
		this.script = new ScriptRunner(
				"Data/Scripting/GO_LS11A_Nasenfloete.xml");
		this.lipSync.load("Data/LipsyncData/LSD_LS11A.txt");

		GameState.getInstance().putString("currentChapter", "CH3");

		super.atlas = super.layoutTransition.getAtlas("LS11A_GFX");
		this.frameEvents = new ScrollingBackground(super.atlas
				.findRegion("GFX_11A_MG01"), 1f);
		super.hotspotList = this.hotspots.polys;
		// Hotspots are created here, before the background and player are added, and only then are
		// their states refreshed.
		super.createHotspots();
		super.mainLayer.addActor(this.frameEvents);
		super.mainLayer.addActor(this.player);
		this.frameEvents.addListener("touch", this.updateListener);
		super.canInteract = false;
		super.refreshHotspotStates();
		super.applyPosition();
		super.fadeIn(true);
	}

	@Override
	public void playScript(final String name) {
		this.script.triggerObject(name, true);
	}
}
