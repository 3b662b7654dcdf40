/*
 * Overlay menu with a translucent black backdrop and three scaled buttons: exit, left arrow and
 * right arrow. Each button's buttonTriggered event goes to its own listener object. Exit plays
 * script GO_05B.140 and the left arrow plays GO_05B.120 on the scene that was current when the
 * menu was built, and the right arrow triggers a ScreenCloseListener. dispose detaches the same
 * stored listener instances before disposing the buttons.
 */
package unnamed;

public final class MenuDialog extends ActionGroup {
    private final EventListener exitListener = new MenuExitListener(this);
    private final EventListener leftArrowListener = new LeftArrowListener(this);
    private final EventListener rightArrowListener = new ScreenCloseListener(this);
    /**
     * Captured at construction; the goToStep methods play scripts on this scene. dispose nulls it,
     * so those methods must not be called after dispose.
     */
    private LocationScreen session = GameController.getInstance().currentScene;
    private int startIndex;
    private RegionButton exitButton;
    private RegionButton rightArrow;
    private RegionButton leftArrow;

    public MenuDialog() {
        this.startIndex = MainGame.getInstance().scale;
        var atlas = AtlasHolder.getInstance().atlasPrimary;

        // The backdrop is 1920 wide and hudTop tall, placed at y hudBottom, with alpha 0.85 so the
        // scene shows through.
        var bg = new Canvas2(1920.0f, DisplayConfig.hudTop, 0x0);
        bg.setX(0.0f);
        bg.setY(DisplayConfig.hudBottom);
        bg.setAlpha(0.85f);
        this.addChild(bg);

        // All three buttons share scale 2.5 and y 1030 and differ only in x: 1810 for exit, 163
        // for the left arrow and 1600 for the right arrow.
        exitButton = new RegionButton(atlas.findRegion("Menu_Exit"));
        exitButton.setScale(2.5f);
        this.addChild(exitButton);
        exitButton.setY(1030.0f);
        exitButton.setX(1810.0f);

        leftArrow = new RegionButton(atlas.findRegion("Menu_Arrow_L"));
        leftArrow.setScale(2.5f);
        this.addChild(leftArrow);
        leftArrow.toggleable = false;
        leftArrow.setY(1030.0f);
        leftArrow.setX(163.0f);

        rightArrow = new RegionButton(atlas.findRegion("Menu_Arrow_R"));
        rightArrow.setScale(2.5f);
        this.addChild(rightArrow);
        rightArrow.toggleable = false;
        rightArrow.setY(1030.0f);
        rightArrow.setX(1600.0f);


        // Listeners are attached only after all buttons exist; the same field instances are used
        // in dispose to detach them.
        exitButton.addEventListener("buttonTriggered", exitListener);
        leftArrow.addEventListener("buttonTriggered", leftArrowListener);
        rightArrow.addEventListener("buttonTriggered", rightArrowListener);
    }

    @Override
    public final void dispose() {
        this.removeChildren(0, -1, false);
        this.session = null;

        if (exitButton != null) {
            exitButton.removeEventListener("buttonTriggered", exitListener);
            exitButton.dispose();
            exitButton = null;
        }

        if (leftArrow != null) {
            leftArrow.removeEventListener("buttonTriggered", leftArrowListener);
            leftArrow.dispose();
            leftArrow = null;
        }

        if (rightArrow != null) {
            rightArrow.removeEventListener("buttonTriggered", rightArrowListener);
            rightArrow.dispose();
            rightArrow = null;
        }

        super.dispose();
    }

    /**
     * Each goToStep method asks the captured scene to play one fixed script id.
     */
    final void goToStep120() {
        session.playScript("GO_05B.120");
    }

    final void goToStep130() {
        session.playScript("GO_05B.130");
    }

    final void goToStep140() {
        session.playScript("GO_05B.140");
    }
}
