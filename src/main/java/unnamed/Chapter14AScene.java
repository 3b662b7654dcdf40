/*
 * Runs location 141 as a puzzle screen with no walk map. A SymbolPuzzle actor mirrors each
 * setFluteNose call before the base class handles it. Speech is played through SoundManager from a
 * padded ".caf" path instead of through showSpeechFor's audio argument. onSceneShown runs scripts
 * named exactly after the speech line, except for three transition names.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class Chapter14AScene extends LocationScreen {
    /**
     * Created in onLoaded, so setFluteNose must not run before the scene has loaded.
     */
    private SymbolPuzzle symbolPuzzle;

    public Chapter14AScene() {
        super();
        status = MainGame.getInstance().scale;

        layoutTransition = new LocationAtlasManager(141);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    @Override
    public final void setFluteNose(int symbol, boolean val) {
        // The puzzle is updated before the base class sees the same symbol and value.
        symbolPuzzle.setSymbolActive(symbol, val);

        super.setFluteNose(symbol, val);
    }

    @Override
    public final void onSceneReady(SpeechLine speechData) {
        if (speechData.portrait.equals("CH_22")) {
            dragState = 1;
        } else if (speechData.portrait.equals("CH_01")) {
            dragState = 2;
        }

        // The audio argument "none" leaves the sound to the explicit playSpeech call below.
        showSpeechFor(speechData.name, speechData.portrait, speechData.sound, speechData.animation, speechData.text, speechData.duration, false, false, "none");

        // The number is padded to two digits. Duration 7 gives "_S07.caf", and
        // 12 gives "_S12.caf".
        String audioPath = dialog.getName() + (speechData.duration < 10 ? "_S0" : "_S") + speechData.duration + ".caf";
        // currentCharacter is set from the portrait only after showSpeechFor has run.
        currentCharacter = speechData.portrait;
        SoundManager.getInstance().playSpeech(audioPath);
    }


    @Override
    public final void onHotspotAction(InteractiveArea area, int type) {
        if (area.enabled) {
            // No area gets special handling, and only type 2 turns on walk navigation.
            boolean showWalkNavigation = type == 2;

            script.triggerObject(area.name, showWalkNavigation);
        }
    }

    @Override
    public final void stopLipSyncListeners() {
        // Detaches the three lip-sync listeners and the scene's "enterFrame" listener.
        lipSync.removeListener("stopLipSyncEvent", lipSyncStopListener);
        lipSync.removeListener("startLipSyncEvent", lipSyncStartTimerListener);
        lipSync.removeListener("stopLipsyncTimer", lipSyncStopTimerListener);
        removeListener("enterFrame", lipSyncEnterListener);
    }

    @Override
    public final void onLoaded() {
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));

        // No walker is created for this location.
        player = new CharacterDefaults();

        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS14A/LS14A_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS14A_Ringe.xml");
        lipSync.load("Data/LipsyncData/LSD_LS14A.txt");

        GameState.getInstance().putString("currentChapter", "CH3");
        atlas = layoutTransition.getAtlas("LS14A_GFX");
        frameEvents = new ScrollingBackground(atlas.findRegion("GFX_14A_MG01"), 1.0f);
        mainLayer.addActor(frameEvents);

        // The puzzle uses the LS14A_GFX atlas and is added after the background.
        symbolPuzzle = new SymbolPuzzle("LS14A_GFX");
        mainLayer.addActor(symbolPuzzle);

        addOverlayItem("SingleGameObjects/LS14A/GO_14A.140.xml", "GO_14A.140", "MG", "startState", false);
        Vector2 pos = new Vector2(100, 380);
        addCharacter(new PositionedActor("CH_22", pos), "CH_22", "MG", "idle", false);

        hotspotList = hotspots.polys;

        mainLayer.addActor(player);
        frameEvents.addListener("touch", this.updateListener);


        // Interaction is switched off before the hotspots are refreshed and created.
        canInteract = false;
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        fadeIn(true);
    }


    @Override
    public final void onSceneShown(SpeechLine speechData) {
        // These three transition lines run no script. Any other name runs a script of exactly that
        // name, with no "LS14A-" prefix.
        if (speechData.name.equals("trans_P01_P02")) {
            return;
        }
        if (speechData.name.equals("trans_P02SA00_idle")) {
            return;
        }
        if (speechData.name.equals("trans_P01_idle")) {
            return;
        }

        script.tryRunScript(speechData.name);
    }
}
