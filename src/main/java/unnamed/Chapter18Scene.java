/*
 * Sets up location 18. onLoaded layers background regions, looping puppet animations, several
 * characters and overlays, choosing the GO_18.30 overlay file by language suffix. onAudio responds
 * to three command strings, restarting the band animation or moving and mirroring the CH_32B
 * character. It signals customCodeFinished on every call.
 */
package unnamed;

public final class Chapter18Scene extends LocationScreen
{
  /**
   * Kept as a field because onAudio restarts its "move" animation after setup.
   */
  private PuppetAnimation2 bandAnimation;

  public Chapter18Scene()
  {
    this.status = MainGame.getInstance().scale;
    this.layoutTransition = new LocationAtlasManager(18);
    this.layoutTransition.loadLocationAtlases();
    this.layoutTransition.addListener("mgrLoaded", this.mgrLoadedListener);
  }

  @Override
  public final void onLoaded()
  {
    this.layoutTransition.removeListener("mgrLoaded", this.mgrLoadedListener);
    fireEvent(new Event("mgrLoaded"));
    this.player = new CharacterAnimator2(this.status);
    this.walker = new WalkMap("Data/WalkAreas/LS18/LS18_WA.xml");
    this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS18/LS18_IA.xml");
    this.script = new GameObjectController("Data/Scripting/GO_LS18_Labor.xml");
    this.lipSync.load("Data/LipsyncData/LSD_LS18.txt");
    GameState.getInstance().putString("currentChapter", "CH4");
    this.atlas = this.layoutTransition.getAtlas("LS18_GFX");
    this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS18_MG01"), 1.0F);
    this.mainLayer.addActor(this.frameEvents);
    // Both language variants register under the same id, GO_18.30, so lookups by that id work
    // whichever file was loaded.
    if (MainGame.getInstance().getLanguageSuffix().equals("_EN"))
      addOverlayItem("SingleGameObjects/LS18/GO_18.30_EN.xml", "GO_18.30", "MG", "startState", true);
    else {
      addOverlayItem("SingleGameObjects/LS18/GO_18.30.xml", "GO_18.30", "MG", "startState", true);
    }
    // The atlas is switched to LS18_GFX_02 only for the LS18_MG00 region, then set back to
    // LS18_GFX for the additions that follow.
    this.atlas = this.layoutTransition.getAtlas("LS18_GFX_02");
    addBackgroundRegion("LS18_MG00", 1.0F, 0.0F, 0.0F);
    this.atlas = this.layoutTransition.getAtlas("LS18_GFX");
    this.bandAnimation = new PuppetAnimation2(this.layoutTransition, "Band");
    this.bandAnimation.loadAnimation("LS18_GFX", "Data/AnimationData/LS18/LS18_BGAnim_Band.txt");
    this.bandAnimation.playAnimation("move");
    addObjectToLayer(this.bandAnimation, "MG", 1.0F, 0.0F, 0.0F);
    addBackgroundRegion("LS18_MG03", 1.0F, 0.0F);
    addBackgroundRegion("LS18_MG04", 1.0F, 0.0F);
    addCharacter(new Character32AScene(this.layoutTransition), "CH_32A", "MG", "idle_P01", true);
    addBackgroundRegion("LS18_MG02", 1.0F, 0.0F);
    addBackgroundRegion("LS18_MG06", 1.0F, 0.0F);
    // Three puppet animations, Zeug1 to Zeug3, go on the BG layer in idle. Unlike the band, they
    // are not kept in fields.
    PuppetAnimation2 localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Zeug1");
    localPuppetAnimation2.loadAnimation("LS18_GFX", "Data/AnimationData/LS18/LS18_BGAnim_Zeug1.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "BG", 1.0F, 0.0F, 0.0F);
    localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Zeug2");
    localPuppetAnimation2.loadAnimation("LS18_GFX", "Data/AnimationData/LS18/LS18_BGAnim_Zeug2.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "BG", 1.0F, 0.0F, 0.0F);
    localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Zeug3");
    localPuppetAnimation2.loadAnimation("LS18_GFX", "Data/AnimationData/LS18/LS18_BGAnim_Zeug3.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "BG", 1.0F, 0.0F, 0.0F);
    addBackgroundRegion("LS18_MG05", 1.0F, 0.0F, 0.0F);
    Character32DScene localCharacter32DScene = new Character32DScene(this.layoutTransition);
    addCharacter(localCharacter32DScene, "CH_32D", "MG", "action", true);
    TalkCharacter localTalkCharacter = new TalkCharacter();
    this.sceneObjects.add(localTalkCharacter);
    addOverlayItem("SingleGameObjects/LS18/GO_18.Blasen.xml", "GO_18.Blasen", "MG", "startState", true);
    // CH_32B is added with its last flag false, scaled by 60, offset by half its width and placed
    // at x = 512 × uiScale, which is 1024 at uiScale 2.0. This is the same spot that
    // switchRemiLeft restores.
    Character32bActor localCharacter32bActor = new Character32bActor(this.layoutTransition);
    addCharacter(localCharacter32bActor, "CH_32B", "MG", "idle_P01", false);
    localCharacter32bActor.setScale(60.0F);
    localCharacter32bActor.setOffset(localCharacter32bActor.getWidth() * 0.5F);
    localCharacter32bActor.setX(512.0F * MainGame.getInstance().uiScale);
    addOverlayItem("SingleGameObjects/LS18/GO_18.170.xml", "GO_18.170", "MG", "startState", true);
    // The CharacterAnimator built with 3 goes to x = 340 × uiScale, y = 520 × uiScale, at 0.6
    // scale on both axes. It is added to mainLayer before the player.
    CharacterAnimator localCharacterAnimator = new CharacterAnimator(3);
    this.mainLayer.addActor(localCharacterAnimator);
    this.sceneObjects.add(localCharacterAnimator);
    localCharacterAnimator.setX(340.0F * MainGame.getInstance().uiScale);
    localCharacterAnimator.setY(520.0F * MainGame.getInstance().uiScale);
    localCharacterAnimator.setScaleX(0.6F);
    localCharacterAnimator.setScaleY(0.6F);
    this.mainLayer.addActor(this.player);
    // The first two overlays here pass true as their last argument; the five after them pass
    // false.
    addOverlayItem("SingleGameObjects/LS18/GO_18.80.xml", "GO_18.80", "MG", "startState", true);
    addOverlayItem("SingleGameObjects/LS18/GO_18.120.xml", "GO_18.120", "MG", "startState", true);
    addOverlayItem("SingleGameObjects/LS18/GO_18.150.xml", "GO_18.150", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS18/GO_18.160.xml", "GO_18.160", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS18/GO_18.180.xml", "GO_18.180", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS18/GO_18.200.xml", "GO_18.200", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS18/GO_18.210.xml", "GO_18.210", "MG", "startState", false);
    addBackgroundItem("LS18_FG01", 1.0F, 0.0F, 0.0F);
    this.frameEvents.addListener("touch", this.updateListener);
    this.hotspotList = this.hotspots.polys;
    this.mainLayer.addActor(this.walker);
    this.walker.walker = this.player;
    refreshHotspotStates();
    createHotspots();
    applyPosition();
    fadeIn(true);
    AudioManager2.getInstance().playLoopingMusic("LS18_BGM.mp3");
    AudioManager2.getInstance();
    AudioManager2.updateMusicState();
  }

  @Override
  public final void onAudio(String paramString)
  {
    CharacterActor localCharacter;
    // "arms" restarts the band's move animation and has CH_32D say action.
    if (paramString.equals("arms")) {
      this.bandAnimation.playAnimation("move");
      localCharacter = (CharacterActor)findObject("CH_32D");
      localCharacter.say("action");
    }
    else if (paramString.equals("switchRemiRight")) {
      localCharacter = (CharacterActor)findObject("CH_32B");
      localCharacter.setFacing(-1.0F);
      localCharacter.setX(357.0F * MainGame.getInstance().uiScale);
    }
    else if (paramString.equals("switchRemiLeft")) {
      localCharacter = (CharacterActor)findObject("CH_32B");
      localCharacter.setFacing(1.0F);
      localCharacter.setX(512.0F * MainGame.getInstance().uiScale);
    }
    // customCodeFinished fires on every call, including for strings that match no branch and do
    // nothing else.
    fireEvent(new Event("customCodeFinished", true));
  }
}
