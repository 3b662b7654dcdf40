/*
 * Builds and runs a scene for location 16 whose four PositionTurnActor fields play "posN_turn"
 * animations together with the characters paired to them. The constructor starts loading the
 * location-16 atlases. onLoaded then reads walk, hotspot, script and lip-sync data, layers the
 * art, restores each of the four actors' saved animation from the location's GameState sheet, and
 * fades in. At runtime, speech lines arrive through onSceneReady and hotspot clicks through
 * onHotspotAction. String commands arrive through onAudio and onSceneEnd, which build one-off
 * ScriptSequence objects. Each completion of such a sequence is tallied in toggleBars until
 * customCodeFinished is fired.
 */
package unnamed;

public final class Chapter16Scene extends LocationScreen
{
  /**
   * The four actor fields are created in onLoaded, and each is paired with one CharacterActor2
   * through setPartner and partnerName. onAudio reaches them by their actor names Wache_rv,
   * Wache_lh, Wache_lv and Wache_rh, not through these fields.
   */
  public PositionTurnActor guardRightVertical;
  public PositionTurnActor guardLeftHorizontal;
  public PositionTurnActor guardLeftVertical;
  public PositionTurnActor guardRightHorizontal;
  /**
   * Counts custom sequences that have reported completion since the last reset. It keeps its value
   * across onAudio and onSceneEnd calls and goes back to 0 inside toggleBars once it passes 8.
   */
  private int finishedCount;
  /**
   * Holds the most recently built custom sequence. Each onAudio or onSceneEnd call that builds one
   * replaces it, and toggleBars detaches scriptListener from whichever sequence is held here at
   * that moment.
   */
  private ScriptSequence customScript;

  /**
   * Only starts atlas loading for location 16 and subscribes mgrLoadedListener. Scene content is
   * built later in onLoaded, which unsubscribes this same listener.
   */
  public Chapter16Scene()
  {
    this.status = MainGame.getInstance().scale;
    this.layoutTransition = new LocationAtlasManager(16);
    this.layoutTransition.loadLocationAtlases();
    this.layoutTransition.addListener("mgrLoaded", this.mgrLoadedListener);
  }

  @Override
  public final void onSceneReady(SpeechLine speechLine)
  {
    String str;
    // Builds a speech id suffix with at least two digits: duration 7 gives "_S07" and duration 12
    // gives "_S12". The dialog id is then put in front, so dialog id D with duration 7 yields
    // "D_S07".
    if (speechLine.duration < 10) {
      str = "_S0" + speechLine.duration;
    }
    else {
      str = "_S" + speechLine.duration;
    }
    str = this.dialog.getDialogId() + str;
    showSpeechFor(speechLine.name, speechLine.portrait, speechLine.sound, speechLine.animation, speechLine.text, speechLine.duration, false, false, str);
    // The two checks are independent. The player's animation follows the line only while the
    // current character is CH_00, and the text and sound go to the player only when the line's
    // portrait is CH_00. Either, both or neither may apply.
    if (this.currentCharacter.equals("CH_00")) {
      this.player.playAnimation(speechLine.animation);
    }
    if (speechLine.portrait.equals("CH_00")) {
      this.player.setText(speechLine.text);
      this.player.onAnimEvent(speechLine.sound);
    }
  }

  @Override
  public final void onHotspotAction(InteractiveArea paramInteractiveArea, int paramInt)
  {
    // Disabled areas are ignored. For an enabled area, the action code becomes a flag that is true
    // only when paramInt is 2 and false for any other value; the flag is passed with the area name
    // to the script controller.
    if (paramInteractiveArea.enabled) {
      boolean bool = paramInt == 2;
      this.script.triggerObject(paramInteractiveArea.name, bool);
    }
  }

  @Override
  public final void onLoaded()
  {
    // Detaches the mgrLoaded listener the constructor attached, then raises mgrLoaded as this
    // scene's own event.
    this.layoutTransition.removeListener("mgrLoaded", this.mgrLoadedListener);
    fireEvent(new Event("mgrLoaded"));
    this.player = new CharacterAnimator2(this.status);
    // The scroll offset scales with uiScale, and the int cast truncates toward zero. uiScale 1.0
    // gives -151, and 1.5 gives -226 (from -226.5).
    this.cursor.scrollId = 2002;
    this.cursor.scrollOffset = (int)(-151.0F * MainGame.getInstance().uiScale);
    this.walker = new WalkMap("Data/WalkAreas/LS16/LS16_WA1.xml");
    this.hotspots = new WalkPolyLoader("Data/InteractiveAreas/LS16/LS16_IA.xml");
    this.script = new GameObjectController("Data/Scripting/GO_LS16_Wachenballett.xml");
    this.cursor.addListener("scrollToCoordinates", this.lipSyncTimerListener);
    this.lipSync.load("Data/LipsyncData/LSD_LS16.txt");
    GameState.getInstance().putString("currentChapter", "CH4");
    this.atlas = this.layoutTransition.getAtlas("LS16_GFX");
    // The scrolling background uses region LS16_MG01 from the LS16_GFX atlas fetched just before.
    // It is added to mainLayer ahead of every other actor added in this method.
    this.frameEvents = new ScrollingBackground(this.atlas.findRegion("LS16_MG01"), 1.0F);
    this.mainLayer.addActor(this.frameEvents);
    addOverlayItem("SingleGameObjects/LS16/GO_16.Fahnen.xml", "GO_16.Fahnen", "MG", "startState", true);
    addOverlayItem("SingleGameObjects/LS16/GO_16.Wache1.xml", "GO_16.Wache1", "MG", "startState", true);
    addOverlayItem("SingleGameObjects/LS16/GO_16.Wache2.xml", "GO_16.Wache2", "MG", "startState", true);
    // All three overlays just added get the same depth, 143, applied after creation by looking
    // each one up by its id.
    findOverlay("GO_16.Wache2").setDepth(143.0F);
    findOverlay("GO_16.Wache1").setDepth(143.0F);
    findOverlay("GO_16.Fahnen").setDepth(143.0F);
    // The four partner characters are created first so each can be handed to its actor below. The
    // pairing is by id: CH_29 with Wache_rv, CH_301 with Wache_lh, CH_28 with Wache_lv and CH_30
    // with Wache_rh, each starting in the idle_h or idle_v animation given.
    CharacterActor2 rightHorizontalPartner = new CharacterActor2(this.layoutTransition, "CH_30");
    addCharacter(rightHorizontalPartner, "CH_30", "MG", "idle_h", true);
    CharacterActor2 leftHorizontalPartner = new CharacterActor2(this.layoutTransition, "CH_301");
    addCharacter(leftHorizontalPartner, "CH_301", "MG", "idle_v", true);
    CharacterActor2 leftVerticalPartner = new CharacterActor2(this.layoutTransition, "CH_28");
    addCharacter(leftVerticalPartner, "CH_28", "MG", "idle_v", true);
    CharacterActor2 rightVerticalPartner = new CharacterActor2(this.layoutTransition, "CH_29");
    addCharacter(rightVerticalPartner, "CH_29", "MG", "idle_h", true);
    this.guardRightVertical = new PositionTurnActor(this.layoutTransition, "Wache_rv");
    this.guardRightVertical.loadAnimation("LS16_GFX", "Data/AnimationData/LS16/Wache_rv_AFPuppetAnim.txt");
    // Restores the animation value stored for Wache_rv on the current location's GameState sheet,
    // or starts pos4_idle when the sheet has no entity under that name. The same lookup-or-default
    // pattern repeats for the other three actors.
    if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntity("Wache_rv") == null) {
      this.guardRightVertical.playAnimation("pos4_idle");
    }
    else {
      this.guardRightVertical.playAnimation(GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntity("Wache_rv").value);
    }
    addObjectToLayer(this.guardRightVertical, "MG", 1.0F, 0.0F, 0.0F);
    // Each of the four actors gets its partner object and the partner's id, and is added to
    // sceneObjects as well as to the MG layer.
    this.guardRightVertical.setPartner(rightVerticalPartner);
    this.guardRightVertical.partnerName = "CH_29";
    this.sceneObjects.add(this.guardRightVertical);
    this.guardLeftHorizontal = new PositionTurnActor(this.layoutTransition, "Wache_lh");
    this.guardLeftHorizontal.loadAnimation("LS16_GFX", "Data/AnimationData/LS16/Wache_lh_AFPuppetAnim.txt");
    if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntity("Wache_lh") == null) {
      this.guardLeftHorizontal.playAnimation("pos4_idle");
    }
    else {
      this.guardLeftHorizontal.playAnimation(GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntity("Wache_lh").value);
    }
    addObjectToLayer(this.guardLeftHorizontal, "MG", 1.0F, 0.0F, 0.0F);
    this.guardLeftHorizontal.setPartner(leftHorizontalPartner);
    this.guardLeftHorizontal.partnerName = "CH_301";
    this.sceneObjects.add(this.guardLeftHorizontal);
    this.guardLeftVertical = new PositionTurnActor(this.layoutTransition, "Wache_lv");
    this.guardLeftVertical.loadAnimation("LS16_GFX", "Data/AnimationData/LS16/Wache_lv_AFPuppetAnim.txt");
    if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntity("Wache_lv") == null) {
      this.guardLeftVertical.playAnimation("pos4_idle");
    }
    else {
      this.guardLeftVertical.playAnimation(GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntity("Wache_lv").value);
    }
    addObjectToLayer(this.guardLeftVertical, "MG", 1.0F, 0.0F, 0.0F);
    this.guardLeftVertical.setPartner(leftVerticalPartner);
    this.guardLeftVertical.partnerName = "CH_28";
    this.sceneObjects.add(this.guardLeftVertical);
    this.guardRightHorizontal = new PositionTurnActor(this.layoutTransition, "Wache_rh");
    this.guardRightHorizontal.loadAnimation("LS16_GFX", "Data/AnimationData/LS16/Wache_rh_AFPuppetAnim.txt");
    if (GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntity("Wache_rh") == null) {
      this.guardRightHorizontal.playAnimation("pos4_idle");
    }
    else {
      this.guardRightHorizontal.playAnimation(GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getEntity("Wache_rh").value);
    }
    addObjectToLayer(this.guardRightHorizontal, "MG", 1.0F, 0.0F, 0.0F);
    this.guardRightHorizontal.setPartner(rightHorizontalPartner);
    this.guardRightHorizontal.partnerName = "CH_30";
    this.sceneObjects.add(this.guardRightHorizontal);
    // The TalkCharacter is only registered in sceneObjects; it is not added to a layer here.
    TalkCharacter localTalkCharacter = new TalkCharacter();
    this.sceneObjects.add(localTalkCharacter);
    addBackgroundRegion("LS16_MG02", 1.0F, 0.0F);
    addCharacterOverlay(new Character26Actor(this.layoutTransition), "CH_26", "MG", "idle_P01", true);
    // hotspotList is taken from the loaded polygons before refreshHotspotStates and createHotspots
    // run at the end of this method.
    this.hotspotList = this.hotspots.polys;
    addOverlayItem("SingleGameObjects/LS16/GO_16.Wand.xml", "GO_16.Wand", "MG", "startState", true);
    addOverlayItem("SingleGameObjects/LS16/GO_16.20.xml", "GO_16.20", "MG", "startState", true);
    // The last argument differs between overlays: Wand and GO_16.20 pass true, and the seven
    // overlays from GO_16.40 on pass false.
    addOverlayItem("SingleGameObjects/LS16/GO_16.40.xml", "GO_16.40", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS16/GO_16.110.xml", "GO_16.110", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS16/GO_16.140.xml", "GO_16.140", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS16/GO_16.walk1.xml", "GO_16.walk1", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS16/GO_16.walk2.xml", "GO_16.walk2", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS16/GO_16.walk3.xml", "GO_16.walk3", "MG", "startState", false);
    addOverlayItem("SingleGameObjects/LS16/GO_16.walk4.xml", "GO_16.walk4", "MG", "startState", false);
    // Four hotspot ids start disabled. GO_16.80 and GO_16.130 have no overlay added in this
    // method, so for them only the hotspot is switched off.
    setHotspotEnabledById("GO_16.40", false);
    setHotspotEnabledById("GO_16.80", false);
    setHotspotEnabledById("GO_16.110", false);
    setHotspotEnabledById("GO_16.130", false);
    // The player is added after all overlays and characters, and the walk map after the player.
    // walker.walker links the map to the player only once both are on mainLayer.
    this.mainLayer.addActor(this.player);
    this.frameEvents.addListener("touch", this.updateListener);
    this.mainLayer.addActor(this.walker);
    this.walker.walker = this.player;
    this.player.animationReady = true;
    // The inherited walker listeners are added only after the walker has its player assigned.
    super.addWalkerListeners();
    refreshHotspotStates();
    createHotspots();
    applyPosition();
    fadeIn(true);
    AudioManager2.getInstance().playLoopingMusic("LS15_BGM.mp3");
    // The instance returned here is discarded; updateMusicState is invoked statically on the
    // class.
    AudioManager2.getInstance();
    AudioManager2.updateMusicState();
  }

  // Counts finished custom scripts; after the ninth one the custom code is reported as finished.
  public final void toggleBars() {
    // Detaching scriptListener before counting means a sequence adds to the count once, even if it
    // reports finishing again. Resetting to 0 before firing starts a fresh cycle for the next
    // commands.
    this.customScript.removeListener("scriptFinished", this.scriptListener);
    this.finishedCount += 1;
    if (this.finishedCount > 8) {
      this.finishedCount = 0;
      fireEvent(new Event("customCodeFinished", true));
    }
  }

  /**
   * A single listener instance is attached to every custom sequence this class builds, and it
   * routes each completion into toggleBars.
   */
  private final EventListener scriptListener = new ScriptFinishedListener5(this);

  @Override
  public final void onSceneShown(SpeechLine paramSpeechLine)
  {
    // The finished listener is attached before the run is attempted, so it is already in place
    // when the script starts. If no script named "LS16-" plus the line name can start (name X
    // gives "LS16-X"), the dialog screen is finished at once and the listener is removed, so it is
    // not left on the controller.
    this.script.addListener("scriptFinished", this.scriptFinishedListener);
    if (!this.script.tryRunScript("LS16-" + paramSpeechLine.name))
    {
      this.dialogScreen.finish();
      this.script.removeListener("scriptFinished", this.scriptFinishedListener);
    }
  }

  @Override
  public final void onAudio(String paramString)
  {
    // Commands are split on '#'. Any result with two or more parts runs a single animation step,
    // with part 0 as the object name and part 1 as the animation: "CH_28#turnUp" makes CH_28 play
    // turnUp. Further parts are ignored.
    String[] arrayOfString = TextUtils.split(paramString, "#");
    String str1;
    String str2;
    if (arrayOfString.length >= 2) {
      str1 = arrayOfString[0];
      str2 = arrayOfString[1];
      // The sequence is handed to a freshly created GameObjectController. Its completion reaches
      // toggleBars through scriptListener.
      GameObjectController localGameObjectController = new GameObjectController();
      this.customScript = new ScriptSequence("customCode");
      AnimationTask localAnimationTask = new AnimationTask(str1, str2, "", false);
      this.customScript.addStep(localAnimationTask);
      this.customScript.addListener("scriptFinished", this.scriptListener);
      localGameObjectController.attachScript(this.customScript);
    }
    else if (paramString.equals("pos1")) {
      GameObjectController localGameObjectController = new GameObjectController();
      this.customScript = new ScriptSequence("customCode");
      AnimationTask localAnimationTask = new AnimationTask("Wache_rv", "pos1_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_lh", "pos1_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_lv", "pos1_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_rh", "pos1_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_28", "turnUp", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_30", "turnDown", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_301", "turnv", "", false);
      this.customScript.addStep(localAnimationTask);
      this.customScript.addListener("scriptFinished", this.scriptListener);
      localGameObjectController.attachScript(this.customScript);
    }
    else if (paramString.equals("pos2")) {
      GameObjectController localGameObjectController = new GameObjectController();
      this.customScript = new ScriptSequence("customCode");
      AnimationTask localAnimationTask = new AnimationTask("Wache_rv", "pos2_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_lh", "pos2_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_lv", "pos2_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_rh", "pos2_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_28", "turnUp", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_30", "turnDown", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_301", "turnv", "", false);
      this.customScript.addStep(localAnimationTask);
      this.customScript.addListener("scriptFinished", this.scriptListener);
      localGameObjectController.attachScript(this.customScript);
    }
    else if (paramString.equals("pos3")) {
      GameObjectController localGameObjectController = new GameObjectController();
      this.customScript = new ScriptSequence("customCode");
      AnimationTask localAnimationTask = new AnimationTask("Wache_rv", "pos3_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_lh", "pos3_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_lv", "pos3_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_rh", "pos3_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_28", "turnUp", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_30", "turnDown", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_301", "turnv", "", false);
      this.customScript.addStep(localAnimationTask);
      this.customScript.addListener("scriptFinished", this.scriptListener);
      localGameObjectController.attachScript(this.customScript);
    }
    else if (paramString.equals("pos4")) {
      GameObjectController localGameObjectController = new GameObjectController();
      this.customScript = new ScriptSequence("customCode");
      AnimationTask localAnimationTask = new AnimationTask("Wache_rv", "pos4_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_lh", "pos4_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_lv", "pos4_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("Wache_rh", "pos4_turn", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_28", "turnUp", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_30", "turnDown", "", false);
      this.customScript.addStep(localAnimationTask);
      localAnimationTask = new AnimationTask("CH_301", "turnv", "", false);
      this.customScript.addStep(localAnimationTask);
      this.customScript.addListener("scriptFinished", this.scriptListener);
      localGameObjectController.attachScript(this.customScript);
    }
    else {
      // Any other command finishes the custom code at once, without building a sequence or
      // changing finishedCount.
      fireEvent(new Event("customCodeFinished", true));
    }
  }

  @Override
  public final void onSceneEnd(String paramString)
  {
    // There is no length check here: the string must split into at least two '#'-separated parts,
    // because part 1 is read directly. The single-step sequence built from it is counted by
    // toggleBars like the others.
    String[] arrayOfString = TextUtils.split(paramString, "#");
    String str1 = arrayOfString[0];
    String str2 = arrayOfString[1];
    GameObjectController localGameObjectController = new GameObjectController();
    this.customScript = new ScriptSequence("customCode");
    AnimationTask localAnimationTask = new AnimationTask(str1, str2, "", false);
    this.customScript.addStep(localAnimationTask);
    this.customScript.addListener("scriptFinished", this.scriptListener);
    localGameObjectController.attachScript(this.customScript);
  }
}
