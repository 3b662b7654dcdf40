/*
 * Added by requestCloseLeft for iconCanBeKilled; on any event it calls requestCloseLeft on its
 * VerbCoinButton.
 */
package unnamed;

final class VerbOpenListener implements EventListener {
   final VerbCoinButton owner;

   VerbOpenListener(VerbCoinButton verbCoinButton) {
      this.owner = verbCoinButton;
   }

   @Override
   public final void handle(Event event) {
      this.owner.requestCloseLeft();
   }
}
