/*
 * Lazily created single holder for five shared texture atlases, reached through getInstance().
 * Code elsewhere fills the public fields, and disposeAtlases() releases whichever ones are set.
 * The constructor refuses to run only once the static instance is set, and getInstance() is what
 * sets it.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class AtlasHolder {
   public static AtlasHolder instance;
   public TextureAtlas atlasPrimary;
   public TextureAtlas atlasSecondary;
   public TextureAtlas atlasThird;
   public TextureAtlas atlasFourth;
   public TextureAtlas atlasFifth;

   public AtlasHolder() {
      // Throws only after getInstance() has stored an instance; the constructor never records
      // itself.
      if(instance != null) {
         throw new RuntimeException("Only one Singleton instance should be instantiated");
      }
   }

   public static AtlasHolder getInstance() {
      if(instance == null) {
         instance = new AtlasHolder();
      }

      return instance;
   }

   /**
    * Each atlas is disposed and nulled only if present, so a second call does nothing and a later
    * load can refill the fields.
    */
   public final void disposeAtlases() {
      if(this.atlasFifth != null) {
         this.atlasFifth.dispose();
         this.atlasFifth = null;
      }

      if(this.atlasPrimary != null) {
         this.atlasPrimary.dispose();
         this.atlasPrimary = null;
      }

      if(this.atlasSecondary != null) {
         this.atlasSecondary.dispose();
         this.atlasSecondary = null;
      }

      if(this.atlasThird != null) {
         this.atlasThird.dispose();
         this.atlasThird = null;
      }

      if(this.atlasFourth != null) {
         this.atlasFourth.dispose();
         this.atlasFourth = null;
      }

   }
}
