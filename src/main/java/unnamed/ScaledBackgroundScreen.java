/*
 * Group holding a single Canvas2, built from a 1920 width and DisplayConfig.hudLeft, drawn at 85
 * percent opacity.
 */
package unnamed;

public final class ScaledBackgroundScreen extends ActionGroup {
   public ScaledBackgroundScreen() {
      Canvas2 canvas = new Canvas2(1920.0F, DisplayConfig.hudLeft, 0);
      canvas.setAlpha(0.85F);
      this.addActor(canvas);
   }
}
