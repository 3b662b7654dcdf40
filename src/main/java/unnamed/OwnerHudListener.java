/*
 * Casts each event to AnimationEvent and passes it to SceneLayer.onAnimationEvent, so it must be
 * registered only for events of that type.
 */
package unnamed;

final class OwnerHudListener implements Listener {
   public OwnerHudListener(SceneLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(GameEvent event) {
      this.owner.onAnimationEvent((AnimationEvent)event);
   }

   final SceneLayer owner;
}
