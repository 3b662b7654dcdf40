/*
 * A Texture that, when HD textures are off, reports its width and height multiplied by scale, so
 * half-resolution images are laid out at full-resolution size: a 512-pixel SD image reports 1024
 * with the default scale 2.
 */
package com.seldatro;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public final class ScaledTexture extends Texture {

    float scale = 2f;


    public ScaledTexture(FileHandle internalFile) {
        super(internalFile);
    }

    public ScaledTexture(FileHandle internalFile, Pixmap.Format format, boolean useMipMaps, float scale) {
        super(TextureData.Factory.loadFromFile(internalFile, format, useMipMaps));
        this.scale = scale;
    }

    @Override
    public final int getWidth() {
        return Globals.useHDTextures ? super.getWidth() : (int) (super.getWidth() * scale);
    }

    @Override
    public final int getHeight() {
        return Globals.useHDTextures ? super.getHeight() : (int) (super.getHeight() * scale);
    }
}
