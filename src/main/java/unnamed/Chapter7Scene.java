/*
 * Builds the LS07 location scene and routes its dialogue and hotspot events. The constructor
 * starts loading atlas set 7 and registers speechDoneListener for "mgrLoaded". Once loading is
 * done, onLoaded detaches that listener and assembles the walk area, hotspots, script, lip-sync
 * data, layers, puppets and characters, then fades in. After that, onSceneReady builds the voice
 * file name for each speech line and drives the speaking character, onSceneShown forwards two
 * transition lines to CH_01B, and onHotspotAction hands clicks to the object script.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Set;

public final class Chapter7Scene extends LocationScreen {

    public Chapter7Scene() {
        super();
        status = MainGame.getInstance().scale;
        layoutTransition = new LocationAtlasManager(7);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    /**
     * Returns the saved state for a named puppet from the "LS07" sheet. The sheet's keys are
     * copied into an Array and searched for an exact match, and the value of the matching entry is
     * returned. With no saved key the default is "in" for "ConroyPuppet" and "out" for any other
     * name, so "ConroyPuppet_Kleber" starts "out" on a fresh game.
     */
    private static String getAnimationDirection(String name) {

        final DataMap gameLog = GameState.getInstance().getSheet("LS07").data;
        final Array<String> keys = new Array<String>();
        int i;

        for(String key : (Set<String>) gameLog.keys()){
            keys.add(key);
        }

        for(i = 0; i < keys.size; i++) {
            if(keys.get(i).equals(name)) {
                return GameState.getInstance().getSheet("LS07").getEntry(keys.get(i)).value;
            }
        }

        if(name.equals("ConroyPuppet")) return "in";
        else return "out";
    }

    @Override
    public void onLoaded() {

        // The listener is detached from the atlas manager before the scene fires its own
        // "mgrLoaded" event, so later "mgrLoaded" events from the manager no longer reach it.
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));

        player = new CharacterPuppet(status);

        walker = new WalkMap("Data/WalkAreas/LS07/LS07_WA.xml");
        super.addWalkerListeners();
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS07/LS07_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS07_LaurasVersteck.xml");
        lipSync.load("Data/LipsyncData/LSD_LS07.txt");
        GameState.getInstance().putString("currentChapter", "CH1");

        // atlas is reassigned several times in this method; the ScrollingBackground region two
        // lines below is read from whichever atlas is current at that point.
        atlas = layoutTransition.getAtlas("LS07_GFX");

        frameEvents = new ScrollingBackground( atlas.findRegion("LS07_MG_01"), 1 );
        hotspotList = hotspots.polys;
        mainLayer.addActor(frameEvents);

        addBackgroundRegion("LS07_Falltuere", 1, 0);
        addBackgroundRegion("LS07_FosfosProjektor", 1, 0);

        addOverlayItem(
                "SingleGameObjects/LS07/GO_07.11.xml", "GO_07.11",
                "BG", "startState", false);

        PuppetAnimation2 conroyPuppet = new PuppetAnimation2(layoutTransition, "ConroyPuppet");
        conroyPuppet.loadAnimation("LS07_GFX", "Data/AnimationData/LS07/LS07_ConroyPuppet.txt");
        mainLayer.addActor(conroyPuppet);
        // The state comes from the saved sheet, falling back to "in" for this puppet when nothing
        // is stored.
        conroyPuppet.setState(getAnimationDirection("ConroyPuppet"));
        sceneObjects.add(conroyPuppet);

        // Both movement clips get the same integer entry under this key.
        conroyPuppet.clips.getAnimation("move_out").putInt("LS06/B_Conroy_UP", 1);
        conroyPuppet.clips.getAnimation("move_in").putInt("LS06/B_Conroy_UP", 1);

        PuppetAnimation2 conroyKleberPuppet = new PuppetAnimation2(layoutTransition, "ConroyPuppet_Kleber");
        conroyKleberPuppet.loadAnimation("LS07_GFX", "Data/AnimationData/LS07/LS07_ConroyKleberPuppet.txt");
        mainLayer.addActor(conroyKleberPuppet);
        conroyKleberPuppet.setState(getAnimationDirection("ConroyPuppet_Kleber"));
        sceneObjects.add(conroyKleberPuppet);

        FluffCreature fluff = new FluffCreature(1, 1, 5);
        addCharacter(fluff, "CH_98", "MG", "idle_sleep", true);
        fluff.setScaleX(0.65f);
        fluff.setScaleY(0.65f);
        // Positions are given in base units and multiplied by uiScale, so at uiScale 1.5 the
        // creature sits at 1440, 180.
        fluff.setX(960 * MainGame.getInstance().uiScale);
        fluff.setY(120 * MainGame.getInstance().uiScale);

        addBackgroundRegion("GFX_07.10_still_LeverStill0008", 1, 0);
        addBackgroundRegion("GFX_07.99_still_ElevatorLever0026", 1, 0);

        // The characters below are created after switching to the second atlas, and the atlas is
        // switched back to LS07_GFX before the foreground strips are added.
        atlas = layoutTransition.getAtlas("LS07_GFX_02");

        addCharacter(new HackerCharacterScene(layoutTransition), "CH_10",
                "MG", "idle", true);
        addCharacter(new TalkingCharacter(layoutTransition), "CH_01B",
                "MG", "idle", true);
        addCharacter(new LeverScene(layoutTransition), "GO_07.10",
                "MG", "idle_P01", false);

        TalkCharacter talker = new TalkCharacter();
        sceneObjects.add(talker);

        mainLayer.addActor(player);
        frameEvents.addListener("touch", updateListener);

        atlas = layoutTransition.getAtlas("LS07_GFX");

        addBackgroundItem("LS07_FG01_01", 1, 0, 0);
        addBackgroundItem("LS07_FG01_02", 1, 0, 0);
        addBackgroundItem("LS07_FG01_03", 1, 0, 0);
        addBackgroundItem("LS07_FG01_04", 1, 0, 0);
        addBackgroundItem("LS07_FG01_05", 1, 0, 0);

        // GO_07.25 starts disabled; hotspot flags are set here, before refreshHotspotStates and
        // createHotspots run at the end of loading.
        setHotspotEnabledById("GO_07.25", false);

        mainLayer.addActor(walker);
        // Links the walk map to the player puppet created at the start of this method, after both
        // are on the main layer.
        walker.walker = player;
        player.interactive = true;
        mainLayer.setScroll(0);

        cursor.state = 0;
        refreshHotspotStates();
        createHotspots();
        applyPosition();
        SoundManager.getInstance().playLoopingMusic("LS07_BGM.mp3");
        SoundManager.getInstance().isMuted();
        fadeIn(true);
    }

    @Override
    public void onSceneShown(SpeechLine speech) {
        // Only these two transition lines reach CH_01B through say; every other speech name is
        // ignored here.
        if(speech.name.equals("trans_idle_talk01")) {
            CharacterActor actor = (CharacterActor)findObject("CH_01B");
            actor.say(speech.name);
        } else if(speech.name.equals("trans_talk01_idle")) {
            CharacterActor actor = (CharacterActor)findObject("CH_01B");
            actor.say(speech.name);
        }
    }

    @Override
    public void onSceneReady(SpeechLine speech) {

        // The voice file name is the prefix, then "_S" and the duration padded to two digits,
        // then ".mp3"; a duration of 3 gives "<prefix>_S03.mp3".
        String name = dialog.getChapterPrefix() + (speech.duration < 10 ? "_S0" : "_S") + speech.duration + ".mp3";
        showSpeechFor(speech.name, speech.portrait, speech.sound, speech.animation,
                speech.text, speech.duration, false, false, name);

        // The animation branch follows currentCharacter: the player jumps to the line's animation
        // label, CH_01B and CH_10 get onAnimationEnd, and any other speaker gets nothing.
        if(currentCharacter.equals("CH_00")) player.gotoLabel(speech.animation);
        else if(currentCharacter.equals("CH_01B")) {
            CharacterActor chara = (CharacterActor)findObject(currentCharacter);
            chara.onAnimationEnd();
        } else if(currentCharacter.equals("CH_10")) {
            CharacterActor chara = (CharacterActor)findObject(currentCharacter);
            chara.onAnimationEnd();
        }

        // This check uses the portrait rather than currentCharacter, so the player's sound and
        // animation event are set whenever the line shows the CH_00 portrait, independent of the
        // branch above.
        if(speech.portrait.equals("CH_00")) {
            player.setSound(speech.text);
            player.onAnimEvent(speech.sound);
        }
    }

    @Override
    public void onHotspotAction(InteractiveArea hotspot, int type) {
        // Type 2 is passed to the script as a look action; every other type triggers the object
        // with lookingAt false.
        final boolean lookingAt = type == 2;
        script.triggerObject(hotspot.name, lookingAt);
    }
}
