/*
 * On any event, passes Gdx's current frame delta time to the owner's updateScriptTimers and
 * ignores the event itself.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

final class DeltaTimeForwarder implements EventListener {
   final LocationScreen owner;

   DeltaTimeForwarder(LocationScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void handle(Event event) {
      this.owner.updateScriptTimers(Gdx.graphics.getDeltaTime());
   }
}
