/*
 * Two-phase pinhole transition: a closing and an opening frame animation from the primary atlas
 * sit stacked in one group, and both stay transparent until played. playOpen() or playClose()
 * registers one animation with GameContext, makes it opaque and starts it. When it completes, the
 * shared listener routes to onPinholeEnd(), which unregisters that animation and fires a
 * "pinholeEnd" DialogEvent from this group. AtlasHolder's primary atlas must already be loaded
 * before construction.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class PinholeEffect extends ActionGroup {
   private final EventListener completeListener = new PinholeEndListener2(this);
   private FrameAnimation closedAnimation;
   private FrameAnimation openAnimation;

   public PinholeEffect() {
      TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;
      // Both animations use 12.0 as their rate argument; this one takes whatever frames
      // AtlasUtil.findFrames returns for "Pinhole_0".
      this.closedAnimation = new FrameAnimation(AtlasUtil.findFrames(atlas, "Pinhole_0"), 12.0F);
      this.addActor(this.closedAnimation);
      // The open animation starts with the frames found for "Pinhole_03", then appends regions 02,
      // 01 and 00, so its tail steps through the numbers in descending order.
      this.openAnimation = new FrameAnimation(AtlasUtil.findFrames(atlas, "Pinhole_03"), 12.0F);
      this.openAnimation.addFrame(atlas.findRegion("Pinhole_02"));
      this.openAnimation.addFrame(atlas.findRegion("Pinhole_01"));
      this.openAnimation.addFrame(atlas.findRegion("Pinhole_00"));
      this.addActor(this.openAnimation);
      // Both animations start fully transparent; each play method raises only its own animation's
      // alpha to 1.
      this.closedAnimation.setAlpha(0.0F);
      this.openAnimation.setAlpha(0.0F);
      this.closedAnimation.setScaleX(1.4F);
      this.closedAnimation.setScaleY(1.4F);
      this.openAnimation.setScaleX(1.4F);
      this.openAnimation.setScaleY(1.4F);
      // The origin is the centre of the open animation's width and height.
      this.setOriginX(this.openAnimation.getWidth() * 0.5F);
      this.setOriginY(this.openAnimation.getHeight() * 0.5F);
   }

   public final void onPinholeEnd(Event event) {
      // The event target is the animation that just finished, so only that one is unregistered;
      // the listener stays attached to it.
      GameContext.getInstance().remove((Animatable)event.getTarget());
      DialogEvent endEvent = new DialogEvent("pinholeEnd", false);
      this.fire(endEvent);
   }

   @Override
   public final void dispose() {
      // Children are detached first; then each animation is unregistered and disposed, and the
      // null checks let a repeated dispose skip them.
      this.removeRange(0, -1, false);
      if (this.closedAnimation != null) {
         GameContext.getInstance().remove(this.closedAnimation);
         this.closedAnimation.dispose();
         this.closedAnimation = null;
      }

      if (this.openAnimation != null) {
         GameContext.getInstance().remove(this.openAnimation);
         this.openAnimation.dispose();
         this.openAnimation = null;
      }

      super.dispose();
   }

   public final void playOpen() {
      GameContext.getInstance().add(this.openAnimation);
      this.openAnimation.addListener("complete", this.completeListener);
      this.openAnimation.setAlpha(1.0F);
      this.openAnimation.play();
   }

   public final void playClose() {
      GameContext.getInstance().add(this.closedAnimation);
      this.closedAnimation.addListener("complete", this.completeListener);
      this.closedAnimation.setAlpha(1.0F);
      this.closedAnimation.play();
   }
}
