/*
 * Hosts the tutorial bubble and the paged explanation screen over a transparent full-screen
 * backdrop, and starts hidden. The public tutorial field is assigned and wired from outside.
 * startExplain builds an ExplainScreen, sizes it from game state, registers its global key handler
 * and fades it in. closeExplain and endTutorial each tear down what is open and fire
 * EVENT_TYPE_TUTORIALSCREEN_COMPLETE.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class TutorialScreen extends ActionGroup {
    public TutorialBubble tutorial;
    public ExplainScreen explainScreen;
    public final EventListener endTutorialListener = new EndTutorialListener(this);
    public final EventListener startExplainListener = new StartExplainListener(this);
    private final EventListener closeExplainListener = new CloseExplainListener(this);
    public TextureAtlas atlas;

    public TutorialScreen(String locationId) {
        // The atlas stays null when no LocationAtlasManager instance exists.
        if (LocationAtlasManager.instance != null) {
            this.atlas = LocationAtlasManager.instance.getAtlas(locationId);
        }

        // stage (full screen background)
        Canvas2 backdrop = new Canvas2(1920, 1080);
        backdrop.debugName = "Tutorial bg";

        backdrop.setAlpha(0.0f);
        this.addActor(backdrop);
        this.visible = false;
    }

    public final void endTutorial() {
        // Requires tutorial to be non-null; both listeners are detached before the bubble is
        // disposed.
        this.tutorial.removeListener("EVENT_TYPE_END_TUTORIAL", this.endTutorialListener);
        this.tutorial.removeListener("EVENT_TYPE_START_EXPLAINSCREEN", this.startExplainListener);
        this.removeActor(this.tutorial, false);
        this.tutorial.dispose();
        this.tutorial = null;
        this.visible = false;
        this.fireEvent(new Event("EVENT_TYPE_TUTORIALSCREEN_COMPLETE", true));
    }

    public final void startExplain() {
        this.visible = true;
        this.explainScreen = new ExplainScreen();
        this.explainScreen.setAlpha(0.0f);

        this.addActor(this.explainScreen);
        // The bubble may be absent; if present, it stops triggering further explain screens.
        if (this.tutorial != null) {
            this.tutorial.removeListener("EVENT_TYPE_START_EXPLAINSCREEN", this.startExplainListener);
        }

        ExplainScreen explain = this.explainScreen;
        explain.addListener("EVENT_TYPE_END_EXPLAINSCREEN", this.closeExplainListener);
        GameState gameState = GameState.getInstance();
        // The game-state value "YES" adds the eighth page. pageCount and page must be set before
        // buildPage, because the dots and the arrows depend on them.
        boolean fluteEnabled = gameState.getString("fluteNoseEnabled").equals("YES");
        if (fluteEnabled) {
            explain.pageCount = 8;
        } else {
            explain.pageCount = 7;
        }
        explain.page = 1;
        // ExplainScreen.dispose removes this global registration again.
        GameContext.getInstance().getEvents().addListener("keyDown", explain.keyDownListener);
        explain.buildPage();


        Tween tween = new Tween(this.explainScreen, 1.0f);
        tween.addProperty("alpha", 1.0f);
        GameContext.getTweens().add(tween);
    }

    public final void closeExplain() {
        this.explainScreen.removeListener("EVENT_TYPE_END_EXPLAINSCREEN", this.closeExplainListener);
        this.removeActor(this.explainScreen, false);
        this.explainScreen.dispose();
        this.explainScreen = null;
        this.visible = false;
        if (this.tutorial != null) {
            this.tutorial.removeListener("EVENT_TYPE_END_TUTORIAL", this.endTutorialListener);
            this.removeActor(this.tutorial, false);
            this.tutorial.dispose();
            this.tutorial = null;
        }
        // Clears all remaining actors, including the backdrop from the constructor.
        this.clearActors(0, -1, false);
        this.fireEvent(new Event("EVENT_TYPE_TUTORIALSCREEN_COMPLETE", true));
    }

}
