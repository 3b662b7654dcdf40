/*
 * Builds an overlay menu over the current chapter scene: a translucent hider strip, an exit button
 * and, in location "LS14A", a flute button. The exit button's trigger passes through
 * MenuStartListener to startLevel, which plays a script picked by location. The flute button's
 * trigger passes through MenuCloseListener to closeMenu, which makes the buttons untouchable and
 * closes the interface scene. The scene is captured once in the constructor, so both actions use
 * the scene that was current when the menu was built.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class MenuScreen extends Scene {
    public MenuScreen() {
        this.gameState = Game.getInstance().currentScene;
        this.roomId = GameContext.getInstance().scale;
        TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;
        // A ScreenHider 1920 wide is placed at Layout.hudBottom at 0.85 alpha to dim what lies
        // beneath the menu.
        ScreenHider hider = new ScreenHider(1920.0F, Layout.hudTop, 0);
        hider.setX(0.0F);
        hider.setY(Layout.hudBottom);
        hider.setAlpha(0.85F);
        this.addActor(hider);
        this.exitButton = new RegionButton(atlas.findRegion("Menu_Exit"));
        this.addActor(this.exitButton);
        this.exitButton.setY(1030.0F);
        this.exitButton.setX(1810.0F);
        this.exitButton.setScale(1.5F);
        // Only location "LS14A" creates a flute button; elsewhere fluteButton stays null.
        if (this.gameState.locationId.equals("LS14A")) {
            this.fluteButton = new RegionButton(atlas.findRegion("Menu_Flute"));
            this.addActor(this.fluteButton);
            this.fluteButton.setY(1025.0F);
            this.fluteButton.setX(1740.0F);
            // onFlute and onExit are field initializers, so they exist before this constructor
            // body runs and can be attached here.
            this.fluteButton.addListener("buttonTriggered", this.onFlute);
        }

        this.exitButton.addListener("buttonTriggered", this.onExit);
    }

    final void closeMenu() {
        // Turning touchable off stops further touches from reaching the buttons while the
        // interface scene closes.
        this.fluteButton.touchable = false;
        this.fluteButton.toggled = false;
        this.exitButton.touchable = false;
        Game.getInstance().interfaceScene.close();
    }

    final void startLevel() {
        // Each known location maps to one fixed script, and any other location plays nothing.
        if (this.gameState.locationId.equals("LS11A")) {
            this.gameState.playScript("GO_11A.20");
        } else if (this.gameState.locationId.equals("LS12A")) {
            this.gameState.playScript("GO_12A.30");
        } else if (this.gameState.locationId.equals("LS05A")) {
            this.gameState.playScript("GO_05A.20");
        } else if (this.gameState.locationId.equals("LS14A")) {
            this.gameState.playScript("GO_14A.150");
        } else if (this.gameState.locationId.equals("LS15A")) {
            this.gameState.playScript("GO_15A.150");
        }

    }

    public RegionButton exitButton;
    public RegionButton fluteButton;
    private int roomId;
    private BaseChapterScene gameState;
    final Listener onFlute = new MenuCloseListener(this);
    final Listener onExit = new MenuStartListener(this);
}
