/*
 * Sets up location 17. The constructor starts atlas loading, and onLoaded builds the scene,
 * choosing its walk area from a saved flag and adding three English-only background regions when
 * the language suffix is _EN. Speech lines animate the player or the CH_31 character, depending on
 * which one is current.
 */
package unnamed;

public final class Chapter17Scene extends LocationScreen
{
  public Chapter17Scene()
  {
    this.status = MainGame.getInstance().scale;
    this.layoutTransition = new LocationAtlasManager(17);
    this.layoutTransition.loadLocationAtlases();
    this.layoutTransition.addListener("mgrLoaded", this.mgrLoadedListener);
  }

  @Override
  public final void onSceneReady(SpeechLine speechLine)
  {
    String str;
    if (speechLine.duration < 10) {
      str = "_S0" + speechLine.duration;
    }
    else {
      str = "_S" + speechLine.duration;
    }
    str = this.dialog.getDialogId() + str;
    showSpeechFor(speechLine.name, speechLine.portrait, speechLine.sound, speechLine.animation, speechLine.text, speechLine.duration, false, false, str);
    // Animation goes to the player for CH_00 and, for CH_31, to the object found under that id
    // cast to CharacterActor. Any other current character gets no animation here.
    if (this.currentCharacter.equals("CH_00"))
      this.player.playAnimation(speechLine.animation);
    else if (this.currentCharacter.equals("CH_31")) {
      ((CharacterActor)findObject("CH_31")).playAnimation(speechLine.animation);
    }
    if (speechLine.portrait.equals("CH_00")) {
      this.player.setText(speechLine.text);
      this.player.onAnimEvent(speechLine.sound);
    }
  }

  @Override
  public final void onLoaded()
  {
    this.layoutTransition.removeListener("mgrLoaded", this.mgrLoadedListener);
    fireEvent(new Event("mgrLoaded"));
    this.player = new CharacterAnimator2(this.status);
    this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS17/LS17_IA.xml");
    this.script = new GameObjectController("Data/Scripting/GO_LS17_Wachengang.xml");
    this.lipSync.load("Data/LipsyncData/LSD_LS17.txt");
    // The walk area depends on flag GO_17.80 in the LS17 sheet: when set, LS17_WA1 is loaded,
    // otherwise LS17_WA2. The choice holds for this load of the scene.
    boolean bool = GameState.getInstance().getSheet("LS17").getFlag("GO_17.80");
    if (bool)
      this.walker = new WalkMap("Data/WalkAreas/LS17/LS17_WA1.xml");
    else {
      this.walker = new WalkMap("Data/WalkAreas/LS17/LS17_WA2.xml");
    }
    GameState.getInstance().putString("currentChapter", "CH4");
    this.atlas = this.layoutTransition.getAtlas("LS17_GFX");
    this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS17_MG01"), 1.0F);
    this.mainLayer.addActor(this.frameEvents);
    addOverlayItem("SingleGameObjects/LS17/GO_17.60.xml", "GO_17.60", "MG", "startState", true);
    addOverlayItem("SingleGameObjects/LS17/GO_17.70.xml", "GO_17.70", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS17/GO_17.100.xml", "GO_17.100", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS17/GO_17.blitze.xml", "GO_17.blitze", "MG", "startState", true);
    addOverlayItem("SingleGameObjects/LS17/GO_17.viech.xml", "GO_17.viech", "MG", "startState", true);
    // The viech overlay is scaled by 10 after it is created.
    findOverlay("GO_17.viech").setScale(10.0F);
    this.mainLayer.addActor(this.player);
    // For the _EN suffix, the atlas is switched to the localized one before its three regions are
    // added. this.atlas is later set back to LS17_GFX and then to LS17_GFX_02, so each group of
    // additions follows the atlas assigned just before it.
    if (MainGame.getInstance().getLanguageSuffix().equals("_EN")) {
      this.atlas = this.layoutTransition.getAtlas("LS17_GFX_local_EN");
      addBackgroundRegion("LS17_MG01_01_EN", 1.0F, 0.0F);
      addBackgroundRegion("LS17_MG01_02_EN", 1.0F, 0.0F);
      addBackgroundRegion("LS17_MG01_03_EN", 1.0F, 0.0F);
    }
    TalkCharacter localTalkCharacter = new TalkCharacter();
    this.sceneObjects.add(localTalkCharacter);
    Character31Scene localCharacter31Scene = new Character31Scene(this.layoutTransition);
    addCharacter(localCharacter31Scene, "CH_31", "MG", "idle_P01", true);
    this.atlas = this.layoutTransition.getAtlas("LS17_GFX");
    addBackgroundItem("LS17_FG02", 1.0F, 0.0F, 0.0F);
    this.atlas = this.layoutTransition.getAtlas("LS17_GFX_02");
    addBackgroundItem("LS17_FG01", 1.0F, 0.0F, 0.0F);
    this.frameEvents.addListener("touch", this.updateListener);
    this.hotspotList = this.hotspots.polys;
    // GO_17.20 and GO_17.30 start as disabled hotspots; this is set before createHotspots runs.
    setHotspotEnabledById("GO_17.20", false);
    setHotspotEnabledById("GO_17.30", false);
    this.mainLayer.addActor(this.walker);
    this.walker.walker = this.player;
    refreshHotspotStates();
    createHotspots();
    applyPosition();
    fadeIn(true);
    AudioManager2.getInstance().playLoopingMusic("LS15_BGM.mp3");
    AudioManager2.getInstance();
    AudioManager2.updateMusicState();
  }
}
