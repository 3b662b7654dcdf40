/*
 * Screen that shows one image file as an actor with its origin at the centre, loading the file
 * either through the settings' file resolution or from internal assets, and releasing both actor
 * and texture on dispose.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public final class ImageScreen extends BaseScreen
{
    private final Canvas2 virtualCanvas = new Canvas2(1920, 1080);
    public String imagePath;
    private Texture texture;
    private ActionGroup imageActor;

    public ImageScreen(String path) { this(path, true); }

    /**
     * fromSettings true resolves the path through MainApp.settings.resolveFile; false reads it as
     * an internal asset path.
     */
    public ImageScreen(String path, boolean fromSettings)
    {
        zoom = 1.66666667f;
        imagePath = path;
        if (fromSettings) {
            this.texture = new ScaledTexture(MainApp.settings.resolveFile(path));
        } else {
            this.texture = new ScaledTexture(Gdx.files.internal(path));
        }
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.imageActor = new ActionGroup(this.texture);
        // Origin at the image centre, so scaling or rotation applies about the middle.
        this.imageActor.setOriginX(this.imageActor.getWidth() / 2.0f);
        this.imageActor.setOriginY(this.imageActor.getHeight() / 2.0f);
        this.addActor(this.imageActor);
    }

    @Override
    public final void dispose()
    {
        this.configure(0, -1, false);
        // Null checks plus nulling make a repeated dispose skip these releases.
        if (this.imageActor != null) {
            this.imageActor.dispose();
            this.imageActor = null;
        }
        if (this.texture != null) {
            this.texture.dispose();
            this.texture = null;
        }
        super.dispose();
    }
}
