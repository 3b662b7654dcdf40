/*
 * Builds the second part of the LS08 location (script GO_LS08B) with the same load flow as
 * Chapter8AScene. The constructor starts loading atlas set 81; onLoaded detaches the load
 * listener, assembles the walk area, hotspots, layers, overlays, puppets and characters, then
 * fades in, with scrolling locked to a fixed offset. onSceneReady builds the voice name and drives
 * the speaker, onSceneShown runs the matching "LS08B-" script, onScriptUpdate advances lip-sync
 * timing, and onHotspotAction forwards enabled hotspots to the object script.
 */
package unnamed;

public final class Chapter8BScene extends LocationScreen {

    public Chapter8BScene() {
        status = MainGame.getInstance().scale;
        layoutTransition = new LocationAtlasManager(81);
        layoutTransition.loadLocationAtlases();
        layoutTransition.addListener("mgrLoaded", speechDoneListener);
    }

    @Override
    public void onSceneReady(SpeechLine speech) {

        // The voice name follows the same pattern as in Chapter8AScene: a duration of 5 gives
        // "<prefix>_S05" and a duration of 15 gives "<prefix>_S15".
        String str = "";
        if(speech.duration < 10) str = "S0" + speech.duration;
        else str = "S" + speech.duration;

        String name = dialog.getChapterPrefix() + "_" + str;
        showSpeechFor(speech.name, speech.portrait, speech.sound, speech.animation,
                speech.text, speech.duration, false, false, name);

        // CH_00 jumps to the animation label, CH_14 plays the named animation, and other speakers
        // are left alone; the portrait check below runs independently.
        if(currentCharacter.equals("CH_00")) player.gotoLabel(speech.animation);
        else if(currentCharacter.equals("CH_14")) {
            CharacterActor character = (CharacterActor)findObject(currentCharacter);
            character.playAnimation(speech.animation);
        }

        if(speech.portrait.equals("CH_00")) {
            player.setSound(speech.text);
            player.onAnimEvent(speech.sound);
        }
    }

    @Override
    public void onHotspotAction(InteractiveArea hotspot, int type) {
        // A null hotspot or a disabled one is ignored; type 2 is passed as lookingAt true and any
        // other type as false.
        if(hotspot != null) {
            if(hotspot.enabled) {
                final boolean lookingAt = type == 2;
                script.triggerObject(hotspot.name, lookingAt);
            }
        }
    }

    /**
     * Delegates unchanged to the LocationScreen implementation and returns its result.
     */
    @Override
    public boolean showSpeechFor(String name, String portrait, String sound, String animation, String text,
            int duration, boolean firstFlag, boolean secondFlag, String voiceFile) {
        return super.showSpeechFor(name, portrait, sound, animation, text, duration, firstFlag, secondFlag,
                voiceFile);
    }

    @Override
    public void onLoaded() {

        layoutTransition.removeListener("mgrLoaded", speechDoneListener);
        dispatchEvent(new Event("mgrLoaded"));

        // Unlike Chapter8AScene, the player here is a CharacterAnimator and is also registered in
        // sceneObjects; it is added to mainLayer only later, after the mid-ground overlays.
        player = new CharacterAnimator(status);
        sceneObjects.add(player);

        cursor.maxX = 1001;
        cursor.scrollEnabled = false;
        // Scrolling is off and the view is held at -452 base units; at uiScale 1.5 that is -678,
        // while at 1.1 the product -497.2 is truncated by the int cast to -497.
        cursor.scrollOffset = (int)(-452 * MainGame.getInstance().uiScale);

        walker = new WalkMap("Data/WalkAreas/LS08/LS08_WA2.xml");
        hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS08/LS08B_IA.xml");
        script = new GameObjectController("Data/Scripting/GO_LS08B_Wurzelwaldrand.xml");
        lipSync.load("Data/LipsyncData/LSD_LS08.txt");
        GameState.getInstance().putString("currentChapter", "CH2");

        atlas = layoutTransition.getAtlas("LS08_GFX");

        addForegroundRegion("GFX_08_BG04", .7f, 0, 0);
        addForegroundRegion("GFX_08_BG03", .8f, 0, 0);
        addForegroundRegion("GFX_08_BG02", .7f, -104, 0);

        atlas = layoutTransition.getAtlas("LS08_GFX_02");

        addForegroundRegion("GFX_08_BG01", .85f, -48, 0);

        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Augen.xml",
                "GO_08.BG_Augen", "BG", "startState", true);

        // Both background overlays get alpha 0.85 and the same -48 base-unit x offset that is
        // passed for GFX_08_BG01 just above.
        findOverlay("GO_08.BG_Augen").alpha = 0.85f;
        findOverlay("GO_08.BG_Augen").setX(-48 * MainGame.getInstance().uiScale);

        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Wurm.xml",
                "GO_08.BG_Wurm", "BG", "startState", true);
        findOverlay("GO_08.BG_Wurm").alpha = 0.85f;
        findOverlay("GO_08.BG_Wurm").setX(-48 * MainGame.getInstance().uiScale);
        findOverlay("GO_08.BG_Wurm").loadAnimation("LS08/LS08_Wurm","startState");

        atlas = layoutTransition.getAtlas("LS08_GFX_05");

        // frameEvents holds the main background image and gets the "touch" listener before it is
        // added to the main layer.
        frameEvents = new ScrollingBackground( atlas.findRegion("GFX_08_MG01_01"), 1 );

        atlas = layoutTransition.getAtlas("LS08_GFX_06");
        addBackgroundRegion("GFX_08_MG01_02", 1, 0);

        hotspotList = hotspots.polys;
        frameEvents.addListener("touch", updateListener);
        mainLayer.addActor(frameEvents);

        PuppetAnimation2 schilfPuppet = new PuppetAnimation2(layoutTransition, "Schilf_Puppet");
        schilfPuppet.loadAnimation("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Schilf.txt");
        schilfPuppet.setState("idle");
        // Schilf_Puppet is added straight to mainLayer and, unlike the other puppets, is not
        // registered in sceneObjects.
        mainLayer.addActor(schilfPuppet);

        atlas = layoutTransition.getAtlas("LS08_GFX_02");

        addBackgroundRegion("GFX_08_MG03_de", 1, 0);
        addBackgroundRegion("GFX_08_MG04_de", 1, 0);
        addBackgroundRegion("GFX_08_MG05_de", 1, 0);
        addBackgroundRegion("GFX_08_MG07", 1, 0);

        // English covers come from LS08_local_EN, after which the atlas is switched back to
        // LS08_GFX_02 for the overlays below.
        if(MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
            atlas = layoutTransition.getAtlas("LS08_local_EN");
            addBackgroundRegion("LS08_BGCover1_EN", 1, 0);
            addBackgroundRegion("LS08_BGCover2_EN", 1, 0);
            addBackgroundRegion("LS08_BGCover3_EN", 1, 0);
            atlas = layoutTransition.getAtlas("LS08_GFX_02");
        }

        // Each overlay is looked up by id after it has been added; the beetle gets delay 2 and the
        // bubbles delays of 6, 14, 4 and 20.
        addOverlayItem("SingleGameObjects/LS08/GO_08.BG_Kaefer.xml","GO_08.BG_Kaefer",
                "MG", "startState", true);
        findOverlay("GO_08.BG_Kaefer").loadAnimation("LS08/LS08_Kaefer","startState");
        findOverlay("GO_08.BG_Kaefer").setDelay(2);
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

        addCharacter(new Ch14Character(layoutTransition), "CH_14",
                "MG", "idle_P02", true);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08B.25.xml","GO_08B.25",
                "MG", "startState", false);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.105.xml","GO_08A.105",
                "MG", "startState", true);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08A.170.xml","GO_08A.170",
                "MG", "startState", true);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08B.70.xml","GO_08B.70",
                "MG", "startState", true);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08B.100.xml","GO_08B.100",
                "MG", "startState", false);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08B.110.xml","GO_08B.110",
                "MG", "startState", false);
        addOverlayItem(
                "SingleGameObjects/LS08/GO_08B.120.xml","GO_08B.120",
                "MG", "startState", false);
        mainLayer.addActor(player);

        atlas = layoutTransition.getAtlas("LS08_GFX_02");

        addBackgroundItem("GFX_08_MG06", 1, 0, 0);

        addBackgroundItem("GFX_08_FG01", 1.5f, 0, 0);
        addBackgroundItem("GFX_08_FG02", 1.5f, 0, 0);
        addBackgroundItem("GFX_08_FG03", 1.5f, 0, 0);
        addBackgroundItem("GFX_08_FG04", 1.5f, 0, 0);

        PuppetAnimation2 kolbenPuppet = new PuppetAnimation2(layoutTransition, "Kolben_Puppet");
        kolbenPuppet.loadAnimation("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Kolben.txt");
        kolbenPuppet.setState("idle");
        addObjectToLayer(kolbenPuppet, "FG", 1.5f, 0, 0);

        PuppetAnimation2 propellerPuppet = new PuppetAnimation2(layoutTransition, "Propeller_Puppet");
        propellerPuppet.loadAnimation("LS08_GFX_02", "Data/AnimationData/LS08/LS08_Propeller.txt");
        propellerPuppet.setState("idle");
        addObjectToLayer(propellerPuppet, "FG", 1.0f, 0, 0);

        FluffCreature fluff = new FluffCreature(4, 2, 2);
        addCharacter(fluff, "CH_98", "MG", "idle_sleep", true);
        fluff.setScaleX(0.75f);
        fluff.setScaleY(0.75f);
        // Base units are multiplied by uiScale, so at uiScale 2 the creature sits at 2370, 220.
        fluff.setX(1185 * MainGame.getInstance().uiScale);
        fluff.setY(110 * MainGame.getInstance().uiScale);

        // These seven hotspots start disabled before refreshHotspotStates and createHotspots run
        // below.
        setHotspotEnabledById("GO_08B.20", false);
        setHotspotEnabledById("GO_08B.30", false);
        setHotspotEnabledById("GO_08B.40", false);
        setHotspotEnabledById("GO_08B.60", false);
        setHotspotEnabledById("GO_08B.100", false);
        setHotspotEnabledById("GO_08B.110", false);
        setHotspotEnabledById("GO_08B.120", false);

        TalkCharacter talker = new TalkCharacter();

        sceneObjects.add(talker);

        // The cursor's scroll event is routed to lipSyncTimerListener, and the walk map is linked
        // to the player created at the top of this method.
        cursor.addListener("scrollToCoordinates", lipSyncTimerListener);
        walker.walker = player;
        mainLayer.addActor(walker);
        refreshHotspotStates();
        createHotspots();
        applyPosition();

        fadeIn(true);

        SoundManager.getInstance().playLoopingMusic("LS08_BGM.mp3");
        SoundManager.getInstance().isMuted();
    }

    @Override
    public void onScriptUpdate(FrameEvent event) {
        // Each script frame passes its time to lipSync, which was loaded from the LS08 data in
        // onLoaded.
        lipSync.update(event.getTime());
    }

    @Override
    public void onSceneShown(SpeechLine speech) {
        // The listener is registered before the "LS08B-" script is tried, and it is removed again,
        // with the dialog dismissed, when no such script runs.
        script.addListener("scriptFinished", scriptFinishedListener);

        if(!script.tryRunScript("LS08B-" + speech.name)) {
            dialogScreen.dismiss();
            script.removeListener("scriptFinished", scriptFinishedListener);
        }
    }
}
