/*
 * Callback that marks its IconActor killable whenever it is called, ignoring the event argument.
 */
package unnamed;

final class FeedbackIconListener implements Callback {
   public FeedbackIconListener(IconActor icon) {
      this.icon = icon;
   }

   @Override
   public final void call(Object event) {
      this.icon.markKillable();
   }

   final IconActor icon;
}
