/*
 * A two-coin verb picker made of a left and a right circle image, each with a FeedbackIcon, plus a
 * TagLabel beneath and a pulsing Hotspot between them. It starts fully transparent and
 * untouchable, and fadeIn tweens its alpha to 1. onInteraction reads the began, hover and ended
 * pointers of a TouchEvent, highlights whichever coin the pointer's local x falls on and shrinks
 * that coin's icon. On release it rebuilds the chosen side's icon and fires a CloseEvent through
 * requestCloseLeft or requestCloseRight. Each of those also adds a listener for iconCanBeKilled
 * that repeats the same request. With verb 75 the right coin and icon are hidden, and a release
 * over the right side does nothing.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class VerbCoinButton extends ActionGroup {
   final EventListener leftListener;
   final EventListener rightListener;
   /**
    * The icon type for the right coin: an incoming 99999 becomes 5, and 7 becomes 75, which hides
    * the right side.
    */
   private int verb;
   /**
    * The icon type for the left coin, 5 or 7; it also selects the close codes and the pulse icon
    * type.
    */
   private int variant;
   private TagLabel verbLabel;
   private ActionGroup coinGroup;
   private Image leftCoin;
   private Image rightCoin;
   private FeedbackIcon leftIcon;
   private FeedbackIcon rightIcon;
   /**
    * A Hotspot at the point between the two coins; onInteraction resets its alpha and resetColors
    * updates it.
    */
   private Hotspot pulse;

   public VerbCoinButton(String text, int verbType) {
      this.leftListener = new VerbOpenListener(this);
      this.rightListener = new VerbCloseListener(this);
      // The value 99999 is replaced with verb 5.
      if (verbType != 99999) {
         this.verb = verbType;
      } else {
         this.verb = 5;
      }

      this.variant = 5;
      this.verbLabel = new TagLabel(text);
      // Verb 7 is split so the left side takes variant 7 and the right side type 75, which hides
      // the right coin further down; for example, new VerbCoinButton(t, 7) ends with variant 7 and
      // verb 75.
      if (this.verb == 7) {
         this.variant = 7;
         this.verb = 75;
      }

      this.coinGroup = new ActionGroup();
      this.addActor(this.coinGroup);
      this.leftCoin = new Image(AtlasHolder.getInstance().atlasPrimary.findRegion("Verbcoin_Circle"));
      this.coinGroup.addActor(this.leftCoin);
      this.leftCoin.setAlpha(0.7F);
      this.leftCoin.setColor(5129789);
      // The coins are spaced by 55 / uiScale: the left coin sits that far left of x 0, and the
      // right coin that far past the left coin's width. With uiScale 1 and width W, they sit at
      // -55 and W + 55.
      this.leftCoin.setX(-55.0F / MainGame.getInstance().uiScale);
      this.rightCoin = new Image(AtlasHolder.getInstance().atlasPrimary.findRegion("Verbcoin_Circle"));
      this.coinGroup.addActor(this.rightCoin);
      this.rightCoin.setX(this.leftCoin.getWidth() + 55.0F / MainGame.getInstance().uiScale);
      this.rightCoin.setAlpha(0.7F);
      this.rightCoin.setColor(5129789);
      // The origin is the left coin's width at half its height; the label is centered on the same
      // x, and the pulse is placed there.
      this.setOriginX(this.leftCoin.getWidth());
      this.setOriginY(0.5F * this.leftCoin.getHeight());
      this.addActor(this.verbLabel);
      this.verbLabel.setX(this.leftCoin.getWidth() - 0.5F * this.verbLabel.getWidth());
      this.verbLabel.setY(-42.0F);
      this.leftIcon = new FeedbackIcon(this.variant, true, true);
      this.addActor(this.leftIcon);
      // The left icon sits at the left coin's horizontal middle minus the spacing, and the right
      // icon just past the right coin's middle; both sit one unit above the coin's mid-height.
      this.leftIcon.setX(0.5F * this.leftCoin.getWidth() - 55.0F / MainGame.getInstance().uiScale);
      this.leftIcon.setY(0.5F * this.leftCoin.getHeight() + 1.0F);
      this.rightIcon = new FeedbackIcon(this.verb, true, true);
      this.addActor(this.rightIcon);
      this.rightIcon.setX(this.rightCoin.getX() + 0.5F * this.rightCoin.getWidth() + 1.0F);
      this.rightIcon.setY(0.5F * this.leftCoin.getHeight() + 1.0F);
      if (this.verb == 75 || this.verb == 7) {
         this.rightCoin.visible = false;
         this.rightIcon.visible = false;
      }

      this.setAlpha(0.0F);
      // The pulse uses icon type 1, or 2 when the variant is 7.
      int iconType = 1;
      if (this.variant == 7) {
         iconType = 2;
      }

      this.pulse = new Hotspot(new Vector2(this.leftCoin.getWidth(), 0.5F * this.rightCoin.getHeight()), 3, iconType);
      this.addActor(this.pulse);
      this.pulse.fadeIn();
      // touchable is cleared here, and nothing in this class sets it back.
      this.touchable = false;
   }

   /**
    * Disposes both current icons and rebuilds only the chosen side's icon, using the
    * single-argument FeedbackIcon, then fires that side's close request. which is 1 for the left
    * side and 2 for the right; any other value leaves both icons null, and the null checks
    * elsewhere allow that.
    */
   private void replaceIcon(int which) {
      this.removeActor(this.leftIcon, false);
      if (this.leftIcon != null) {
         this.leftIcon.dispose();
      }
      this.leftIcon = null;
      this.removeActor(this.rightIcon, false);
      if (this.rightIcon != null) {
         this.rightIcon.dispose();
      }
      this.rightIcon = null;
      switch(which) {
      case 1:
         this.leftIcon = new FeedbackIcon(this.variant);
         this.leftIcon.setX(0.5F * this.leftCoin.getWidth() - 8.0F);
         this.leftIcon.setY(0.5F * this.leftCoin.getHeight() + 1.0F);
         this.addActor(this.leftIcon);
         this.requestCloseLeft();
         break;
      case 2:
         this.rightIcon = new FeedbackIcon(this.verb);
         this.rightIcon.setX(this.rightCoin.getX() + 0.5F * this.rightCoin.getWidth() + 1.0F);
         this.rightIcon.setY(0.5F * this.leftCoin.getHeight() + 1.0F);
         this.addActor(this.rightIcon);
         this.requestCloseRight();
      }

   }

   public final void onInteraction(TouchEvent touch) {
      Pointer tap;
      Pointer drag;
      Pointer release;
      // Pointers are looked up against the current scene when scriptLoader's scene is current, and
      // against scriptLoader otherwise; each of the three may be null.
      if (scriptLoader.scene == GameController.getInstance().currentScene) {
         tap = touch.getPointer(GameController.getInstance().currentScene, "began");
         drag = touch.getPointer(GameController.getInstance().currentScene, "hover");
         release = touch.getPointer(GameController.getInstance().currentScene, "ended");
      } else {
         tap = touch.getPointer(scriptLoader, "began");
         drag = touch.getPointer(scriptLoader, "hover");
         release = touch.getPointer(scriptLoader, "ended");
      }

      this.pulse.resetAlpha();
      if (tap != null) {
         // The split between the coins is local x equal to the left coin's width. For example,
         // with width 60, x 59 picks the left coin and x 60 picks the right.
         if (tap.getLocalPosition(this).x < this.leftCoin.getWidth()) {
            this.leftCoin.setColor(16049856);
            this.rightCoin.setColor(5129789);
            if (this.leftIcon != null) {
               this.leftIcon.setScaleY(0.8F);
               this.leftIcon.setScaleX(0.8F);
            }

            if (this.rightIcon != null) {
               this.rightIcon.setScaleY(1.0F);
               this.rightIcon.setScaleX(1.0F);
            }
         } else {
            this.leftCoin.setColor(5129789);
            this.rightCoin.setColor(16049856);
            if (this.rightIcon != null) {
               this.rightIcon.setScaleY(0.8F);
               this.rightIcon.setScaleX(0.8F);
            }

            if (this.leftIcon != null) {
               this.leftIcon.setScaleY(1.0F);
               this.leftIcon.setScaleX(1.0F);
            }
         }
      }

      // Hover uses the same split and is applied after began, so when both pointers are present,
      // hover decides the final highlight.
      if (drag != null) {
         if (drag.getLocalPosition(this).x < this.leftCoin.getWidth()) {
            this.leftCoin.setColor(16049856);
            this.rightCoin.setColor(5129789);
            if (this.leftIcon != null) {
               this.leftIcon.setScaleY(0.8F);
               this.leftIcon.setScaleX(0.8F);
            }

            if (this.rightIcon != null) {
               this.rightIcon.setScaleY(1.0F);
               this.rightIcon.setScaleX(1.0F);
            }
         } else {
            this.leftCoin.setColor(5129789);
            this.rightCoin.setColor(16049856);
            if (this.leftIcon != null) {
               this.leftIcon.setScaleY(1.0F);
               this.leftIcon.setScaleX(1.0F);
            }

            if (this.rightIcon != null) {
               this.rightIcon.setScaleY(0.8F);
               this.rightIcon.setScaleX(0.8F);
            }
         }
      }

      // Release commits the choice; a release on the right is ignored when verb is 75 or 7, so the
      // hidden coin cannot be picked.
      if (release != null) {
         if (release.getLocalPosition(this).x < this.leftCoin.getWidth()) {
            this.leftCoin.setColor(16049856);
            this.rightCoin.setColor(5129789);
            this.replaceIcon(1);
         } else if (this.verb != 75 && this.verb != 7) {
            this.leftCoin.setColor(5129789);
            this.rightCoin.setColor(16049856);
            this.replaceIcon(2);
         }
      }

   }

   @Override
   public final void dispose() {
      // Each field is null-checked before it is disposed and nulled, which copes with icons that
      // replaceIcon left null.
      if (this.pulse != null) {
         this.pulse.dispose();
         this.pulse = null;
      }

      if (this.coinGroup != null) {
         this.coinGroup.removeRange(0, this.coinGroup.children.size, true);
         this.coinGroup = null;
      }

      this.removeRange(0, this.children.size, true);
      if (this.verbLabel != null) {
         this.verbLabel.dispose();
         this.verbLabel = null;
      }

      if (this.rightCoin != null) {
         this.rightCoin.dispose();
         this.rightCoin = null;
      }

      if (this.leftCoin != null) {
         this.leftCoin.dispose();
         this.leftCoin = null;
      }

      if (this.leftIcon != null) {
         this.leftIcon.dispose();
         this.leftIcon = null;
      }

      if (this.rightIcon != null) {
         this.rightIcon.dispose();
         this.rightIcon = null;
      }

      super.dispose();
   }

   public final void fadeIn() {
      // The tween is registered in the current scene's tweens list and moves alpha from its start
      // value of 0 to 1 over 0.3.
      Tween t = new Tween(this, 0.3F);
      t.to("alpha", 1.0F);
      GameController.getInstance().currentScene.tweens.add(t);
   }

   public final void resetColors() {
      // This undoes onInteraction's highlight: both coins return to the base color and both icons
      // to full scale.
      this.rightCoin.setColor(5129789);
      this.leftCoin.setColor(5129789);
      if (this.leftIcon != null) {
         this.leftIcon.setScaleY(1.0F);
         this.leftIcon.setScaleX(1.0F);
      }

      if (this.rightIcon != null) {
         this.rightIcon.setScaleY(1.0F);
         this.rightIcon.setScaleX(1.0F);
      }

      this.pulse.updateAlpha();
   }

   public final void requestCloseLeft() {
      // Fires cmCloseEvent with code 10001, or 10004 for variant 7, after adding leftListener so
      // that an iconCanBeKilled event calls this method again.
      int close = 10001;
      if (this.variant == 7) {
         close = 10004;
      }

      this.addEventListener("iconCanBeKilled", this.leftListener);
      this.fire(new CloseEvent("cmCloseEvent", close));
   }

   public final void requestCloseRight() {
      // Fires cmCloseEvent with code 10002, or 10005 for variant 7, after adding rightListener so
      // that an iconCanBeKilled event calls this method again.
      int close = 10002;
      if (this.variant == 7) {
         close = 10005;
      }

      this.addEventListener("iconCanBeKilled", this.rightListener);
      this.fire(new CloseEvent("cmCloseEvent", close));
   }
}
