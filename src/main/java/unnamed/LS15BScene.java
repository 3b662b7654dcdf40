/*
 * Sets up location 152, reusing the LS15 hotspot file and lip-sync data, with characters CH_32C
 * and a scaled CharacterAnimator beside the player. Its overrides take down the speech bubble on
 * scene exit and on close. A "removeItems" code empties the whole inventory, and every code fires
 * customCodeFinished.
 */
package unnamed;

public final class LS15BScene extends LocationScreen {
    
    public LS15BScene() {
        super();
        this.status = MainGame.getInstance().scale;
        (this.layoutTransition = new LocationAtlasManager(152)).loadLocationAtlases();
        this.layoutTransition.addListener("mgrLoaded", this.speechDoneListener);
    }
    
    @Override
    protected final void onSceneExit() {
        // Teardown detaches the speech listener, resets characters and resets the speech layer
        // range to 0, -1, then disposes the bubble. The stepActionDone event fires after all of
        // that.
        SoundManager.getInstance().removeListener("speechCompleted", this.speechCompletedListener);
        this.resetCharacterStates();
        this.speechLayer.setRange(0, -1, false);
        // The field is nulled after dispose, so a second exit skips the bubble and only repeats
        // the listener and range resets.
        if (this.speechBubble != null) {
            this.speechBubble.removeListener("removeSpeechBubble", this.removeBubbleListener);
            this.speechBubble.dispose();
            this.speechBubble = null;
        }
        this.fireEvent(new ScriptFinishedEvent("stepActionDone"));
    }
    
    @Override
    public final void closeSpeechBubble(final SpeechBubble bubble) {
        this.resetCharacterStates();
        if (bubble != null) {
            this.speechLayer.setRange(0, -1, false);
            SoundManager.getInstance().removeListener("speechCompleted", this.speechCompletedListener);
            bubble.removeListener("removeSpeechBubble", this.removeBubbleListener);
            bubble.dispose();
        }
    }
    
    @Override
    public final void onLoaded() {
        this.layoutTransition.removeListener("mgrLoaded", this.speechDoneListener);
        this.fireEvent(new Event("mgrLoaded"));
        this.player = new CharacterAnimator2(this.status);
        this.cursor.scrollX = 1001;
        // The offset is -340 times uiScale, cut to an int: a uiScale of 1.5 gives -510.
        this.cursor.scrollOffset = (int)(-340.0f * MainGame.getInstance().uiScale);
        this.walker = new WalkMap("Data/WalkAreas/LS15B/LS15B_WA.xml");
        // Hotspots come from the LS15 folder, while the walk map and script are this location's
        // own.
        this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS15/LS15_IA.xml");
        this.script = new GameObjectController("Data/Scripting/GO_LS15B_HangarFlucht.xml");
        this.lipSync.load("Data/LipsyncData/LSD_LS15.txt");
        GameState.getInstance().putString("currentChapter", "CH4");
        this.cursor.addListener("scrollToCoordinates", this.lipSyncTimerListener);
        this.atlas = this.layoutTransition.getAtlas("LS15B_GFX");
        this.frameEvents = new ScrollingBackground(this.atlas.findRegion("GFX_15B.MG01_01"), 1.0f);
        this.mainLayer.addActor((Actor)this.frameEvents);
        this.atlas = this.layoutTransition.getAtlas("LS15B_GFX_02");
        // GFX_15B.MG01_02 comes from the LS15B_GFX_02 atlas, with 680 as its third argument. The
        // atlas is switched back before MG02.
        this.addBackgroundRegion("GFX_15B.MG01_02", 1.0f, 680.0f);
        final Character32cActor character32c = new Character32cActor(this.layoutTransition);
        // CH_32C is added between the two MG01 parts and MG02, on the MG layer, with its x set to
        // 170 times uiScale.
        this.addCharacter(character32c, "CH_32C", "MG", "idle_P01", true);
        character32c.setX(170.0f * MainGame.getInstance().uiScale);
        this.atlas = this.layoutTransition.getAtlas("LS15B_GFX");
        this.addBackgroundRegion("GFX_15B.MG02", 1.0f, 0.0f);
        final CharacterAnimator characterAnimator = new CharacterAnimator(3);
        this.mainLayer.addActor((Actor)characterAnimator);
        this.sceneObjects.add(characterAnimator);
        // With a uiScale of 2, the second character stands at 1460, 1040, drawn at 0.6 scale.
        characterAnimator.setX(730.0f * MainGame.getInstance().uiScale);
        characterAnimator.setY(520.0f * MainGame.getInstance().uiScale);
        characterAnimator.setScale(0.6f);
        characterAnimator.visible = true;
        characterAnimator.turn(1);
        this.mainLayer.addActor((Actor)this.player);
        this.addBackgroundItem("GFX_15B.FG01", 1.0f, 0.0f, 0.0f);
        this.frameEvents.addListener("touch", this.updateListener);
        this.hotspotList = this.hotspots.polys;
        this.mainLayer.addActor((Actor)this.walker);
        this.walker.walker = this.player;
        this.refreshHotspotStates();
        this.createHotspots();
        this.applyPosition();
        this.fadeIn(true);
    }
    
    @Override
    public final void onAudio(final String code) {
        if (code.equals("removeItems")) {
            // Clears the whole inventory. Every code still fires customCodeFinished.
            GameController.getInstance().interfaceScene.inventory.clearAll();
        }
        this.fireEvent(new Event("customCodeFinished", true));
    }
}
