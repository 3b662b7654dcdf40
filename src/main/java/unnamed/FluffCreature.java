package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Actor with a sleeping and an awake composite animation, built from body, eye and nose ids, whose
 * group sways on a sine wave each frame.
 */
public final class FluffCreature
  extends CharacterActor
{
  /**
   * Sends enterFrame events on to onFrame; it is removed again in dispose.
   */
  private final EventListener frameListener = new FluffFrameListener(this);
  /**
   * Holds both the glow and the animation controller, so the sway offset moves them together.
   */
  private final ActionGroup actionGroup;
  /**
   * Not final so dispose can set it to null, which makes a second dispose skip the glow.
   */
  private ParticleLayer glowEffect;
  /**
   * These ids are spliced into atlas region names; for example, bodyId 3 reads "Body_3_0001" and
   * eyeId 2 reads "Augen_2_idle".
   */
  private final int bodyId;
  private final int eyeId;
  private final int noseId;
  private int eyeY;
  private int noseY;
  /**
   * With the defaults below, the offset stays within plus or minus 10 and one full cycle takes 2
   * units of accumulated delta.
   */
  public float swayAmplitude;
  public float swayFrequency;
  public float swayPhase;

  public FluffCreature(int bodyId, int eyeId, int noseId)
  {
    this(bodyId, eyeId, noseId, "CH_98");
  }

  public FluffCreature(int bodyId, int eyeId, int noseId, String name)
  {
    super(name);
    this.animHandler = new AnimationController(12);
    this.actionGroup = new ActionGroup();
    addActor(this.actionGroup);
    // The glow is started at once and also added to the current scene's effects layer, so
    // currentScene must already be set when this runs.
    this.glowEffect = new ParticleLayer("PFX_leuchtwesen_v9");
    this.actionGroup.addActor(this.glowEffect);
    this.glowEffect.start();
    GameController.getInstance().currentScene.effects.addActor(this.glowEffect);

    // The atlas has to contain every region name built below from the three ids.
    TextureAtlas atlas = LocationAtlasManager.instance.getAtlas("CH_98_Atlas");
    this.bodyId = bodyId;
    this.eyeId = eyeId;
    this.noseId = noseId;

    // Bodies 4 and 5 need the eyes and nose shifted by -30.
    if ((this.bodyId == 4) || (this.bodyId == 5)) {
      this.eyeY = -30;
      this.noseY = -30;
    } else {
      this.eyeY = 0;
      this.noseY = 0;
    }

    // Sleep and awake use the same body region; only the overlays differ.
    FrameAnimation bodySleep = new FrameAnimation(AtlasHelper.findRegions(atlas, "Body_" + this.bodyId + "_0001"), 12.0F);
    CompositeAnimation bodySleepClip = new CompositeAnimation(bodySleep, 0, 0, true);
    // "idle_sleep" and "idle_awake" are the names onValueChange switches between with say().
    this.animHandler.addAnimation(bodySleepClip, "idle_sleep");

    // Each tuft gets a name (Z1 to Z4) so its visibility can be changed later; while asleep, all
    // four are shown.
    FrameAnimation fussel1Idle = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_1_idle"), 12.0F);
    this.animHandler.addClipTo(fussel1Idle, "idle_sleep", 0, 0, "Z1_idle");

    FrameAnimation fussel2Idle = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_2_idle"), 12.0F);
    this.animHandler.addClipTo(fussel2Idle, "idle_sleep", 0, 0, "Z2_idle");

    FrameAnimation fussel3Idle = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_3_idle"), 12.0F);
    this.animHandler.addClipTo(fussel3Idle, "idle_sleep", 0, 0, "Z3_idle");

    FrameAnimation fussel4Idle = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_4_idle"), 12.0F);
    this.animHandler.addClipTo(fussel4Idle, "idle_sleep", 0, 0, "Z4_idle");

    this.animHandler.setClipVisible("idle_sleep", "Z1_idle", true);
    this.animHandler.setClipVisible("idle_sleep", "Z2_idle", true);
    this.animHandler.setClipVisible("idle_sleep", "Z3_idle", true);
    this.animHandler.setClipVisible("idle_sleep", "Z4_idle", true);

    FrameAnimation eyeSleep = new FrameAnimation(AtlasHelper.findRegions(atlas, "Augen_" + this.eyeId + "_idle"), 12.0F);
    // Eye and nose are added without names, so they cannot be switched on or off, and they are
    // shifted by eyeY and noseY.
    this.animHandler.addClip(eyeSleep, "idle_sleep", 0, this.eyeY);

    FrameAnimation noseSleep = new FrameAnimation(AtlasHelper.findRegions(atlas, "Nase_" + this.noseId + "_"), 12.0F);
    this.animHandler.addClip(noseSleep, "idle_sleep", 0, this.noseY);

    FrameAnimation bodyAwake = new FrameAnimation(AtlasHelper.findRegions(atlas, "Body_" + this.bodyId + "_0001"), 12.0F);
    CompositeAnimation bodyAwakeClip = new CompositeAnimation(bodyAwake, 0, 0, true);
    this.animHandler.addAnimation(bodyAwakeClip, "idle_awake");

    // Every tuft has both a smooth clip and a tangled clip in the awake animation; each awake
    // state shows exactly one clip of each pair.
    FrameAnimation fussel1Smooth = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_1_stop_0050"), 12.0F);
    this.animHandler.addClipTo(fussel1Smooth, "idle_awake", 0, 0, "Z1_glatt");

    FrameAnimation fussel1Tangled = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_1_zotteln"), 12.0F);
    this.animHandler.addClipTo(fussel1Tangled, "idle_awake", 0, 0, "Z1_verzottelt");

    FrameAnimation fussel2Smooth = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_2_stop_0050"), 12.0F);
    this.animHandler.addClipTo(fussel2Smooth, "idle_awake", 0, 0, "Z2_glatt");

    FrameAnimation fussel2Tangled = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_2_zotteln"), 12.0F);
    this.animHandler.addClipTo(fussel2Tangled, "idle_awake", 0, 0, "Z2_verzottelt");

    FrameAnimation fussel3Smooth = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_3_stop_0050"), 12.0F);
    this.animHandler.addClipTo(fussel3Smooth, "idle_awake", 0, 0, "Z3_glatt");

    FrameAnimation fussel3Tangled = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_3_zotteln"), 12.0F);
    this.animHandler.addClipTo(fussel3Tangled, "idle_awake", 0, 0, "Z3_verzottelt");

    FrameAnimation fussel4Smooth = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_4_stop_0050"), 12.0F);
    this.animHandler.addClipTo(fussel4Smooth, "idle_awake", 0, 0, "Z4_glatt");

    FrameAnimation fussel4Tangled = new FrameAnimation(AtlasHelper.findRegions(atlas, "Fussel_4_zotteln"), 12.0F);
    this.animHandler.addClipTo(fussel4Tangled, "idle_awake", 0, 0, "Z4_verzottelt");

    FrameAnimation happyEye = new FrameAnimation(AtlasHelper.findRegions(atlas, "Augen_" + this.eyeId + "_happy"), 12.0F);
    happyEye.setFrame(happyEye.getFrameCount() - 1);
    happyEye.setFrame(0);
    this.animHandler.addClip(happyEye, "idle_awake", 0, this.eyeY);

    FrameAnimation noseAwake = new FrameAnimation(AtlasHelper.findRegions(atlas, "Nase_" + this.noseId + "_"), 12.0F);
    this.animHandler.addClip(noseAwake, "idle_awake", 0, this.noseY);

    // Smooth clips start hidden; tangled clips keep the visibility addClipTo gave them until
    // onValueChange picks a combination.
    this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
    this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
    this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
    this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);

    this.animHandler.addEventListener("animHandlerAnimREnd", this.glowListener);
    addEventListener("enterFrame", this.frameListener);
    // Added after the glow, inside the same swaying group.
    this.actionGroup.addActor(this.animHandler);
    addEventListener("enterFrame", this.touchListener);
    this.animHandler.setOffsetX(-85.0F);
    this.animHandler.setOffsetY(-135.0F);
    this.swayAmplitude = 10.0F;
    this.swayFrequency = 0.5F;
    // The starting phase falls in [0, 0.5), which is up to a quarter of a cycle, so each creature
    // starts at a different point in its sway.
    this.swayPhase = (float)(Math.random() * this.swayFrequency);
  }

  // Each decimal digit of an awake state flags a tangled tuft:
  // thousands Z1, hundreds Z2, tens Z3, ones Z4.
  @Override
  public final void onValueChange(int newState, boolean isRight)
  {
    // Values outside the listed cases, such as 2, 1112 or negative numbers, match nothing and
    // change nothing. Because 0 means sleep, there is no awake state with all four tufts smooth.
    switch (newState) {
    // Sleeping leaves the awake clip flags as they were; the next awake state overwrites all
    // eight.
    case 0:
      say("idle_sleep");

      break;
    case 1:
      say("idle_awake");
      // Every awake case sets all eight clips, so no flag from an earlier state carries over. For
      // example, 1 shows Z1 to Z3 smooth and only Z4 tangled.
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", true);

      break;
    case 10:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", false);

      break;
    case 11:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", true);

      break;
    case 100:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", false);

      break;
    case 101:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", true);

      break;
    case 110:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", false);

      break;
    case 111:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", true);

      break;
    case 1000:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", false);

      break;
    case 1001:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", true);

      break;
    case 1010:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", false);

      break;
    case 1011:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", true);

      break;
    case 1100:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", false);

      break;
    case 1101:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", true);

      break;
    case 1110:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", true);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", false);

      break;
    case 1111:
      say("idle_awake");
      this.animHandler.setClipVisible("idle_awake", "Z1_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z2_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z3_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z4_glatt", false);
      this.animHandler.setClipVisible("idle_awake", "Z1_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z2_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z3_verzottelt", true);
      this.animHandler.setClipVisible("idle_awake", "Z4_verzottelt", true);
    }

  }

  @Override
  public final void onGlow(NamedEvent namedEvent)
  {
  }

  // Sways the whole group along a sine wave while the in-game menu is closed.
  public final void onFrame(FrameEvent frameEvent) {
    // While the menu is open, the phase stops advancing and the group keeps its last offset.
    if (!MainGame.getInstance().ingameOpen) {
      // The phase wraps once phase times frequency passes 1, which is one full period. The check
      // runs before the delta is added, so the phase can overshoot by one frame before it resets
      // to 0.
      if (this.swayPhase * this.swayFrequency <= 1.0F) {
        this.swayPhase += frameEvent.getDelta();
      }
      else {
        this.swayPhase = 0.0F;
      }
      // Example: phase 0.5 with frequency 0.5 gives an angle of pi/2, so sin is 1 and the offset
      // is 10, the full amplitude.
      float arcant = (float)(this.swayPhase * this.swayFrequency * 2.0F * 3.141592653589793D);
      this.actionGroup.setSwayOffset((float)(Math.sin(arcant) * this.swayAmplitude));
    }
  }

  @Override
  public final void dispose()
  {
    // Both enterFrame listeners are removed first, so no frame callback reaches onFrame while the
    // parts are being released.
    removeEventListener("enterFrame", this.frameListener);
    removeEventListener("enterFrame", this.touchListener);
    setAnimationMode(0, -1, false);
    if (this.glowEffect != null) {
      ParticleLayer oldEffect = this.glowEffect;
      this.glowEffect.dispose();
      this.glowEffect = null;
    }
    super.dispose();
  }
}
