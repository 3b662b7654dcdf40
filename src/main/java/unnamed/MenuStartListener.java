/*
 * Calls MenuScreen.startLevel on any event; MenuScreen attaches it to the exit button's trigger.
 */
package unnamed;

final class MenuStartListener implements Listener {
   public MenuStartListener(MenuScreen menu) {
      this.menu = menu;
   }

   @Override
   public final void onEvent(GameEvent event) {
      this.menu.startLevel();
   }

   final MenuScreen menu;
}
