/*
 * Builds a paged, full-screen help overlay whose content is redrawn from scratch for the current
 * page. showPage clears everything except the black backing quad. It then stacks a background,
 * page-specific atlas images and localized text, a stripe, page indicator dots, and the arrow and
 * exit buttons. prevButtonPressed and nextButtonPressed move pageNumber within 1..maxPages and
 * redraw, whether driven by touch listeners or by the key navigator; exitButtonPressed only
 * dispatches a bubbling end event for the owner to act on. The owner must set maxPages and
 * pageNumber and call showPage before creating a HelpKeyNavigator, and dispose releases the
 * atlases, the exit texture and the key hooks.
 */
package com.seldatro.screen.tutorial;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.core.Starling;
import com.prirorio.display.Button;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.CustomKeyNavigator;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.text.TextField;
import com.prirorio.utils.StarlingUtils;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;
import com.seldatro.ScaledTextureAtlas;
import com.seldatro.TIWAndroidMain;

// Paged help screen explaining the game controls.
public final class AFHelpScreen extends Sprite {
    /**
     * Each listener wraps one method so that the same object can be passed to addEventListener and
     * later to removeEventListener.
     */
    final EventListener prevButtonPressedListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
                AFHelpScreen.this.prevButtonPressed();
            }
    };

    final EventListener nextButtonPressedListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            AFHelpScreen.this.nextButtonPressed();
        }
    };

    final EventListener exitButtonPressedListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            AFHelpScreen.this.exitButtonPressed();
        }
    };

    /**
     * Registered on the stage by AFTutorialHandler and removed again in dispose.
     */
    final EventListener keyDownHandlerListener = new EventListener() {
        @Override
        public final void listenTo(Event event) {
            AFHelpScreen.this.keyDownHandler((KeyboardEvent) event);
        }
    };

    /**
     * Replaced by a new Button on each showPage call for pages that have the arrow; the earlier
     * instance is dropped from the display list without being disposed.
     */
    private Button prevButton;
    private Button nextButton;
    /**
     * Null until the first showPage, then created once and re-added on every rebuild.
     */
    Button exitButton;
    private Texture exitButtonTexture;

    /**
     * textureAtlas1 holds most page art, the navigation art and the arrows, while textureAtlas2
     * holds the shared Background and page 1's background; both are loaded once here and disposed
     * in dispose.
     */
    private final TextureAtlas textureAtlas1;
    private final TextureAtlas textureAtlas2;
    /**
     * Set by the owner before showPage; it fixes the number of indicator dots and which page has
     * no next arrow.
     */
    int maxPages;

    /**
     * 1-based current page, kept within 1..maxPages by the prev and next handlers.
     */
    int pageNumber;

    public AFHelpScreen() {
        // Black full-screen backing quad; it is child 0, which showPage's removeChildren(1, ...)
        // leaves in place across page rebuilds.
        final Quad q = new Quad(Globals.GAME_WIDTH,Globals.GAME_HEIGHT, 0x000000);
        q.y(0);

        q.mTouchable = false;
        addChild(q);

        // Atlas file names include Globals.SDHD, so the resolution variant is chosen at
        // construction.
        textureAtlas1 = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/Tutorial/Help_Atlas_"+Globals.SDHD+"_out.atlas"));
        textureAtlas2 = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/Tutorial/Help_Atlas_02_"+Globals.SDHD+"_out.atlas"));
    }

    /**
     * Steps back one page, for example from page 3 to 2 followed by a redraw; at page 1 the count
     * drops to 0, is reset to 1, and nothing is redrawn.
     */
    final void prevButtonPressed() {
        // no previous button exists while the first page has been shown only
        if (prevButton != null) {
            // The listener comes off this instance because showPage replaces prevButton with a new
            // one.
            prevButton.removeEventListener("triggered",prevButtonPressedListener);
        }
        pageNumber--;
        if (pageNumber <= 0) {
            pageNumber = 1;
            return;
        }
        showPage();
    }

    /**
     * With maxPages 7, page 6 becomes 7 and is drawn; at page 7 the count goes to 8, is clamped
     * back to 7, and the method returns without redrawing.
     */
    final void nextButtonPressed() {
        // Detached because showPage builds a fresh nextButton.
        nextButton.removeEventListener("triggered",nextButtonPressedListener);
        pageNumber++;
        if (pageNumber > maxPages) {
            pageNumber = maxPages;
            return;
        }
        showPage();
    }

    /**
     * Removes nothing itself; AFTutorialHandler listens for this bubbling event on the sprite and
     * then removes and disposes it.
     */
    final void exitButtonPressed() {
        // hide me
        final Event e = new Event("EVENT_TYPE_END_EXPLAINSCREEN", true);
        dispatchEvent(e);
    }

    //-----------------------------------------------------------------------------

    public final void keyDownHandler(final KeyboardEvent ev)
    {
        // Only the back key is handled here; other keys are ignored.
        if (ev.keyCode == Input.Keys.BACK)
            exitButtonPressed();
    }

    //-----------------------------------------------------------------------------

    final void showPage() {

        Image marker;
        Image img;
        TextField tf2;

        // bg
        removeChildren(1, -1, false);
        // The removeChildren(1, -1, false) just above drops every child except the black quad
        // without disposing them, so the kept exitButton survives as an object; children are drawn
        // in the order they are added from here on.
        img = new Image(textureAtlas2.findRegion("Background"));
        addChild(img);

        // Main text field shared by every page, at (430, 750) unless a page moves it; its
        // placeholder text remains only when pageNumber matches no case.
        TextField tf = new TextField(1000, 200, "empty", "MottiFont-Regular");
        tf.x(430); tf.y(750); tf.fontSize(56);
        tf.color(0xffffff);
        tf.mTouchable=false;
        addChild(tf);

        // Language string appended to region names such as 01_Title_ to pick localized title and
        // label art.
        String label = AFFonkContainer.getTheFonk().getLanguage();

        // Pages 1 to 8 each add their own art and text, and some EN branches shift positions away
        // from the German layout.
        switch(pageNumber) {
            case 1:
                // Page 1 is the only page whose own background comes from textureAtlas2.
                img = new Image(textureAtlas2.findRegion("01_BG"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("01_Title_" + label));
                addChild(img);
                if (AFFonkContainer.getTheFonk().isLanguageEN()) {
                    tf.text("click & hold to see which \n objects you can interact with");
                } else {
                    tf.text("Klicke & halte, um zu sehen, mit welchen \n Objekten du interagieren kannst");
                }
                break;
            case 2:
                img = new Image(textureAtlas1.findRegion("02_BG"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("02_Title_" + label));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("02_Label_" + label));
                addChild(img);

                // The hand and magnifier sit at y 862 and 865, inside the 200-pixel-tall text
                // field that starts at y 750; the EN branch moves both x positions along with a
                // 35-pixel text shift.
                marker = new Image(textureAtlas1.findRegion("02_Hand"));
                addChild(marker);
                marker.x(1060); marker.y(862);

                img = new Image(textureAtlas1.findRegion("02_Lupe"));
                addChild(img);
                img.x(500); img.y(865);

                if (AFFonkContainer.getTheFonk().isLanguageEN()) {
                    tf.text("click on an object to \n examine it or    interact with it  ");
                    tf.x(tf.x() + 35);
                    marker.x(925);
                    img.x(645);
                } else {
                    tf.text("Klicke auf ein objekt, um es \n anzuschauen oder damit zu            interagieren  ");
                }
                break;
            case 3:
                img = new Image(textureAtlas1.findRegion("03_BG"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("03_Title_" + label));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("03_Label_" + label));
                addChild(img);

                // Second text field for page 3, placed above the main one at y 260.
                tf2 = new TextField(1000, 200, "", "MottiFont-Regular");
                tf2.x(430); tf2.y(260); tf2.fontSize(56);
                tf2.color(0xffffff);
                tf2.mTouchable=false;
                addChild(tf2);

                marker = new Image(textureAtlas1.findRegion("03_Lupe"));
                addChild(marker);
                marker.x(554); marker.y(866);

                img = new Image(textureAtlas1.findRegion("03_Zahnrad"));
                addChild(img);
                img.x(1060); img.y(864);

                if (AFFonkContainer.getTheFonk().isLanguageEN()) {
                    tf.text("Click on an item to \n examine it or      use it");
                    tf.x(tf.x() + 30);
                    tf2.text("Touch the bottom of the screen to \n see what items you're carrying with you.");
                    marker.x(720);
                    img.x(1012);
                } else {
                    tf.text("Klicke auf einen Gegenstand, um ihn \n anzuschauen oder ihn zu          benutzen");
                    tf2.text("berühre den unteren bildrand, um zu sehen \n welche Gegenstände du bei dir trägst.");
                }
                break;
            case 4:
                img = new Image(textureAtlas1.findRegion("04_BG"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("04_Title_" + label));
                addChild(img);

                if (AFFonkContainer.getTheFonk().isLanguageEN()) {
                    tf.text("you can combine items by \n dragging and dropping them");
                } else {
                    tf.text("durch Ziehen & Loslassen kannst du \n Gegenstände miteinander kombinieren");
                }
                break;
            case 5:
                img = new Image(textureAtlas1.findRegion("05_BG"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("04_Title_" + label));
                addChild(img);

                if (AFFonkContainer.getTheFonk().isLanguageEN()) {
                    tf.text("you can also use items from your inventory \n with hotspots throughout the world");
                } else {
                    tf.text("du kannst gegenstände aus deinem Inventar \n auch auf hOtspots in der Welt benutzen");
                }
                break;
            case 6:
                img = new Image(textureAtlas1.findRegion("06_BG"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("06_Title_" + label));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("06_Label_" + label));
                addChild(img);

                // The arrow and x images are left at position (0, 0).
                img = new Image(textureAtlas1.findRegion("06_Arrow"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("06_x"));
                addChild(img);

                tf2 = new TextField(1000, 200, "", "MottiFont-Regular");
                tf2.x(720); tf2.y(300); tf2.fontSize(56);
                tf2.color(0xffffff);
                tf2.mTouchable=false;
                addChild(tf2);

                if (AFFonkContainer.getTheFonk().isLanguageEN()) {
                    tf.text("Click on a conversation \n topic to talk about it");
                    tf2.text("End dialogue");
                } else {
                    tf.text("Tippe auf ein gesprächsthema, \n um darüber zu sprechen.");
                    tf2.text("dialog beenden");
                }
                break;
            case 7:
                img = new Image(textureAtlas1.findRegion("07_BG"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("07_Title_" + label));
                addChild(img);

                // Page 7 moves the main text left to x 200.
                tf.x(200);

                tf2 = new TextField(1000, 200, "", "MottiFont-Regular");
                tf2.x(750); tf2.y(720); tf2.fontSize(56);
                tf2.color(0xffffff);
                tf2.mTouchable=false;
                addChild(tf2);

                if (AFFonkContainer.getTheFonk().isLanguageEN()) {
                    tf.text("If you've already heard everything \n about a topic, it will be greyed out ");
                    tf2.text("Back to the main \n topic list");
                } else {
                    tf.text("hast du alles über ein thema \n erfahren, wird es ausgegraut");
                    tf2.text("zurück zur \n hauptgesprächsebene");
                }
                break;
            case 8:
                img = new Image(textureAtlas1.findRegion("08_BG"));
                addChild(img);
                img = new Image(textureAtlas1.findRegion("08_Title_" + label));
                addChild(img);
                // Page 8 is reached only when maxPages is 8.
                img = new Image(textureAtlas1.findRegion("08_Zahlen"));
                addChild(img);
                img.x(765); img.y(800);

                if (AFFonkContainer.getTheFonk().isLanguageEN()) {
                    tf.text("you can play different tones with the                    keys \n Simply hold down one or more buttons");
                    img.x(1160);
                } else {
                    tf.text("mit den Tasten                    kannst du töne spielen. \n halte dazu eine oder mehrere tasten gedrückt");
                }
                break;
        }


        // Odd pages get LineA and even pages get LineB; for example page 3 gives 3 % 2 == 1, so
        // LineA.
        if ((pageNumber % 2) == 1) {
            img = new Image(textureAtlas1.findRegion("LineA"));
        } else {
            img = new Image(textureAtlas1.findRegion("LineB"));
        }
        addChild(img);

        // One indicator per page at x = i*50 + 760, y 40, so with maxPages 7 they run from 810 to
        // 1110. The current page uses navi_select and the others use navi_0 plus the page number,
        // such as navi_03.
        for(int i = 1; i <= maxPages; ++i) {
            if (i == pageNumber) {
                img = new Image(textureAtlas1.findRegion("navi_select"));
            } else {
                img = new Image(textureAtlas1.findRegion("navi_0"+i));
            }
            img.x((i*50)+760); img.y(40);
            addChild(img);
        }

        // On page 1 no back arrow is created, so the prevButton field still refers to the earlier
        // detached instance, or is null if none was ever made.
        if (pageNumber !=1) {
            prevButton = new Button(textureAtlas1.findRegion("arrow_wiggle_1"));
            addChild(prevButton);

            prevButton.scaleX(1.5f);
            prevButton.scaleY(1.5f);
            // The pivot is taken from half the size reported after scaling. Rotating by -180
            // degrees turns the same arrow art used for next around that point, and x/y then place
            // the pivot at (100, 540).
            prevButton.pivotX(prevButton.width()/2);
            prevButton.pivotY(prevButton.height()/2);
            prevButton.rotation(StarlingUtils.deg2rad(-180.0f));
            prevButton.x(100); prevButton.y(540);

            prevButton.addEventListener("triggered", prevButtonPressedListener);
        }

        if (pageNumber != maxPages) {
            // No pivot or rotation here, so x/y set its top-left corner; subtracting half the
            // scaled size centres it on (1800, 540).
            nextButton = new Button(textureAtlas1.findRegion("arrow_wiggle_1"));
            addChild(nextButton);
            nextButton.scaleX(1.5f);
            nextButton.scaleY(1.5f);
            nextButton.x(1800 - (nextButton.width()/2)); nextButton.y(540 - (nextButton.height()/2));
            nextButton.addEventListener("triggered", nextButtonPressedListener);
        }

        // Linear filtering smooths the 1.5× upscale. The button is centred on (960, 1020).
        // The button and its texture are created once and re-added on later page rebuilds.
        if (exitButton == null) {
            // The AtlasRegion spans the whole texture, so Button receives a region just as the
            // atlas-based buttons do.
            exitButtonTexture = new Texture("data/menu_delete.png");
            exitButtonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            final TextureAtlas.AtlasRegion exitButtonTextureRegion = new TextureAtlas.AtlasRegion(exitButtonTexture, 0, 0, exitButtonTexture.getWidth(), exitButtonTexture.getHeight());
            exitButton = new Button(exitButtonTextureRegion);
            exitButton.addEventListener("triggered",exitButtonPressedListener);
        }
        addChild(exitButton);
        // Scale and position are reapplied on every rebuild; they set absolute values, so
        // repeating them does not compound.
        exitButton.scaleX(1.5f);
        exitButton.scaleY(1.5f);
        exitButton.x((960 - (exitButton.width()/2))); exitButton.y((1020 - (exitButton.height()/2)));

    }

    @Override
    public final void dispose() {
        // Undoes the setup from AFTutorialHandler by clearing the HelpKeyNavigator and removing
        // the stage keyDown listener it added.
        Starling.current().addKeyNavigator(null);
        Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
        // Children are detached without disposal, and then the atlases and exit texture their
        // images drew from are disposed.
        removeChildren(0, -1, false);
        textureAtlas1.dispose();
        textureAtlas2.dispose();
        // Null when showPage was never called.
        if (exitButtonTexture != null) {
            exitButtonTexture.dispose();
        }
        super.dispose();
    }

    //-----------------------------------------------------------------------------

    final class HelpKeyNavigator extends CustomKeyNavigator {
        /**
         * Dereferences exitButton, so showPage must have run first; AFTutorialHandler calls it
         * before creating this navigator. The exit button stays hidden on that same instance
         * across later rebuilds.
         */
        HelpKeyNavigator() {
            exitButton.visible(false);
        }

        @Override
        public final void keyDownHandler(final KeyboardEvent ev) {
            // react on back (4) and left/right (21/22)
            switch(ev.keyCode) {
                // Left and right go through the same clamped paging as the arrow buttons.
                case Input.Keys.DPAD_LEFT: // left
                    prevButtonPressed();
                    break;
                case Input.Keys.DPAD_RIGHT: // right
                    nextButtonPressed();
                    break;
                case Input.Keys.BACK: // back
                    exitButtonPressed();
                    break;
            }
        }
    }
}
