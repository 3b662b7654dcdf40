/*
 * Draws one row of the help screen from one help-system object: a text field sized to its wrapped
 * text, a transparent background quad and icons that depend on the type. Type-45 objects get large
 * text, a tinted circle and a quest icon, while type-47 objects get small text, a bulb icon and an
 * animated unlock button. The help screen reads and toggles the package-visible fields directly,
 * and unlockThisHint reveals the row and stores it as unlocked.
 */
package com.seldatro.screen.helpsystem;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.gdx.AtlasUtils;
import com.seldevan.util.ASUtils;
import com.prirorio.core.Starling;
import com.prirorio.display.Image;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.text.TextField;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.statemachine.AFGameStates;

public final class AFHelpSystemScreenObject extends Sprite {
    public AFHSGeneralObject actHSObject;
    final TextureAtlas atlas;
    final Quad bg;
    MovieClip openQuestButton;
    private final String text;
    MovieClip unLockButton;
    public boolean unlockable;
    TextField tf;
    Image icon;
    private int iconColor;
    Image iconBG;
    Image questIcon;

    public AFHelpSystemScreenObject(AFHSGeneralObject gObject, TextureAtlas gTA) {
        int width;
        this.actHSObject = gObject;
        this.atlas = gTA;
        this.text = this.actHSObject.text;
        switch (this.actHSObject.type) {
            case 45:
                width = 661;
                // The text is laid out once in a throwaway field 1200 px high, and the real field
                // takes the measured height plus padding; text measuring 130 px gives a field 170
                // px high.
                TextField measureField = new TextField(width, 1200, this.text, "MottiFont-Regular", 56, 0, (byte) 0);
                this.tf = new TextField(width, ((int) measureField.textBounds().height) + 40, this.text, "MottiFont-Regular", 56, 0, (byte) 0);
                measureField.dispose();
                this.tf.x(0.0f);
                this.tf.y(30.0f);
                this.iconColor = this.actHSObject.iconBGColor;
                break;
            case 47:
                width = 661;
                // Every type-47 row gets this button, but it is attached only when the hint is
                // locked.
                this.unLockButton = new MovieClip(AtlasUtils.getRegions(this.atlas, "btn_more"));
                TextField measureField2 = new TextField(width, 1200, this.text, "MeganoLF-Medium", 24, 0, (byte) 0);
                this.tf = new TextField(width, ((int) measureField2.textBounds().height) + 10, this.text, "MeganoLF-Medium", 24, 0, (byte) 0);
                measureField2.dispose();
                this.tf.x(0.0f);
                this.tf.y(10.0f);
                if (this.icon != null) {
                    removeChild(this.icon, false);
                    this.icon = null;
                }
                this.icon = new Image(this.atlas.findRegion("icon_bulb"));
                addChild(this.icon);
                this.icon.pivotX(this.icon.width() * 0.5f);
                // Centred 35 px to the left of the text, where the unlock button also sits.
                this.icon.x(-35.0f);
                break;
            default:
                width = 900;
                break;
        }
        this.bg = new Quad(width, this.tf.height());
        this.bg.alpha(0.0f);
        addChild(this.bg);
        this.tf.hAlign(0);
        this.tf.vAlign(0);
        addChild(this.tf);
        // For a locked hint the animated unlock button takes the bulb's place; unlockThisHint
        // later swaps them back.
        if (this.unLockButton != null && this.actHSObject.isLocked) {
            addChild(this.unLockButton);
            this.unLockButton.pivotX(this.unLockButton.width() * 0.5f);
            this.unLockButton.x(-35.0f);
            Starling.juggler().add(this.unLockButton);
            this.icon.mVisible = false;
        }
        if (this.actHSObject.type == 45) {
            this.iconBG = new Image(this.atlas.findRegion("Topic_Circle"));
            this.iconBG.color(this.iconColor);
            // Both the tinted circle and the quest icon end 20 px to the left of the text.
            this.iconBG.x((-20.0f) - this.iconBG.width());
            addChild(this.iconBG);
            // The second underscore-separated part of iconID chooses the atlas: "D" selects dialog
            // icons, and anything else selects item icons.
            TextureAtlas tempAtlas = ASUtils.split(this.actHSObject.iconID, "_")[1].equals("D") ? AFInterfaceGlobalData.getSharedGameDataInstance().dialogIconTextureAtlas : AFInterfaceGlobalData.getSharedGameDataInstance().itemTextureAtlas;
            TextureAtlas.AtlasRegion iconRegion = tempAtlas.findRegion(this.actHSObject.iconID);
            // If the atlas has no matching region, questIcon stays null.
            if (iconRegion != null) {
                this.questIcon = new Image(iconRegion);
                this.questIcon.x((-20.0f) - this.questIcon.width());
                addChild(this.questIcon);
            }
        }
    }

    /**
     * Clears isLocked on the shared object, writes "NO" under its UID in the game data, and shows
     * the text, background and bulb while hiding the unlock button. It uses unLockButton and icon,
     * which the constructor creates only for type-47 rows.
     */
    public final void unlockThisHint() {
        AFHSGeneralObject hintObject = this.actHSObject;
        hintObject.isLocked = false;
        AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry(hintObject.UID, "NO");
        mVisible = true;
        this.bg.mVisible = true;
        this.tf.mVisible = true;
        this.unLockButton.mVisible = false;
        this.icon.mVisible = true;
    }

    @Override
    public final void dispose() {
        // Children are detached first, then the parts this row built are disposed, and the unlock
        // animation is taken off the juggler.
        removeChildren(0, -1, false);
        if (this.icon != null) {
            this.icon.dispose();
        }
        if (this.unLockButton != null) {
            Starling.juggler().remove(this.unLockButton);
            this.unLockButton.dispose();
        }
        if (this.tf != null) {
            this.tf.dispose();
        }
        if (this.openQuestButton != null) {
            this.openQuestButton.dispose();
        }
    }
}
