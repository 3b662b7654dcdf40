/*
 * One save slot widget: a background image, a content group for a preview, a name label, a
 * transparent touch area, a delete button and a second label that shows the level name.
 * SaveGameScreen calls setEmpty and setSaveData to fill it. A touch that ends on the touch area
 * records the slot in the settings and fires a LoadFileEvent. The delete button fires a "delete"
 * event, which the screen turns into a confirmation prompt.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Set;

public final class SaveSlot extends ActionGroup
{
    final EventListener touchListener;
    final EventListener deleteListener;
    private SaveData saveData;
    /**
     * The preview texture and its image are owned by the slot; SaveGameScreen.confirmDelete also
     * disposes them and sets them to null.
     */
    Texture preview;
    Image previewImage;
    private Image slotBackground;
    ActionGroup contentGroup;
    /**
     * Holds the text currently shown by the name label.
     */
    private String defaultName;
    public String slotId;
    LabelWidget nameLabel;
    private Canvas2 touchArea;
    private RegionButton2 deleteButton;
    LabelWidget dateLabel;

    public SaveSlot(final TextureAtlas atlas, final String s) {
        this.touchListener = new SaveSlotTouchListener(this);
        this.deleteListener = new SaveSlotDeleteButtonListener(this);
        this.addActor(this.slotBackground = new Image(atlas.findRegion("menu_slot")));
        this.slotBackground.setX(18.0f);
        this.addActor(this.contentGroup = new ActionGroup());
        this.contentGroup.setX(22.0f);
        this.contentGroup.setY(4.0f);
        this.defaultName = "- neues spiel -";
        this.slotId = s;
        this.addActor(this.nameLabel = new LabelWidget(300, 150, "Spiel", "MottiFont-Regular", 52, 16777215));
        this.nameLabel.setHorizontalAlign(1);
        this.nameLabel.setVerticalAlign(0);
        this.nameLabel.setText(this.defaultName);
        this.nameLabel.setY(349.0f);
        this.nameLabel.setOriginX(this.nameLabel.getWidth() * 0.5f);
        this.nameLabel.setX(238.0f);
        this.nameLabel.setWrap(false);
        // A fully transparent 373x360 canvas over the slot receives the touches, so the whole card
        // acts as one button.
        this.addActor(this.touchArea = new Canvas2(373, 360));
        this.touchArea.setAlpha(0.0f);
        this.touchArea.setX(20.0f);
        this.touchArea.addListener("touch", this.touchListener);
        this.addActor(this.deleteButton = new RegionButton2(atlas.findRegion("menu_delete")));
        this.deleteButton.setX(446.0f);
        this.deleteButton.selected = true;
        this.deleteButton.setScaleX(1.25f);
        this.deleteButton.setScaleY(1.25f);
        this.deleteButton.addListener("buttonTouch", this.deleteListener);
        (this.dateLabel = new LabelWidget(300, 150, " ", "MeganoLF-Medium", 24, 16777215)).setHorizontalAlign(1);
        this.dateLabel.setVerticalAlign(0);
        this.dateLabel.setOriginX(this.dateLabel.getWidth() * 0.5f);
        this.dateLabel.setX(238.0f);
        this.dateLabel.setY(394.0f);
        this.dateLabel.touchable = false;
        this.addActor(this.dateLabel);
    }

    /**
     * Stores the new caption and shows it on the name label.
     */
    private void setLabel(final String defaultName) {
        if (this.defaultName != null) {
            this.defaultName = null;
        }
        this.defaultName = defaultName;
        this.nameLabel.setText(this.defaultName);
    }

    /**
     * Only a pointer that ended on the touch area counts. A hidden delete button means
     * setEmpty(false) was last applied, so "-1" is sent instead of the slot id.
     */
    final void onTouch(final TouchEvent touchEvent) {
        if (touchEvent.getPointer(this.touchArea, "ended") != null) {
            Settings.getInstance().saveSlot = this.slotId;
            if (!this.deleteButton.visible) {
                this.fire(new LoadFileEvent("-1"));
            }
            else {
                this.fire(new LoadFileEvent(this.slotId));
            }
        }
    }

    /**
     * The level name is shown in dateLabel, not nameLabel; it is looked up first as a key in the
     * current language's name map.
     */
    public final void setSaveData(final SaveData saveData) {
        this.saveData = saveData;
        final LabelWidget dateLabel = this.dateLabel;
        final SaveManager loader = MainGame.getInstance().loader;
        final String savedName = this.saveData.name;
        String levelName;
        if (MainGame.getInstance().getLanguageSuffixAlt().equals("_EN")) {
            levelName = loader.englishLevelNames.get(savedName);
        }
        else {
            levelName = loader.germanLevelNames.get(savedName);
        }
        // If there is no direct translation, both maps are searched for a value equal to the saved
        // name, and the matching key is translated into the current language. The English map is
        // searched second, so its match wins; for example, a save holding a German display name
        // still shows the English name when the UI is in English.
        if (levelName == null || levelName.isEmpty()) {
            // The saved name may be a translated name: find its key and translate that instead
            String matchingKey = "";
            for (String key : (Set<String>) loader.germanLevelNames.keySet()) {
                if (savedName != null && savedName.equals(loader.germanLevelNames.get(key))) {
                    matchingKey = key;
                }
            }
            for (String key : (Set<String>) loader.englishLevelNames.keySet()) {
                if (savedName != null && savedName.equals(loader.englishLevelNames.get(key))) {
                    matchingKey = key;
                }
            }
            if (MainGame.getInstance().getLanguageSuffixAlt().equals("_EN")) {
                levelName = loader.englishLevelNames.get(matchingKey);
            }
            else {
                levelName = loader.germanLevelNames.get(matchingKey);
            }
        }
        dateLabel.setText(levelName);
    }

    /**
     * true shows the delete button and a "Game N" or "Spiel N" caption; false hides the button and
     * shows the new-game caption, which also makes onTouch send "-1".
     */
    public final void setEmpty(final boolean b) {
        if (b) {
            this.deleteButton.visible = true;
            if (MainGame.getInstance().getLanguageSuffixAlt().equals("_EN")) {
                this.setLabel("Game " + this.slotId);
            }
            else {
                this.setLabel("Spiel " + this.slotId);
            }
        }
        else {
            this.deleteButton.visible = false;
            if (MainGame.getInstance().getLanguageSuffixAlt().equals("_EN")) {
                this.setLabel("- new game -");
            }
            else {
                this.setLabel("- neues spiel -");
            }
        }
    }

    @Override
    public final void dispose() {
        this.clearActions(0, -1, false);
        this.touchArea.removeListener("touch", this.touchListener);
        this.touchArea.dispose();
        this.touchArea = null;
        this.contentGroup.clearActions(0, -1, false);
        this.contentGroup.dispose();
        this.contentGroup = null;
        this.slotBackground.dispose();
        this.slotBackground = null;
        // The preview texture is disposed only when an image wraps it, so both are dropped
        // together.
        if (this.previewImage != null) {
            this.previewImage.dispose();
            this.preview.dispose();
            this.previewImage = null;
            this.preview = null;
        }
        this.nameLabel.dispose();
        this.nameLabel = null;
        this.dateLabel.dispose();
        this.dateLabel = null;
        this.saveData = null;
        this.deleteButton.removeListener("buttonTouch", this.deleteListener);
        this.deleteButton.dispose();
        this.deleteButton = null;
        super.dispose();
    }

    /**
     * The "delete" event is caught by the listener that SaveGameScreen registered on this slot.
     */
    final void onDeleteClicked() {
        this.fire(new Event("delete"));
    }
}
