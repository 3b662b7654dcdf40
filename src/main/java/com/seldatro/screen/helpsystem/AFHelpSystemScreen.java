/*
 * Builds and runs the in-game help screen: a fixed header, a vertically scrolling layer of rows, a
 * slider and an exit button. The constructor loads the chapter's hint data and the screen atlas,
 * and completeHandler must then be called to build the display tree. refreshState rebuilds the
 * scroll layer either as a list of available quests or, in hint mode, as one quest's hints with at
 * most one next hint offered for unlocking. Taps on a transparent catcher quad and D-pad keys from
 * the nested navigator change hintMode and currentQuest and call refreshState, while the slider
 * maps its percentage onto the scroll layer's y position.
 */
package com.seldatro.screen.helpsystem;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.seldevan.util.ASUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.Image;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.CustomKeyNavigator;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;
import com.prirorio.text.TextField;
import com.prirorio.utils.StarlingUtils;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;
import com.seldatro.ScaledTextureAtlas;
import com.seldatro.TIWAndroidMain;
import com.seldatro.iface.AFInterfaceAnimatedButton;
import com.seldatro.iface.AFInterfaceButton;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.screen.AFCustomSlider;
import com.seldatro.statemachine.AFGameStates;

public final class AFHelpSystemScreen extends Sprite {

    /**
     * Bound to the back button in completeHandler and unbound in dispose.
     */
    final EventListener onBackPressedListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            AFHelpSystemScreen.this.onBackPressed();
        }
    };
    ScaledTextureAtlas ingameMenuAtlas;
    /**
     * Receives touches from the transparent catcher quad that covers the scroll area.
     */
    final EventListener onScrollPaneTouchListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            AFHelpSystemScreen.this.onScrollPaneTouch((TouchEvent) _event);
        }
    };
    final EventListener sliderChangedListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            AFHelpSystemScreen.this.sliderChanged();
        }
    };
    final EventListener onSliderChangedListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            AFHelpSystemScreen.this.sliderChanged();
        }
    };
    /**
     * Hint-mode objects from the last rebuild: the quest's own objects followed by what its
     * condition tree added.
     */
    private Array<AFHSGeneralObject> availibleHints;
    private AFInterfaceAnimatedButton backButton;
    private TextField backTextField;
    private Quad bgQuad;
    private TextField chapterTitleTF;
    private AFHSQuest currentQuest;
    public AFInterfaceButton exitButton;
    private Texture exitButtonTexture;
    private Image headline;
    private TextField screenTitleTF;
    private Quad scrollHider;
    private Sprite scrollLayer;
    /**
     * Height of the scroll layer's content in pixels, set by refreshState and read by
     * sliderChanged to size the scroll range.
     */
    private int visibleHeight;
    /**
     * Top y of the scroll area, which leaves a viewport of 1080 - 270 = 810 pixels below it.
     */
    private static int scrollLayerStartPos = 270;
    private AFCustomSlider slider;
    private boolean touchDown;
    private Quad scrollTouchCatcher;
    private AFHSContainer hintContainer;
    /**
     * Rows currently on the scroll layer, in top-to-bottom order; the key navigator indexes into
     * this list.
     */
    private Array<AFHelpSystemScreenObject> shownObjects = new Array<>();
    private boolean hintMode = false;
    /**
     * Set when a hint is unlocked by tap or key, and consumed by the next hint-mode rebuild so
     * that unlock is counted exactly once.
     */
    private boolean hintTaken = false;
    private TextureAtlas textureAtlas;

    public AFHelpSystemScreen() {
        // "EMPTY" marks an unset entry and falls back to the first chapter, so for example "CH3"
        // loads Data/HelpSystemData/HSData_CH3.xml.
        String chapter = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("currentChapter");
        if (chapter.equals("EMPTY")) {
            chapter = "CH1";
        }
        this.hintContainer = new AFHSContainer("Data/HelpSystemData/HSData_" + chapter + ".xml");
        this.textureAtlas = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Screens/HelpSystem/HelpScreen_" + Globals.SDHD + "_out.atlas"));
    }

    public final void completeHandler() {
        // Added first so it is drawn beneath everything else.
        this.bgQuad = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT, 16052708);
        addChild(this.bgQuad);
        this.scrollLayer = new Sprite();
        this.scrollLayer.y(scrollLayerStartPos);
        addChild(this.scrollLayer);
        // Fully transparent but still present, it covers the area below the header and carries the
        // touch listener, so row hit-testing is done by hand in onScrollPaneTouch.
        this.scrollTouchCatcher = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT - scrollLayerStartPos, 60928);
        this.scrollTouchCatcher.alpha(0.0f);
        this.scrollTouchCatcher.y(scrollLayerStartPos);
        addChild(this.scrollTouchCatcher);
        this.scrollTouchCatcher.addEventListener("touch", this.onScrollPaneTouchListener);
        // Added after the scroll layer and in the background colour, so rows scrolled up past the
        // header are covered; the headline and titles are added after it so they stay on top.
        this.scrollHider = new Quad(Globals.GAME_WIDTH, 251, 16052708);
        addChild(this.scrollHider);
        this.headline = new Image(this.textureAtlas.findRegion("line"));
        addChild(this.headline);
        this.headline.x(504.0f);
        this.headline.y(246.0f);
        this.screenTitleTF = new TextField(920, 90, "Asposisches hilfesystem", "MottiFont-Regular", 56, 0);
        addChild(this.screenTitleTF);
        this.screenTitleTF.setWrap(false);
        this.screenTitleTF.pivotX(this.screenTitleTF.width() * 0.5f);
        this.screenTitleTF.x(960.0f);
        this.screenTitleTF.y(120.0f);
        this.screenTitleTF.hAlign(1);
        // The title is built with its default text and replaced only when the language is English.
        if (AFFonkContainer.getTheFonk().isLanguageEN()) {
            this.screenTitleTF.text("Asposian Puzzle Help");
        }
        // The chapter headline comes from the loaded hint data and is wrapped in guillemets.
        this.chapterTitleTF = new TextField(920, 90, "«" + this.hintContainer.chHeadline + "»", "MottiFont-Regular", 56, 8531513);
        addChild(this.chapterTitleTF);
        this.chapterTitleTF.setWrap(false);
        this.chapterTitleTF.pivotX(this.chapterTitleTF.width() * 0.5f);
        this.chapterTitleTF.x(960.0f);
        this.chapterTitleTF.y(170.0f);
        this.chapterTitleTF.hAlign(1);
        this.ingameMenuAtlas = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Screens/IngameMenu/TIW_IngameMenu_" + Globals.SDHD + "_out.atlas"));
        this.slider = new AFCustomSlider(this.ingameMenuAtlas.findRegion("menu_soundscrolldot"), this.ingameMenuAtlas.findRegion("menu_soundscroll"));
        this.slider.x(1720.0f);
        // Rotated by 270 degrees so the track runs vertically, and placed below the headline by
        // the track's width times 1.3.
        this.slider.rotation(StarlingUtils.deg2rad(270.0f));
        this.slider.y((this.headline.y() + 32.0f) + (this.ingameMenuAtlas.findRegion("menu_soundscroll").getRegionWidth() * 1.3f));
        this.slider.min = 0.0f;
        this.slider.max = 1.0f;
        addChild(this.slider);
        this.slider.addEventListener("sliderUpdated", this.onSliderChangedListener);
        // Runs before backButton exists, which works only because hintMode is still false and the
        // branch that uses backButton is skipped; keep this order in mind if the starting state
        // changes.
        refreshState(false);
        this.backButton = new AFInterfaceAnimatedButton("btn_back", this.textureAtlas);
        // The back button lives inside the scroll layer so it scrolls with the hints; refreshState
        // detaches it and re-adds it only in hint mode.
        this.scrollLayer.addChild(this.backButton);
        this.backButton.switchable = false;
        this.backButton.animation.color(13482387);
        this.backButton.addEventListener("buttonTriggered", this.onBackPressedListener);
        this.backButton.mVisible = false;
        this.backButton.x(489.0f);
        this.backButton.y(95.0f);
        // Not added to the tree here; refreshState attaches it next to the back button in hint
        // mode.
        this.backTextField = new TextField(250, 90, "zurück", "MottiFont-Regular", 56, 0);
        this.backTextField.mTouchable = false;
        this.backTextField.hAlign(0);
        this.backTextField.vAlign(0);
        // English is detected here through the localization ending "_EN", not through isLanguageEN
        // as for the title.
        if (AFFonkContainer.getTheFonk().getLocalizationEnding().equals("_EN")) {
            this.backTextField.text("back");
        }
        TextureAtlas actTextureAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
        // This texture is loaded from a file rather than taken from an atlas, so dispose releases
        // it separately; linear filtering smooths the 1.5 scale set below.
        this.exitButtonTexture = new Texture("data/menu_delete.png");
        this.exitButtonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(this.exitButtonTexture, 0, 0, this.exitButtonTexture.getWidth(), this.exitButtonTexture.getHeight());
        this.exitButton = new AFInterfaceButton(region);
        this.exitButton.y(55.0f);
        this.exitButton.x(1846.0f);
        addChild(this.exitButton);
        this.exitButton.standardScale(1.5f);
        // Sent only after the whole tree is built, so listeners can rely on every child being
        // present.
        dispatchEvent(new Event("screenLoaded"));
        // dispose installs null in its place, so keys stop reaching this screen once it is gone.
        Starling.current().addKeyNavigator(new HelpScreenNavigator());
        Gdx.app.log(getClass().getName(), "installed HSNav");
    }

    /**
     * Rebuilds the scroll layer from scratch on each call: it resets the scroll to the top,
     * detaches all rows, then stacks new rows 10 px apart and sets visibleHeight. When
     * justUnlocked is true and the content overflows, it finishes scrolled to the bottom so the
     * newest hint is in view.
     */
    public final void refreshState(boolean justUnlocked) {
        int reachedY = 0;
        this.scrollLayer.y(scrollLayerStartPos);
        // This detaches backButton and backTextField too, which only the hint branch attaches
        // again.
        this.scrollLayer.removeChildren(0, -1, false);
        if (this.shownObjects != null) {
            for (int i = 0; i < this.shownObjects.size; i++) {
                // Takes the old rows' animated clips off the juggler so they stop being advanced
                // once their rows are gone.
                Starling.juggler().remove(this.shownObjects.get(i).openQuestButton);
                Starling.juggler().remove(this.shownObjects.get(i).unLockButton);
            }
            this.shownObjects.clear();
        }
        if (this.availibleHints != null) {
            this.availibleHints.clear();
        }
        if (this.hintMode && this.currentQuest != null) {
            this.backButton.mVisible = true;
            this.scrollLayer.addChild(this.backButton);
            // the quest's own objects plus whatever its condition tree yields
            Array<AFHSGeneralObject> hints = new Array<>();
            for (int i = 0; i < this.currentQuest.objectArray.size; i++) {
                hints.add(this.currentQuest.objectArray.get(i));
            }
            this.hintContainer.walkIfElseTree(this.currentQuest.childNodes, hints);
            this.availibleHints = hints;
            for (int i = 0; i < this.availibleHints.size; i++) {
                AFHSGeneralObject tempObject = this.availibleHints.get(i);
                // Only objects of these two types get rows; others stay in availibleHints but take
                // no space.
                if (tempObject.type == 45 || tempObject.type == 47) {
                    AFHelpSystemScreenObject tempHSObject = new AFHelpSystemScreenObject(tempObject, this.textureAtlas);
                    this.scrollLayer.addChild(tempHSObject);
                    this.shownObjects.add(tempHSObject);
                    tempHSObject.y(reachedY);
                    // Each row starts 10 px below the previous one, so rows 100 and 60 high land
                    // at y 0 and 110 and leave reachedY at 180.
                    reachedY = (int) (reachedY + (tempHSObject.height() + 10.0f));
                    tempHSObject.x(653.0f);
                    // Locked hints keep their slot in the layout but start hidden; the loop below
                    // reveals the first of them as an unlock placeholder.
                    if (tempObject.isLocked) {
                        tempHSObject.mVisible = false;
                    }
                }
            }
            this.backButton.x(1143.0f);
            // This counter grows with each hint taken: by a tap since the last rebuild, or the hidden
            // first hint that is revealed below. An unset entry counts from 0. The achievement
            // fires on the 31st hint and on every later one.
            String localEntry = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("HSTippTaken");
            int tipsTaken = 0;
            if (!localEntry.equals("EMPTY")) {
                tipsTaken = ASUtils.parseInt(localEntry);
            }
            if (this.hintTaken || (this.shownObjects.size > 0 && !this.shownObjects.get(0).mVisible)) {
                tipsTaken++;
                this.hintTaken = false;
            }
            AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("HSTippTaken", String.valueOf(tipsTaken));
            if (tipsTaken > 30) {
                Starling.current().mBackend.unlockAchievementGPGS("Achie08");
            }
            this.scrollLayer.addChild(this.backTextField);
            // The label sits directly to the right of the button.
            this.backTextField.x(this.backButton.x() + this.backButton.width());
            if (this.shownObjects.size > 0) {
                AFHelpSystemScreenObject firstHint = this.shownObjects.get(0);
                // The first hint is always given for free, and unlockThisHint also stores it as
                // unlocked, so it counts only once.
                if (!firstHint.mVisible) {
                    firstHint.unlockThisHint();
                }
                // the first still hidden hint becomes the unlockable one
                int hintIndex = 0;
                int backButtonY = 0;
                // Walks the revealed rows from the top and stops at the first hidden one, which
                // shows only its unlock button and becomes unlockable; rows after it stay hidden.
                // backButtonY tracks 10 px below the last revealed row.
                while (hintIndex < this.shownObjects.size) {
                    AFHelpSystemScreenObject tempUIObject = this.shownObjects.get(hintIndex);
                    if (!tempUIObject.mVisible) {
                        tempUIObject.mVisible = true;
                        tempUIObject.bg.mVisible = false;
                        tempUIObject.tf.mVisible = false;
                        tempUIObject.unLockButton.mVisible = true;
                        tempUIObject.unlockable = true;
                        break;
                    }
                    backButtonY = (int) (tempUIObject.y() + tempUIObject.height() + 10.0f);
                    hintIndex++;
                }
                // For revealed rows at y 0 (100 high) and y 110 (60 high), backButtonY is 180 and
                // the button lands at 215.
                this.backButton.y(backButtonY + 35);
                this.backTextField.y(this.backButton.y() - (this.backButton.height() * 0.5f));
                // Only content down to the back button counts, so hidden hints below it add no
                // scroll range.
                this.visibleHeight = (int) (this.backButton.y() + this.backButton.height());
            }
        } else {
            Array<AFHSQuest> tempQuests = this.hintContainer.getAvailibleQuests();
            for (int i2 = 0; i2 < tempQuests.size; i2++) {
                AFHSQuest tempQuest = tempQuests.get(i2);
                AFHelpSystemScreenObject tempHSObject2 = new AFHelpSystemScreenObject(tempQuest, this.textureAtlas);
                this.scrollLayer.addChild(tempHSObject2);
                this.shownObjects.add(tempHSObject2);
                tempHSObject2.y(reachedY);
                reachedY = (int) (reachedY + (tempHSObject2.height() + 10.0f));
                tempHSObject2.x(653.0f);
                // 992 and 993 are the only quest states that change the row; every other state
                // keeps the plain row.
                switch (tempQuest.currentState) {
                    case 992:
                        // Adds the "btn_back" animation mirrored by scaleX -1, 30 px in from the
                        // row's right edge, and registers it with the juggler so it plays.
                        tempHSObject2.openQuestButton = new MovieClip(AtlasUtils.getRegions(tempHSObject2.atlas, "btn_back"));
                        tempHSObject2.addChild(tempHSObject2.openQuestButton);
                        tempHSObject2.openQuestButton.pivotX(tempHSObject2.openQuestButton.width() * 0.5f);
                        tempHSObject2.openQuestButton.x((tempHSObject2.width() - 30.0f) - (tempHSObject2.openQuestButton.width() * 0.5f));
                        tempHSObject2.openQuestButton.y(25.0f);
                        tempHSObject2.openQuestButton.scaleX(-1.0f);
                        tempHSObject2.openQuestButton.color(0);
                        Starling.juggler().add(tempHSObject2.openQuestButton);
                        break;
                    case 993:
                        if (tempHSObject2.icon != null) {
                            tempHSObject2.removeChild(tempHSObject2.icon, false);
                            tempHSObject2.icon = null;
                        }
                        // Replaces any icon with "icon_ok" and dims the text and icons to half
                        // alpha; onScrollPaneTouch and the navigator refuse to open quests in this
                        // state.
                        tempHSObject2.icon = new Image(tempHSObject2.atlas.findRegion("icon_ok"));
                        tempHSObject2.addChild(tempHSObject2.icon);
                        tempHSObject2.icon.pivotX(tempHSObject2.icon.width() * 0.5f);
                        tempHSObject2.icon.x((tempHSObject2.width() - 30.0f) - (tempHSObject2.icon.width() * 0.5f));
                        tempHSObject2.icon.y(8.0f);
                        tempHSObject2.tf.alpha(0.5f);
                        tempHSObject2.questIcon.alpha(0.5f);
                        tempHSObject2.iconBG.alpha(0.5f);
                        break;
                    default:
                        break;
                }
            }
            this.visibleHeight = reachedY;
        }
        // The slider appears only when the content is taller than the 810 px viewport, for example
        // when visibleHeight is 1000.
        if (this.visibleHeight > 1080 - scrollLayerStartPos) {
            this.slider.mVisible = true;
        } else {
            this.slider.mVisible = false;
        }
        if (justUnlocked && this.slider.mVisible) {
            // Puts the content's bottom at the screen's bottom: with visibleHeight 1000 the layer
            // goes to 810 - 1000 + 270 = 80, the same y that sliderChanged gives for percentage 0.
            this.scrollLayer.y(((1080 - scrollLayerStartPos) - this.visibleHeight) + scrollLayerStartPos);
            this.slider.setPercentage(0.0f);
        }
    }

    /**
     * Only an "ended" touch acts. In hint mode a tap on the back button or its label returns to
     * the quest list; any other tap hit-tests every row and then always ends with
     * refreshState(true), so even a tap that misses every row rebuilds the layer.
     */
    final void onScrollPaneTouch(TouchEvent event) {
        Touch touchBegan = event.getTouch(this.scrollTouchCatcher, "began");
        if (touchBegan != null && !this.touchDown) {
            this.touchDown = true;
        }
        Touch t = event.getTouch(this.scrollTouchCatcher, "ended");
        if (t != null) {
            if (this.touchDown) {
                this.touchDown = false;
            }
            // Both hit tests use positions in scroll-layer coordinates, so they still match after
            // the layer has been scrolled.
            if (!(this.hintMode && (this.backButton.bounds().contains(t.getLocation(this.scrollLayer)) || this.backTextField.bounds().contains(t.getLocation(this.scrollLayer))))) {
                for (int i = 0; i < this.shownObjects.size; i++) {
                    AFHelpSystemScreenObject tempObject = this.shownObjects.get(i);
                    Rectangle b = tempObject.bounds();
                    // Widens each row's hit area by 120 px.
                    b.width += 120.0f;
                    if (b.contains(t.getLocation(this.scrollLayer))) {
                        if (tempObject.actHSObject.type == 45) {
                            if (((AFHSQuest) tempObject.actHSObject).currentState != 993) {
                                this.hintMode = true;
                                this.currentQuest = (AFHSQuest) tempObject.actHSObject;
                                // This rebuild replaces the contents of shownObjects, so the
                                // remaining loop iterations test the newly built hint rows.
                                refreshState(false);
                            }
                        } else if (tempObject.unlockable) {
                            // Marks the tap so the refresh below adds one to the taken-hints
                            // counter.
                            tempObject.unlockThisHint();
                            this.hintTaken = true;
                        }
                    }
                }
                refreshState(true);
                return;
            }
            onBackTriggered();
        }
    }

    /**
     * Maps the slider onto the overflow: percentage 1 keeps the layer at 270 and 0 scrolls it
     * fully. With visibleHeight 1000 the overflow is 190, so 0.5 puts the layer at 270 - 95 = 175.
     */
    final void sliderChanged() {
        int visRegion = this.visibleHeight - (1080 - scrollLayerStartPos);
        float dif = 1.0f - this.slider.percentage;
        this.scrollLayer.y(scrollLayerStartPos - (visRegion * dif));
    }

    public final void onBackPressed() {
        onBackTriggered();
    }

    /**
     * Leaves hint mode and rebuilds the quest list with the scroll reset to the top.
     */
    private void onBackTriggered() {
        this.hintMode = false;
        this.currentQuest = null;
        this.backButton.mVisible = false;
        refreshState(false);
    }

    /**
     * A null quest is ignored and leaves the screen as it is.
     */
    public final void onForwardTriggered(AFHSQuest object) {
        if (object != null) {
            this.hintMode = true;
            this.currentQuest = object;
            refreshState(false);
        }
    }

    public final Array<AFHSQuest> getAvailableQuests() {
        return this.hintContainer.getAvailibleQuests();
    }

    public final Array<AFHelpSystemScreenObject> getShownHints() {
        return this.shownObjects;
    }

    public final boolean lookingAtQuest() {
        return this.hintMode && this.currentQuest != null;
    }

    /**
     * Releases the hint data; dispose checks for null, so calling this first does not cause a
     * second release.
     */
    public final void clearData() {
        this.hintContainer.dispose();
        this.hintContainer = null;
    }

    @Override
    public final void dispose() {
        // The navigator is removed first so key events stop calling into this screen while it is
        // torn down.
        Starling.current().addKeyNavigator(null);
        removeChildren(0, -1, false);
        this.ingameMenuAtlas.dispose();
        this.ingameMenuAtlas = null;
        this.textureAtlas.dispose();
        this.textureAtlas = null;
        if (this.bgQuad != null) {
            this.bgQuad.dispose();
            this.bgQuad = null;
        }
        if (this.headline != null) {
            this.headline.dispose();
            this.headline = null;
        }
        if (this.scrollHider != null) {
            this.scrollHider.dispose();
            this.scrollHider = null;
        }
        if (this.screenTitleTF != null) {
            this.screenTitleTF.dispose();
            this.screenTitleTF = null;
        }
        if (this.chapterTitleTF != null) {
            this.chapterTitleTF.dispose();
            this.chapterTitleTF = null;
        }
        if (this.backButton != null) {
            this.backButton.removeEventListener("buttonTriggered", this.onBackPressedListener);
            this.backButton.dispose();
            this.backButton = null;
        }
        if (this.backTextField != null) {
            this.backTextField.dispose();
            this.backTextField = null;
        }
        if (this.exitButton != null) {
            this.exitButton.dispose();
            this.exitButton = null;
            // Released separately because this screen created the texture itself.
            this.exitButtonTexture.dispose();
        }
        if (this.scrollLayer != null) {
            this.scrollLayer.removeChildren(0, -1, false);
            this.scrollLayer.dispose();
            this.scrollLayer = null;
        }
        if (this.scrollTouchCatcher != null) {
            this.scrollTouchCatcher.removeEventListener("touch", this.onScrollPaneTouchListener);
            this.scrollTouchCatcher.dispose();
            this.scrollTouchCatcher = null;
        }
        if (this.shownObjects != null) {
            for (int i = 0; i < this.shownObjects.size; i++) {
                // Only the current rows are disposed here; rows from earlier rebuilds were just
                // detached.
                Starling.juggler().remove(this.shownObjects.get(i).openQuestButton);
                this.shownObjects.get(i).dispose();
            }
            this.shownObjects.clear();
            this.shownObjects = null;
        }
        this.currentQuest = null;
        if (this.availibleHints != null) {
            this.availibleHints.clear();
            this.availibleHints = null;
        }
        if (this.hintContainer != null) {
            this.hintContainer.dispose();
            this.hintContainer = null;
        }
        if (this.slider != null) {
            this.slider.removeEventListener("sliderUpdated", this.onSliderChangedListener);
            this.slider.dispose();
            this.slider = null;
        }
        super.dispose();
    }

    /**
     * D-pad control for the quest list. It highlights the focused row by scaling it to 1.2 and
     * restores the previous one to 1.0, and relies on the rows having been built in the order
     * getAvailableQuests returns. In hint mode it leaves focus alone and the centre key unlocks
     * the next hint.
     */
    final class HelpScreenNavigator extends CustomKeyNavigator {
        AFHSQuest currentQuest;
        int currentQuestIndex = 0;

        HelpScreenNavigator() {
            // The constructor runs after completeHandler has built the quest rows, so row 0 is
            // highlighted at once when at least one quest exists.
            setCurrentQuest(this.currentQuestIndex);
        }

        /**
         * Does nothing in hint mode or for an index outside both lists, so focus stops at the
         * first and last rows instead of wrapping.
         */
        private void setCurrentQuest(int index) {
            if (!AFHelpSystemScreen.this.lookingAtQuest()) {
                Array<AFHSQuest> availableQuests = AFHelpSystemScreen.this.getAvailableQuests();
                Array<AFHelpSystemScreenObject> arr = AFHelpSystemScreen.this.getShownHints();
                if (index >= 0 && index < availableQuests.size && index < arr.size) {
                    if (this.currentQuest != null) {
                        AFHelpSystemScreenObject temp = arr.get(this.currentQuestIndex);
                        temp.scaleX(1.0f);
                        temp.scaleY(1.0f);
                    }
                    this.currentQuestIndex = index;
                    this.currentQuest = availableQuests.get(this.currentQuestIndex);
                    if (this.currentQuest != null) {
                        AFHelpSystemScreenObject temp2 = arr.get(this.currentQuestIndex);
                        temp2.scaleX(1.2f);
                        temp2.scaleY(1.2f);
                    }
                }
            }
        }

        @Override
        public final void keyDownHandler(KeyboardEvent _event) {
            switch (_event.keyCode) {
                case Input.Keys.BACK: // back
                    // Only logs; the back key itself does not change the screen here.
                    Gdx.app.log(getClass().getName(), "BACK triggered");
                    break;
                case Input.Keys.DPAD_UP: // d-pad up
                    setCurrentQuest(this.currentQuestIndex - 1);
                    break;
                case Input.Keys.DPAD_DOWN: // d-pad down
                    setCurrentQuest(this.currentQuestIndex + 1);
                    break;
                case Input.Keys.DPAD_CENTER: // d-pad center: open the quest or unlock the next hint
                    if (!AFHelpSystemScreen.this.lookingAtQuest()) {
                        // Uses the same rule as a tap: quests in state 993 cannot be opened.
                        if (this.currentQuest != null && this.currentQuest.currentState != 993) {
                            AFHelpSystemScreen.this.onForwardTriggered(this.currentQuest);
                        }
                        break;
                    }
                    Array<AFHelpSystemScreenObject> arr = AFHelpSystemScreen.this.getShownHints();
                    // Unlocks at most one hint, the first unlockable row, which refreshState
                    // always limits to a single row.
                    for (int i = 0; i < arr.size; i++) {
                        if (arr.get(i).unlockable) {
                            arr.get(i).unlockThisHint();
                            AFHelpSystemScreen.this.hintTaken = true;
                            break;
                        }
                    }
                    AFHelpSystemScreen.this.refreshState(true);
                    break;
                default:
                    break;
            }
        }
    }
}
