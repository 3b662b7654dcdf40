/*
 * Calls restartSubanimation on its SceneLayer owner for every event it receives, ignoring the
 * event itself.
 */
package unnamed;

final class OwnerResumeListener implements Listener {
   public OwnerResumeListener(SceneLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(GameEvent event) {
      this.owner.restartSubanimation();
   }

   final SceneLayer owner;
}
