/*
 * Tears down an area built around a trigger button and two lists of buttons; dispose is its only
 * behavior. It stops actions on overlay, shade and itself, then detaches listener from the trigger
 * and listenerForList from every button in clickables and pendingTriggers. Finally it empties both
 * lists and disposes the atlas before the parent's dispose.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public final class TriggerArea extends Scene {
   @Override
   public final void dispose() {
      // overlay, shade, clickables, pendingTriggers and atlas are used without null checks, so
      // they must be set before dispose is called.
      this.overlay.clearActions(0, -1, false);
      this.shade.clearActions(0, -1, false);
      this.clearActions(0, -1, false);
      int index;
      if (this.trigger != null) {
         this.trigger.removeListener("triggered", this.listener);
         this.trigger.dispose();
         this.trigger = null;
      }

      // Listeners are removed before the lists are cleared, since clearing alone would leave the
      // buttons still calling back into this area.
      for(index = 0; index < this.clickables.size; ++index) {
         ((Button)this.clickables.get(index)).removeListener("triggered", this.listenerForList);
      }

      this.clickables.clear();

      for(index = 0; index < this.pendingTriggers.size; ++index) {
         ((Button)this.pendingTriggers.get(index)).removeListener("triggered", this.listenerForList);
      }

      this.pendingTriggers.clear();
      this.atlas.dispose();
      this.atlas = null;
      super.dispose();
   }

   private Scene overlay;
   private Scene shade;
   public String label;
   private Button trigger;
   private TextureAtlas atlas;
   Listener listener;
   private Array clickables;
   private Array pendingTriggers;
   Listener listenerForList;
}
