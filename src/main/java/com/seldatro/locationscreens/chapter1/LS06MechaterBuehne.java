/*
 * Builds a stage scene with four groups of puppets and drives a wheel-and-lever mechanism that
 * lowers and raises them. The constructor only starts loading the atlases. When the atlas manager
 * reports "mgrLoaded", recieveAtlasMgrReadyEvent picks a walk area, stacks scenery and puppets
 * into gfxContainer, sorts each puppet into one group array and restores its saved animation.
 * handleMechAnim then reads a wheel value and a lever value, sends every idle puppet of the chosen
 * group down, and raises the puppets at the chosen lever position once all those down animations
 * have ended. Two counters, shared by the mechanism handler and the two animation-end listeners,
 * decide when the touch mechanism interface is switched back on.
 */
package com.seldatro.locationscreens.chapter1;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.core.Starling;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet;
import com.seldatro.gameobjects.universal.WCPlayerSprite;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

/**
 * Most scene state lives in fields inherited from AFLocationScreen, such as gfxContainer,
 * characterArray and actScriptHandler; this class adds only the mechanism state, two listeners and
 * the four group arrays.
 */
public final class LS06MechaterBuehne extends AFLocationScreen {
    /**
     * Puppet group selected by the wheel:
     * -1 = Hintergrund, 1 = Basilen, 0 = Asposer, -3 = Conroy.
     */
    private String wheelStat;
    /**
     * Lever position taken from the second "_" part of the mechanism ID; only puppets whose
     * leverPos equals it are raised, e.g. "3" for an ID of "0_3".
     */
    private String leverStat;

    /**
     * Number of down animations still running; the raise waits until every down animation counted
     * here has ended and rcvAnimationHandlerEvent sees the count fall to zero.
     */
    private int waitingForDownAnim;
    /**
     * Number of up animations still running; clickable turns the touch mechanism interface back on
     * only when it reaches zero. It starts at Java's default of 0 and, unlike waitingForDownAnim,
     * is not reset in recieveAtlasMgrReadyEvent.
     */
    private int waitingForUpAnim;

    /**
     * Listener for the end of a down animation. The cast means every event routed here must be an
     * AFAnimationHandlerEvent. It is added per puppet in handleMechAnim and removed from that
     * puppet's handler in rcvAnimationHandlerEvent, so each down animation is counted once.
     */
    private final EventListener rcvAnimationHandlerEventListener = new EventListener() {
        @Override
        public final void listenTo(final Event _event) {
            rcvAnimationHandlerEvent((AFAnimationHandlerEvent) _event);
        }
    };

    /**
     * Listener for the end of an up animation; it is added to each raised puppet's handler and
     * removed in clickable after one call, so later animation ends on that puppet do not decrement
     * waitingForUpAnim again.
     */
    private final EventListener clickableListener = new EventListener() {
        @Override
        public final void listenTo(final Event _event) { clickable((AFAnimationHandlerEvent) _event); }
    };

    /**
     * Puppets moved when the wheel value is "-3"; five are added during scene building.
     * handleMechAnim chooses puppets by these arrays alone, so membership here decides which wheel
     * value moves a puppet.
     */
    private final Array<AFPuppetObject> puppetConroyArray;

    /**
     * Puppets moved when the wheel value is "1"; six are added during scene building.
     */
    private final Array<AFPuppetObject> puppetBasylenArray;

    /**
     * Puppets moved when the wheel value is "0"; seventeen are added during scene building,
     * several of them sharing a lever position.
     */
    private final Array<AFPuppetObject> puppetAsposerArray;

    /**
     * Puppets moved when the wheel value is "-1"; four are added during scene building.
     */
    private final Array<AFPuppetObject> puppetBGArray;

    /**
     * Only prepares the atlas manager and the four empty group arrays; the scene itself is built
     * later in recieveAtlasMgrReadyEvent, once the manager dispatches "mgrLoaded".
     */
    public LS06MechaterBuehne() {
        // Takes the current device from the shared fonk container; the player sprite built later
        // is created with it.
        actDevice = AFFonkContainer.getTheFonk().actDevice;
        actAtlasMgr = new AFLSAtlasManager(6);
        // Creating the group arrays here means the ID getters return empty arrays, not fail, until
        // the scene has been built.
        puppetConroyArray = new Array<AFPuppetObject>();
        puppetBasylenArray = new Array<AFPuppetObject>();
        puppetAsposerArray = new Array<AFPuppetObject>();
        puppetBGArray = new Array<AFPuppetObject>();

        // Starts loading; the listener registered next hands control to recieveAtlasMgrReadyEvent
        // once loading finishes.
        actAtlasMgr.loadAtlas();
        actAtlasMgr.addEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);
    }

    /**
     * Builds the whole scene once every atlas has loaded. The order matters: walk area,
     * interactive areas, script handler and lipsync data come first, then scenery and puppets are
     * added to gfxContainer in the order that sets their stacking, then game objects, curtains and
     * the player, and only after that are interaction modes, glows, entry point and fade-in set
     * up.
     */
    @Override
    public final void recieveAtlasMgrReadyEvent() {
        // Removing the listener first means a later "mgrLoaded" from the manager cannot build the
        // scene a second time.
        actAtlasMgr.removeEventListener("mgrLoaded", recieveAtlasMgrReadyEventListener);

        // Passes the ready signal on from the screen itself, so code listening on this screen
        // rather than on the atlas manager also learns that loading finished.
        final Event event2send = new Event("mgrLoaded");
        dispatchEvent(event2send);

        // The player sprite is created here but added to gfxContainer only at the end, after all
        // scenery.
        actPlayer = new WCPlayerSprite(actDevice);

        final Array<String> characterSetIDs = new Array<String>();

        // Copies the saved character-set keys into an indexable Array for the loop below.
        for (final String charSetID : AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").characterSets.keySet())
            characterSetIDs.add(charSetID);
        // 1 selects LS06_WA2.xml; it changes to 0, and LS06_WA.xml is used, as soon as any saved
        // LS06 character has "idle" as its playing animation. Example: saved values "out", "up"
        // and "idle" give 0; all "out" keep 1.
        int walkAreaChoice = 1;

        for (int index = 0; index < characterSetIDs.size; index++) {
            final String charSetID = characterSetIDs.get(index);
            // The loop does not stop at the first match; further matches only set 0 again.
            if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID(charSetID).playingAnim.equals("idle"))
                walkAreaChoice = 0;
        }

        // The choice between the two walk areas depends only on the idle check above, so it is
        // made once per scene build from the saved state.
        if (walkAreaChoice == 0)
            actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS06/LS06_WA.xml");
        else actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS06/LS06_WA2.xml");

        // Its zone array is copied into interactiveZoneArray further down, after all layers are in
        // place.
        actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS06/LS06_IA.xml");

        // Scripts started by handleMechAnim, rcvAnimationHandlerEvent and
        // handleFoundInteractiveArea all go through this handler, so it has to exist before any of
        // those run.
        actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS06_Mechater_Buehne.xml");

        actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS06.txt");

        AFFonkContainer.getTheFonk().startTutorialHandler("Tutorial_Atlas");
        // Records the chapter in the custom save data every time the scene is built.
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");

        /*Loads Mechater specific GFX data.*/
        gfxAtlas = actAtlasMgr.getAtlasByName("LS06_GFX");
        // gfxAtlas and bgGraphics are reused for every plain layer; each new bgGraphics replaces
        // the previous reference, so a touch listener has to be added while the field still points
        // at the wanted layer.
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0121_BG_XX"), 1f);
        gfxContainer.addChild(bgGraphics);
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0120_FallTür"), 1f);
        gfxContainer.addChild(bgGraphics);

        // An atlas switch affects only the plain layers that follow; puppets name their own atlas
        // through setAtlasName.
        gfxAtlas = actAtlasMgr.getAtlasByName("LS06_GFX_05");
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0119_Bühne06"), 1f);
        gfxContainer.addChild(bgGraphics);

        gfxAtlas = actAtlasMgr.getAtlasByName("LS06_GFX_03");
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0118_Schnur"), 1f);
        gfxContainer.addChild(bgGraphics);
        // GO_06.35 sits between the string graphic and the first puppets; its hotspot is switched
        // off further down.
        addGOObject("SingleGameObjects/LS06/GO_06.35.xml", "GO_06.35", "MG", "startState", false);

        // Every puppet follows one recipe: create it, give it its atlas and animation file, add it
        // to gfxContainer, play its saved animation, put it into one group array and into
        // characterArray, and attach the up and down sounds. Adding a puppet means repeating all
        // six steps, and the group array chosen is what decides which wheel value moves it.
        AFPuppetObject puppet = new AFPuppetObject(actAtlasMgr, "D_Hintergrund_4", "-1", "4");
        puppet.setAtlasName("LS06_GFX_04", "Data/AnimationData/LS06/D_Hintergrund_4_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        // Restoring the saved animation keeps raised puppets raised when the screen is entered
        // again; a puppet with no saved entry plays "out", see
        // getSaveStatePlayingAnimForObjWithID.
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("D_Hintergrund_4"));
        puppetBGArray.add(puppet);
        characterArray.add(puppet);
        // The same two sound names serve all four background puppets.
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/D_Hintergrund_1_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/D_Hintergrund_1_DOWN", 1);

        // Background puppets are added from 4 down to 1, so D_Hintergrund_1 comes last of them in
        // gfxContainer and in puppetBGArray.
        puppet = new AFPuppetObject(actAtlasMgr, "D_Hintergrund_3", "-1", "3");
        puppet.setAtlasName("LS06_GFX_03", "Data/AnimationData/LS06/D_Hintergrund_3_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("D_Hintergrund_3"));
        puppetBGArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/D_Hintergrund_1_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/D_Hintergrund_1_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "D_Hintergrund_2", "-1", "2");
        puppet.setAtlasName("LS06_GFX_04", "Data/AnimationData/LS06/D_Hintergrund_2_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("D_Hintergrund_2"));
        puppetBGArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/D_Hintergrund_1_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/D_Hintergrund_1_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "D_Hintergrund_1", "-1", "1");
        puppet.setAtlasName("LS06_GFX_03", "Data/AnimationData/LS06/D_Hintergrund_1_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("D_Hintergrund_1"));
        puppetBGArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/D_Hintergrund_1_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/D_Hintergrund_1_DOWN", 1);

        // Back to LS06_GFX_05 for this one layer.
        gfxAtlas = actAtlasMgr.getAtlasByName("LS06_GFX_05");
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0113_ERDKREIS"), 1f);
        gfxContainer.addChild(bgGraphics);
        // The listener is added now, while bgGraphics still points at this layer; the field is
        // reassigned for the next stage graphic.
        bgGraphics.addEventListener("touch", rcvTouchEventListener);

        // Basilen puppets are spread over several stage layers; C_Basilen_3d is added last, after
        // the front stage graphic.
        puppet = new AFPuppetObject(actAtlasMgr, "C_Basilen_3c", "1", "3");
        puppet.setAtlasName("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_3c_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("C_Basilen_3c"));
        puppetBasylenArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/C_Basilen_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/C_Basilen_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_3d", "0", "3");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_3d_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_3d"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_2d", "0", "2");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_2d_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_2d"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        // Joins the Conroy group although it is added among the Asposer puppets; stacking position
        // and group are independent.
        puppet = new AFPuppetObject(actAtlasMgr, "B_Conroy_2b", "-3", "2");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_2b_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("B_Conroy_2b"));
        puppetConroyArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/B_Conroy_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/B_Conroy_DOWN", 1);

        // From here on gfxAtlas stays LS06_GFX_03 until the right curtain, so the stage graphics
        // Bühne05 through Bühne01 are all looked up in this atlas.
        gfxAtlas = actAtlasMgr.getAtlasByName("LS06_GFX_03");
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0083_Bühne05"), 1f);
        gfxContainer.addChild(bgGraphics);

        puppet = new AFPuppetObject(actAtlasMgr, "C_Basilen_3b", "1", "3");
        puppet.setAtlasName("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_3b_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("C_Basilen_3b"));
        puppetBasylenArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/C_Basilen_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/C_Basilen_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "C_Basilen_3a", "1", "3");
        puppet.setAtlasName("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_3a_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("C_Basilen_3a"));
        puppetBasylenArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/C_Basilen_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/C_Basilen_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "C_Basilen_2", "1", "2");
        puppet.setAtlasName("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_2_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("C_Basilen_2"));
        puppetBasylenArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/C_Basilen_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/C_Basilen_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "C_Basilen_1", "1", "1");
        puppet.setAtlasName("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_1_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("C_Basilen_1"));
        puppetBasylenArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/C_Basilen_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/C_Basilen_DOWN", 1);

        // Found in LS06_GFX_03, set at the previous atlas switch.
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0081_Bühne04"), 1f);
        gfxContainer.addChild(bgGraphics);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_4c", "0", "4");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_4c_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_4c"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_4b", "0", "4");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_4b_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_4b"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_3c", "0", "3");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_3c_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_3c"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_3a", "0", "3");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_3a_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_3a"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_2c", "0", "2");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_2c_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_2c"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_1c", "0", "1");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_1c_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_1c"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_1b", "0", "1");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_1b_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_1b"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0056_Bühne03"), 1f);
        gfxContainer.addChild(bgGraphics);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_6a", "0", "6");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_6a_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_6a"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_5", "0", "5");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_5_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_5"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_4a", "0", "4");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_4a_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_4a"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_3b", "0", "3");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_3b_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_3b"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_2b", "0", "2");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_2b_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_2b"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_2a", "0", "2");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_2a_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_2a"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_1a", "0", "1");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_1a_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_1a"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0015_Bühne02"), 1f);
        gfxContainer.addChild(bgGraphics);

        // B_Conroy_3 is one of the four key puppets read by every combination test; the test for
        // wheel "-3" needs it "up".
        puppet = new AFPuppetObject(actAtlasMgr, "B_Conroy_3", "-1", "3");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_3_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("B_Conroy_3"));
        puppetConroyArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/B_Conroy_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/B_Conroy_DOWN", 1);

        // The Conroy array order ends up as 2b, 3, 2a, 1b, 1a, which is the order getConroyIDs
        // reports.
        puppet = new AFPuppetObject(actAtlasMgr, "B_Conroy_2a", "-3", "2");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_2a_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("B_Conroy_2a"));
        puppetConroyArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/B_Conroy_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/B_Conroy_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "B_Conroy_1b", "-3", "1");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_1b_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("B_Conroy_1b"));
        puppetConroyArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/B_Conroy_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/B_Conroy_DOWN", 1);

        puppet = new AFPuppetObject(actAtlasMgr, "B_Conroy_1a", "-3", "1");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/B_Conroy_1a_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("B_Conroy_1a"));
        puppetConroyArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/B_Conroy_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/B_Conroy_DOWN", 1);

        // Last Asposer puppet; it goes in after the Conroy puppets and so after them in
        // gfxContainer.
        puppet = new AFPuppetObject(actAtlasMgr, "A_Asposer_6b", "0", "6");
        puppet.setAtlasName("LS06_GFX", "Data/AnimationData/LS06/A_Asposer_6b_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("A_Asposer_6b"));
        puppetAsposerArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/A_Asposer_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/A_Asposer_DOWN", 1);

        // These three game objects sit between the Bühne02 and Bühne01 layers; their hotspots are
        // switched off further down.
        addGOObject("SingleGameObjects/LS06/GO_06.10.xml", "GO_06.10", "MG", "startState", false);
        addGOObject("SingleGameObjects/LS06/GO_06.11.xml", "GO_06.11", "MG", "startState", false);
        addGOObject("SingleGameObjects/LS06/GO_06.12.xml", "GO_06.12", "MG", "startState", false);

        // Last reassignment of bgGraphics in this method, so the touch listener added further down
        // ends up on this Bühne01 layer.
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("_0006_Bühne01"), 1f);
        gfxContainer.addChild(bgGraphics);

        // Added after Bühne01, the last stage graphic, so it comes after every stage layer in
        // gfxContainer.
        puppet = new AFPuppetObject(actAtlasMgr, "C_Basilen_3d", "1", "3");
        puppet.setAtlasName("LS06_GFX_02", "Data/AnimationData/LS06/C_Basilen_3d_AFPuppetAnim.txt");
        gfxContainer.addChild(puppet);
        puppet.playAnimationWithGivenKey(getSaveStatePlayingAnimForObjWithID("C_Basilen_3d"));
        puppetBasylenArray.add(puppet);
        characterArray.add(puppet);
        puppet.actAnimationHandler.getAnimByKey("up").playSoundWithFileName("LS06/C_Basilen_UP", 1);
        puppet.actAnimationHandler.getAnimByKey("down").playSoundWithFileName("LS06/C_Basilen_DOWN", 1);

        // Read only after the interactive area container has loaded its file, since the array
        // comes from that container.
        interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;

        // This puppet joins characterArray only; it is added neither to gfxContainer nor to a
        // group array, so the wheel never moves it.
        characterArray.add(new LS01ConroyPuppet());

        // bgGraphics now points at the Bühne01 layer, so this layer and the one set up after _0113
        // are the two plain graphics with the touch listener.
        bgGraphics.addEventListener("touch", rcvTouchEventListener);

        addGOObject("SingleGameObjects/LS06/GO_06.40.xml", "GO_06.40", "MG", "startState", false);
        addGOObject("SingleGameObjects/LS06/GO_06.60.xml", "GO_06.60", "MG", "startState", false);

        addGOObject("SingleGameObjects/LS06/GO_06.85.xml", "GO_06.85", "MG", "startState", true);

        addGOObject("SingleGameObjects/LS06/GO_06.100.xml", "GO_06.100", "BG", "startState", true);
        addGOObject("SingleGameObjects/LS06/GO_06.150.xml", "GO_06.150", "BG", "startState", false);

        // Added while gfxAtlas is still LS06_GFX_03.
        addMGLayerWithGivenName("_0001_Vorhang_Links", 1f, 0f);

        // The atlas switches only now, right before the right curtain.
        gfxAtlas = actAtlasMgr.getAtlasByName("LS06_GFX_04");
        addMGLayerWithGivenName("_0055_Vorhang_rechts", 1f, 0f);

        // These eight hotspots are switched off here each time the scene is built.
        setActiveStateForHotspotWithIDAndCheck("GO_06.70", false);
        setActiveStateForHotspotWithIDAndCheck("GO_06.40", false);
        setActiveStateForHotspotWithIDAndCheck("GO_06.60", false);
        setActiveStateForHotspotWithIDAndCheck("GO_06.10", false);
        setActiveStateForHotspotWithIDAndCheck("GO_06.11", false);
        setActiveStateForHotspotWithIDAndCheck("GO_06.12", false);
        setActiveStateForHotspotWithIDAndCheck("GO_06.13", false);
        setActiveStateForHotspotWithIDAndCheck("GO_06.35", false);

        // Player and walk container are added after every scenery, puppet and curtain layer.
        gfxContainer.addChild(actPlayer);
        gfxContainer.addChild(actWalkContainer);
        // Linked before the player is placed at its saved entry point below.
        actWalkContainer.actCharacter = actPlayer;

        // These four calls run only after the player and walk container are in place; the fade-in
        // handling runs last of them.
        setIAInteractionModes();
        setupHighlightGlows();
        setPlayerToSavedEntryPoint();
        handleFadeInScriptBefore(true);
        // Clears the down counter for a fresh scene; waitingForUpAnim is not reset here.
        waitingForDownAnim = 0;

        AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
    }

    /**
     * Runs one pull of the mechanism. For example "1_3" selects the Basilen group and lever
     * position 3. If any puppet of that group is idle, every idle one is sent down and the raise
     * is left to rcvAnimationHandlerEvent; if none is idle, the puppets at that lever position are
     * raised at once. A wheel value other than "-3", "1", "0" or "-1" matches no branch and
     * nothing happens.
     */
    @Override
    public final void handleMechAnim(final String gMechAnimID) {
        // gStats[0] is the wheel value and gStats[1] the lever value.
        final String[] gStats = ASUtils.split(gMechAnimID, "_");
        if (wheelStat != null)
            wheelStat = null;
        if (leverStat != null)
            leverStat = null;
        // Becomes true once any puppet is sent down; it then blocks the direct raise, so the raise
        // happens only after all down animations have ended.
        boolean wait = false;

        // Both fields stay set after the call; rcvAnimationHandlerEvent reads them when the last
        // down animation ends.
        wheelStat = gStats[0];
        leverStat = gStats[1];

        // All four branches have the same shape and differ only in the group array and in which
        // key puppet the combination test wants "up".
        if (wheelStat.equals("-3")) {
            // Every idle puppet in the group goes down; each one disables the touch mechanism
            // interface and adds one to waitingForDownAnim, so three idle puppets give a count of
            // 3 and three listener calls before the raise.
            for (int i = 0; i < puppetConroyArray.size; i++)
                if (puppetConroyArray.get(i).actAnimationHandler.currentPlayingAnimation.equals("idle")) {
                    puppetConroyArray.get(i).playAnimationWithGivenKey("down");
                    puppetConroyArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
                    AFGameContainer.getGC().actInterface.disableTouchMechInterface();
                    waitingForDownAnim++;
                    wait = true;
                }
            // Reached only when no puppet of the group was idle, so nothing needs to go down
            // first.
            if (!wait)
                for (int i = 0; i < puppetConroyArray.size; i++) {
                    // Several puppets in one group can share a lever position; the Asposer group
                    // has four with "3". One pull may therefore raise several puppets, and each
                    // one adds to waitingForUpAnim.
                    if (puppetConroyArray.get(i).leverPos.equals(leverStat)) {

                        // Raised puppets get clickableListener, not the down listener, so their
                        // ends are counted through waitingForUpAnim.
                        puppetConroyArray.get(i).playAnimationWithGivenKey("up");
                        puppetConroyArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", clickableListener);
                        AFGameContainer.getGC().actInterface.disableTouchMechInterface();
                        waitingForUpAnim++;

                        // The test reads the playingAnim values stored in the LS06 save set, not
                        // the running animations, and needs A_Asposer_4a idle, D_Hintergrund_4
                        // idle, B_Conroy_3 up and C_Basilen_3a idle. This path starts only the
                        // correct block and nothing when the test fails.
                        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("A_Asposer_4a").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("D_Hintergrund_4").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("B_Conroy_3").playingAnim.equals("up") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("C_Basilen_3a").playingAnim.equals("idle"))
                            actScriptHandler.startScriptBlockWithID("LS06-combinationCorrect");
                    }
                }
        } else if (wheelStat.equals("1")) {
            // Basilen group, wheel "1"; same two steps as the Conroy branch.
            for (int i = 0; i < puppetBasylenArray.size; i++)
                if (puppetBasylenArray.get(i).actAnimationHandler.currentPlayingAnimation.equals("idle")) {
                    puppetBasylenArray.get(i).playAnimationWithGivenKey("down");
                    puppetBasylenArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
                    AFGameContainer.getGC().actInterface.disableTouchMechInterface();
                    waitingForDownAnim++;
                    wait = true;
                }
            if (!wait)
                for (int i = 0; i < puppetBasylenArray.size; i++) {
                    if (puppetBasylenArray.get(i).leverPos.equals(leverStat)) {

                        puppetBasylenArray.get(i).playAnimationWithGivenKey("up");
                        puppetBasylenArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", clickableListener);
                        AFGameContainer.getGC().actInterface.disableTouchMechInterface();
                        waitingForUpAnim++;
                        // Same test, but here C_Basilen_3a must be "up" and the other three key
                        // puppets idle.
                        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("A_Asposer_4a").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("D_Hintergrund_4").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("B_Conroy_3").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("C_Basilen_3a").playingAnim.equals("up"))
                            actScriptHandler.startScriptBlockWithID("LS06-combinationCorrect");
                    }
                }
        } else if (wheelStat.equals("0")) {
            // Asposer group, wheel "0"; same two steps.
            for (int i = 0; i < puppetAsposerArray.size; i++)
                if (puppetAsposerArray.get(i).actAnimationHandler.currentPlayingAnimation.equals("idle")) {
                    puppetAsposerArray.get(i).playAnimationWithGivenKey("down");
                    puppetAsposerArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
                    AFGameContainer.getGC().actInterface.disableTouchMechInterface();
                    waitingForDownAnim++;
                    wait = true;
                }
            if (!wait)
                for (int i = 0; i < puppetAsposerArray.size; i++) {
                    if (puppetAsposerArray.get(i).leverPos.equals(leverStat)) {

                        puppetAsposerArray.get(i).playAnimationWithGivenKey("up");
                        puppetAsposerArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", clickableListener);
                        AFGameContainer.getGC().actInterface.disableTouchMechInterface();
                        waitingForUpAnim++;

                        // Here A_Asposer_4a must be "up" and the other three key puppets idle.
                        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("A_Asposer_4a").playingAnim.equals("up") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("D_Hintergrund_4").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("B_Conroy_3").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("C_Basilen_3a").playingAnim.equals("idle"))
                            actScriptHandler.startScriptBlockWithID("LS06-combinationCorrect");
                    }
                }
        } else if (wheelStat.equals("-1")) {
            // Background group, wheel "-1"; same two steps.
            for (int i = 0; i < puppetBGArray.size; i++)
                if (puppetBGArray.get(i).actAnimationHandler.currentPlayingAnimation.equals("idle")) {
                    puppetBGArray.get(i).playAnimationWithGivenKey("down");
                    puppetBGArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
                    AFGameContainer.getGC().actInterface.disableTouchMechInterface();
                    waitingForDownAnim++;
                    wait = true;
                }
            if (!wait)
                for (int i = 0; i < puppetBGArray.size; i++) {
                    if (puppetBGArray.get(i).leverPos.equals(leverStat)) {

                        puppetBGArray.get(i).playAnimationWithGivenKey("up");
                        puppetBGArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", clickableListener);
                        AFGameContainer.getGC().actInterface.disableTouchMechInterface();
                        waitingForUpAnim++;

                        // Here D_Hintergrund_4 must be "up" and the other three key puppets idle.
                        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("A_Asposer_4a").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("D_Hintergrund_4").playingAnim.equals("up") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("B_Conroy_3").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("C_Basilen_3a").playingAnim.equals("idle"))
                            actScriptHandler.startScriptBlockWithID("LS06-combinationCorrect");
                    }
                }
        }
    }

    /**
     * Called at the end of each down animation started by handleMechAnim. Only the call that
     * brings waitingForDownAnim to zero raises anything: it uses the wheelStat and leverStat from
     * the latest handleMechAnim call, raises the matching puppets of that group and starts a
     * combination script for each. The interface stays disabled from handleMechAnim, so this path
     * does not disable it again.
     */
    public final void rcvAnimationHandlerEvent(final AFAnimationHandlerEvent _event) {
        // Removing the listener from that puppet's handler keeps its next animation end, such as
        // its later up animation, from being counted here.
        _event.target().removeEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
        waitingForDownAnim--;

        // Earlier calls only count down. The clamp to 0 keeps a surplus call from leaving the
        // counter negative for the next pull.
        if (waitingForDownAnim <= 0) {
            waitingForDownAnim = 0;
            // Records whether any puppet was raised in this call.
            boolean wait = false;
            if (wheelStat.equals("-3")) {
                for (int i = 0; i < puppetConroyArray.size; i++) {
                    if (puppetConroyArray.get(i).leverPos.equals(leverStat)) {
                        puppetConroyArray.get(i).playAnimationWithGivenKey("up");
                        puppetConroyArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", clickableListener);
                        waitingForUpAnim++;

                        // Same test as in handleMechAnim, but here a failed test starts
                        // "LS06-combinationIncorrect". A script block starts once per raised
                        // puppet, so two puppets at the same lever position start it twice.
                        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("A_Asposer_4a").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("D_Hintergrund_4").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("B_Conroy_3").playingAnim.equals("up") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("C_Basilen_3a").playingAnim.equals("idle"))
                            actScriptHandler.startScriptBlockWithID("LS06-combinationCorrect");
                        else
                            actScriptHandler.startScriptBlockWithID("LS06-combinationIncorrect");
                        wait = true;
                    }
                }
                // If no puppet sits at the chosen lever position, no up animation is started here
                // to reach clickable, so the interface is switched back on directly.
                if (!wait) {
                    AFGameContainer.getGC().actInterface.enableTouchMechInterface();
                }
            } else if (wheelStat.equals("1")) {
                // Basilen group; same steps, and the test wants C_Basilen_3a "up".
                for (int i = 0; i < puppetBasylenArray.size; i++) {
                    if (puppetBasylenArray.get(i).leverPos.equals(leverStat)) {

                        puppetBasylenArray.get(i).playAnimationWithGivenKey("up");
                        puppetBasylenArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", clickableListener);
                        waitingForUpAnim++;

                        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("A_Asposer_4a").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("D_Hintergrund_4").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("B_Conroy_3").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("C_Basilen_3a").playingAnim.equals("up"))
                            actScriptHandler.startScriptBlockWithID("LS06-combinationCorrect");
                        else
                            actScriptHandler.startScriptBlockWithID("LS06-combinationIncorrect");
                        wait = true;
                    }
                }
                if (!wait) {
                    AFGameContainer.getGC().actInterface.enableTouchMechInterface();
                }
            } else if (wheelStat.equals("0")) {
                // Asposer group; same steps, and the test wants A_Asposer_4a "up".
                for (int i = 0; i < puppetAsposerArray.size; i++) {
                    if (puppetAsposerArray.get(i).leverPos.equals(leverStat)) {
                        leverStat.equals("5");
                        puppetAsposerArray.get(i).playAnimationWithGivenKey("up");
                        puppetAsposerArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", clickableListener);
                        waitingForUpAnim++;

                        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("A_Asposer_4a").playingAnim.equals("up") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("D_Hintergrund_4").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("B_Conroy_3").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("C_Basilen_3a").playingAnim.equals("idle"))
                            actScriptHandler.startScriptBlockWithID("LS06-combinationCorrect");
                        else
                            actScriptHandler.startScriptBlockWithID("LS06-combinationIncorrect");
                        wait = true;
                    }
                }
                if (!wait) {
                    AFGameContainer.getGC().actInterface.enableTouchMechInterface();
                }
            } else if (wheelStat.equals("-1")) {
                // Background group; same steps, and the test wants D_Hintergrund_4 "up".
                for (int i = 0; i < puppetBGArray.size; i++) {
                    if (puppetBGArray.get(i).leverPos.equals(leverStat)) {

                        puppetBGArray.get(i).playAnimationWithGivenKey("up");
                        puppetBGArray.get(i).actAnimationHandler.addEventListener("animHandlerAnimREnd", clickableListener);
                        waitingForUpAnim++;

                        if (AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("A_Asposer_4a").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("D_Hintergrund_4").playingAnim.equals("up") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("B_Conroy_3").playingAnim.equals("idle") && AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID("C_Basilen_3a").playingAnim.equals("idle"))
                            actScriptHandler.startScriptBlockWithID("LS06-combinationCorrect");
                        else
                            actScriptHandler.startScriptBlockWithID("LS06-combinationIncorrect");
                        wait = true;
                    }
                }
                if (!wait) {
                    AFGameContainer.getGC().actInterface.enableTouchMechInterface();
                }
            }
        }
    }

    /**
     * Called at the end of each up animation. The touch mechanism interface stays disabled until
     * every raised puppet has finished: four raised puppets give a count of 4, and only the fourth
     * call switches it back on.
     */
    public final void clickable(final AFAnimationHandlerEvent _event) {
        _event.target().removeEventListener("animHandlerAnimREnd", clickableListener);
        waitingForUpAnim--;
        // The check is for exactly zero, not zero or less.
        if (waitingForUpAnim == 0) {
            AFGameContainer.getGC().actInterface.enableTouchMechInterface();
        }
    }

    /**
     * Returns a new array of the Conroy puppets' object IDs in the order they were added during
     * scene building; it is empty before the scene is built, and changing it does not change the
     * group.
     */
    @Override
    public final Array<String> getConroyIDs() {
        final Array<String> tempConroyArray = new Array<String>();
        for (int j = 0; j < puppetConroyArray.size; j++) {
            tempConroyArray.add(puppetConroyArray.get(j).objectID);
        }
        return tempConroyArray;
    }

    /**
     * Same as getConroyIDs, for the seventeen Asposer puppets.
     */
    @Override
    public final Array<String> getAsposerIDs() {
        final Array<String> tempAsposerArray = new Array<String>();
        for (int j = 0; j < puppetAsposerArray.size; j++) {
            tempAsposerArray.add(puppetAsposerArray.get(j).objectID);
        }
        return tempAsposerArray;
    }

    /**
     * Same as getConroyIDs, for the four background puppets.
     */
    @Override
    public final Array<String> getBGIDs() {
        final Array<String> tempBGArray = new Array<String>();
        for (int j = 0; j < puppetBGArray.size; j++) {
            tempBGArray.add(puppetBGArray.get(j).objectID);
        }
        return tempBGArray;
    }

    /**
     * Same as getConroyIDs, for the six Basilen puppets.
     */
    @Override
    public final Array<String> getBasylenIDs() {
        final Array<String> tempBasylenArray = new Array<String>();
        for (int j = 0; j < puppetBasylenArray.size; j++) {
            tempBasylenArray.add(puppetBasylenArray.get(j).objectID);
        }
        return tempBasylenArray;
    }

    /**
     * A tap count of exactly 2 starts the area's script block in interact mode; any other count, 1
     * included, starts the same block with interact false.
     */
    @Override
    public final void handleFoundInteractiveArea(final AFInteractiveArea gArea, final int gTapCount) {
        boolean interact = false;
        if (gTapCount == 2)
            interact = true;
        actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
    }

    /**
     * Looks up the animation a puppet was left in, from the LS06 save set. Example: for
     * "C_Basilen_3a" saved as "up" it returns "up"; for an ID with no saved entry it returns
     * "out".
     */
    private static String getSaveStatePlayingAnimForObjWithID(final String gString) {
        String playingAnim = "out";
        // Reads the LS06 save set once for its keys; the matching object below is fetched through
        // a second lookup.
        final KeyValueDictionary charSets = AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").characterSets;
        final Array<String> tempArray = new Array<String>();
        // Keys are copied into an Array so they can be walked by index; each key is compared with
        // the requested ID.
        for (final String key : charSets.keySet())
            tempArray.add(key);
        // The loop does not stop early; since the keys come from a key set, at most one can match.
        for (int k = 0; k < tempArray.size; k++)
            if (tempArray.get(k).equals(gString))
                playingAnim = AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID(tempArray.get(k)).playingAnim;
        return playingAnim;
    }

    /**
     * is used for custom achievement checking
     */

    @Override
    public final void executeCustomCodeWithID(final String gCodeID) {
        // "CheckAchiev13Flag" is the only ID with its own work. Both branches dispatch
        // "customCodeFinished", so a script waiting on custom code carries on whatever ID it
        // passed.
        if (gCodeID.equals("CheckAchiev13Flag")) {
            // The achievement is unlocked only while the custom data entry "Achiev13Flag" reads
            // "EMPTY"; any other value skips it, and the finish event is sent either way.
            if (AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("Achiev13Flag").equals("EMPTY"))
                Starling.current().mBackend.unlockAchievementGPGS("Achie13");
            final Event event2send = new Event("customCodeFinished", true);
            dispatchEvent(event2send);
        } else {
            final Event event2send = new Event("customCodeFinished", true);
            dispatchEvent(event2send);
        }

    }
}
