/*
 * Calls MenuScreen.closeMenu on any event; MenuScreen attaches it to the flute button.
 */
package unnamed;

final class MenuCloseListener implements Listener {
   public MenuCloseListener(MenuScreen menu) {
      this.menu = menu;
   }

   @Override
   public final void onEvent(GameEvent event) {
      this.menu.closeMenu();
   }

   final MenuScreen menu;
}
