/*
 * Hands each event it receives to the owning Character32AScene's updateWobble as a FrameEvent.
 */
package unnamed;

final class Character32ATickHandler implements EventListener {
   final Character32AScene owner;

   Character32ATickHandler(Character32AScene owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(Event event) {
      this.owner.updateWobble((FrameEvent)event);
   }
}
