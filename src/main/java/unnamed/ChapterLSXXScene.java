/*
 * Builds a scene of six FosfosActor objects on one background, with no visible player and
 * interaction turned off. The constructor loads atlas set 99. onLoaded creates the player puppet,
 * walk map, hotspots and script controller, then places the six actors. Each actor's state and
 * placement is restored from the "LSXX" sheet in GameState. Hotspot actions wait for a feedback
 * entry named after the area and show a tag, and the 24 hotspots whose ids end in 1 start
 * disabled.
 */
package unnamed;

public final class ChapterLSXXScene extends LocationScreen {
    
    public ChapterLSXXScene() {
        super();
        this.status = MainGame.getInstance().scale;
        (this.layoutTransition = new LocationAtlasManager(99)).loadLocationAtlases();
        this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
    }
    
    @Override
    public final void onHotspotAction(final InteractiveArea area, final int action) {
        // Unlike the other scenes, area is not checked for null before enabled is read.
        if (area.enabled) {
            if (action == 2) {
                // Action 2 waits on the area name plus "-use" and shows tag 2. For area
                // "GO_XX.10", that is "GO_XX.10-use".
                this.script.waitForFeedbackRemoval(String.valueOf(area.name) + "-use");
                this.showTagForHotspot(2, area);
            } else {
                // Every action other than 2 waits on the area name plus "-look" and shows tag 5.
                this.script.waitForFeedbackRemoval(String.valueOf(area.name) + "-look");
                this.showTagForHotspot(5, area);
            }
        }
    }
    
    @Override
    public final void onHotspotClicked(final InteractiveArea area, final ItemIcon item) {
        final boolean enabled = area.enabled;
    }
    
    @Override
    public final void onLoaded() {
        this.layoutTransition.removeListener("mgrLoaded", this.speechDoneListener);
        this.fireEvent(new Event("mgrLoaded"));
        // The player is a half-scale puppet at 10, 900 that stays hidden. The walker still drives
        // it, with mode 1.
        this.player = new CharacterPuppet(this.status);
        this.player.setX(10.0f);
        this.player.setY(900.0f);
        this.player.setScaleX(0.5f);
        this.player.setScaleY(0.5f);
        this.player.visible = false;
        this.walker = new WalkMap("LSXX_WA.xml");
        this.hotspots = new WalkPolyLoader("LSXX_IA.xml");
        this.script = new GameObjectController("GO_LSXX_FFMerktafel.xml");
        // All graphics here come from the LSXX_GFX_iPad atlas.
        this.atlas = this.layoutTransition.getAtlas("LSXX_GFX_iPad");
        this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LSXX_bg"), 1.0f);
        this.hotspotList = this.hotspots.polys;
        // createHotspots runs right after hotspotList is filled, before the disable calls at the
        // end of onLoaded.
        this.createHotspots();
        // The background is added before the player, and the Fosfos actors are added to the MG
        // layer after it.
        this.mainLayer.addActor(this.frameEvents);
        this.mainLayer.addActor(this.player);
        // The same pattern repeats for all six actors. If the sheet value at 2003 for the id
        // equals 999, the actor is set to "idle" and always added. Otherwise it takes the saved
        // entity state and is added only when the entity is visible.
        final FosfosActor gob = new FosfosActor(this.layoutTransition, "XX.Fosfos_1");
        this.sceneObjects.add(gob);
        if (GameState.getInstance().getSheet("LSXX").getValue(2003, "XX.Fosfos_1") == 999) {
            gob.setState("idle");
            // Offsets step by 312 and 250 across the six actors: 0/312/624 for the first three and
            // again for the last three, paired with 0 and then 250, giving three columns in two
            // rows.
            this.addObjectToLayer(gob, "MG", 1.0f, 0.0f, 0.0f);
        } else {
            gob.setState(GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_1").state);
            if (GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_1").visible) {
                this.addObjectToLayer(gob, "MG", 1.0f, 0.0f, 0.0f);
            }
        }
        // Each actor ends up hidden here, whichever branch ran and whether or not it was added.
        gob.visible = false;
        final FosfosActor gob2 = new FosfosActor(this.layoutTransition, "XX.Fosfos_2");
        this.sceneObjects.add(gob2);
        if (GameState.getInstance().getSheet("LSXX").getValue(2003, "XX.Fosfos_2") == 999) {
            gob2.setState("idle");
            this.addObjectToLayer(gob2, "MG", 1.0f, 312.0f, 0.0f);
        } else {
            gob2.setState(GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_2").state);
            if (GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_2").visible) {
                this.addObjectToLayer(gob2, "MG", 1.0f, 312.0f, 0.0f);
            }
        }
        gob2.visible = false;
        final FosfosActor gob3 = new FosfosActor(this.layoutTransition, "XX.Fosfos_3");
        this.sceneObjects.add(gob3);
        if (GameState.getInstance().getSheet("LSXX").getValue(2003, "XX.Fosfos_3") == 999) {
            gob3.setState("idle");
            this.addObjectToLayer(gob3, "MG", 1.0f, 624.0f, 0.0f);
        } else {
            gob3.setState(GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_3").state);
            if (GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_3").visible) {
                this.addObjectToLayer(gob3, "MG", 1.0f, 624.0f, 0.0f);
            }
        }
        gob3.visible = false;
        final FosfosActor gob4 = new FosfosActor(this.layoutTransition, "XX.Fosfos_4");
        this.sceneObjects.add(gob4);
        if (GameState.getInstance().getSheet("LSXX").getValue(2003, "XX.Fosfos_4") == 999) {
            gob4.setState("idle");
            this.addObjectToLayer(gob4, "MG", 1.0f, 0.0f, 250.0f);
        } else {
            gob4.setState(GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_4").state);
            if (GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_4").visible) {
                this.addObjectToLayer(gob4, "MG", 1.0f, 0.0f, 250.0f);
            }
        }
        gob4.visible = false;
        final FosfosActor gob5 = new FosfosActor(this.layoutTransition, "XX.Fosfos_5");
        this.sceneObjects.add(gob5);
        if (GameState.getInstance().getSheet("LSXX").getValue(2003, "XX.Fosfos_5") == 999) {
            gob5.setState("idle");
            this.addObjectToLayer(gob5, "MG", 1.0f, 312.0f, 250.0f);
        } else {
            gob5.setState(GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_5").state);
            if (GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_5").visible) {
                this.addObjectToLayer(gob5, "MG", 1.0f, 312.0f, 250.0f);
            }
        }
        gob5.visible = false;
        final FosfosActor gob6 = new FosfosActor(this.layoutTransition, "XX.Fosfos_6");
        this.sceneObjects.add(gob6);
        if (GameState.getInstance().getSheet("LSXX").getValue(2003, "XX.Fosfos_6") == 999) {
            gob6.setState("idle");
            this.addObjectToLayer(gob6, "MG", 1.0f, 624.0f, 250.0f);
        } else {
            gob6.setState(GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_6").state);
            if (GameState.getInstance().getSheet("LSXX").getEntity("XX.Fosfos_6").visible) {
                this.addObjectToLayer(gob6, "MG", 1.0f, 624.0f, 250.0f);
            }
        }
        gob6.visible = false;
        // Disables GO_XX.11 through GO_XX.241 in steps of 10, which is 24 hotspots.
        this.setHotspotEnabledById("GO_XX.11", false);
        this.setHotspotEnabledById("GO_XX.21", false);
        this.setHotspotEnabledById("GO_XX.31", false);
        this.setHotspotEnabledById("GO_XX.41", false);
        this.setHotspotEnabledById("GO_XX.51", false);
        this.setHotspotEnabledById("GO_XX.61", false);
        this.setHotspotEnabledById("GO_XX.71", false);
        this.setHotspotEnabledById("GO_XX.81", false);
        this.setHotspotEnabledById("GO_XX.91", false);
        this.setHotspotEnabledById("GO_XX.101", false);
        this.setHotspotEnabledById("GO_XX.111", false);
        this.setHotspotEnabledById("GO_XX.121", false);
        this.setHotspotEnabledById("GO_XX.131", false);
        this.setHotspotEnabledById("GO_XX.141", false);
        this.setHotspotEnabledById("GO_XX.151", false);
        this.setHotspotEnabledById("GO_XX.161", false);
        this.setHotspotEnabledById("GO_XX.171", false);
        this.setHotspotEnabledById("GO_XX.181", false);
        this.setHotspotEnabledById("GO_XX.191", false);
        this.setHotspotEnabledById("GO_XX.201", false);
        this.setHotspotEnabledById("GO_XX.211", false);
        this.setHotspotEnabledById("GO_XX.221", false);
        this.setHotspotEnabledById("GO_XX.231", false);
        this.setHotspotEnabledById("GO_XX.241", false);
        this.mainLayer.addActor(this.walker);
        // Interaction is switched off for the whole scene, even though the hotspots exist.
        this.canInteract = false;
        this.walker.walker = this.player;
        // The walker is linked to the hidden puppet, and its mode is set to 1.
        this.player.mode = 1;
        this.fadeIn(true);
    }
}
