/*
 * A Texture that reports its width and height multiplied by scale, 2 by default, unless
 * DisplayConfig.isEnabled is set. Layout code therefore measures it in the larger space; for
 * example, a 256x128 image reports 512x256.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public final class ScaledTexture extends Texture {
	float scale = 2.0F;

	public ScaledTexture(FileHandle fileHandle) {
		super(fileHandle);
	}

	public ScaledTexture(FileHandle source, Pixmap.Format format, boolean useMipMaps, float scale) {
		super(createTextureData(source, format, useMipMaps));
		this.scale = scale;
	}

	@Override
	public final int getHeight() {
		return (int)((DisplayConfig.isEnabled) ? super.getHeight() : (super.getHeight() * scale));
	}

	@Override
	public final int getWidth() {
		return (int)((DisplayConfig.isEnabled) ? super.getWidth() : (super.getWidth() * scale));
	}
}
