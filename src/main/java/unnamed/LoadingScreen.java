/*
 * Holds a full-screen black backdrop and the loading atlas, and picks the full or the SD atlas
 * file by DisplayConfig.isEnabled. The public image and label fields can be filled in by callers
 * and are disposed only when set.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class LoadingScreen extends ActionGroup {
	private Canvas2 backdrop;
	public Image spinnerImage;
	public Image logoImage;
	public LabelWidget loadingLabel;
	public final TextureAtlas atlas;

	public LoadingScreen() {
		super();

		backdrop = new Canvas2(1920, 1080, 0);

		addActor(backdrop);

		String string;
		if (DisplayConfig.isEnabled)
			string = "media/Graphics/Interface/LoadingAtlasNew_out.atlas";
		else {
			string = "media/Graphics/Interface/LoadingAtlasNew_SD_out.atlas";
		}
		atlas = new ScaledTextureAtlas(MainApp.settings.resolveFile(string));
	}

	@Override
	public final void dispose() {
		removeRange(0, -1, false);

		if (backdrop != null) {
			backdrop.dispose();
			backdrop = null;
		}

		if (spinnerImage != null) {
			spinnerImage.dispose();
			spinnerImage = null;
		}

		if (logoImage != null) {
			logoImage.dispose();
			logoImage = null;
		}

		if (loadingLabel != null) {
			loadingLabel.dispose();
			loadingLabel = null;
		}

		// The screen owns the atlas and releases it after its actors.
		atlas.dispose();

		super.dispose();
	}
}
