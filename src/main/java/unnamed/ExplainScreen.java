/*
 * Paged, full-screen help overlay that TutorialScreen opens and closes. The opener sets pageCount
 * and page, registers keyDownListener on the global event hub and calls buildPage. Each build
 * wipes all actors except the base canvas, then lays out the page's localized images and captions,
 * a divider line, one navigation dot per page, any arrows this page has and a close button. The
 * arrow and close buttons reach previousPage, nextPage and endExplain through listener objects
 * held in fields; the page-turn methods detach the old arrow's listener, clamp the page to
 * 1..pageCount and rebuild. dispose removes the global key listener and frees both atlases and the
 * close texture.
 */
package unnamed;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class ExplainScreen extends ActionGroup {

    /**
     * 1-based current page; the opener sets it to 1 and previousPage/nextPage keep it within
     * 1..pageCount.
     */
    int page;
    /**
     * Number of pages; the opener must set it before the first buildPage (TutorialScreen uses 7 or
     * 8) because it bounds nextPage, the navigation dots and whether a next arrow is drawn.
     */
    int pageCount;
    /**
     * The arrow buttons are replaced on every buildPage; these fields hold the latest ones so the
     * page-turn methods can detach their listeners.
     */
    private Button prevArrow;
    private Button nextArrow;
    /**
     * Listeners are built once so that the same object passed to addListener can later be passed
     * to removeListener.
     */
    final EventListener prevListener = new PreviousPageListener(this);
    final EventListener nextListener = new NextPageListener(this);
    final EventListener closeButtonListener = new ExplainEndListener(this);
    final EventListener keyDownListener = new KeyDownListener(this);

    private final TextureAtlas mainAtlas;
    private final TextureAtlas backgroundAtlas;
    /**
     * Close-button texture loaded by each buildPage; it is kept so the next build, or dispose, can
     * free it.
     */
    private Texture closeTexture;

    public ExplainScreen() {
        // Full-screen canvas added first, at index 0; buildPage clears from index 1 onward, so
        // this actor survives every page rebuild.
        Canvas2 stage = new Canvas2(1920, 1080, 0);
        stage.setY(0.0f);
        stage.visible = false;
        this.addActor(stage);

        // Both atlases are picked by the display's resolution suffix and stay loaded until
        // dispose.
        this.mainAtlas = new ScaledTextureAtlas(MainApp.settings.resolveFile("media/Graphics/Interface/Tutorial/Help_Atlas_" + DisplayConfig.resolutionSuffix + "_out.atlas"));
        this.backgroundAtlas = new ScaledTextureAtlas(MainApp.settings.resolveFile("media/Graphics/Interface/Tutorial/Help_Atlas_02_" + DisplayConfig.resolutionSuffix + "_out.atlas"));
    }

    public final void onKeyDown(KeyEvent keyEvent) {
        // Only key code 4 ends the explanation; every other key is ignored.
        int n = keyEvent.keyCode;
        boolean backKey = (n == 4);
        if (backKey) {
            this.endExplain();
        }



    }

    @Override
    public final void dispose() {
        // TutorialScreen.startExplain registered this listener on the global event hub rather than
        // on this actor, so it is removed here or key presses would still be routed to this
        // screen.
        GameContext.getInstance().getEvents().removeListener("keyDown", this.keyDownListener);

        // Actors are cleared first because their images use regions of the atlases freed next.
        this.clearActors(0, -1, false);

        this.mainAtlas.dispose();
        this.backgroundAtlas.dispose();
        if (this.closeTexture != null) {
            this.closeTexture.dispose();
            this.closeTexture = null;
        }

        super.dispose();
    }

    final void previousPage() {
        // The listener is detached from the current arrow before the page changes, because
        // buildPage creates a fresh arrow and attaches the same listener to it.
        this.prevArrow.removeListener("triggered", this.prevListener);
        --this.page;
        // Clamp at the first page: from page 1 the decrement gives 0, so page is reset to 1 and
        // nothing is rebuilt; from page 3 it becomes 2 and the page is rebuilt.
        if (this.page <= 0) {
            this.page = 1;
        } else {
            this.buildPage();
        }
    }

    final void nextPage() {
        this.nextArrow.removeListener("triggered", this.nextListener);
        ++this.page;
        // Clamp at the last page: with pageCount 7, page 7 becomes 8, is set back to 7 and nothing
        // is rebuilt.
        if (this.page > this.pageCount) {
            this.page = this.pageCount;
        } else {
            this.buildPage();
        }
    }

    final void endExplain() {
        // TutorialScreen listens for this event type on this screen and tears the screen down in
        // closeExplain.
        this.fireEvent(new Event("EVENT_TYPE_END_EXPLAINSCREEN", true));
    }



    final void buildPage() {
        // Removes every actor from index 1 onward, keeping the constructor's canvas, so each page
        // is built from an empty layer list.
        this.clearActors(1, -1, false);


        Image im = new Image(this.backgroundAtlas.findRegion("Background"));
        this.addActor(im);

        //default label
        LabelWidget label = new LabelWidget(1000, 200, "empty", "MottiFont-Regular");
        label.setX(430.0f);
        // Shared caption at x 430, y 750 (480 + 270). It is created hidden; each page case below
        // sets its text, and some cases shift its x.
        label.setY(480.0f + 270.0f);
        label.setFontSize(56);
        label.setFontColor(0xFFFFFF);
        label.visible = false;
        this.addActor(label);

        // Language code used to pick localized regions, for example "01_Title_" + lang.
        String lang = MainGame.getInstance().getLanguage();


        // Pages 1 to 8 each add their own images and text. Any other page value adds nothing here,
        // so only the common parts below are drawn.
        switch (this.page) {
            case 1:
                Image img =new Image(this.backgroundAtlas.findRegion("01_BG"));
                this.addActor(img);




                Image img2 =new Image(this.mainAtlas.findRegion("01_Title_" + lang));
                this.addActor(img2);



                if( MainGame.getInstance().isEnglish()) {
                    label.setText("click & hold to see which \n objects you can interact with");
                }else{
                    label.setText("Klicke & halte, um zu sehen, mit welchen \n Objekten du interagieren kannst");
                }
                break;
            case 2: {
                Image img3 =new Image(this.mainAtlas.findRegion("02_BG"));
                this.addActor(img3);

                Image img4 =new Image(this.mainAtlas.findRegion("02_Title_" + lang));
                this.addActor(img4);

                Image img5 =new Image(this.mainAtlas.findRegion("02_Label_" + lang));
                this.addActor(img5);

                Image handImg =new Image(this.mainAtlas.findRegion("02_Hand"));
                this.addActor(handImg);
                // By default the hand sits at (1060, 862) and the magnifier at (500, 865); the
                // English branch moves them to x 925 and 645 and moves the caption to x 465.
                handImg.setX(140.0f + 920.0f);
                handImg.setY(37.0f + 825.0f);


                Image handImg2 =new Image(this.mainAtlas.findRegion("02_Lupe"));
                this.addActor(handImg2);
                handImg2.setX(640.0f - 140.0f);
                handImg2.setY(292.0f + 573.0f);

                if( MainGame.getInstance().isEnglish()) {
                    label.setText("click on an object to \n examine it or    interact with it  ");
                    label.setX(label.getX() + 35);
                    handImg.setX(925.0f);
                    handImg2.setX(645.0f);
                }else{
                    label.setText("Klicke auf ein objekt, um es \n anzuschauen oder damit zu            interagieren  ");
                }
                break;
            }
            case 3: {
                Image img5 =new Image(this.mainAtlas.findRegion("03_BG"));
                this.addActor(img5);

                Image img6 =new Image(this.mainAtlas.findRegion("03_Title_" + lang));
                this.addActor(img6);

                Image img7 =new Image(this.mainAtlas.findRegion("03_Label_" + lang));
                this.addActor(img7);

                LabelWidget label2 = new LabelWidget(1000, 200, "", "MottiFont-Regular");
                label2.setX(430.0f);
                // Second caption, for the inventory hint, at y 260 (750 - 490); it is also created
                // hidden.
                label2.setY(750.0f - 490.0f);
                label2.setFontSize(56);
                label2.setFontColor(0xFFFFFF);
                label2.visible = false;
                this.addActor(label2);

                Image img8 = new Image(this.mainAtlas.findRegion("03_Lupe"));
                this.addActor(img8);
                // Default positions are magnifier (554, 866) and gear (1060, 864); the English
                // branch moves them to x 720 and 1012 and moves the caption to x 460.
                img8.setX(185.0f + 369.0f);
                img8.setY(-5.0f + 871.0f);

                Image img9 = new Image(this.mainAtlas.findRegion("03_Zahnrad"));
                this.addActor(img9);
                img9.setX(196.0f + 864.0f);
                img9.setY(4.0f + 860.0f);

                if( MainGame.getInstance().isEnglish()) {
                    label.setText("Click on an item to \n examine it or      use it");
                    label.setX(label.getX() + 30);
                    label2.setText("Touch the bottom of the screen to \n see what items you're carrying with you.");
                    img8.setX(555.0f + 165.0f);
                    img9.setX(168.0f+ 844.0f);
                }else{
                    label.setText("Klicke auf einen Gegenstand, um ihn \n anzuschauen oder ihn zu          benutzen");
                    label2.setText("ber\u00fchre den unteren bildrand, um zu sehen \n welche Gegenst\u00e4nde du bei dir tr\u00e4gst.");
                }
                break;
            }
            case 4:{

                Image img10 =new Image(this.mainAtlas.findRegion("04_BG"));
                this.addActor(img10);

                Image img11 =new Image(this.mainAtlas.findRegion("04_Title_" + lang));
                this.addActor(img11);

                if( MainGame.getInstance().isEnglish()) {
                    label.setText("you can combine items by \n dragging and dropping them");
                }else{
                    label.setText("durch Ziehen & Loslassen kannst du \n Gegenst\u00e4nde miteinander kombinieren");
                }
                break;
            }
            case 5:{

                Image img12 =new Image(this.mainAtlas.findRegion("05_BG"));
                this.addActor(img12);

                // This page reuses the page-4 title region.
                Image img13 =new Image(this.mainAtlas.findRegion("04_Title_" + lang));
                this.addActor(img13);

                if( MainGame.getInstance().isEnglish()) {
                    label.setText("you can also use items from your inventory \n with hotspots throughout the world");
                }else{
                    label.setText("du kannst gegenst\u00e4nde aus deinem Inventar \n auch auf hOtspots in der Welt benutzen");
                }

                break;
            }
            case 6: {
                Image img14 =new Image(this.mainAtlas.findRegion("06_BG"));
                this.addActor(img14);

                Image img15 =new Image(this.mainAtlas.findRegion("06_Title_" + lang));
                this.addActor(img15);

                Image img16 =new Image(this.mainAtlas.findRegion("06_Label_" + lang));
                this.addActor(img16);

                Image img17 =new Image(this.mainAtlas.findRegion("06_Arrow"));
                this.addActor(img17);

                Image img18 =new Image(this.mainAtlas.findRegion("06_x"));
                this.addActor(img18);

                LabelWidget label2 = new LabelWidget(1000, 200, "", "MottiFont-Regular");
                // Caption for the end-dialogue hint at (720, 300).
                label2.setX(750.0f - 30.0f);
                label2.setY(750.0f - 450.0f);
                label2.setFontSize(56);
                label2.setFontColor(0xFFFFFF);
                label2.visible = false;
                this.addActor(label2);

                if( MainGame.getInstance().isEnglish()) {
                    label.setText("Click on a conversation \n topic to talk about it");
                    label2.setText("End dialogue");
                }else{
                    label.setText("Tippe auf ein gespr\u00e4chsthema, \n um dar\u00fcber zu sprechen.");
                    label2.setText("dialog beenden");
                }


                break;
            }
            case 7: {
                Image img19 =new Image(this.mainAtlas.findRegion("07_BG"));
                this.addActor(img19);

                Image img20 =new Image(this.mainAtlas.findRegion("07_Title_" + lang));
                this.addActor(img20);

                // On this page the shared caption moves left to x 200.
                label.setX(580.0f - 380.0f);

                LabelWidget label2 = new LabelWidget(1000, 200, "", "MottiFont-Regular");
                // Caption for the back-to-topics hint at (750, 720).
                label2.setX(850.0f - 100.0f);
                label2.setY(750.0f - 30.0f);
                label2.setFontSize(56);
                label2.setFontColor(0xFFFFFF);
                label2.visible = false;
                this.addActor(label2);


                if( MainGame.getInstance().isEnglish()) {
                    label.setText("If you've already heard everything \n about a topic, it will be greyed out ");
                    label2.setText("Back to the main \n topic list");
                }else{
                    label.setText("hast du alles \u00fcber ein thema \n erfahren, wird es ausgegraut");
                    label2.setText("zur\u00fcck zur \n hauptgespr\u00e4chsebene");
                }


                break;
            }
            case 8:{
                Image img21 =new Image(this.mainAtlas.findRegion("08_BG"));
                this.addActor(img21);

                Image img22 =new Image(this.mainAtlas.findRegion("08_Title_" + lang));
                this.addActor(img22);

                // Page 8 is only reachable when pageCount is 8. The number-keys image sits at
                // (765, 800) and moves to x 1160 for English.
                Image img23 =new Image(this.mainAtlas.findRegion("08_Zahlen"));
                this.addActor(img23);
                img23.setX(705.0f + 60.0f);
                img23.setY(540.0f + 260.0f);

                if( MainGame.getInstance().isEnglish()) {
                    label.setText("you can play different tones with the                    keys \n Simply hold down one or more buttons");
                    img23.setX(1100.0f + 60.0f);
                }else{
                    label.setText("mit den Tasten                    kannst du t\u00f6ne spielen. \n halte dazu eine oder mehrere tasten gedr\u00fcckt");
                }

                break;
            }
        }


		// Odd pages get LineA and even pages LineB, so page 3 uses LineA and page 4 uses LineB.
		Image line = this.page % 2 == 1 ? new Image(this.mainAtlas.findRegion("LineA")) : new Image(this.mainAtlas.findRegion("LineB"));
		this.addActor(line);

        Image navi;

        // One navigation dot per page. The current page uses navi_select and the others use
        // "navi_0" plus the page number, a naming that fits single-digit counts. Dots are 50 apart
        // starting at x 810 for page 1, so with 8 pages the last one sits at x 1160.
        for(int i = 1; i <= this.pageCount ; i++){
            if ( i == this.page){
                navi = new Image(this.mainAtlas.findRegion("navi_select"));
            }else{
                navi = new Image(this.mainAtlas.findRegion("navi_0" + i));
            }
            navi.setX(50*i + 760);
            navi.setY(40.0f);
            this.addActor(navi);
        }




        // Page 1 gets no previous arrow and the last page gets no next arrow, so each turn button
        // only appears where a turn is possible.
        if (this.page != 1) {
            this.prevArrow = new Button(this.mainAtlas.findRegion("arrow_wiggle_1"));
            this.addActor(this.prevArrow);
            // The shared arrow region is scaled by 1.5, given an origin at its centre and turned
            // by -180 degrees (converted to radians for setRotation) before being placed at (100,
            // 540).
            this.prevArrow.setScaleX(1.5f);
            this.prevArrow.setScaleY(1.5f);
            this.prevArrow.setOriginX(this.prevArrow.getWidth() / 2.0f);
            this.prevArrow.setOriginY(this.prevArrow.getHeight() / 2.0f);
            this.prevArrow.setRotation(MathUtil.toRadians(-180.0f));
            this.prevArrow.setX(100.0f);
            this.prevArrow.setY(540.0f);
            this.prevArrow.addListener("triggered", this.prevListener);
        }
        if (this.page != this.pageCount) {
            this.nextArrow = new Button(this.mainAtlas.findRegion("arrow_wiggle_1"));
            this.addActor(this.nextArrow);
            this.nextArrow.setScaleX(1.5f);
            this.nextArrow.setScaleY(1.5f);
            // The position is 1800 and 540 minus half of the button's width and height.
            this.nextArrow.setX(1800.0f - this.nextArrow.getWidth() / 2.0f);
            this.nextArrow.setY(540.0f - this.nextArrow.getHeight() / 2.0f);
            this.nextArrow.addListener("triggered", this.nextListener);
        }


        // Every rebuild loads a new close texture, so the previous one is disposed first;
        // otherwise each page turn would leave one more texture allocated.
        if (this.closeTexture != null) {
            this.closeTexture.dispose();
        }
        Texture t= new Texture("data/menu_delete.png");
        this.closeTexture = t;
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Wraps the whole texture as an atlas region so it can use the same Button constructor as
        // the atlas art.
        TextureAtlas.AtlasRegion reg = new TextureAtlas.AtlasRegion(t, 0, 0, t.getWidth(), t.getHeight());
        Button closeButton = new Button(reg);

        this.addActor(closeButton);
        closeButton.setScaleX(1.5f);
        closeButton.setScaleY(1.5f);
        // Horizontally centred: x = 960 - width / 2, y = 1020 - height / 2.
        closeButton.setX((float)(1920 / 2) - closeButton.getWidth() / 2.0f);
        closeButton.setY(1080.0f - 60.0f - closeButton.getHeight() / 2.0f);
        closeButton.addListener("triggered", this.closeButtonListener);

    }


}
