package com.seldatro.screen.loading;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.text.TextField;
import com.seldatro.Globals;
import com.seldatro.ScaledTextureAtlas;
import com.seldatro.TIWAndroidMain;

public final class AFLoadingScreen extends Sprite {
    public final TextureAtlas atlas;
    private Quad bgQuad = new Quad(Globals.GAME_WIDTH,Globals.GAME_HEIGHT,0x000000);
    public AFLoadingScreen() {
        addChild(bgQuad);
        // ScaledTextureAtlas wraps the file; the atlas is created once per screen and released in
        // dispose.
        atlas = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get(Globals.useHDTextures ? "media/Graphics/Interface/LoadingAtlasNew_out.atlas" : "media/Graphics/Interface/LoadingAtlasNew_SD_out.atlas"));
    }

    public Image bgIcon;
    public Image icon;
    public TextField loadingTF;

    @Override
    public final void dispose() {
        removeChildren(0,-1,false);
        if(bgQuad != null) {
            bgQuad.dispose();
            bgQuad = null;
        }

        if(bgIcon!=null) {
            bgIcon.dispose();
            bgIcon = null;
        }

        if(icon != null) {
            icon.dispose();
            icon = null;
        }

        if(loadingTF !=null) {
            loadingTF.dispose();
            loadingTF = null;
        }

        // atlas is final and cannot be nulled, so it is disposed without a check and not cleared.
        atlas.dispose();

        super.dispose();
    }
}
