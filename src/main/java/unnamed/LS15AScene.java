/*
 * Sets up location 151 as a view with no walk map, using a CharacterDefaults player and
 * interaction switched off. An English build gets three extra localized regions, and one overlay
 * object is placed before the hotspots are built and the scene fades in.
 */
package unnamed;

public final class LS15AScene extends LocationScreen {
	
	public LS15AScene() {
		super();
		this.status = MainGame.getInstance().scale;
		this.layoutTransition = new LocationAtlasManager(151);
		this.layoutTransition.loadLocationAtlases();
		this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
	}
	
	@Override
	public final void onLoaded() {
		this.layoutTransition.removeListener("mgrLoaded", this.speechDoneListener);
		this.fireEvent(new Event("mgrLoaded"));
		this.player = new CharacterDefaults();
		this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS15A/LS15A_IA.xml");
		this.script = new GameObjectController("Data/Scripting/GO_LS15A_Wachengalerie.xml");
		this.lipSync.load("Data/LipsyncData/LSD_LS15A.txt");
		GameState.getInstance().putString("currentChapter", "CH4");
		this.atlas = this.layoutTransition.getAtlas("LS15A_GFX");
		this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS15A_MG01"), 1.0f);
		this.mainLayer.addActor((Actor)this.frameEvents);
		// The three localized regions come from the LS15A_GFX_local_EN atlas and are added only
		// when the game reports English.
		if (MainGame.getInstance().isEnglish()) {
			this.atlas = this.layoutTransition.getAtlas("LS15A_GFX_local_EN");
			this.addBackgroundRegion("LS15A_MG01_01_EN", 1.0f, 0.0f);
			this.addBackgroundRegion("LS15A_MG01_02_EN", 1.0f, 0.0f);
			this.addBackgroundRegion("LS15A_MG01_03_EN", 1.0f, 0.0f);
		}
		this.addOverlayItem("SingleGameObjects/LS15A/GO_15A.10.xml", "GO_15A.10", "MG", "startState", true);
		this.mainLayer.addActor(this.player);
		// Interaction is disabled, and no walk map is created for this location.
		this.canInteract = false;
		this.frameEvents.addListener("touch", this.updateListener);
		this.hotspotList = this.hotspots.polys;
		this.refreshHotspotStates();
		this.createHotspots();
		this.applyPosition();
		this.fadeIn(true);
	}
}
