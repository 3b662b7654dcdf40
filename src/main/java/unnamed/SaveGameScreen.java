/*
 * Save-game picker. One group holds three save slots, a back button and a title; a hidden
 * confirmation group holds the delete prompt with "no" and "yes" buttons. When a slot fires a
 * "delete" event, the slots group is hidden, the confirmation group is shown and the slot id is
 * remembered. confirmDelete clears that slot's display, deletes the save through the loader and
 * rereads all slots, while cancelDelete only restores the groups. The back button and the Android
 * back key both fire "closeSaveScreen". dispose unregisters the app-wide keyDown listener first.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public final class SaveGameScreen extends ActionGroup
{
    /**
     * Listener instances are kept in fields so that dispose can remove the same objects it
     * registered.
     */
    final EventListener keyDownListener;
    final EventListener closeListener;
    final EventListener slotDeleteListener;
    final EventListener cancelListener;
    final EventListener confirmListener;
    /**
     * Id of the slot waiting for delete confirmation; cancelDelete sets it back to null.
     */
    private String selectedSlot;
    private TextureAtlas atlas;
    private ActionGroup slotsGroup;
    private RegionButton2 backButton;
    /**
     * Index 0, 1 and 2 hold slots "1", "2" and "3"; refreshSlots and confirmDelete depend on this
     * order.
     */
    private final Array slots;
    private LabelWidget titleLabel;
    private ActionGroup confirmGroup;
    private Image confirmIcon;
    private LabelWidget confirmText;
    private RegionButton2 confirmCross;
    private LabelWidget confirmLabel;
    private RegionButton2 cancelCircle;
    private LabelWidget cancelLabel;

    public SaveGameScreen(final TextureAtlas atlas) {
        this.keyDownListener = new SaveKeyListener(this);
        this.closeListener = new SaveBackListener(this);
        this.slotDeleteListener = new SaveSlotDeleteListener(this);
        this.cancelListener = new SaveCancelListener(this);
        this.confirmListener = new SaveConfirmListener(this);
        this.atlas = atlas;
        this.slotsGroup = new ActionGroup();
        this.addActor(this.slotsGroup);
        // This listener is registered on the app-wide event hub, not on this group, so dispose
        // must remove it or the hub keeps calling this screen.
        GameContext.getApp().getEventHub().addListener("keyDown", this.keyDownListener);
        this.backButton = new RegionButton2(atlas.findRegion("menu_back"));
        this.slotsGroup.addActor(this.backButton);
        this.backButton.addListener("buttonTouch", this.closeListener);
        this.backButton.selected = true;
        // Only the back button's x scales with the aspect factor; for example, an aspectScale of
        // 1.2 places it at x = 60.
        this.backButton.setX(DisplayConfig.aspectScale * 50.0f);
        this.backButton.setY(70.0f);
        this.slots = new Array();
        SaveSlot saveSlot;
        (saveSlot = new SaveSlot(atlas, "1")).addListener("delete", this.slotDeleteListener);
        this.slotsGroup.addActor(saveSlot);
        saveSlot.setX(228.0f);
        saveSlot.setY(354.0f);
        this.slots.add(saveSlot);
        (saveSlot = new SaveSlot(atlas, "2")).addListener("delete", this.slotDeleteListener);
        this.slotsGroup.addActor(saveSlot);
        saveSlot.setX(748.0f);
        saveSlot.setY(354.0f);
        this.slots.add(saveSlot);
        (saveSlot = new SaveSlot(atlas, "3")).addListener("delete", this.slotDeleteListener);
        this.slotsGroup.addActor(saveSlot);
        saveSlot.setX(1264.0f);
        saveSlot.setY(354.0f);
        this.slots.add(saveSlot);
        (this.titleLabel = new LabelWidget(500, 100, "- wähle einen spielstand aus -", "MottiFont-Regular", 52, 14851386)).setHorizontalAlign(1);
        this.titleLabel.setVerticalAlign(0);
        this.titleLabel.setY(160.0f);
        // The origin is set to half the label width before x = 960 is applied.
        this.titleLabel.setOriginX(this.titleLabel.getWidth() * 0.5f);
        this.titleLabel.setX(960.0f);
        this.titleLabel.touchable = false;
        this.slotsGroup.addActor(this.titleLabel);
        if(MainGame.getInstance().isEnglish())
            this.titleLabel.setText("- choose a savegame -");
        this.titleLabel.setWrap(false);
        this.confirmGroup = new ActionGroup();
        this.addActor(this.confirmGroup);
        // The confirmation group stays hidden until a delete is requested.
        this.confirmGroup.visible = false;
        this.confirmGroup.addActor(this.confirmIcon = new Image(atlas.findRegion("menu_icon_conroy")));
        // The icon is centred on a 1920-wide layout; for example, a width of 400 gives x = (1920 -
        // 400) / 2 = 760.
        this.confirmIcon.setX((1920.0f - this.confirmIcon.getWidth()) / 2.0f);
        this.confirmIcon.setY(270.0f);
        this.confirmGroup.addActor(this.confirmText = new LabelWidget(1000, 300, "Willst du Diesen Spielstand \nwirklich Löschen?", "MottiFont-Regular", 52, 14851386));
        this.confirmText.setHorizontalAlign(1);
        this.confirmText.setVerticalAlign(0);
        this.confirmText.setX(960.0f);
        this.confirmText.setY(720.0f);
        this.confirmText.setOriginX(this.confirmText.getSize().width * 0.5f);
        this.confirmText.setOriginY(this.confirmText.getSize().height * 0.5f);
        this.confirmText.touchable = false;
        if(MainGame.getInstance().isEnglish())
            this.confirmText.setText("Do you really want to delete \n this savegame?");
        this.cancelCircle = new RegionButton2(atlas.findRegion("menu_circle"));
        this.cancelCircle.setX(554.0f);
        this.cancelCircle.setY(800.0f);
        this.cancelCircle.selected = true;
        this.confirmGroup.addActor(this.cancelCircle);
        this.cancelCircle.addListener("buttonTouch", this.cancelListener);
        this.confirmGroup.addActor(this.cancelLabel = new LabelWidget(200, 100, "nein", "MottiFont-Regular", 52, 16777215));
        this.cancelLabel.setHorizontalAlign(0);
        this.cancelLabel.setVerticalAlign(0);
        this.cancelLabel.setX(598.0f);
        this.cancelLabel.setY(800.0f);
        this.cancelLabel.touchable = false;
        if(MainGame.getInstance().isEnglish())
            this.cancelLabel.setText("no");
        this.confirmCross = new RegionButton2(atlas.findRegion("menu_x"));
        this.confirmGroup.addActor(this.confirmCross);
        this.confirmCross.setX(1266.0f);
        this.confirmCross.setY(800.0f);
        this.confirmCross.addListener("buttonTouch", this.confirmListener);
        this.confirmCross.selected = true;
        this.confirmGroup.addActor(this.confirmLabel = new LabelWidget(200, 100, "Ja", "MottiFont-Regular", 52, 16777215));
        this.confirmLabel.setHorizontalAlign(0);
        this.confirmLabel.setVerticalAlign(0);
        this.confirmLabel.setX(1310.0f);
        this.confirmLabel.setY(800.0f);
        this.confirmLabel.touchable = false;
        if(MainGame.getInstance().isEnglish())
            this.confirmLabel.setText("yes");
        // Slot contents are filled last, after all three slots exist and all of the captions are
        // set.
        this.refreshSlots();
    }

    /**
     * For each slot id 1 to 3 the save is loaded. Non-null data calls setEmpty(true), which shows
     * the delete button and the "Game N" label, and then setSaveData. Null data calls
     * setEmpty(false), which hides the delete button and shows the new-game label.
     */
    private void refreshSlots() {
        final SaveSlot saveSlot = (SaveSlot)this.slots.get(0);
        final SaveData loadSave = MainGame.getInstance().loader.loadSave("1");
        if (loadSave != null) {
            saveSlot.setEmpty(true);
            saveSlot.setSaveData(loadSave);
        }
        else {
            saveSlot.setEmpty(false);
        }
        final SaveSlot saveSlot2 = (SaveSlot)this.slots.get(1);
        final SaveData loadSave2 = MainGame.getInstance().loader.loadSave("2");
        if (loadSave2 != null) {
            saveSlot2.setEmpty(true);
            saveSlot2.setSaveData(loadSave2);
        }
        else {
            saveSlot2.setEmpty(false);
        }
        final SaveSlot saveSlot3 = (SaveSlot)this.slots.get(2);
        final SaveData loadSave3 = MainGame.getInstance().loader.loadSave("3");
        if (loadSave3 != null) {
            saveSlot3.setEmpty(true);
            saveSlot3.setSaveData(loadSave3);
        }
        else {
            saveSlot3.setEmpty(false);
        }
    }

    public final void onKeyDown(final KeyEvent keyEvent) {
        // 4 is Android's back key
        if (keyEvent.keyCode == 4) {
            this.closeScreen();
        }
    }

    /**
     * The event target is cast to SaveSlot, so only slots may fire "delete" to this listener; its
     * slotId becomes the pending selection.
     */
    final void onDeleteRequested(final Event event) {
        this.slotsGroup.visible = false;
        this.confirmGroup.visible = true;
        this.selectedSlot = ((SaveSlot)event.getTarget()).slotId;
    }

    @Override
    public final void dispose() {
        GameContext.getApp().getEventHub().removeListener("keyDown", this.keyDownListener);
        this.clearActions(0, -1, false);
        if (this.slotsGroup != null) {
            this.slotsGroup.clearActions(0, -1, false);
            this.slotsGroup.dispose();
            this.slotsGroup = null;
        }
        if (this.confirmGroup != null) {
            this.confirmGroup.clearActions(0, -1, false);
            this.confirmGroup.dispose();
            this.confirmGroup = null;
        }
        this.atlas = null;
        if (this.titleLabel != null) {
            this.titleLabel.dispose();
            this.titleLabel = null;
        }
        if (this.slots != null) {
            for (SaveSlot saveSlot : (Iterable<SaveSlot>) this.slots) {
                saveSlot.dispose();
            }
            this.slots.clear();
        }
        if (this.backButton != null) {
            this.backButton.removeListener("buttonTouch", this.closeListener);
            this.backButton.dispose();
            this.backButton = null;
        }
        if (this.confirmIcon != null) {
            this.confirmIcon.dispose();
            this.confirmIcon = null;
        }
        if (this.confirmCross != null) {
            this.confirmCross.dispose();
            this.confirmCross = null;
        }
        if (this.cancelCircle != null) {
            this.cancelCircle.dispose();
            this.cancelCircle = null;
        }
        if (this.confirmText != null) {
            this.confirmText.dispose();
            this.confirmText = null;
        }
        if (this.confirmLabel != null) {
            this.confirmLabel.dispose();
            this.confirmLabel = null;
        }
        if (this.cancelLabel != null) {
            this.cancelLabel.dispose();
            this.cancelLabel = null;
        }
    }

    final void confirmDelete() {
        // Visibility is restored before the deletion is handled, so the slots show again even when
        // nothing is selected.
        this.slotsGroup.visible = true;
        this.confirmGroup.visible = false;
        if (this.selectedSlot != null) {
            // The id is mapped to its slot by index; an id other than "1" to "3" skips the display
            // cleanup, but deleteSave is still called with it.
            SaveSlot saveSlot = null;
            if (this.selectedSlot.equals("1")) {
                saveSlot = (SaveSlot)this.slots.get(0);
            }
            else if (this.selectedSlot.equals("2")) {
                saveSlot = (SaveSlot)this.slots.get(1);
            }
            else if (this.selectedSlot.equals("3")) {
                saveSlot = (SaveSlot)this.slots.get(2);
            }
            if (saveSlot != null) {
                if (saveSlot.previewImage != null) {
                    // The content group's actions are cleared before the preview image is
                    // disposed, and the preview texture is disposed separately.
                    saveSlot.contentGroup.clearActions(0, -1, false);
                    saveSlot.previewImage.dispose();
                    saveSlot.previewImage = null;
                }
                if (saveSlot.preview != null) {
                    saveSlot.preview.dispose();
                    saveSlot.preview = null;
                }
                saveSlot.dateLabel.setText("");
                saveSlot.nameLabel.setText("- neues spiel -");
                if (MainGame.getInstance().getLanguageSuffixAlt().equals("_EN")) {
                    saveSlot.nameLabel.setText("- new gAme -");
                }
            }
            // The save is deleted only after its display is reset; the refreshSlots call below
            // then rereads all three saves from the loader.
            MainGame.getInstance().loader.deleteSave(this.selectedSlot);
        }
        this.refreshSlots();
    }

    final void cancelDelete() {
        this.slotsGroup.visible = true;
        this.confirmGroup.visible = false;
        this.selectedSlot = null;
    }

    /**
     * Only an event is fired; whoever listens for "closeSaveScreen" is responsible for removing
     * and disposing the screen.
     */
    final void closeScreen() {
        this.fire(new Event("closeSaveScreen"));
    }
}
