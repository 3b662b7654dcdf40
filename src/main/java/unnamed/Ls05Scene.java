/*
 * Builds the LS05 location. The constructor loads atlas set 5, and onLoaded drops the loader
 * listener, fires "mgrLoaded" and assembles the walk map, hotspots, script, lipsync data, layered
 * regions and a large set of overlay items. Many overlays are moved by fixed uiScale offsets right
 * after they are added. A pass over the saved LS06 sheet then makes visible every overlay whose
 * stored state there is "idle", so entries saved under LS06 change what this scene shows. Hotspot
 * actions go straight to the GameObjectController script.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Set;

public final class Ls05Scene extends LocationScreen {
	public Ls05Scene() {
		// status holds the game scale that onLoaded hands to the CharacterPuppet.
		status = MainGame.getInstance().scale;
		atlasManager = new LocationAtlasManager(5);
		atlasManager.loadLocationAtlases();
		atlasManager.addListener("mgrLoaded", speechDoneListener);
	}

	@Override
	public final void onHotspotAction(InteractiveArea ia, int state) {
        // Every hotspot is passed on, enabled or not. State 2 becomes true and any other state
        // false.
        boolean isTrue = (state == 2);
        script.triggerObject(ia.name, isTrue);
	}

	@Override
	public final void onLoaded() {
		atlasManager.removeListener("mgrLoaded", speechDoneListener);
		fireEvent(new Event("mgrLoaded"));
        player = new CharacterPuppet(status);
		cursor.scrollMax = 2002;
		// minX is truncated toward zero rather than rounded. uiScale 1.5 gives -285, and uiScale
		// 1.33 gives -252.7, which is cut to -252.
		cursor.minX = (int) (-190.0f * MainGame.getInstance().uiScale);
        walker = new WalkMap("Data/WalkAreas/LS05/LS05_WA1.xml");
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS05/LS05_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS05_Mechater_Saal.xml");
        lipSync.loadData("Data/LipsyncData/LSD_LS05.txt");
		GameState.getInstance().putString("currentChapter", "CH1");
		cursor.addListener("scrollToCoordinates", lipSyncTimerListener);
		atlas = atlasManager.getAtlas("LS05_GFX_04");
		// The scrolling background and the first foreground region use the same LS05_BG_05 region
		// with factor 0.3. frameEvents later receives the "touch" listener.
		frameEvents = new ScrollingBackground(atlas.findRegion("LS05_BG_05"), 0.3f);
		mainLayer.addActor(frameEvents);
		addForegroundRegion("LS05_BG_05", 0.3f, 0.0f, 0.0f);
		atlas = atlasManager.getAtlas("LS05_GFX_03");
		addForegroundRegion("LS05_BG_04", 0.4f, 0.0f, -8.0f);
		addForegroundRegion("LS05_BG_03", 0.5f, 0.0f, -27.0f);
		atlas = atlasManager.getAtlas("LS05_GFX_02");
		addForegroundRegion("LS05_BG_02", 0.55f, 0.0f, 11.0f);
		addForegroundRegion("LS05_BG_01_01", 0.6f, 0.0f, -12.0f);
		atlas = atlasManager.getAtlas("LS05_GFX");
		// Each overlay is registered under an id, then looked up by that same id and moved by 63 *
		// uiScale in x, so uiScale 2 adds 126. findOverlay is used straight away, so the id must
		// match the one just passed.
		addOverlayItem("SingleGameObjects/LS05/GO_05.D_Hintergrund_4.xml", "D_Hintergrund_4", "BG", "startState", false);
		// npc is reused for every lookup, and each overlay gets only the shift applied right after
		// it is added.
		NpcCharacter npc = this.findOverlay("D_Hintergrund_4");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.D_Hintergrund_3.xml", "D_Hintergrund_3", "BG", "startState", false);
        npc = this.findOverlay("D_Hintergrund_3");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.D_Hintergrund_2.xml", "D_Hintergrund_2", "BG", "startState", false);
        npc = this.findOverlay("D_Hintergrund_2");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.D_Hintergrund_1.xml", "D_Hintergrund_1", "BG", "startState", false);
        npc = this.findOverlay("D_Hintergrund_1");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.B_Conroy_1b.xml", "B_Conroy_1b", "BG", "startState", false);
        npc = this.findOverlay("B_Conroy_1b");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.B_Conroy_2b.xml", "B_Conroy_2b", "BG", "startState", false);
        npc = this.findOverlay("B_Conroy_2b");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.C_Basilen_Fosfos.xml", "C_Basilen_Fosfos", "BG", "startState", false);
        npc = this.findOverlay("C_Basilen_Fosfos");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.A_Asposer_3b.xml", "A_Asposer_3b", "BG", "startState", false);
        npc = this.findOverlay("A_Asposer_3b");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.A_Asposer_2b.xml", "A_Asposer_2b", "BG", "startState", false);
        npc = this.findOverlay("A_Asposer_2b");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.C_Basilen_3a.xml", "C_Basilen_3a", "BG", "startState", false);
        npc = this.findOverlay("C_Basilen_3a");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.C_Basilen_2.xml", "C_Basilen_2", "BG", "startState", false);
        npc = this.findOverlay("C_Basilen_2");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.C_Basilen_1.xml", "C_Basilen_1", "BG", "startState", false);
        npc = this.findOverlay("C_Basilen_1");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
		addOverlayItem("SingleGameObjects/LS05/GO_05.A_Asposer_6a.xml", "A_Asposer_6a", "BG", "startState", false);
        npc = this.findOverlay("A_Asposer_6a");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.A_Asposer_5.xml", "A_Asposer_5", "BG", "startState", false);
        npc = this.findOverlay("A_Asposer_5");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.A_Asposer_4a.xml", "A_Asposer_4a", "BG", "startState", false);
        npc = this.findOverlay("A_Asposer_4a");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.A_Asposer_3a.xml", "A_Asposer_3a", "BG", "startState", false);
        npc = this.findOverlay("A_Asposer_3a");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.A_Asposer_2a.xml", "A_Asposer_2a", "BG", "startState", false);
        npc = this.findOverlay("A_Asposer_2a");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.A_Asposer_1a.xml", "A_Asposer_1a", "BG", "startState", false);
        npc = this.findOverlay("A_Asposer_1a");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
        addOverlayItem("SingleGameObjects/LS05/GO_05.B_Conroy_3.xml", "B_Conroy_3", "BG", "startState", false);
        npc = this.findOverlay("B_Conroy_3");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
		// B_Conroy_3, B_Conroy_2a and B_Conroy_1a also have 5 * uiScale taken off y, which is 10
		// at uiScale 2.
		npc.setPosY(npc.getPosY() - 5.0f * MainGame.getInstance().uiScale);
        addOverlayItem("SingleGameObjects/LS05/GO_05.B_Conroy_2a.xml", "B_Conroy_2a", "BG", "startState", false);
        npc = this.findOverlay("B_Conroy_2a");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
		npc.setPosY(npc.getPosY() - 5.0f * MainGame.getInstance().uiScale);
        addOverlayItem("SingleGameObjects/LS05/GO_05.B_Conroy_1a.xml", "B_Conroy_1a", "BG", "startState", false);
        npc = this.findOverlay("B_Conroy_1a");
		npc.setPosX(npc.getPosX() + MainGame.getInstance().uiScale * 63.0f);
		npc.setPosY(npc.getPosY() - 5.0f * MainGame.getInstance().uiScale);
		// LS05_BG_01_02 is added after all the overlays, from the same atlas and with the same
		// factor and offset as LS05_BG_01_01.
		atlas = atlasManager.getAtlas("LS05_GFX_02");
		addForegroundRegion("LS05_BG_01_02", 0.6f, 0.0f, -12.0f);
		atlas = atlasManager.getAtlas("LS05_GFX");
		addBackgroundRegion("LS05_MG_01", 1.0f, 0.0f);
		// GO_05.90 and GO_05.20 are added with false and their hotspots are disabled below.
		// GO_05.10 between them is added with true.
		addOverlayItem("SingleGameObjects/LS05/GO_05.90.xml", "GO_05.90", "MG", "startState", false);
		addBackgroundRegion("LS05_Buch", 1.0f, 0.0f);
		addOverlayItem("SingleGameObjects/LS05/GO_05.10.xml", "GO_05.10", "MG", "startState", true);
        addOverlayItem("SingleGameObjects/LS05/GO_05.20.xml", "GO_05.20", "MG", "startState", false);

        TalkCharacter talker = new TalkCharacter();
        sceneObjects.add(talker);
        // The sleeping creature is scaled to 0.8 and placed at 250, 200 times uiScale, so uiScale
        // 1.5 gives x 375 and y 300.
        FluffCreature drageon = new FluffCreature(3, 1, 5);
        addCharacter(drageon, "CH_98", "MG", "idle_sleep", true);
        drageon.setScaleX(0.8f);
        drageon.setScaleY(0.8f);
        drageon.setPosY(200 * MainGame.getInstance().uiScale);
        drageon.setPosX(250 * MainGame.getInstance().uiScale);

		addBackgroundRegion("LS05_MG_02", 1.0f, 0.0f);
		addBackgroundRegion("LS05_MG_03", 1.0f, 0.0f);
		// hotspotList refers to the polygons parsed from LS05_IA.xml.
		hotspotList = hotspots.polys;
		mainLayer.addActor(player);
		frameEvents.addListener("touch", updateListener);
		// GO_05.110 goes into FG, and its x is overwritten later, after the LS06 pass.
		addOverlayItem("SingleGameObjects/LS05/GO_05.110.xml", "GO_05.110", "FG", "startState", true);
		addOverlayItem("SingleGameObjects/LS05/GO_05.120.xml", "GO_05.120", "BG", "startState", true);
		addOverlayItem("SingleGameObjects/LS05/GO_05.130.xml", "GO_05.130", "BG", "startState", false);
		setHotspotEnabledById("GO_05.90", false);
		setHotspotEnabledById("GO_05.80", false);
		setHotspotEnabledById("GO_05.20", false);
		// The LS06 sheet's keys are first copied into a libGDX Array. The loop then fetches each
		// key's entry from GameState again by name.
		SheetData sheet = GameState.getInstance().getSheet("LS06");
		DataMap localsheet = sheet.map;
		Array keySet = new Array();
		for (String curString : (Set<String>)localsheet.keys()){
			keySet.add(curString);
		}
		// Show every LS06 object whose saved state is "idle"
		for(int i = 0; i < keySet.size; ++i) {
			StateData lsheet = GameState.getInstance().getSheet("LS06").getEntry((String)keySet.get(i));
			// Only entries whose value is exactly "idle" count. Keys with no overlay of that name
			// in this scene are skipped, and this pass only sets visible to true, never false.
			if(lsheet.value.equals("idle")) {
				if(this.findOverlay((String)keySet.get(i)) != null) {
					this.findOverlay((String)keySet.get(i)).visible = true;
				}
			}
		}
		// Places GO_05.110 at an absolute x of 164 * uiScale, which is 246 at uiScale 1.5, after
		// the visibility pass has run.
		this.findOverlay("GO_05.110").setPosX(164 * MainGame.getInstance().uiScale);

		atlas = atlasManager.getAtlas("LS05_GFX_04");
		// The two front items use factor 2.5 with fixed y values of 286 and 320.
		addBackgroundItem("LS05_FG_02_01", 2.5f, 0.0f, 286.0f);
		addBackgroundItem("LS05_FG_02_02", 2.5f, 0.0f, 320.0f);

		// Final wiring: the walk map joins mainLayer with the player as its walker, hotspots are
		// refreshed and created and the position is applied. Then the music loops and the scene
		// fades in.
		mainLayer.addActor(walker);
        walker.walker = player;
        refreshHotspotStates();
        createHotspots();
        applyPosition();
		SoundManager.getInstance().playLoopingMusic("LS05_BGM.mp3");
		SoundManager.getInstance().applyMusicVolume();
        fadeIn(true);
	}
}
