/*
 * A named rectangle given as an integer position and size and stored as float vectors; a negative
 * width marks it invisible when it is constructed.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class HitArea {
   public boolean visible = true;
   public String name;
   public Vector2 position;
   public Vector2 size;

   public HitArea(String iter, int x, int y, int w, int h) {
      if (w < 0) {
         this.visible = false;
      }

      this.name = iter;
      this.position = new Vector2((float)x, (float)y);
      this.size = new Vector2((float)w, (float)h);
   }
}
