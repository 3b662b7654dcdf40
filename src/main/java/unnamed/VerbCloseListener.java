/*
 * Added by requestCloseRight for iconCanBeKilled; on any event it calls requestCloseRight on its
 * VerbCoinButton.
 */
package unnamed;

final class VerbCloseListener implements EventListener {
   final VerbCoinButton owner;

   VerbCloseListener(VerbCoinButton verbCoinButton) {
      this.owner = verbCoinButton;
   }

   @Override
   public final void handle(Event event) {
      this.owner.requestCloseRight();
   }
}
