/*
 * Builds one location screen in two phases. The constructor starts loading atlas set 5 and waits
 * for the atlas manager's "mgrLoaded" event. recieveAtlasMgrReadyEvent then builds the scene from
 * that manager's atlases and from XML data: scrolling, walk area, interactive areas, script,
 * lipsync, layered graphics, objects and characters. It also shows objects based on LS06's saved
 * character sets, hands the player to the walk container, starts audio and runs the fade-in.
 * Afterwards handleFoundInteractiveArea routes each found interactive area to the script handler
 * by its UID.
 */
package com.seldatro.locationscreens.chapter1;

import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;

/**
 * Location screen whose scene is built only after its atlases finish loading, using fields
 * inherited from AFLocationScreen.
 */
public final class LS05MechaterSaal extends com.seldatro.locationscreen.AFLocationScreen
{
    /**
     * Only starts atlas loading and registers for readiness; every graphic lookup waits for
     * recieveAtlasMgrReadyEvent.
     */
    public LS05MechaterSaal()
    {
        // The device from the shared container is stored first so the player sprite created later
        // can be built with it.
        this.actDevice = com.seldatro.AFFonkContainer.getTheFonk().actDevice;

        //Create the atlas manager for this location screen and load its atlases
        this.actAtlasMgr = new com.seldatro.locationscreen.lsgfx.AFLSAtlasManager(5);
        // The listener is added after loadAtlas; the build step below depends on this event
        // arriving.
        this.actAtlasMgr.loadAtlas();

        //Lets wait until the Atlas Manager is ready
        this.actAtlasMgr.addEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);
    }

    /**
     * Needs every atlas loaded, since each getAtlasByName call below reads from the manager; the
     * steps run in drawing and dependency order, so reordering them changes layering or uses
     * fields before they are set.
     */
    @Override
    public void recieveAtlasMgrReadyEvent()
    {
        //remove listener
        this.actAtlasMgr.removeEventListener("mgrLoaded", this.recieveAtlasMgrReadyEventListener);

        //Dispatch event telling everybody our world is ready!
        com.prirorio.events.Event eventToDispatch = new com.prirorio.events.Event("mgrLoaded");
        // This screen re-dispatches "mgrLoaded" to its own listeners before any of the scene below
        // has been built.
        this.dispatchEvent(eventToDispatch);



        // The player is created here but added to gfxContainer only after the middle-ground
        // layers, and handed to the walk container at the end.
        this.actPlayer = new com.seldatro.gameobjects.universal.WCPlayerSprite(this.actDevice);

        //Setup the Scrollhandler for this location screen
        this.actScrollHandler.scrollType = com.seldatro.locationscreen.scrolling.AFScrollHandler.VERTICAL;
        // World Sizes are different for every Location, so we have to adjust downborder
        this.actScrollHandler.downBorder = (int)(-190 * com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier);

        //Creating the WalkArea
        this.actWalkContainer =  new com.seldatro.pathfinding.AFWalkContainerNEW("Data/WalkAreas/LS05/LS05_WA1.xml");
        // Loaded before the layers; its interactiveZoneArray is copied onto this screen further
        // down.
        this.actInteractiveAreaContainer = new com.seldatro.locationscreen.AFInteractiveAreaContainer("Data/InteractiveAreas/LS05/LS05_IA.xml");

        //Setup the script handler with its special file
        this.actScriptHandler = new com.seldatro.script.AFScriptHandler("Data/Scripting/GO_LS05_Mechater_Saal.xml");

        //Start the Lipsync Handler with the lipsync data of this location
        this.actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS05.txt");

        // Records the current chapter in the shared game data, where other screens can read it.
        com.seldatro.statemachine.AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter", "CH1");


        //any scrollhandler event will be catched here
        this.actScrollHandler.addEventListener("scrollToCoordinates", this.recieveScrollEventListener);



        //setup bg , mg , fg graphics
        this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS05_GFX_04");
        // Kept in bgGraphics because the touch listener for background taps is attached to this
        // object later.
        this.bgGraphics = new AFLocationScreenMGFX(this.gfxAtlas.findRegion("LS05_BG_05"), 0.3f);
        // This region is added again as a background layer on the next line with the same 0.3f
        // value.
        this.gfxContainer.addChild(this.bgGraphics);

        // The two trailing numbers are per-layer offsets and differ by layer (0, 0 here).
        this.addBGLayerWithGivenName("LS05_BG_05", 0.3f , 0, 0);

        // The add-layer calls take no atlas argument, so gfxAtlas must point at the right atlas
        // before each group of them.
        this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS05_GFX_03");
        // Two layers from the same atlas, with offsets -8 and -27 and factors 0.4f and 0.5f
        // between the layers above and below.
        this.addBGLayerWithGivenName("LS05_BG_04", 0.4f , 0, -8);
        this.addBGLayerWithGivenName("LS05_BG_03", 0.5f , 0, -27);

        // The next two layers come from the LS05_GFX_02 atlas.
        this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS05_GFX_02");

        // Factors keep rising with each nearer layer: 0.55f here, 0.6f next.
        this.addBGLayerWithGivenName("LS05_BG_02", 0.55f , 0, 11);
        // Its companion LS05_BG_01_02 is added after the background objects with the same 0.6f and
        // -12.
        this.addBGLayerWithGivenName("LS05_BG_01_01", 0.6f , 0, -12);





        // Background objects and the middle ground below come from the LS05_GFX atlas.
        this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS05_GFX");

        //Background objects, each moved down by 63 scaled pixels
        this.addGOObject("SingleGameObjects/LS05/GO_05.D_Hintergrund_4.xml", "D_Hintergrund_4",  "BG" , "startState", false);
        // getObjectByID must find the object just added under the same ID, or the next line fails
        // on null.
        com.seldatro.locationscreen.AFLocationScreenObject g5 = this.getObjectByID("D_Hintergrund_4");
        // The shift scales with the device; with deviceMultiplier 2 the object moves from y 100 to
        // 226 (63 * 2 = 126).
        g5.y( g5.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );


        // Every background object in this run follows the same pattern: add by XML, look up by ID,
        // then add 63 scaled pixels to y.
        this.addGOObject("SingleGameObjects/LS05/GO_05.D_Hintergrund_3.xml", "D_Hintergrund_3",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g4 = this.getObjectByID("D_Hintergrund_3");
        g4.y( g4.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.D_Hintergrund_2.xml", "D_Hintergrund_2",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g3 = this.getObjectByID("D_Hintergrund_2");
        g3.y( g3.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.D_Hintergrund_1.xml", "D_Hintergrund_1",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g2 = this.getObjectByID("D_Hintergrund_1");
        g2.y( g2.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.B_Conroy_1b.xml", "B_Conroy_1b",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g1 = this.getObjectByID("B_Conroy_1b");
        g1.y( g1.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );


        // The g variable numbers do not follow the order of adding; each only holds the object
        // looked up just before.
        this.addGOObject("SingleGameObjects/LS05/GO_05.B_Conroy_2b.xml", "B_Conroy_2b",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g6 = this.getObjectByID("B_Conroy_2b");
        g6.y( g6.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.C_Basilen_Fosfos.xml", "C_Basilen_Fosfos",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g7 = this.getObjectByID("C_Basilen_Fosfos");
        g7.y( g7.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.A_Asposer_3b.xml", "A_Asposer_3b",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g8 = this.getObjectByID("A_Asposer_3b");
        g8.y( g8.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.A_Asposer_2b.xml", "A_Asposer_2b",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g9 = this.getObjectByID("A_Asposer_2b");
        g9.y( g9.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.C_Basilen_3a.xml", "C_Basilen_3a",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g10 = this.getObjectByID("C_Basilen_3a");
        g10.y( g10.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.C_Basilen_2.xml", "C_Basilen_2",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g11 = this.getObjectByID("C_Basilen_2");
        g11.y( g11.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.C_Basilen_1.xml", "C_Basilen_1",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g12 = this.getObjectByID("C_Basilen_1");
        g12.y( g12.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.A_Asposer_6a.xml", "A_Asposer_6a",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g13 = this.getObjectByID("A_Asposer_6a");
        g13.y( g13.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.A_Asposer_5.xml", "A_Asposer_5",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g14 = this.getObjectByID("A_Asposer_5");
        g14.y( g14.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.A_Asposer_4a.xml", "A_Asposer_4a",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g15 = this.getObjectByID("A_Asposer_4a");
        g15.y( g15.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.A_Asposer_3a.xml", "A_Asposer_3a",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g16 = this.getObjectByID("A_Asposer_3a");
        g16.y( g16.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.A_Asposer_2a.xml", "A_Asposer_2a",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g17 = this.getObjectByID("A_Asposer_2a");
        g17.y( g17.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.A_Asposer_1a.xml", "A_Asposer_1a",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g18 = this.getObjectByID("A_Asposer_1a");
        g18.y( g18.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );

        this.addGOObject("SingleGameObjects/LS05/GO_05.B_Conroy_3.xml", "B_Conroy_3",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g19 = this.getObjectByID("B_Conroy_3");
        g19.y( g19.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );
        // Only the three B_Conroy_3, 2a and 1a objects also move left, by 5 scaled pixels; with
        // multiplier 2 an x of 50 becomes 40.
        g19.x(g19.x() - (5 * com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier));

        this.addGOObject("SingleGameObjects/LS05/GO_05.B_Conroy_2a.xml", "B_Conroy_2a",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g20 = this.getObjectByID("B_Conroy_2a");
        g20.y( g20.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );
        g20.x(g20.x() - (5 * com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier));

        this.addGOObject("SingleGameObjects/LS05/GO_05.B_Conroy_1a.xml", "B_Conroy_1a",  "BG" , "startState", false);
        com.seldatro.locationscreen.AFLocationScreenObject g21 = this.getObjectByID("B_Conroy_1a");
        g21.y( g21.y() + (com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier * 63) );
        g21.x(g21.x() - (5 * com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier));

        // The atlas is switched back to LS05_GFX_02 so the second half of the BG_01 layer can be
        // added after the background objects.
        this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS05_GFX_02");

        // Uses the same 0.6f and offsets as LS05_BG_01_01 and is added after the objects above.
        this.addBGLayerWithGivenName("LS05_BG_01_02", 0.6f , 0, -12);


        // The middle ground and the objects that follow take their regions from LS05_GFX.
        this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS05_GFX");

        //MittelGrund
        this.addMGLayerWithGivenName("LS05_MG_01", 1, 0);

        // GO_05.90 is added here but its hotspot is turned off further down.
        this.addGOObject("SingleGameObjects/LS05/GO_05.90.xml", "GO_05.90",  "MG" , "startState", false);

        // Added between GO_05.90 and GO_05.10, so its position in the add order differs from the
        // other middle-ground layers.
        this.addMGLayerWithGivenName("LS05_Buch", 1, 0);
        // GO_05.10 passes true as the last argument, while the objects around it pass false.
        this.addGOObject("SingleGameObjects/LS05/GO_05.10.xml", "GO_05.10",  "MG" , "startState",true);

        // Its hotspot is also deactivated further down.
        this.addGOObject("SingleGameObjects/LS05/GO_05.20.xml", "GO_05.20",  "MG" , "startState", false);

        //IMPORTANT TO HAVE SETUP BEFORE YOU CALL INTERACTION ADDING IN SCRIPT HANDLER INIT
        //ADD CHARACTER TO SCREEN
        this.characterArray.add(new com.seldatro.gameobjects.chapter1.LS01.LS01ConroyPuppet());

        // The character is built with three integer arguments and added under ID CH_98 in the MG
        // group.
        com.seldatro.gameobjects.universal.CHFosFos chFos = new com.seldatro.gameobjects.universal.CHFosFos(3, 1, 5);
        // Starts in the "idle_sleep" state.
        this.addCharObject(chFos, "CH_98", "MG", "idle_sleep", true );
        // Scale is set after adding and is not multiplied by the device factor, unlike the
        // position.
        chFos.scaleX(0.80f);
        chFos.scaleY(0.80f);
        // The position is scaled by the device; with multiplier 1.5 it lands at (300, 375).
        chFos.x(200 * com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier);
        chFos.y(250 * com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier);

        // The remaining middle-ground layers are added after the Fos character.
        this.addMGLayerWithGivenName("LS05_MG_02", 1, 0);

        this.addMGLayerWithGivenName("LS05_MG_03", 1, 0);




        //setup interative Areas
        this.interactiveZoneArray = this.actInteractiveAreaContainer.interactiveZoneArray;


        //add Characters here
        this.gfxContainer.addChild(this.actPlayer);


        //Add Eventlisteners for background graphics
        this.bgGraphics.addEventListener("touch", this.rcvTouchEventListener);

        // Only GO_05.110 goes to the FG group; its y is overwritten further down.
        this.addGOObject("SingleGameObjects/LS05/GO_05.110.xml", "GO_05.110",  "FG" , "startState" , true);
        // Passes true for the last argument like GO_05.110; GO_05.130 on the next line passes
        // false.
        this.addGOObject("SingleGameObjects/LS05/GO_05.120.xml", "GO_05.120",  "BG" , "startState" , true);
        this.addGOObject("SingleGameObjects/LS05/GO_05.130.xml", "GO_05.130",  "BG" , "startState", false );

        //Deactivate these hotspots
        this.setActiveStateForHotspotWithIDAndCheck("GO_05.90", false);
        // GO_05.80 is not added in this method, but its hotspot is turned off like GO_05.90 and
        // GO_05.20.
        this.setActiveStateForHotspotWithIDAndCheck("GO_05.80", false);
        this.setActiveStateForHotspotWithIDAndCheck("GO_05.20", false);

        //get character sets of LS06
        com.seldevan.util.KeyValueDictionary keyList = com.seldatro.statemachine.AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").characterSets;
        // Index into keyListArray for the while loop below.
        int crCt = 0;

        // The dictionary keys are copied into a typed array so they can be read by index.
        com.badlogic.gdx.utils.Array<String> keyListArray = new com.badlogic.gdx.utils.Array<String>();

        // Each key is cast to String, so a key of another type would throw ClassCastException.
        for ( Object key : keyList.keySet())
        {
            keyListArray.add((String)key);
        }

        //Show every object of this screen whose character plays "idle" in LS06
        int arrayLen = keyListArray.size;

        // If LS06 has no character sets, arrayLen is 0 and the loop body never runs.
        while(crCt <arrayLen)
        {
            // The LS06 character is looked up for each key before the null check on this screen's
            // object; a key with no object here is skipped.
            if(com.seldatro.statemachine.AFGameStates.getSharedGameDataInstance().getLSSetForID("LS06").getCharObjectWithID(keyListArray.get(crCt)).playingAnim.equals("idle") && this.getObjectByID(keyListArray.get(crCt)) != null)
            {
                // Visibility is only ever set to true here; objects whose LS06 character plays
                // another animation keep the visibility they already had.
                this.getObjectByID(keyListArray.get(crCt)).mVisible = true;
            }
            crCt++;
        }


        // Sets an absolute y that replaces the loaded one, so it must come after GO_05.110 is
        // added; with multiplier 2 it lands at 328.
        this.getObjectByID("GO_05.110").y(164*  com.seldatro.AFFonkContainer.getTheFonk().deviceMultiplier);




        // The foreground layers come from LS05_GFX_04, the same atlas as the farthest background
        // layer.
        this.gfxAtlas = this.actAtlasMgr.getAtlasByName("LS05_GFX_04");
        // The foreground factor of 2.5f is larger than that of any background or middle-ground
        // layer; the offsets are 286 and 320.
        this.addFGLayerWithGivenName("LS05_FG_02_01", 2.5f, 0 , 286);
        this.addFGLayerWithGivenName("LS05_FG_02_02", 2.5f , 0, 320);



        //add walkcontainer as last object
        this.gfxContainer.addChild(this.actWalkContainer);
        // Gives the walk container the player to move; both have to exist before this assignment.
        this.actWalkContainer.actCharacter = this.actPlayer;

        // Runs after all interactive objects and hotspot states are set up.
        this.setIAInteractionModes();

        // Comes after every object has been added.
        this.setupHighlightGlows();

        //Position player at the saved entry point
        this.setPlayerToSavedEntryPoint();

        //Start music and atmo
        com.seldatro.sound.AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS05_BGM.mp3");
        // The atmosphere track is started with no file name, unlike the music on the line before.
        com.seldatro.sound.AFSoundManager.getSharedSoundManager().playAtmoWithFileName();

        // The final step, run once the scene, audio and player position are all set.
        this.handleFadeInScriptBefore(true);
    }

    /**
     * A tap count of exactly 2 starts the script block with interact true; every other count, including 1
     * or 3, passes false.
     */
    @Override
    public void handleFoundInteractiveArea(com.seldatro.iface.AFInteractiveArea gArea, int gTapCount)
    {
        // Defaults to a non-interacting start for any tap count other than 2.
        boolean interact = false;
        if(gTapCount == 2)
        {
            interact = true;
        }
        // The area's UID selects which script block runs.
        this.actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, interact);
    }
}
