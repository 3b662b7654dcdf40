/*
 * Builds and runs the finale state of a location screen. Once the atlas manager reports
 * "mgrLoaded", the screen sets up scrolling, walk and interactive areas, scripts, lipsync,
 * graphics, characters, game objects and hotspots, then picks background music by whether MOV_935
 * is recorded. Dialog handler events become speech bubbles whose sound IDs come from the sentence
 * number, and dialog script events start script blocks named "LS22-" plus the event text. Custom
 * code IDs either build a short script on the fly, for "HackFliegtLos", or run a sound or removal
 * action. In every case a bubbling "customCodeFinished" event is dispatched, for scripts only once
 * cCFinished hears "scriptFinished" on the shared myScript field.
 */
package com.seldatro.locationscreens.chapter5;

import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFGlowSymbols;
import com.seldatro.gameobjects.chapter5.LS22.LS22Conroy;
import com.seldatro.gameobjects.chapter5.LS22.LS22Hack;
import com.seldatro.gameobjects.universal.CHFosFos;
import com.seldatro.gameobjects.universal.PlayerFlute;
import com.seldatro.gameobjects.universal.SleepingFosFos;
import com.seldatro.locationscreen.AFInteractiveAreaContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.locationscreen.scrolling.AFScrollHandler;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.script.AFScript;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.AFScriptStep;
import com.seldatro.script.scripttype.AFScriptDisplayBubble;
import com.seldatro.script.scripttype.AFScriptEnqueue;
import com.seldatro.script.scripttype.AFScriptPlayMovie;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS22KoenigsSaal_Finale extends AFLocationScreen
{
    /**
     * Created in recieveAtlasMgrReadyEvent; handleFlute passes notes to it, so it must be set
     * before any flute input arrives.
     */
    private AFGlowSymbols glowSymbols;

    /**
     * Holds the latest script built by executeCustomCodeWithID; cCFinished removes its listener
     * from whatever script is stored here at that moment.
     */
    private AFScript myScript;

    public LS22KoenigsSaal_Finale()
    {
        super();
        actDevice = AFFonkContainer.getTheFonk().actDevice;
        // The rest of the scene setup waits in recieveAtlasMgrReadyEvent until the manager
        // dispatches "mgrLoaded".
        actAtlasMgr = new AFLSAtlasManager(22);
        actAtlasMgr.loadAtlas();
        actAtlasMgr.addEventListener("mgrLoaded",recieveAtlasMgrReadyEventListener);
    }
    // override //
    @Override
    public final void recieveAtlasMgrReadyEvent()
    {
        Event event2send;

        // Unregisters first so a further "mgrLoaded" from the manager does not run this whole
        // setup a second time.
        actAtlasMgr.removeEventListener("mgrLoaded",recieveAtlasMgrReadyEventListener);
        // Re-dispatches "mgrLoaded" from the screen itself, before any scene objects below are
        // created.
        event2send = new Event("mgrLoaded");
        dispatchEvent(event2send);
        //set up globals
        actPlayer = new PlayerFlute(this.actDevice);
        actScrollHandler.scrollType = AFScrollHandler.VERTICAL;
        actScrollHandler.reachedDownBorder = true;
        // The lower scroll limit is scaled to the device, so a multiplier of 2.0 gives
        // (int)(-664.0F) = -664.
        actScrollHandler.downBorder      = (int) (-332.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
        actWalkContainer = new AFWalkContainerNEW("Data/WalkAreas/LS22/LS22_WA1.xml");
        actInteractiveAreaContainer = new AFInteractiveAreaContainer("Data/InteractiveAreas/LS22/LS22_IA.xml");
        actScriptHandler = new AFScriptHandler("Data/Scripting/GO_LS22_Koenigssaal.xml");

        //start Lipsync
        this.actLipsyncHandler.executeLipsyncHandlerWithFile("Data/LipsyncData/LSD_LS22.txt");
        // set chapter data
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("currentChapter","CH5");

        // The scroll listener is attached before trigger areas are set up by the superclass.
        actScrollHandler.addEventListener("scrollToCoordinates",recieveScrollEventListener);
        super.setupTriggerAreas();

        ///////////
        // GFX   //
        /////////
        LS22Conroy conroy;
        LS22Hack hack;
        //Nordseite Hauptebene

        gfxAtlas = actAtlasMgr.getAtlasByName("LS22_GFX_02");
        bgGraphics = new AFLocationScreenMGFX(gfxAtlas.findRegion("LS22_MG01"), 1.0F);
        gfxContainer.addChild(bgGraphics);
        // gfxAtlas is reused: the first atlas only supplies the background region, and later
        // lookups in this method use LS22_GFX.
        gfxAtlas = actAtlasMgr.getAtlasByName("LS22_GFX");

        //CHARACTERS//
        //Charakter oben links stehend
        conroy = new LS22Conroy(actAtlasMgr);
        // Conroy is registered as CH_13, the ID that executeCustomCodeWithID checks for visibility
        // and specialConroyRemove removes.
        addCharObject(conroy,"CH_13","MG","idle_P01",false);
        // GAMEOBJECTS //
        //Portugiesischer Freund
        addGOObject("SingleGameObjects/LS22/GO_22.80.xml","GO_22.80","MG","startState",false);
        //Rodeur
        addGOObject("SingleGameObjects/LS22/GO_22.90.xml","GO_22.90","MG","startState",true);
        //Videorekorder mit zwei Friends
        addGOObject("SingleGameObjects/LS22/GO_22.110.xml","GO_22.110","MG","startState",false);
        //Dispenser Knopfdrücken
        addGOObject("SingleGameObjects/LS22/GO_22.120.xml","GO_22.120","MG","startState",false);
        //Schildkroetenbeutel
        addGOObject("SingleGameObjects/LS22/GO_22.140.xml","GO_22.140","MG","startState",false);
        //Totenkopf
        addGOObject("SingleGameObjects/LS22/GO_22.150.xml","GO_22.150","MG","startState",false);
        //Nordseite durch Gang
        addGOObject("SingleGameObjects/LS22/GO_22.180.xml","GO_22.180","MG","startState",false);
        //Tueroeffnen rechts
        addGOObject("SingleGameObjects/LS22/GO_22.200.xml","GO_22.200","FG","startState",true);
        // These offsets are fixed values and are not scaled by deviceMultiplier, unlike the
        // positions of the sleeping characters below.
        getObjectByID("GO_22.200").x(-23.0F);
        getObjectByID("GO_22.200").y(98.0F);
        //Highspeedfilm Oldie
        addGOObject("SingleGameObjects/LS22/GO_22.220.xml","GO_22.220","MG","startState",false);
        //Kartenspiel
        addGOObject("SingleGameObjects/LS22/GO_22.266.xml","GO_22.266","MG","startState",false);
        //Set up Flute Symbols
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol1","1");
        // All six glow symbol entries are written as "1" before the AFGlowSymbols display below is
        // created.
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol2","1");
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol3","1");
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol4","1");
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol5","1");
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("glowSymbol6","1");
        // Flutesymbole vorne links
        glowSymbols = new AFGlowSymbols("LS22_GFX");
        gfxContainer.addChild(glowSymbols);
        //Hack
        hack = new LS22Hack(actAtlasMgr);
        addCharObject(hack,"CH_39","FG","idle",true);

        // Positions are scaled by the device multiplier, so 208 at a multiplier of 1.5 lands at x
        // = 312.
        CHFosFos fos = new CHFosFos(2,1,4);
        addCharObject(fos,"CH_98","MG","idle_sleep",false);
        fos.x(208.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
        fos.y(580.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
        fos.scaleX(0.95F);
        fos.scaleY(0.95F);
        // Registered in fosfosArray in addition to being added as a character object.
        fosfosArray.add(fos);

        // Alivio
        SleepingFosFos sfos = new SleepingFosFos("LS22_GFX");
        addCharObject(sfos,"CH_95","MG","idle",false);
        sfos.x(200.0F * AFFonkContainer.getTheFonk().deviceMultiplier);
        // Placed at the same height as CH_98 and 8 units further left before scaling.
        sfos.y(580.0F * AFFonkContainer.getTheFonk().deviceMultiplier);


        // The player is added after the middle-ground objects and before the doorframe foreground
        // layer is added below.
        gfxContainer.addChild(actPlayer);
        //Doorframe
        addFGLayerWithGivenName("LS22_FG01",1.0F,0.0F,40.0F);
        //Event Listener
        bgGraphics.addEventListener("touch",rcvTouchEventListener);

        // INTERACTIVE AREAS //
        this.interactiveZoneArray = actInteractiveAreaContainer.interactiveZoneArray;
        //Portugiesischer Friend -Seifenblasen
        setActiveStateForHotspotWithIDAndCheck("GO_22.80",false);
        //Rodeur
        setActiveStateForHotspotWithIDAndCheck("GO_22.90",true);
        //Viderekorder mit zwei Friends
        setActiveStateForHotspotWithIDAndCheck("GO_22.110",false);
        //Dispenser
        setActiveStateForHotspotWithIDAndCheck("GO_22.120",false);
        //TuroeffnerECHTE IA
        setActiveStateForHotspotWithIDAndCheck("GO_22.130",false);
        //Schildroeten
        setActiveStateForHotspotWithIDAndCheck("GO_22.140",false);
        //Mr. Bonejack
        setActiveStateForHotspotWithIDAndCheck("GO_22.150",false);
        //Hack -Uhr-IA
        setActiveStateForHotspotWithIDAndCheck("GO_22.250",false);

        // The walk container is added after all graphics and then bound to the player, so
        // pathfinding moves actPlayer.
        this.gfxContainer.addChild(this.actWalkContainer);
        this.actWalkContainer.actCharacter = this.actPlayer;

        // Interaction modes, glows, the entry point and the fade-in script run in this order,
        // after every object and hotspot exists.
        setIAInteractionModes();
        // glowy things //
        this.setupHighlightGlows();
        this.setPlayerToSavedEntryPoint();
        this.handleFadeInScriptBefore(true);
        // The key is read from the "LSXX" set: if MOV_935 is not recorded the LS21 track plays
        // without atmo, otherwise the LS22 track plays with atmo.
        if (! AFGameStates.getSharedGameDataInstance().getBoolValForKey("MOV_935","LSXX"))
        {
            //normal BGM
            AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS21_BGM.mp3");
        }
        else
        {
            //special BGM
            AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS22_BGM.mp3");
            AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
        }
    }

    @Override
    public final void onRCVDHEvent(AFDialogHandlerEvent event)
    {
        String soundFileID;

        // Pads the sentence number to two digits: 7 becomes "S07" and 12 stays "S12".
        if (event.givenSentenceID < 10)
        {
            soundFileID = "S0" + event.givenSentenceID;
        }
        else
        {
            soundFileID = "S" + event.givenSentenceID;
        }

        // Prefixes the current sentence description, so a description "D3" with sentence 7 yields
        // "D3_S07".
        soundFileID = this.tempDH.getCurrentSentenceDescriptionString() + "_" + soundFileID;
        showSpeechBubbleWithGivenTextAndPos(event.givenText,event.givenCharacterID,event.givenPos,event.givenMouth,event.givenMood,event.givenSentenceID,false,false,soundFileID);

        // Mouth animation depends on talkingCharacterID, while mood and position below depend on
        // the character ID carried by the event.
        if (this.talkingCharacterID.equals("CH_00"))
        {
            this.actPlayer.startTalkingWithKey(event.givenMouth);
        }

        if (event.givenCharacterID.equals("CH_00"))
        {
            this.actPlayer.startMood(event.givenMood);
            actPlayer.startTransFor(event.givenPos);
        }
    }

    @Override
    public final void onRcvDHScriptEvent(AFDialogHandlerEvent event)
    {
        actScriptHandler.addEventListener("scriptFinished",dialogScriptEventFinishedListener);
        // The block ID is "LS22-" plus the event text, so text "Open" starts "LS22-Open"; if no
        // block starts, the dialog advances at once and the listener added just above is taken off
        // again.
        if (actScriptHandler.startScriptBlockWithID("LS" + 22 + "-" + event.givenText) == false)
        {
            actDI.handleAdvanceDialogue();
            actScriptHandler.removeEventListener("scriptFinished",dialogScriptEventFinishedListener);
        }
    }

    @Override
    public final void executeCustomCodeWithID(String gCodeID)
    {
        if (gCodeID.equals("HackFliegtLos"))
        {
            // The first branch runs only when exactly one item with ID 1040 is held; a count of 0
            // or 2 falls through to the checks below.
            if (AFGameContainer.getGC().actInterface.recieveItemCountForID(1040) == 1)
            {
                AFScriptHandler tempHandler = new AFScriptHandler();
                myScript = new AFScript("customCode");

                AFScriptStep tempScriptStep = new AFScriptPlayMovie("MOV_978",false);
                myScript.addScriptStep(tempScriptStep);
                // Only the first movie step is marked as not last, and the flag is set after the
                // step has been added.
                tempScriptStep.isLastOne = false;

                tempScriptStep = new AFScriptPlayMovie("MOV_982",false);
                myScript.addScriptStep(tempScriptStep);

                AFScriptDisplayBubble tempDisplayBubble = new AFScriptDisplayBubble("CH_00","default");

                if (AFFonkContainer.getTheFonk().isLanguageEN())
                {
                    tempDisplayBubble.text = "That didn\'t work out.";
                }
                else
                {
                    tempDisplayBubble.text = "Das hat nicht ganz geklappt.";
                }

                // The bubble gets a speech ID that is used whichever language text is chosen.
                tempDisplayBubble.setSpeechIDWithString("LS01_7D775908");
                myScript.addScriptStep(tempDisplayBubble);
                myScript.addEventListener("scriptFinished",cCFinishedListener);
                tempHandler.handleCustomScript(myScript);
            }
            else if (this.getCharacterByID("CH_13").mVisible)
            {
                AFScriptHandler tempHandler = new AFScriptHandler();
                myScript = new AFScript("customCode");
                AFScriptStep tempScriptStep = new AFScriptPlayMovie("MOV_986",false);
                myScript.addScriptStep(tempScriptStep);
                tempScriptStep.isLastOne = false;
                tempScriptStep = new AFScriptPlayMovie("MOV_925",false);
                myScript.addScriptStep(tempScriptStep);
                tempScriptStep.isLastOne = false;
                tempScriptStep =  new AFScriptEnqueue("LS22-async_FireAtConroy",0.0F);
                myScript.addScriptStep(tempScriptStep);
                myScript.addEventListener("scriptFinished",cCFinishedListener);
                tempHandler.handleCustomScript(myScript);
            }
            else if (AFGameStates.getSharedGameDataInstance().checkIfLS("LS21","GO_21.320") && AFGameStates.getSharedGameDataInstance().getActiveStateForIA("GO_22.120","LS22"))
            {
                AFScriptHandler tempHandler = new AFScriptHandler();
                myScript = new AFScript("customCode");
                AFScriptStep tempScriptStep =  new AFScriptEnqueue("LS22-async_FireLaser",0.0F);
                myScript.addScriptStep(tempScriptStep);
                myScript.addEventListener("scriptFinished",cCFinishedListener);
                tempHandler.handleCustomScript(myScript);
            }
            else
            {
                // Fallback: plays two movies and then enqueues the laser block.
                AFScriptHandler tempHandler = new AFScriptHandler();
                myScript = new AFScript("customCode");

                AFScriptStep tempScriptStep = new AFScriptPlayMovie("MOV_978",false);
                myScript.addScriptStep(tempScriptStep);
                tempScriptStep.isLastOne = false;

                tempScriptStep = new AFScriptPlayMovie("MOV_925",false);
                myScript.addScriptStep(tempScriptStep);

                tempScriptStep =  new AFScriptEnqueue("LS22-async_FireLaser",0.0F);
                myScript.addScriptStep(tempScriptStep);

                myScript.addEventListener("scriptFinished",cCFinishedListener);
                tempHandler.handleCustomScript(myScript);
            }
        }
        else
        {
            // Every ID other than "HackFliegtLos" dispatches "customCodeFinished" right away,
            // including IDs matched by none of the checks.
            if (gCodeID.equals("specialBGM"))
            {
                AFSoundManager.getSharedSoundManager().playSpecialMusicWithFileName("LS22_BGM_TRANS.mp3");
            }
            else if (gCodeID.equals("startNewBGM"))
            {
                // Marks the special track as ended before the regular LS22 music and atmo start.
                AFSoundManager.getSharedSoundManager().specialMusicReachedEndTriggered();
                AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS22_BGM.mp3");
                AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
            }
            else if (gCodeID.equals("remConroy"))
            {
                // Removal is delayed by 0.5 seconds, so "customCodeFinished" below is dispatched
                // before Conroy leaves the scene.
                Starling.juggler().delayCall(specialConroyRemoveFunction, 0.5F);
            }
            Event event2send = new Event("customCodeFinished",true);
            dispatchEvent(event2send);
        }
    }

    ////////////
    // CODE  //
    // listeners//
    /////////////

    final void transMusicEnd()
    {
        // Detaches itself first, then switches to the regular LS22 music and atmo.
        AFSoundManager.getSharedSoundManager().removeEventListener("specialMusicEnd",transMusicEndListener);
        AFSoundManager.getSharedSoundManager().playMusicWithFileName("LS22_BGM.mp3");
        AFSoundManager.getSharedSoundManager().playAtmoWithFileName();
    }

    final void specialConroyRemove()
    {
        // The looked-up CH_13 is cast to AFCharacterObject and removed from the "MG" layer it was
        // added to.
        removeCharacter((AFCharacterObject) getCharacterByID("CH_13"),"MG");
    }

    public final void cCFinished()
    {
        Event event2send;
        // Takes the listener off the current myScript before signalling that the custom code has
        // finished.
        myScript.removeEventListener("scriptFinished",cCFinishedListener);
        event2send = new Event("customCodeFinished",true);
        dispatchEvent(event2send);
    }

    @Override
    public final void handleFlute(int gNote, boolean gGlow)
    {
        // The on-screen symbols get the note before the superclass handles it.
        glowSymbols.handleFluteNotes(gNote,gGlow);
        super.handleFlute(gNote,gGlow);
    }

    ////////////
    // CODE  //
    // listeners//
    /////////////

    private final EventListener cCFinishedListener = new EventListener()
    {
        @Override
        public final void listenTo(Event _event)
        {
            // Kept as one final instance so that the same reference can be passed to both
            // addEventListener and removeEventListener.
            cCFinished();
        }
    };

    private final EventListener transMusicEndListener = new EventListener()
    {
        @Override
        public final void listenTo(Event _event)
        {
            // Calls transMusicEnd, which removes this same listener instance from the sound
            // manager.
            transMusicEnd();
        }
    };

    private final IFunction specialConroyRemoveFunction = new IFunction()
    {
        @Override
        public final void apply(Object _thisArg)
        {
            // Called from the juggler's delayed call that "remConroy" schedules.
            specialConroyRemove();
        }
    };
}
