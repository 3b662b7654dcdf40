/*
 * Builds a TextureAtlas whose pages are ScaledTextures and, when HD textures are off, whose region
 * coordinates are multiplied by scale so they match the enlarged sizes those textures report.
 */
package com.seldatro;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;

public final class ScaledTextureAtlas extends TextureAtlas {

    float scale = 2f;


    public ScaledTextureAtlas(FileHandle internalPackFile) {
        // Images are looked up in the pack file's own folder, and the atlas data is read with its
        // y-flip flag set.
        this(internalPackFile, internalPackFile.parent());
    }


    private ScaledTextureAtlas(FileHandle packFile, FileHandle imagesDir) {
        this(new TextureAtlasData(packFile, imagesDir, true));
    }

    private ScaledTextureAtlas(TextureAtlasData data) {
        // Null data leaves the atlas empty.
        if (data == null) return;

        ObjectMap<TextureAtlasData.Page, Texture> pageToTexture = new ObjectMap<TextureAtlasData.Page, Texture>();
        for (TextureAtlasData.Page page : data.getPages()) {
			ScaledTexture texture;

			if (page.texture==null) {
				texture = new ScaledTexture(page.textureFile, page.format, page.useMipMaps,scale);
		        texture.setFilter(page.minFilter, page.magFilter);
		        texture.setWrap(page.uWrap, page.vWrap);

			} else {
		        // A page that already has a texture is cast to ScaledTexture, so it is expected to
		        // be one.
		        texture = (ScaledTexture)page.texture;
		        texture.setFilter(page.minFilter, page.magFilter);
		        texture.setWrap(page.uWrap, page.vWrap);

			}

            getTextures().add(texture);
            pageToTexture.put(page, texture);
        }

        for (TextureAtlasData.Region region : data.getRegions()) {

    		if (!Globals.useHDTextures) {
        		// With scale 2, a region at left 100 and width 50 on a 1024-wide SD page becomes
        		// left 200 and width 100; since the page reports width 2048, the texture
        		// coordinate 200 / 2048 equals the original 100 / 1024.
        		region.width = (int) (region.width*scale);
        		region.height = (int) (region.height*scale);

        		region.offsetX *= scale;
        		region.offsetY *= scale;

        		region.originalWidth = (int) (region.originalWidth*scale);
        		region.originalHeight = (int) (region.originalHeight*scale);

        		region.left = (int) (region.left*scale);
        		region.top = (int) (region.top*scale);
    		}

        	int width = region.width;
            int height = region.height;

            AtlasRegion region2 = new AtlasRegion(pageToTexture.get(region.page),
                    region.left, region.top, region.rotate ? height : width, region.rotate ? width : height);
            region2.index = region.index;
            region2.name = region.name;
            region2.offsetX = region.offsetX;
            region2.offsetY = region.offsetY;
            region2.originalHeight = region.originalHeight;
            region2.originalWidth = region.originalWidth;
            region2.rotate = region.rotate;
            region2.names = region.names;
            region2.values = region.values;
            // A flipped region is flipped vertically only.
            if (region.flip) region2.flip(false, true);
            getRegions().add(region2);


        }
    }

}
