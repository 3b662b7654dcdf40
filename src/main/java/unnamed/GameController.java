/*
 * Drives scene switching and the top-level display through one controller, which registers itself
 * as a static singleton. initInterface builds the HUD atlases, the inventory and the interface,
 * then loads the first scene; scenes and tweens report back through the small handler objects held
 * in the listener fields. A scene change runs as a chain: handleChangeScene fades a black overlay
 * in and records the target. startLoadingScreen, which must run after handleChangeScene has set
 * previousSceneId, disposes the old scene and shows a loading screen. ReloadSceneListener calls
 * loadScene after 0.25 s, the new scene's mgrLoaded event reaches onSceneUnloaded, and a second
 * tween ends in onSceneReady. Shared fields such as previousSceneId, sceneName and positionKey
 * carry the target and the spawn point across these steps.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public final class GameController extends ActionGroup {

    /**
     * Set by the constructor to the newest controller and cleared in dispose, so getInstance
     * returns null after disposal.
     */
    static GameController instance = null;
    public LoadingScreen loadingScreen;
    /**
     * Black canvas the size of the viewport, created for each scene change. Its first tween ends
     * in onFadeOutFinished, and a second tween on it ends in onSceneReady.
     */
    private Canvas2 fadeOverlay;
    /**
     * Player position saved when leaving any scene other than LSXX; a change that asks for the key
     * "lastPos" uses it.
     */
    private Vector2 lastPos;
    /**
     * Copy of the position passed to loadSceneAtPosition, used for the key "loadedPos".
     */
    private Vector2 loadedPos;
    private String currentSceneId;
    /**
     * Transparent 1920x1080 canvas placed over each newly loaded scene and removed six frames
     * after onSceneReady.
     */
    private Canvas2 touchCatcher;
    private int touchCatcherFrames;
    public LocationScreen currentScene;
    public GameInterface interfaceScene;
    /**
     * Scene id that ReloadSceneListener loads once the loading screen is up.
     */
    String previousSceneId;
    /**
     * Once a scene is disposed, holds that scene's locationId; handleChangeScene uses it to
     * resolve the "lastLS" target.
     */
    public String sceneName;
    /**
     * Spawn key handed to the new scene as its startTag in onSceneUnloaded: either a literal key
     * or a "Pos_x:y" string.
     */
    public String positionKey;
    public StandardQuotes quotes;
    /**
     * The listener objects are created once and kept, so the same instances can be passed to both
     * addListener and removeListener.
     */
    private final Callback fadeInListener = new SceneReadyListener(this);
    private final Callback fadeOutListener = new FadeOutListener(this);
    private final EventListener addItemListener = new AddItemHandler(this);
    private final EventListener removeItemListener = new RemoveItemHandler(this);
    private final EventListener changeSceneListener = new ChangeSceneHandler(this);
    private final EventListener mgrLoadedListener = new MgrLoadedHandler(this);
    private final EventListener loadingScreenLoadedListener = new LoadingScreenLoadedHandler(this);
    private final EventListener enterFrameListener = new EnterFrameHandler(this);
    /**
     * When true, initInterface does not load the starting scene LS01.
     */
    private final boolean skipStartScene;
    public int state;
    private ActionGroup rootContainer;
    public int sceneIndex;
    public boolean isLoading;

    GameController() {
        this(false);
    }

    /**
     * rootContainer holds only the current scene. The interface, fade overlay, touch catcher and
     * loading screen are added straight to the controller, after it.
     */
    GameController(boolean skipStartScene) {
        this.skipStartScene = skipStartScene;
        this.state = 3;
        this.rootContainer = new ActionGroup();
        this.addActor(this.rootContainer);
        this.sceneIndex = -1;
        instance = this;
        this.isLoading = true;
    }

    /**
     * Turns "lastPos" and "loadedPos" into a key built from the stored vector; for example,
     * lastPos (120.5, 300.0) gives "Pos_120.5:300.0". Any other key is kept as is. The argument
     * must not be null, and the matching vector must already be set.
     */
    private void setPositionKey(String positionKey) {
        if (this.positionKey != null) {
            this.positionKey = null;
        }
        if (positionKey.equals("lastPos")) {
            this.positionKey = "Pos_" + this.lastPos.x + ":" + this.lastPos.y;
        } else if (positionKey.equals("loadedPos")) {
            this.positionKey = "Pos_" + this.loadedPos.x + ":" + this.loadedPos.y;
        } else {
            this.positionKey = positionKey;
        }
    }

    public static GameController getInstance() {
        return instance;
    }

    /**
     * Requires a current scene. Saves the outgoing scene's locationId in sceneName, so after a
     * switch sceneName names the previous scene. The mgrLoaded listener is not removed here;
     * onSceneUnloaded removes it.
     */
    private void disposeScene() {
        if (this.sceneName != null) {
            this.sceneName = null;
        }
        this.sceneName = this.currentScene.locationId;
        this.currentScene.removeListener("addItemToInventory", this.addItemListener);
        this.currentScene.removeListener("removeItemFromInv", this.removeItemListener);
        this.currentScene.removeListener("changeScene", this.changeSceneListener);
        this.rootContainer.removeActor(this.currentScene, false);
        this.currentScene.dispose();
        this.currentScene = null;
    }

    /**
     * Copies the position so later changes to the caller's vector do not move the spawn point,
     * then loads the scene with the "loadedPos" key.
     */
    public final void loadSceneAtPosition(String sceneName, Vector2 position) {
        if (this.loadedPos != null) {
            this.loadedPos = null;
        }
        this.loadedPos = new Vector2(position.x, position.y);
        this.setPositionKey("loadedPos");
        this.loadScene(sceneName);
    }

    public final void loadSceneWithKey(String sceneName, String positionKey) {
        this.setPositionKey(positionKey);
        this.loadScene(sceneName);
    }

    /**
     * Wraps the event's string in a new ItemIcon and adds it to the interface bag; initInterface
     * must have run first.
     */
    public final void handleAddItem(StringEvent event) {
        var interfaceScene = this.interfaceScene;
        var item = new ItemIcon(event.value);
        interfaceScene.bag.addItem(item, false);
    }

    /**
     * Starts a scene change. The overlay's alpha goes from 0 to 1 over 0.25 s, then
     * onFadeOutFinished runs. The event's first value is the target scene id, where "lastLS" means
     * the scene stored in sceneName; the second value is the spawn key.
     */
    public final void handleChangeScene(SceneChangeEvent event) {
        this.fadeOverlay = new Canvas2(MainGame.getInstance().viewport.width, MainGame.getInstance().viewport.height);
        this.fadeOverlay.setColor(0);
        this.addActor(this.fadeOverlay);
        this.fadeOverlay.setAlpha(0.0F);
        var fadeTween = new Tween(this.fadeOverlay, 0.25F);
        fadeTween.set("alpha", 1.0F);
        GameContext.getInstance().addTween(fadeTween);
        fadeTween.listener = this.fadeOutListener;
        if (event.first.equals("lastLS")) {
            this.previousSceneId = this.sceneName;
        } else {
            this.previousSceneId = event.first;
        }
        // Positions in LSXX are not recorded, so "lastPos" keeps the last position from another
        // scene.
        if (!this.currentScene.locationId.equals("LSXX")) {
            var position = new Vector2(this.currentScene.player.getX(), this.currentScene.player.getY());
            if (this.lastPos != null) {
                this.lastPos = null;
            }
            this.lastPos = new Vector2(position.x, position.y);
        }
        this.setPositionKey(event.second);
        this.currentScene.fadeOut(true);
    }

    /**
     * Removes the item by the event's string value, then refreshes the bag.
     */
    public final void handleRemoveItem(StringEvent event) {
        var interfaceScene = this.interfaceScene;
        interfaceScene.bag.removeItem(event.value);
        interfaceScene.bag.refresh();
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Records the id in GameState.lastText, disposes a current scene that is still attached, stops
     * music, then builds the scene class that matches the id. Only the ids listed below create a
     * scene. If no scene is attached, as after startLoadingScreen, sceneName is filled only when
     * it is still null, so the previous id saved there survives.
     */
    public final void loadScene(String sceneName) {
        var gameState = GameState.getInstance();
        if (gameState.lastText != null) {
            gameState.lastText = null;
        }
        gameState.lastText = sceneName;
        if (this.currentScene != null && rootContainer.contains(this.currentScene)) {
            this.disposeScene();
        } else {
            if (this.sceneName == null) {
                this.sceneName = sceneName;
            }
        }
        SoundManager.getInstance().stopMusic();
        if (sceneName.equals("LS01")) {
            this.currentScene = new Ls01Scene(MainGame.getInstance().scale);
        } else if (sceneName.equals("LS02")) {
            this.currentScene = new Ls02Scene();
        } else if (sceneName.equals("LS03")) {
            this.currentScene = new Ls03Scene();
        } else if (sceneName.equals("LS04")) {
            this.currentScene = new Ls04Scene();
        } else if (sceneName.equals("LS05")) {
            this.currentScene = new Ls05Scene();
        } else if (sceneName.equals("LS05A")) {
            this.currentScene = new Ls05aScene();
        } else if (sceneName.equals("LS05B")) {
            this.currentScene = new Ls05bScene();
        } else if (sceneName.equals("LS06")) {
            this.currentScene = new Ls06Scene();
        } else if (sceneName.equals("LS07")) {
            this.currentScene = new Chapter7Scene();
        } else if (sceneName.equals("LS08A")) {
            this.currentScene = new Chapter8AScene();
        } else if (sceneName.equals("LS08B")) {
            this.currentScene = new Chapter8BScene();
        } else if (sceneName.equals("LS09")) {
            this.currentScene = new Chapter09Scene2();
        } else if (sceneName.equals("LS10")) {
            this.currentScene = new Chapter10Scene();
        } else if (sceneName.equals("LS11")) {
            this.currentScene = new LevelLs11Scene();
        } else if (sceneName.equals("LS11A")) {
            this.currentScene = new Chapter11AScene();
        } else if (sceneName.equals("LS12")) {
            this.currentScene = new Chapter12Scene();
        } else if (sceneName.equals("LS12A")) {
            this.currentScene = new Level12AScene();
        } else if (sceneName.equals("LS13")) {
            this.currentScene = new Chapter13Scene();
        } else if (sceneName.equals("LS14")) {
            this.currentScene = new ChapterLS14Scene();
        } else if (sceneName.equals("LS14A")) {
            this.currentScene = new Chapter14AScene();
        } else if (sceneName.equals("LS14B")) {
            this.currentScene = new Chapter14BScene();
        } else if (sceneName.equals("LS15")) {
            this.currentScene = new LS15Scene();
        } else if (sceneName.equals("LS15A")) {
            this.currentScene = new LS15AScene();
        } else if (sceneName.equals("LS15B")) {
            this.currentScene = new LS15BScene();
        } else if (sceneName.equals("LS16")) {
            this.currentScene = new Chapter16Scene();
        } else if (sceneName.equals("LS17")) {
            this.currentScene = new Chapter17Scene();
        } else if (sceneName.equals("LS18")) {
            this.currentScene = new Chapter18Scene();
        } else if (sceneName.equals("LS19")) {
            this.currentScene = new Chapter19Scene();
        } else if (sceneName.equals("LS20")) {
            this.currentScene = new ThronsaalScene();
        } else if (sceneName.equals("LS21")) {
            this.currentScene = new Chapter21Scene();
        } else if (sceneName.equals("LS22")) {
            this.currentScene = new Chapter22Scene();
        } else if (sceneName.equals("LS23")) {
            this.currentScene = new Ls23Level();
        } else if (sceneName.equals("LS24")) {
            this.currentScene = new Ls24Level();
        } else if (sceneName.equals("LS30")) {
            this.currentScene = new FluteGameScreen();
        } else if (sceneName.equals("LSXX")) {
            this.currentScene = new ChapterLSXXScene();
        }
        // A scene that sets no locationId of its own takes the requested id; disposeScene later
        // copies that id into sceneName.
        this.currentSceneId = sceneName;
        var screen = this.currentScene;
        String sceneId = this.currentSceneId;
        if (screen.locationId == null) {
            screen.locationId = sceneId;
        }
        this.rootContainer.addActor(this.currentScene);
        this.currentScene.addListener("addItemToInventory", this.addItemListener);
        this.currentScene.addListener("removeItemFromInv", this.removeItemListener);
        this.currentScene.addListener("changeScene", this.changeSceneListener);
        // mgrLoaded reaches MgrLoadedHandler, which calls onSceneUnloaded to finish the load. The
        // listener is removed there, so it runs once per scene.
        this.currentScene.addListener("mgrLoaded", this.mgrLoadedListener);
        this.currentScene.layoutTransition.dispatch(new Event("mgrLoaded"));
        // Added after the scene, so it lies over it until onEnterFrame removes it; the frame
        // counter restarts for each load.
        this.touchCatcher = new Canvas2(1920, 1080, 0);
        this.touchCatcher.setAlpha(0.0F);
        this.touchCatcher.name = "AFGameContainer touch catcher";
        this.addActor(this.touchCatcher);
        this.touchCatcherFrames = 0;
    }

    /**
     * Tears down in order: the children, the shared atlas holders and their static singletons, the
     * controller's own instance, the scene and spawn state, the root container, the interface and
     * the quotes. Listeners are detached from the current scene before it is disposed, and the
     * superclass runs last.
     */
    @Override
    public final void dispose() {
        this.clearActors(0, -1, false);
        AtlasHolder.getInstance().disposeAtlases();
        AtlasHolder.getInstance().disposeAtlases();
        AtlasHolder.instance = null;
        LocationAtlasManager.instance.dispose();
        LocationAtlasManager.instance.dispose();
        LocationAtlasManager.instance = null;
        instance = null;
        if (this.fadeOverlay != null) {
            this.fadeOverlay.dispose();
            this.fadeOverlay = null;
        }
        this.previousSceneId = null;
        this.sceneName = null;
        this.positionKey = null;
        this.lastPos = null;
        this.loadedPos = null;
        this.currentSceneId = null;
        if (this.rootContainer != null) {
            this.rootContainer.clearActors(0, -1, false);
            this.rootContainer.dispose();
            this.rootContainer = null;
        }
        if (this.interfaceScene != null) {
            this.interfaceScene.dispose();
            this.interfaceScene = null;
        }
        if (this.fadeOverlay != null) {
            this.fadeOverlay.dispose();
            this.fadeOverlay = null;
        }
        // Each SceneScriptSet is released, which disposes its EventSequences, before the lists are
        // emptied.
        if (this.quotes != null) {
            StandardQuotes quotes = this.quotes;
            quotes.currentType = null;
            quotes.currentScriptId = null;
            quotes.currentScript = null;
            quotes.currentCondition = null;
            quotes.currentSequence = null;
            quotes.currentSentence = null;
            quotes.currentText = null;
            quotes.speechBuffer = null;
            if (quotes.defaultQuotes != null) {
                for (SceneScriptSet obj : (Iterable<SceneScriptSet>) quotes.defaultQuotes) {
                    obj.release();
                }
                quotes.defaultQuotes.clear();
                quotes.defaultQuotes = null;
            }
            if (quotes.alternateQuotes != null) {
                for (SceneScriptSet obj : (Iterable<SceneScriptSet>) quotes.alternateQuotes) {
                    obj.release();
                }
                quotes.alternateQuotes.clear();
                quotes.alternateQuotes = null;
            }
            this.quotes = null;
        }
        if (this.fadeOverlay != null) {
            this.fadeOverlay.dispose();
            this.fadeOverlay = null;
        }
        if (this.currentScene != null) {
            this.currentScene.removeListener("addItemToInventory", this.addItemListener);
            this.currentScene.removeListener("removeItemFromInv", this.removeItemListener);
            this.currentScene.removeListener("changeScene", this.changeSceneListener);
            this.currentScene.removeListener("mgrLoaded", this.mgrLoadedListener);
            this.currentScene.dispose();
            this.currentScene = null;
        }
        super.dispose();
    }

    /**
     * Builds the HUD and must run before any scene-change or item event, since those use
     * interfaceScene. Atlases go into AtlasHolder by array index: 0 is the interface atlas, 1 the
     * item icons, 2 the dialog icons and 3 the speech bubbles. With resolutionSuffix "HD", the
     * first path ends in Atlas_Interface_HD_out.atlas.
     */
    public final void initInterface() {
        var atlasArray = new Array();
        atlasArray.add(new ScaledTextureAtlas(MainApp.settings.resolveFile("media/Graphics/Interface/Atlas_Interface_" + DisplayConfig.resolutionSuffix + "_out.atlas")));
        atlasArray.add(new TextureAtlas(MainApp.settings.resolveFile("media/Graphics/Interface/Icons/Items/AT_IT_01_HD_out.atlas"), true));
        atlasArray.add(new ScaledTextureAtlas(MainApp.settings.resolveFile("media/Graphics/Interface/Icons/Dialogs/AT_D_01_" + DisplayConfig.resolutionSuffix + "_out.atlas")));
        atlasArray.add(new TextureAtlas(MainApp.settings.resolveFile("media/Graphics/Interface/SpeechBubbles_HD_out.atlas"), true));
        var atlasHolder = AtlasHolder.getInstance();
        atlasHolder.atlasPrimary = (TextureAtlas) atlasArray.get(0);
        atlasHolder.atlasSecondary = (TextureAtlas) atlasArray.get(1);
        atlasHolder.atlasFourth = (TextureAtlas) atlasArray.get(2);
        atlasHolder.atlasFifth = (TextureAtlas) atlasArray.get(3);
        // Reset the inventory singleton before building the interface
        var inventory = Inventory.getInstance();
        if (inventory.items != null) {
            inventory.items.clearAll();
            inventory.items = null;
        }
        if (inventory.itemList != null) {
            inventory.itemList.clear();
            inventory.itemList = null;
        }
        if (inventory.data != null) {
            inventory.data.map = null;
            inventory.data = null;
        }
        Inventory.instance = null;
        Inventory.getInstance();
        this.interfaceScene = new GameInterface();
        this.interfaceScene.slotCount = MainGame.getInstance().scale;
        var interfaceScene = this.interfaceScene;
        // currentScene is set only by a later load, so onSceneReady points gameWorld at each scene
        // once it is ready.
        interfaceScene.gameWorld = instance.currentScene;
        TextureAtlas atlas = AtlasHolder.getInstance().atlasPrimary;
        interfaceScene.backdrop = new Canvas2(1920, 1080);
        interfaceScene.backdrop.name = "InterfaceContainer Overlay";
        interfaceScene.animator = new ScaledBackgroundScreen();
        // Moves up by hudLeft, which is 112 * 1.25 = 140 once DisplayConfig.updateLayout has run
        // with the default uiScale.
        interfaceScene.animator.setY(-DisplayConfig.hudLeft);
        interfaceScene.addActor(interfaceScene.animator);
        interfaceScene.leftButton = new RegionButton(atlas.findRegion("Menu_Pref"));
        interfaceScene.animator.addActor(interfaceScene.leftButton);
        interfaceScene.leftButton.setY(48.0F);
        // X positions scale with MainGame's uiScale. With 1.875, the DisplayConfig.aspectScale
        // that GameScene assigns, 983 becomes 1843.125 and 35 becomes 65.625.
        interfaceScene.leftButton.setX(983.0F * MainGame.getInstance().uiScale);
        interfaceScene.leftButton.toggleable = false;
        interfaceScene.leftButton.setScale(1.4F);
        interfaceScene.rightButton = new RegionButton(atlas.findRegion("Menu_Help"));
        interfaceScene.animator.addActor(interfaceScene.rightButton);
        interfaceScene.rightButton.setY(48.0F);
        interfaceScene.rightButton.setX(35.0F * MainGame.getInstance().uiScale);
        interfaceScene.rightButton.toggleable = false;
        interfaceScene.rightButton.setScale(1.4F);
        interfaceScene.bag = new Bag();
        interfaceScene.addActor(interfaceScene.bag);
        // The bag starts at y 1080, the design height, with bagShown false.
        interfaceScene.bag.setY(1080.0F);
        interfaceScene.bagShown = false;
        interfaceScene.fluteNose = new RegionButton(atlas.findRegion("Menu_Flute"));
        interfaceScene.bag.addActor(interfaceScene.fluteNose);
        // Placed in bag coordinates divided by DisplayConfig.uiScale, so with 1.25 it sits at
        // (1456, 56) and is scaled to 0.8.
        interfaceScene.fluteNose.setY(70.0F / DisplayConfig.uiScale);
        interfaceScene.fluteNose.setX(1820.0F / DisplayConfig.uiScale);
        interfaceScene.fluteNose.setScaleX(1.0F / DisplayConfig.uiScale);
        interfaceScene.fluteNose.setScaleY(1.0F / DisplayConfig.uiScale);
        interfaceScene.fluteNose.toggleable = false;
        // Enabled only when the stored flag is exactly "YES".
        if (GameState.getInstance().getString("fluteNoseEnabled").equals("YES")) {
            interfaceScene.fluteNose.enabled = true;
        } else {
            interfaceScene.fluteNose.enabled = false;
        }
        interfaceScene.paused = true;
        interfaceScene.leftButton.addListener("buttonTriggered", interfaceScene.showListener);
        interfaceScene.rightButton.addListener("buttonTriggered", interfaceScene.buttonListener);
        interfaceScene.fluteNose.addListener("buttonTriggered", interfaceScene.buttonListener);
        interfaceScene.bag.addListener("firstItemSelected", interfaceScene.resumeListener);
        interfaceScene.bag.addListener("itemDEselected", interfaceScene.fluteActionListener);
        interfaceScene.addListener("moveNoseFinished", interfaceScene.panelListener);
        interfaceScene.dialogOpen = false;
        this.addActor(this.interfaceScene);
        // The starting scene LS01 spawns at key "EN_01.10". The quotes are built after it, and
        // engineReady is dispatched last, once the interface and the quotes exist.
        if (!this.skipStartScene) {
            this.loadSceneWithKey("LS01", "EN_01.10");
        }
        this.quotes = new StandardQuotes();
        this.dispatch(new Event("engineReady"));
    }

    /**
     * Runs when the change-scene overlay reaches full alpha.
     */
    public final void onFadeOutFinished() {
        this.currentScene.fadeOut(false);
    }

    /**
     * Must run after handleChangeScene has set previousSceneId. Stops character and NPC
     * animations, frees the location atlases, disposes the scene and builds the loading screen.
     * Its loadingScreenLoaded event then calls onLoadingScreenLoaded, which schedules the reload.
     */
    public final void startLoadingScreen() {
        MainGame.getInstance().setPaused(false);
        var scene = this.currentScene;
        for (int index = 0; index < scene.sceneObjects.size; index++) {
            SceneObject obj = (SceneObject) scene.sceneObjects.get(index);
            if (obj instanceof CharacterActor) {
                var character = (CharacterActor) obj;
                if (character.animHandler != null) {
                    character.animHandler.stop();
                }
            }
        }
        for (int index = 0; index < scene.overlayItems.size; index++) {
            SceneObject item = (SceneObject) scene.overlayItems.get(index);
            if (item instanceof NpcCharacter) {
                var npc = (NpcCharacter) item;
                if (npc.animation != null) {
                    npc.animation.stop();
                }
            }
        }
        LocationAtlasManager.instance.dispose();
        this.loadingScreen = new LoadingScreen();
        this.loadingScreen.addListener("loadingScreenLoaded", this.loadingScreenLoadedListener);
        this.disposeScene();
        LoadingScreen screen = this.loadingScreen;
        screen.spinnerImage = new Image(screen.atlas.findRegion("Topic_Circle"));
        screen.spinnerImage.setColor(0);
        screen.spinnerImage.setOriginX(screen.spinnerImage.getWidth() * 0.5F);
        screen.spinnerImage.setOriginY(screen.spinnerImage.getHeight() * 0.5F);
        screen.addActor(screen.spinnerImage);
        String chapter = GameState.getInstance().getString("currentChapter");
        // A chapter of "EMPTY" is treated as CH1. Each known chapter picks a spinner tint and a
        // logo region; any other value gets tint 0 and no logo from here.
        if (chapter.equals("EMPTY")) {
            chapter = "CH1";
        }
        int i;
        if (chapter.equals("CH1")) {
            i = 10439242;
            screen.logoImage = new Image(screen.atlas.findRegion("GFX_IT_240"));
        } else if (chapter.equals("CH2")) {
            i = 5601857;
            screen.logoImage = new Image(screen.atlas.findRegion("GFX_IT_350"));
        } else if (chapter.equals("CH3")) {
            i = 10439242;
            screen.logoImage = new Image(screen.atlas.findRegion("GFX_D_160.10.70"));
        } else if (chapter.equals("CH4")) {
            i = 2124134;
            screen.logoImage = new Image(screen.atlas.findRegion("GFX_D_180.10.10"));
        } else if (chapter.equals("CH5")) {
            i = 9094087;
            screen.logoImage = new Image(screen.atlas.findRegion("GFX_D_220.10.30"));
        } else {
            i = 0;
        }
        screen.spinnerImage.setColor(i);
        if (screen.logoImage != null) {
            screen.addActor(screen.logoImage);
            screen.logoImage.setOriginX(screen.logoImage.getWidth() * 0.5F);
            screen.logoImage.setOriginY(screen.logoImage.getHeight() * 0.5F);
        }
        // The spinner and the logo share the centre of the 1920x1080 layout, (960, 540).
        screen.spinnerImage.setX(960.0F);
        screen.spinnerImage.setY(540.0F);
        if (screen.logoImage != null) {
            screen.logoImage.setX(screen.spinnerImage.getX());
            screen.logoImage.setY(screen.spinnerImage.getY());
        }
        // The default label text is replaced only when the language suffix is "_EN".
        screen.loadingLabel = new LabelWidget(500, 500, "lAdEn ...", "MottiFont-Regular", 56, 16777215, (byte) 0);
        if (MainGame.getInstance() != null && MainGame.getInstance().getLanguageSuffixAlt().equals("_EN")) {
            screen.loadingLabel.setText("lOaDiNG ...");
        }
        screen.loadingLabel.setHorizontalAlign(1);
        screen.loadingLabel.setVerticalAlign(1);
        screen.loadingLabel.setOriginX(screen.loadingLabel.getWidth() * 0.5F);
        screen.loadingLabel.setOriginY(screen.loadingLabel.getHeight() * 0.5F);
        screen.loadingLabel.setX(960.0F);
        // The label goes at 540 + logo height + 10, so a logo 200 high gives y 750; without a logo
        // it uses 580.
        if (screen.logoImage != null) {
            screen.loadingLabel.setY(screen.logoImage.getHeight() + 540.0F + 10.0F);
        } else {
            screen.loadingLabel.setY(580.0F);
        }
        screen.addActor(screen.loadingLabel);
        // The listener registered above handles this event, leading to onLoadingScreenLoaded.
        screen.dispatch(new Event("loadingScreenLoaded"));
    }

    /**
     * Removes its own listener so it fires once, shows the loading screen, and after 0.25 s
     * reloads previousSceneId through ReloadSceneListener.
     */
    final void onLoadingScreenLoaded() {
        this.loadingScreen.removeListener("loadingScreenLoaded", this.loadingScreenLoadedListener);
        this.addActor(this.loadingScreen);
        GameContext.getInstance().runDelayed(new ReloadSceneListener(this), 0.25F);
    }

    /**
     * Runs from the new scene's mgrLoaded event. Drops the loading screen if there is one,
     * detaches mgrLoaded so it cannot fire again for this scene, and starts a 0.25 s tween on the
     * fade overlay that ends in onSceneReady. Then hands positionKey to the scene as its startTag.
     */
    public final void onSceneUnloaded() {
        if (this.loadingScreen != null) {
            this.removeActor(this.loadingScreen, false);
            this.loadingScreen.dispose();
            this.loadingScreen = null;
        }
        this.currentScene.removeListener("mgrLoaded", this.mgrLoadedListener);
        var fadeInTween = new Tween(this.fadeOverlay, 0.25F);
        fadeInTween.setTarget(1.0F);
        GameContext.getInstance().addTween(fadeInTween);
        fadeInTween.listener = this.fadeInListener;
        var currentScene = this.currentScene;
        String loadLocation = this.positionKey;
        if (currentScene.startTag != null) {
            currentScene.startTag = null;
        }
        currentScene.startTag = loadLocation;
    }

    /**
     * Final step of a load: removes the overlay, fades the scene in, points the interface at it,
     * clears isLoading and starts counting frames for the touch catcher.
     */
    public final void onSceneReady() {
        this.removeActor(this.fadeOverlay, true);
        this.currentScene.fadeIn(false);
        this.interfaceScene.gameWorld = this.currentScene;
        this.isLoading = false;
        MainGame.getInstance().setPaused(true);
        this.touchCatcher.addListener("enterFrame", this.enterFrameListener);
    }

    // Removes the touch catcher after it has been shown for six frames
    public final void onEnterFrame() {
        if (this.touchCatcher != null) {
            // Counts enterFrame events; the null check ignores any call that arrives after
            // removal.
            this.touchCatcherFrames++;
            if (this.touchCatcherFrames >= 6) {
                this.touchCatcher.removeListener("enterFrame", this.enterFrameListener);
                this.removeActor(this.touchCatcher, false);
                this.touchCatcher.dispose();
                this.touchCatcher = null;
                this.touchCatcherFrames = 0;
            }
        }
    }
}
