/*
 * Builds location 19, where the player is a CharacterDefaults object and interaction is switched
 * off during setup. onLoaded loads this location's walk, hotspot, script and lip-sync data and
 * layers six idle band puppet animations between background regions. It then adds CH_33 and a
 * TalkCharacter, and ends with hotspots, position restore, fade-in and looping music.
 */
package unnamed;

public final class Chapter19Scene extends LocationScreen
{
  public Chapter19Scene()
  {
    this.status = MainGame.getInstance().scale;
    this.layoutTransition = new LocationAtlasManager(19);
    this.layoutTransition.loadLocationAtlases();
    this.layoutTransition.addListener("mgrLoaded", this.mgrLoadedListener);
  }

  @Override
  public final void onLoaded()
  {
    this.layoutTransition.removeListener("mgrLoaded", this.mgrLoadedListener);
    fireEvent(new Event("mgrLoaded"));
    // Player width is 900 × uiScale, which is 1350 at uiScale 1.5. canInteract is cleared before
    // any scene data is loaded.
    this.player = new CharacterDefaults();
    this.player.setWidth(900.0F * MainGame.getInstance().uiScale);
    this.canInteract = false;
    this.walker = new WalkMap("Data/WalkAreas/LS19/LS19_WA.xml");
    this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS19/LS19_IA.xml");
    this.script = new GameObjectController("Data/Scripting/GO_LS19_Olowitch.xml");
    this.lipSync.load("Data/LipsyncData/LSD_LS19.txt");
    GameState.getInstance().putString("currentChapter", "CH4");
    this.atlas = this.layoutTransition.getAtlas("LS19_GFX");
    this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS19_MG01"), 1.0F);
    this.mainLayer.addActor(this.frameEvents);
    // Band animations and background regions are added in alternation. The add order, Band5, 4, 3,
    // 1, 2, 6, decides their sequence, not the numbers in the names.
    PuppetAnimation2 localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Band5");
    localPuppetAnimation2.loadAnimation("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band5.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "MG", 1.0F, 0.0F, 0.0F);
    addBackgroundRegion("LS19_MG07", 1.0F, 0.0F);
    localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Band4");
    localPuppetAnimation2.loadAnimation("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band4.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "MG", 1.0F, 0.0F, 0.0F);
    addBackgroundRegion("LS19_MG02", 1.0F, 0.0F);
    localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Band3");
    localPuppetAnimation2.loadAnimation("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band3.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "MG", 1.0F, 0.0F, 0.0F);
    addBackgroundRegion("LS19_MG05", 1.0F, 0.0F);
    addBackgroundRegion("LS19_FG01", 1.0F, 0.0F);
    localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Band1");
    localPuppetAnimation2.loadAnimation("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band1.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "MG", 1.0F, 0.0F, 0.0F);
    addBackgroundRegion("LS19_FG02", 1.0F, 0.0F);
    addBackgroundRegion("LS19_MG06", 1.0F, 0.0F);
    localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Band2");
    localPuppetAnimation2.loadAnimation("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band2.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "MG", 1.0F, 0.0F, 0.0F);
    addBackgroundRegion("LS19_MG04", 1.0F, 0.0F);
    // CH_33 is added between the LS19_MG04 and LS19_MG08 regions.
    Character33Actor localCharacter33Actor = new Character33Actor(this.layoutTransition);
    addCharacter(localCharacter33Actor, "CH_33", "MG", "idle_P01", true);
    addBackgroundRegion("LS19_MG08", 1.0F, 0.0F);
    localPuppetAnimation2 = new PuppetAnimation2(this.layoutTransition, "Band6");
    localPuppetAnimation2.loadAnimation("LS19_GFX", "Data/AnimationData/LS19/LS19_BGAnim_Band6.txt");
    localPuppetAnimation2.playAnimation("idle");
    addObjectToLayer(localPuppetAnimation2, "MG", 1.0F, 0.0F, 0.0F);
    TalkCharacter localTalkCharacter = new TalkCharacter();
    this.sceneObjects.add(localTalkCharacter);
    // The atlas switches to LS19_GFX_02 before LS19_MG09, so that item is taken from the second
    // atlas.
    this.atlas = this.layoutTransition.getAtlas("LS19_GFX_02");
    addBackgroundItem("LS19_MG09", 1.0F, 0.0F, 0.0F);
    // The player is added after all scene art, and the walk map after the player, before the
    // walker is linked to it.
    this.mainLayer.addActor(this.player);
    this.frameEvents.addListener("touch", this.updateListener);
    this.hotspotList = this.hotspots.polys;
    this.mainLayer.addActor(this.walker);
    this.walker.walker = this.player;
    refreshHotspotStates();
    createHotspots();
    applyPosition();
    fadeIn(true);
    // Music is LS18_BGM.mp3, and no updateMusicState call follows it here.
    AudioManager2.getInstance().playLoopingMusic("LS18_BGM.mp3");
  }
}
