/*
 * Wraps one StaticImage as a child together with a caption string. dispose stops actions, disposes
 * the image and drops both references before the parent's dispose.
 */
package unnamed;

public final class LabeledSprite extends Scene {
   public LabeledSprite(StaticImage sprite, String label) {
      this.sprite = sprite;
      this.caption = label;
      this.addActor(sprite);
   }

   @Override
   public final void dispose() {
      this.clearActions(0, -1, false);
      this.sprite.dispose();
      this.sprite = null;
      this.caption = null;
      super.dispose();
   }

   private StaticImage sprite;
   private String caption;
}
