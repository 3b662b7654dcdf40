/*
 * Calls tickBlink on its CharacterAnimator3 owner for every event it receives, ignoring the event
 * itself.
 */
package unnamed;

final class OwnerEventListener implements Listener {
   public OwnerEventListener(CharacterAnimator3 owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(GameEvent event) {
      this.owner.tickBlink();
   }

   final CharacterAnimator3 owner;
}
