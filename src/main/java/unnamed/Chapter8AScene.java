/*
 * Builds the first part of the LS08 location (script GO_LS08A) and handles its dialogue, hotspots
 * and custom audio cues. The constructor starts loading atlas set 8 and waits for "mgrLoaded".
 * onLoaded then assembles the scene, restores Laura's position and the player's helmet layers from
 * GameState, and fades in. onSceneReady drives the speaker and the voice name for each line, and
 * onSceneShown runs a script named after the line. onAudio reacts to named cues by switching
 * player layers or saving Laura's position, which the next onLoaded reads back.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class Chapter8AScene extends LocationScreen {

    public Chapter8AScene() {
        status = MainGame.getInstance().scale;
        layoutTransition = new LocationAtlasManager(8);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    @Override
    public void onSceneReady(SpeechLine speech) {

        // The voice name is the chapter prefix, "_", then "S" and the duration padded to two
        // digits, with no extension. A duration of 7 gives "<prefix>_S07" and a duration of 12
        // gives "<prefix>_S12".
        String str = "";
        if(speech.duration < 10) str = "S0" + speech.duration;
        else str = "S" + speech.duration;

        String name = dialog.getChapterPrefix() + "_" + str;
        showSpeechFor(speech.name, speech.portrait, speech.sound, speech.animation,
                speech.text, speech.duration, false, false, name);

        // CH_00 jumps to the line's animation label; CH_14 is looked up among the scene objects
        // and plays the named animation; any other speaker is left alone.
        if(currentCharacter.equals("CH_00")) player.gotoLabel(speech.animation);
        else if(currentCharacter.equals("CH_14")) {
            CharacterActor character = (CharacterActor)findObject(currentCharacter);
            character.playAnimation(speech.animation);
        }

        // This check uses the portrait, independent of the currentCharacter branch above.
        if(speech.portrait.equals("CH_00")) {
            player.setSound(speech.text);
            player.onAnimEvent(speech.sound);
        }
    }

    @Override
    public void onHotspotAction(InteractiveArea hotspot, int type) {
        // Disabled hotspots trigger nothing; type 2 passes lookingAt true and any other type
        // passes false.
        if(hotspot.enabled) {
            final boolean lookingAt = type == 2;
            script.triggerObject(hotspot.name, lookingAt);
        }
    }

    @Override
    public void onLoaded() {

        // The listener is detached from the atlas manager before the scene announces its own
        // "mgrLoaded" event.
        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));

        // The player is created first because the walker link and the layer-visibility calls later
        // in this method use it.
        player = new CharacterAnimation(status);

        // Horizontal scrolling is enabled from offset 0 with maxX 1001; Chapter8BScene sets the
        // same bound but turns scrolling off.
        cursor.maxX = 1001;
        cursor.scrollEnabled = true;
        cursor.scrollOffset = 0;

        walker = new WalkMap("Data/WalkAreas/LS08/LS08_WA1.xml");
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS08/LS08A_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS08A_Wurzelwaldrand.xml");
        lipSync.load("Data/LipsyncData/LSD_LS08.txt");
        GameState.getInstance().putString("currentChapter", "CH2");

        // atlas is reassigned between groups of calls; the ScrollingBackground below reads its
        // region directly from whichever atlas is current.
        atlas = layoutTransition.getAtlas("LS08_GFX");

        addWalkerListeners();

        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.230.xml","GO_08A.230",
                "MG", "startState", false);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.240.xml","GO_08A.240",
                "MG", "startState", false);

        addForegroundRegion("GFX_08_BG04", .7f, 0, 0);
        addForegroundRegion("GFX_08_BG03", .8f, 0, 0);
        addForegroundRegion("GFX_08_BG02", .7f, -104, 0);

        atlas = layoutTransition.getAtlas("LS08_GFX_02");

        addForegroundRegion("GFX_08_BG01", .85f, -48, 0);

        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Augen.xml",
                "GO_08.BG_Augen", "BG", "startState", true);

        PuppetAnimation2 wollmausBack = new PuppetAnimation2(layoutTransition, "CH_23_h");
        wollmausBack.loadAnimation("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Wollmaus_hinten.txt");
        mainLayer.addActor(wollmausBack);
        sceneObjects.add(wollmausBack);
        wollmausBack.setState("out");

        atlas = layoutTransition.getAtlas("LS08_GFX_05");

        // frameEvents holds the main background image and later receives the "touch" listener, so
        // touches on it reach updateListener.
        frameEvents = new ScrollingBackground( atlas.findRegion("GFX_08_MG01_01"), 1 );

        atlas = layoutTransition.getAtlas("LS08_GFX_06");
        addBackgroundRegion("GFX_08_MG01_02", 1, 0);

        hotspotList = hotspots.polys;
        frameEvents.addListener("touch", updateListener);
        mainLayer.addActor(frameEvents);

        PuppetAnimation2 wollmausFront = new PuppetAnimation2(layoutTransition, "CH_23_v");
        wollmausFront.loadAnimation("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Wollmaus_vorne.txt");
        wollmausFront.setState("out");
        sceneObjects.add(wollmausFront);
        mainLayer.addActor(wollmausFront);

        atlas = layoutTransition.getAtlas("LS08_GFX_02");

        addBackgroundRegion("GFX_08_MG03_de", 1, 0);
        addBackgroundRegion("GFX_08_MG04_de", 1, 0);
        addBackgroundRegion("GFX_08_MG05_de", 1, 0);
        addBackgroundRegion("GFX_08_MG07", 1, 0);

        // With the English language suffix, three cover regions come from LS08_local_EN, and the
        // atlas is then switched back so later lookups keep using LS08_GFX_02.
        if(MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
            atlas = layoutTransition.getAtlas("LS08_local_EN");
            addBackgroundRegion("LS08_BGCover1_EN", 1, 0);
            addBackgroundRegion("LS08_BGCover2_EN", 1, 0);
            addBackgroundRegion("LS08_BGCover3_EN", 1, 0);
            atlas = layoutTransition.getAtlas("LS08_GFX_02");
        }

        // Each overlay is looked up by id only after it has been added. The bubbles get delays of
        // 6, 14, 4 and 20 before their animations are loaded.
        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Kaefer.xml","GO_08.BG_Kaefer",
                "MG", "startState", true);
        findOverlay("GO_08.BG_Kaefer").loadAnimation("LS08/LS08_Kaefer","startState");
        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Blubble1.xml","GO_08.BG_Bubble1",
                "MG", "startState", true);
        findOverlay("LS08_Bubble1").setDelay(6);
        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Blubble2.xml","GO_08.BG_Bubble2",
                "MG", "startState", true);
        findOverlay("GO_08.BG_Bubble2").setDelay(14);
        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Blubble3.xml","GO_08.BG_Bubble3",
                "MG", "startState", true);
        findOverlay("GO_08.BG_Bubble3").setDelay(4);
        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Blubble4.xml","GO_08.BG_Bubble4",
                "MG", "startState", true);
        findOverlay("GO_08.BG_Bubble4").setDelay(20);
        findOverlay("LS08_Bubble1").loadAnimation("LS08/LS08_Bubble1","startState");
        findOverlay("GO_08.BG_Bubble2").loadAnimation("LS08/LS08_Bubble2","startState");
        findOverlay("GO_08.BG_Bubble3").loadAnimation("LS08/LS08_Bubble3","startState");
        findOverlay("GO_08.BG_Bubble4").loadAnimation("LS08/LS08_Bubble4","startState");

        addCharacter(new CaughtCharacter(layoutTransition), "CH_23",
                "MG", "idle_P01", true);
        addCharacter(new Ch14Character(layoutTransition), "CH_14",
                "MG", "idle_P02", true);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.40.xml","GO_08A.40",
                "MG", "startState", true);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.105.xml","GO_08A.105",
                "MG", "startState", false);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.150.xml","GO_08A.150",
                "MG", "startState", true);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.160.xml","GO_08A.160",
                "MG", "startState", false);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.170.xml","GO_08A.170",
                "MG", "startState", false);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08B.70.xml","GO_08B.170",
                "MG", "startState", true);

        CharacterAnimator laura = new CharacterAnimator(MainGame.getInstance().scale);
        mainLayer.addActor(laura);
        sceneObjects.add(laura);
        // LS08A-LauraPos holds "EMPTY" or an "x:y" string in base units, as written by the
        // "saveLauraPos" cue in onAudio. For example, "-60:548" splits into -60 and 548, which are
        // then multiplied by uiScale like the default 415, 523.
        if(GameState.getInstance().getString("LS08A-LauraPos").equals("EMPTY")) {
            laura.setX(415 * MainGame.getInstance().uiScale);
            laura.setY(523 * MainGame.getInstance().uiScale);
        } else {
            String[] coords = TextUtils.split(GameState.getInstance().getString("LS08A-LauraPos"), ":");
            Vector2 coord = new Vector2(
                    TextUtils.parseNumber(coords[0]),
                    TextUtils.parseNumber(coords[1]));

            laura.setX(coord.x * MainGame.getInstance().uiScale);
            laura.setY(coord.y * MainGame.getInstance().uiScale);
        }
        laura.setScale(0.7305f);
        laura.index = 4;

        // The player is added after Laura and the mid-ground items, and before the foreground
        // items below.
        mainLayer.addActor(player);

        atlas = layoutTransition.getAtlas("LS08_GFX_02");

        addBackgroundItem("GFX_08_MG06", 1, 0, 0);
        addOverlayItem("SingleGameObjects/LS08/GO_08A.130.xml",
                "GO_08A.130", "FG", "startState", true);
        addBackgroundItem("GFX_08_FG01", 1.5f, 0, 0);
        addBackgroundItem("GFX_08_FG02", 1.5f, 0, 0);
        addBackgroundItem("GFX_08_FG03", 1.5f, 0, 0);
        addBackgroundItem("GFX_08_FG04", 1.5f, 0, 0);

        PuppetAnimation2 kolbenPuppet = new PuppetAnimation2(layoutTransition, "Kolben_Puppet");
        kolbenPuppet.loadAnimation("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Kolben.txt");
        kolbenPuppet.setState("idle");
        // Puppets placed through addObjectToLayer go onto the "FG" layer with the same 1.5 value
        // as the foreground strips above.
        addObjectToLayer(kolbenPuppet, "FG", 1.5f, 0, 0);

        PuppetAnimation2 propellerPuppet = new PuppetAnimation2(layoutTransition, "Propeller_Puppet");
        propellerPuppet.loadAnimation("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Propeller.txt");
        propellerPuppet.setState("idle");
        addObjectToLayer(propellerPuppet, "FG", 1.5f, 0, 0);

        // These five hotspots start disabled before refreshHotspotStates and createHotspots run.
        setHotspotEnabledById("GO_08A.20", false);
        setHotspotEnabledById("GO_08A.30", false);
        setHotspotEnabledById("GO_08A.80", false);
        setHotspotEnabledById("GO_08A.110", false);
        setHotspotEnabledById("GO_08A.210", false);

        TalkCharacter talker = new TalkCharacter();

        sceneObjects.add(talker);

        // The cursor's "scrollToCoordinates" event is routed to lipSyncTimerListener.
        cursor.addListener("scrollToCoordinates", lipSyncTimerListener);
        walker.walker = player;
        mainLayer.addActor(walker);
        refreshHotspotStates();
        createHotspots();
        applyPosition();

        fadeIn(true);

        // Helmet layers are rebuilt from the LS08A sheet to match onAudio. If 230 is completed
        // without 240, the result is the same as "equipHelmet"; if 240 is completed, it is the
        // same as "equipDustBunny"; if neither is completed, the player's layers stay unchanged.
        if(GameState.getInstance().getSheet("LS08A").getEntity("GO_08A.230").completed
                && !GameState.getInstance().getSheet("LS08A").getEntity("GO_08A.240").completed) {
            ((CharacterAnimation)player).setLayerVisibility(true, false);
        } else if(GameState.getInstance().getSheet("LS08A").getEntity("GO_08A.240").completed) {
            ((CharacterAnimation)player).setLayerVisibility(true, true);
        }

        SoundManager.getInstance().playLoopingMusic("LS08_BGM.mp3");
        SoundManager.getInstance().isMuted();
    }

    @Override
    public void onSceneShown(SpeechLine speech) {
        // The listener is registered before the script starts. If no script named "LS08A-" plus
        // the line name can run, for example "LS08A-intro", the dialog is dismissed at once and
        // the listener is removed again.
        script.addListener("scriptFinished", scriptFinishedListener);

        if(!script.tryRunScript("LS08A-" + speech.name)) {
            dialogScreen.dismiss();
            script.removeListener("scriptFinished", scriptFinishedListener);
        }
    }

    @Override
    public void onAudio(String audioName) {
        // Every cue, known or not, ends by dispatching "customCodeFinished" with true, so
        // listeners are signalled even when the name matches no branch.
        CharacterAnimation anim = (CharacterAnimation)player;

        if(audioName.equals("equipHelmet")) {
            anim.setLayerVisibility(true, false);
        } else if(audioName.equals("equipDustBunny")) {
            anim.setLayerVisibility(true, true);
        } else if(audioName.equals("removeHelmet")) {
            // Removing the helmet hides both layers and then refreshes overlays GO_08A.230 and
            // GO_08A.240, the same two entities whose completion onLoaded uses to restore the
            // layers.
            anim.setLayerVisibility(false, false);

            refreshOverlayState("GO_08A.230");
            refreshOverlayState("GO_08A.240");

        } else if(audioName.equals("saveLauraPos")) {
            // The position is stored in base units as "x:y", and onLoaded parses it back the next
            // time this scene loads.
            GameState.getInstance().putString("LS08A-LauraPos", "-60:548");
        }
        dispatchEvent(new Event("customCodeFinished", true));
    }
}
