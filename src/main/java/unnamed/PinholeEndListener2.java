/*
 * Completion listener that passes the finished animation's event to the owning PinholeEffect's
 * onPinholeEnd().
 */
package unnamed;

final class PinholeEndListener2 implements EventListener {
   final PinholeEffect owner;

   PinholeEndListener2(PinholeEffect owner) {
      this.owner = owner;
   }

   @Override
   public final void handle(Event event) {
      this.owner.onPinholeEnd(event);
   }
}
