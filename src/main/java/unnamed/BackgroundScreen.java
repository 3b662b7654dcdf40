/*
 * Screen holding a design-sized canvas drawn at half alpha with mode 0, plus the given zoom.
 */
package unnamed;

public final class BackgroundScreen extends BaseScreen
{
    public BackgroundScreen(float pZoom)
    {
        this.canvas = new Canvas2(DisplayConfig.designWidth, DisplayConfig.designHeight);
        this.zoom = pZoom;
        this.canvas.setMode(0);
        this.canvas.setAlpha(0.5f);
        this.addActor(this.canvas);
    }
}
