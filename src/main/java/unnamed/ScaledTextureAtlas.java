/*
 * Loads a TextureAtlas whose pages are ScaledTextures. When DisplayConfig.isEnabled is off, region
 * coordinates are multiplied by scale to match those textures' enlarged reported size. Pages are
 * built first and kept in a page-to-texture map. Each region then becomes an AtlasRegion on its
 * page's texture.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;

public final class ScaledTextureAtlas extends TextureAtlas {
	float scale = 2.0F;

	public ScaledTextureAtlas(FileHandle fileHandle) {
		this(fileHandle, fileHandle.parent());
	}

	private ScaledTextureAtlas(FileHandle fileHandle, FileHandle fileHandle2) {
		// Passing flip as true makes the loader mark regions as flipped, and each marked region is
		// then flipped vertically further down.
		this(new TextureAtlasData(fileHandle, fileHandle2, true));
	}

	private ScaledTextureAtlas(TextureAtlasData textureAtlasData) {
		if (textureAtlasData != null) {
			ObjectMap<TextureAtlasData.Page, Texture> map = new ObjectMap();
			for (TextureAtlasData.Page page : textureAtlasData.getPages()) {
				ScaledTexture scaledTexture;
				if (page.texture == null) {
					// Pages without a texture get a new ScaledTexture with this atlas's scale; a
					// preloaded page texture is cast and must already be a ScaledTexture.
					scaledTexture = new ScaledTexture(page.textureFile, page.format, page.useMipMaps, this.scale);
					scaledTexture.setFilter(page.minFilter, page.magFilter);
					scaledTexture.setWrap(page.uWrap, page.vWrap);
				} else {
					scaledTexture = (ScaledTexture)page.texture;
					scaledTexture.setFilter(page.minFilter, page.magFilter);
					scaledTexture.setWrap(page.uWrap, page.vWrap);
				}
				this.getTextures().add(scaledTexture);
				map.put(page, scaledTexture);
			}
			for (TextureAtlasData.Region region : textureAtlasData.getRegions()) {
				// With scale 2, a 30x20 region at left 10, top 5 becomes 60x40 at 20, 10, with
				// offsets and original size doubled too. UVs computed against the texture's
				// doubled reported size then cover the same pixels.
				if (!DisplayConfig.isEnabled) {
					region.width = (int)(region.width * this.scale);
					region.height = (int)(region.height * this.scale);
					region.offsetX *= this.scale;
					region.offsetY *= this.scale;
					region.originalWidth = (int)(region.originalWidth * this.scale);
					region.originalHeight = (int)(region.originalHeight * this.scale);
					region.left = (int)(region.left * this.scale);
					region.top = (int)(region.top * this.scale);
				}
				int width = region.width;
				int height = region.height;
				// A rotated region lies on its side in the page, so the area it covers has width
				// and height swapped.
				if (region.rotate) {
					width = region.height;
					height = region.width;
				}
				AtlasRegion atlasRegion = new AtlasRegion(map.get(region.page), region.left, region.top, width, height);
				atlasRegion.index = region.index;
				atlasRegion.name = region.name;
				atlasRegion.offsetX = region.offsetX;
				atlasRegion.offsetY = region.offsetY;
				atlasRegion.originalHeight = region.originalHeight;
				atlasRegion.originalWidth = region.originalWidth;
				atlasRegion.rotate = region.rotate;
				atlasRegion.splits = region.splits;
				atlasRegion.pads = region.pads;
				if (region.flip) {
					atlasRegion.flip(false, true);
				}
				this.getRegions().add(atlasRegion);
			}
		}
	}
}
