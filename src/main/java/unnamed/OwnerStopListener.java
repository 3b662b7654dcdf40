/*
 * Calls updateIdle on its SceneLayer owner for every event it receives, ignoring the event itself.
 */
package unnamed;

final class OwnerStopListener implements Listener {
   public OwnerStopListener(SceneLayer owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(GameEvent event) {
      this.owner.updateIdle();
   }

   final SceneLayer owner;
}
