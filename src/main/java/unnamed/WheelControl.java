package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Full-screen mechanical control with a rotating dial, a horizontal lever with slots 0 to 6 and a
 * sliding meter. Each of the four dial modes -3, -1, 0 and 1 remembers its own lever slot. Touches
 * on the background or the dial go to handleInput(): dragging moves the lever, releasing snaps it
 * to a slot and applies a scene pose, and releasing over the dial stores the slot and starts a
 * quarter-turn tween. That tween's callback, animateToSelection(), reads the new mode from the
 * dial rotation and tweens the meter and lever into place. The control loads its own atlas and
 * turns off scene scrolling when built.
 */
public final class WheelControl extends ActionGroup {
   /**
    * Callback run when the dial's rotation tween ends.
    */
   private final Callback wheelAnimListener = new WheelUpdateListener(this);
   final EventListener touchListener = new WheelTouchListener(this);
   final EventListener exitListener = new WheelExitListener(this);
   /**
    * Saved lever slot for dial mode 0; the next three fields hold the slots for modes -1, -3 and
    * 1.
    */
   private int slotZeroValue;
   private int slotMinusOneValue;
   private int slotMinusThreeValue;
   private int slotOneValue;
   /**
    * Current lever slot; the lever sits at x = slot * 112.
    */
   private int selectedSlot;
   /**
    * Key of the last applied pose, mode * 100 + slot. It starts at 0, the key for mode 0 slot 0,
    * so that pose is not applied on a first release that leaves it unchanged.
    */
   private int lastSelection;
   private TextureAtlas atlas;
   public Canvas2 background;
   private Image lever;
   private Image meter;
   public Image dial;
   /**
    * Dial mode, taken from the dial rotation truncated to an int; it starts at 0.
    */
   private int mode;

   public WheelControl(int zeroValue, int minusOneValue, int minusThreeValue, int oneValue) {
      this.slotZeroValue = zeroValue;
      this.slotMinusOneValue = minusOneValue;
      this.slotMinusThreeValue = minusThreeValue;
      this.slotOneValue = oneValue;
      this.selectedSlot = zeroValue;
      this.lastSelection = 0;
      // Turns off the scene's scrolling and adds 150 to its scroll x while the control is built.
      GameController.getInstance().currentScene.scrollView.scrollEnabled = false;
      GameController.getInstance().currentScene.scrollView.setScrollX(GameController.getInstance().currentScene.scrollView.getScrollX() + 150.0F);
      File settings = MainApp.settings;
      // The path carries DisplayConfig.resolutionSuffix, so an atlas matching the display
      // resolution is loaded, and this control owns it.
      StringBuilder path = (new StringBuilder("media/Graphics/Interface/MechCtrl/LS06_MechCtrl_")).append(DisplayConfig.resolutionSuffix).append("_out.atlas");
      ScaledTextureAtlas loadedAtlas = new ScaledTextureAtlas(settings.resolveFile(path.toString()));
      this.atlas = loadedAtlas;
      // A fully transparent full-screen canvas; it takes up the area but draws nothing visible.
      Canvas2 hitArea = new Canvas2(1920, 1080);
      hitArea.setRadius(96.0F);
      this.addActor(hitArea);
      hitArea.setColor(0xff0000);
      hitArea.setAlpha(0.0F);
      // A second transparent canvas kept as background; it receives touches through the listener
      // added at the end of the constructor.
      Canvas2 backgroundCanvas = new Canvas2(1920, 1080);
      this.background = backgroundCanvas;
      this.background.setRadius(96.0F);
      this.addActor(this.background);
      this.background.setColor(0xff0000);
      this.background.setAlpha(0.0F);
      Image backImage = new Image(this.atlas.findRegion("bg1"));
      backImage.visible = false;
      this.addActor(backImage);
      this.lever = new Image(this.atlas.findRegion("hebel"));
      this.lever.visible = false;
      this.addActor(this.lever);
      // The lever starts at the slot given for mode 0.
      this.lever.setX((float)(this.selectedSlot * 112));
      Image frontImage = new Image(this.atlas.findRegion("fg1"));
      frontImage.visible = false;
      this.addActor(frontImage);
      this.meter = new Image(this.atlas.findRegion("metall"));
      this.meter.setX(1315.0F);
      this.meter.setY(970.0F);
      this.addActor(this.meter);
      this.dial = new Image(this.atlas.findRegion("scheibe"));
      this.dial.setX(1560.0F);
      this.dial.setY(1135.0F);
      // A centred origin makes the dial rotate about its middle.
      this.dial.setOriginX(this.dial.getWidth() / 2.0F);
      this.dial.setOriginY(this.dial.getHeight() / 2.0F);
      this.addActor(this.dial);
      this.dial.addListener("touch", this.touchListener);
      this.mode = 0;
      Image marker = new Image(this.atlas.findRegion("marker"));
      marker.visible = false;
      this.addActor(marker);
      // The exit button is drawn at double scale and greyed; its listener only plays a sound.
      RegionButton exitButton = new RegionButton(this.atlas.findRegion("Menu_Exit"));
      this.addActor((Actor)exitButton);
      exitButton.setY(1023.0F);
      exitButton.setX(1857.0F);
      exitButton.setScale(2.0F);
      exitButton.sprite.setColor(0x999999);
      exitButton.addListener("buttonTriggered", this.exitListener);
      this.background.addListener("touch", this.touchListener);
   }

   /**
    * The atlas is this control's own, so it is released with it.
    */
   @Override
   public final void dispose() {
      super.dispose();
      this.atlas.dispose();
   }

   /**
    * Static so the exit listener can call it without touching the control's state.
    */
   static void playGoSound() {
      GameController.getInstance().currentScene.playSound("GO_06.120");
   }

   final void handleInput(TouchEvent event) {
      // Touches are fetched per phase in this control's coordinates.
      Array began = event.getTouches(this, "began");
      Array moved = event.getTouches(this, "moved");
      Array ended = event.getTouches(this, "ended");
      int index = 0;

      int i;
      while(index < began.size) {
         ((Pointer)began.get(index)).getPosition(this);
         ++index;
      }

      int currentMode;
      for(i = 0; i < moved.size; ++i) {
         Vector2 position = ((Pointer)moved.get(i)).getPosition(this);
         // Drags count only in the lever strip above y 950. Between 590 and 25 short of the meter
         // the lever follows the finger offset by 600, so x 800 puts it at 200; at or left of 590
         // it pins to 0; otherwise it stops at meter x - 642, which is 673 with the meter at 1315.
         // The meter's x moves with animateToSelection(), so this limit follows it.
         if(position.y > 950.0F) {
            if(position.x > 590.0F && position.x < this.meter.getX() - 25.0F) {
               this.lever.setX(position.x - 600.0F);
            } else if(position.x <= 590.0F) {
               this.lever.setX(0.0F);
            } else if(position.x >= this.meter.getX() - 30.0F) {
               this.lever.setX(this.meter.getX() - 642.0F);
            }
         }
      }

      for(i = 0; i < ended.size; ++i) {
         Vector2 position = ((Pointer)ended.get(i)).getPosition(this);
         // A release in the strip snaps to a 112-wide band starting at 675: x 700 gives slot 1, x
         // 900 slot 3, and anything left of 675 slot 0. Bands 4 to 6 also need x left of the
         // meter; at or past the meter the slot is the lever's current x divided by 112,
         // truncated.
         if(position.y > 950.0F) {
            if(position.x < 675.0F) {
               this.selectedSlot = 0;
               this.lever.setX((float)(this.selectedSlot * 112));
            } else if(position.x >= 675.0F && position.x < 787.0F) {
               this.selectedSlot = 1;
               this.lever.setX((float)(this.selectedSlot * 112));
            } else if(position.x >= 787.0F && position.x < 899.0F) {
               this.selectedSlot = 2;
               this.lever.setX((float)(this.selectedSlot * 112));
            } else if(position.x >= 899.0F && position.x < 1011.0F) {
               this.selectedSlot = 3;
               this.lever.setX((float)(this.selectedSlot * 112));
            } else if(position.x >= 1011.0F && position.x < 1123.0F && position.x < this.meter.getX()) {
               this.selectedSlot = 4;
               this.lever.setX((float)(this.selectedSlot * 112));
            } else if(position.x >= 1123.0F && position.x < 1235.0F && position.x < this.meter.getX()) {
               this.selectedSlot = 5;
               this.lever.setX((float)(this.selectedSlot * 112));
            } else if(position.x >= 1235.0F && position.x < 1347.0F && position.x < this.meter.getX()) {
               this.selectedSlot = 6;
               this.lever.setX((float)(this.selectedSlot * 112));
            } else if(position.x >= this.meter.getX()) {
               this.selectedSlot = (int)(this.lever.getX() / 112.0F);
            }
         }

         // This check runs for every released touch, even one that just picked a slot above. Over
         // the dial area it stores the slot in the current mode's field, hides the dial and tweens
         // a further -90 degrees of rotation over 0.6 s; the mode change finishes in
         // animateToSelection().
         if(position.x > 1333.0F && position.y > 920.0F && position.x < 1700.0F) {
            currentMode = this.mode;
            this.dial.visible = false;
            // Modes other than these four store nothing.
            switch(currentMode) {
            case -3:
               this.slotMinusThreeValue = this.selectedSlot;
               break;
            case -1:
               this.slotMinusOneValue = this.selectedSlot;
               break;
            case 0:
               this.slotZeroValue = this.selectedSlot;
               break;
            case 1:
               this.slotOneValue = this.selectedSlot;
            }

            Tween tween = new Tween(this.dial, 0.6F, "linear");
            tween.setProperty("rotation", this.dial.rotation + MathUtil.toRadians(-90.0F));
            tween.callback = this.wheelAnimListener;
            GameContext.getInstance().add(tween);
         } else if(position.y > 660.0F) {
            currentMode = this.mode;
            int slot = this.selectedSlot;
            if(currentMode * 100 + slot != this.lastSelection) {
               StringBuilder poseBuilder = new StringBuilder(String.valueOf(currentMode));
               String pose = poseBuilder.append("_").append(slot).toString();
               GameController.getInstance().currentScene.applyPose(pose);
               this.lastSelection = this.mode * 100 + this.selectedSlot;
            }
         }
      }

   }

   /**
    * Runs after the dial tween ends. The mode is the dial rotation truncated to an int; only -3,
    * -1, 0 and 1 reload the slot and move the meter, so any other value keeps the previous slot.
    */
   final void animateToSelection() {
      this.dial.visible = true;
      this.mode = (int)this.dial.rotation;
      int rotation = (int)this.dial.rotation;
      // a dial position of 3 is treated as -3
      if(this.mode == 3) {
         this.mode = -3;
      }

      // rotation mirrors mode and gets the same fold, and it drives the switch below.
      if(rotation == 3) {
         rotation = -3;
      }

      Array items;
      Tween tween;
      int maxLevel;
      switch(rotation) {
      case -3:
         this.selectedSlot = this.slotMinusThreeValue;
         // The meter moves to 640 plus 112 times the largest originY among this mode's scene items
         // that have an animation: a maximum of 2 puts it at 864, and finding none leaves it at
         // 640.
         items = GameController.getInstance().currentScene.getMinusThreeItems();
         maxLevel = 0;

         for(int i = 0; i < items.size; ++i) {
            PuppetAnimation2 animation = (PuppetAnimation2)GameController.getInstance().currentScene.findAnimation((String)items.get(i));
            if(animation != null && maxLevel < Integer.valueOf(animation.originY).intValue()) {
               maxLevel = Integer.valueOf(animation.originY).intValue();
            }
         }

         tween = new Tween(this.meter, 0.5F, "linear");
         tween.setProperty("x", maxLevel * 112 + 640);
         GameContext.getInstance().add(tween);
         break;
      case -1:
         // Each case differs only in which slot field and which scene item list it reads.
         this.selectedSlot = this.slotMinusOneValue;
         items = GameController.getInstance().currentScene.getMinusOneItems();
         maxLevel = 0;

         for(int i = 0; i < items.size; ++i) {
            PuppetAnimation2 animation = (PuppetAnimation2)GameController.getInstance().currentScene.findAnimation((String)items.get(i));
            if(animation != null && maxLevel < Integer.valueOf(animation.originY).intValue()) {
               maxLevel = Integer.valueOf(animation.originY).intValue();
            }
         }

         tween = new Tween(this.meter, 0.5F, "linear");
         tween.setProperty("x", maxLevel * 112 + 640);
         GameContext.getInstance().add(tween);
         break;
      case 0:
         this.selectedSlot = this.slotZeroValue;
         items = GameController.getInstance().currentScene.getZeroItems();
         maxLevel = 0;

         for(int i = 0; i < items.size; ++i) {
            PuppetAnimation2 animation = (PuppetAnimation2)GameController.getInstance().currentScene.findAnimation((String)items.get(i));
            if(animation != null && maxLevel < Integer.valueOf(animation.originY).intValue()) {
               maxLevel = Integer.valueOf(animation.originY).intValue();
            }
         }

         tween = new Tween(this.meter, 0.5F, "linear");
         tween.setProperty("x", maxLevel * 112 + 640);
         GameContext.getInstance().add(tween);
         break;
      case 1:
         this.selectedSlot = this.slotOneValue;
         items = GameController.getInstance().currentScene.getOneItems();
         maxLevel = 0;

         for(int i = 0; i < items.size; ++i) {
            PuppetAnimation2 animation = (PuppetAnimation2)GameController.getInstance().currentScene.findAnimation((String)items.get(i));
            if(animation != null && maxLevel < Integer.valueOf(animation.originY).intValue()) {
               maxLevel = Integer.valueOf(animation.originY).intValue();
            }
         }

         tween = new Tween(this.meter, 0.5F, "linear");
         tween.setProperty("x", maxLevel * 112 + 640);
         GameContext.getInstance().add(tween);
      }

      // The lever tweens over 0.3 s to slot * 112, so slot 4 goes to 448; a slot outside 0 to 6
      // leaves the lever where it is.
      switch(this.selectedSlot) {
      case 0:
         tween = new Tween(this.lever, 0.3F, "linear");
         tween.setProperty("x", 0.0F);
         GameContext.getInstance().add(tween);
         break;
      case 1:
         tween = new Tween(this.lever, 0.3F, "linear");
         tween.setProperty("x", 112.0F);
         GameContext.getInstance().add(tween);
         break;
      case 2:
         tween = new Tween(this.lever, 0.3F, "linear");
         tween.setProperty("x", 224.0F);
         GameContext.getInstance().add(tween);
         break;
      case 3:
         tween = new Tween(this.lever, 0.3F, "linear");
         tween.setProperty("x", 336.0F);
         GameContext.getInstance().add(tween);
         break;
      case 4:
         tween = new Tween(this.lever, 0.3F, "linear");
         tween.setProperty("x", 448.0F);
         GameContext.getInstance().add(tween);
         break;
      case 5:
         tween = new Tween(this.lever, 0.3F, "linear");
         tween.setProperty("x", 560.0F);
         GameContext.getInstance().add(tween);
         break;
      case 6:
         tween = new Tween(this.lever, 0.3F, "linear");
         tween.setProperty("x", 672.0F);
         GameContext.getInstance().add(tween);
      }

   }
}
