/*
 * Builds the top-level scene: registers itself as the static instance, adds a root group, and puts
 * inside it a new MainGame whose uiScale is DisplayConfig.aspectScale (1.875 by default).
 */
package unnamed;

public class GameScene extends ActionGroup {

    public static GameScene instance = null;
    public int counter;
    public ActionGroup sceneRoot;
    public MainGame game;

    public GameScene() {
        instance = this;
        this.counter = 0;
        this.sceneRoot = new ActionGroup();
        this.addActor(this.sceneRoot);
        boolean engineLoaded = MainGame.engineLoaded;
        float scaleX = DisplayConfig.scaleFactorX;
        float scaleY = DisplayConfig.scaleFactorY;
        this.game = new MainGame();
        this.game.uiScale = DisplayConfig.aspectScale;
        this.sceneRoot.addActor(this.game);
    }
}
