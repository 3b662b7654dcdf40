package com.seldatro.screen.startscreen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;
import com.seldatro.ScaledTexture;
import com.seldatro.TIWAndroidMain;
import com.seldatro.savesystem.AFGlobalSettings;
import com.seldatro.savesystem.AFSaveFileSerializer;
import com.seldatro.screen.menu.AFMenuContainer;
import com.seldatro.screen.save.AFSaveMenuContainer;
import com.seldatro.screen.save.AFSaveMenuEvent;
import com.seldatro.screen.settings.AFSettingsMenuContainer;

/**
 * Start screen: shows the background, the main menu and the save and options menus
 * opened from it, and fades to black before a game is loaded.
 */
public final class AFStartScreenContainer extends Sprite
{
    //BG:
    /** Texture of the menu background. */
    private Texture bgTexture;
    /** Background of the menu. */
    private Sprite bgSprite;
    
    
    //Menus:
    /** Current active menu */
    private AFMenuContainer actMenu;
    /** Save menu, while it is open. */
    private AFSaveMenuContainer actSaveMenu;
    /** Options menu, while it is open. */
    private AFSettingsMenuContainer actOptionMenu;
    
    //Contains only the menus with alpha effects:
    private Sprite menuContainer;
    /**
     * The background container is added first and the loading layer last. This draws the
     * background behind the menus and lets the black layer cover both.
     */
    private Sprite bgContainer = new Sprite();
    private Quad loadingLayer;
    /** ID of the save file to load, "-1" starts a new game. */
    private String toLoadID;
    
    public AFStartScreenContainer()
    {
        addChild(bgContainer);
        menuContainer= new Sprite();
        
        bgTexture = new ScaledTexture(TIWAndroidMain.fileAccess.get(Globals.useHDTextures ? 
                "media/Graphics/menu_bg_HD.jpg" : "media/Graphics/menu_bg_SD.jpg"));
        // Linear filtering keeps the background smooth when it is scaled to the screen.
        bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        bgSprite = new Sprite(bgTexture);
        bgContainer.addChild(bgSprite);

        this.addChild(menuContainer);
        // A black 1920x1080 layer. It stays invisible at alpha 0 until a save file is chosen, then
        // fades in to hide the screen before loading.
        loadingLayer = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
        this.addChild(loadingLayer);
        loadingLayer.color(0x000000);
        loadingLayer.alpha(0f);
        loadingLayer.mVisible = false;
        
        actMenu = new AFMenuContainer();
        menuContainer.addChild(actMenu);
        actMenu.alpha(0);
        // The menu ignores touches until its fade-in ends. The tween starts after 2 s and lasts
        // 0.5 s, so input is accepted after about 2.5 s.
        actMenu.mTouchable = false;
        
        Tween t = new Tween(actMenu, 0.5f, "easeIn");
        t.animate("alpha", 1.f);
        t.delay(2f);
        t.mOnComplete = menuFadeInCompleteFunction;
        Starling.current().juggler().add(t);
    }

    /** Exits the app when the back key is pressed. */
    public static void keyDownHandler(KeyboardEvent event)
    {
    	// 4 is the Android back key
    	if(event.keyCode == Input.Keys.BACK)
    	{
    		TIWAndroidMain.backend.exit();
    	}
    }

    /**
     * Called once the fade-in tween completes. Menu listeners and the stage back key handler are
     * attached only now, so neither clicks nor the back key act while the menu is still fading in.
     */
    final void menuFadeInComplete()
    {
    	actMenu.mTouchable = true;
    	menuContainer.mTouchable = true;
        //Add Event Listeners:
        actMenu.addEventListener("startGame", rcvStartEventListener);
        actMenu.addEventListener("options", rcvOptionsListener);
        actMenu.addEventListener("creditScreen", rcvCreditsListener);
        Starling.current().stage().addEventListener("keyDown", keyDownHandlerListener);
    }
    
    //Listeners:
    /** 
     * Passes key presses on the stage to the key handler.
     */
    final EventListener keyDownHandlerListener = new EventListener()
    {
        public final void listenTo(Event event)
        {
        	AFStartScreenContainer.keyDownHandler((KeyboardEvent)event);
        }
    };
    
    private final IFunction menuFadeInCompleteFunction = new IFunction()
    {
        public final void apply(Object thisArg)
        {
            menuFadeInComplete();
        }
    };
    
    /** 
     * Receives the click on the start button in the main menu, creates and hooks the
     * save menu the user now has to choose from.
     */
    final EventListener rcvStartEventListener = new EventListener()
    {
        public final void listenTo(Event event)
        {
            rcvStartEvent();
        }
    };
    
    final void rcvStartEvent()
    {
        // The back key handler is detached while a submenu is open, so that pressing back there
        // does not exit the app. Every path back to the main menu re-adds it.
        Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
        //Remove the Main menu:
        menuContainer.removeChild(actMenu, false);
        
        //Open Save Menu:
        actSaveMenu = new AFSaveMenuContainer(actMenu.atlasDE);
        menuContainer.addChild(actSaveMenu);
        actSaveMenu.addEventListener("closeSaveScreen", rcvCloseSaveEventListener);
        actSaveMenu.addEventListener("loadFileEvent", rcvLoadGameEventListener);
    }

    /** 
     * Receives the click on the "back" button in the save menu. Will change the
     * active menu to the main menu.
     */
    final EventListener rcvCloseSaveEventListener = new EventListener()
    {
        public final void listenTo(Event event)
        {
            rcvCloseSaveEvent();
        }
    };

    final void rcvCloseSaveEvent()
    {
        // Null checks let this run even if the save menu is already gone; the main menu is still
        // re-added.
        if(menuContainer != null)
        {
            //Remove from Display List
            menuContainer.removeChild(actSaveMenu, false);
        }
        if (actSaveMenu != null)
        {
            //Remove Event Listeners:
            actSaveMenu.removeEventListener("closeSaveScreen", rcvCloseSaveEventListener);
            actSaveMenu.removeEventListener("loadFileEvent", rcvLoadGameEventListener);
            
            //Dispose Menu:
            actSaveMenu.dispose();
            actSaveMenu = null;
        }
        if(menuContainer != null)
  		{
            //Add the Main Menu:
            menuContainer.addChild(actMenu);
            Starling.current().stage().addEventListener("keyDown", keyDownHandlerListener);
  		}
    }
    
    /** Receives the choice of a save file in the save menu. */
    final EventListener rcvLoadGameEventListener = new EventListener()
    {
        public final void listenTo(Event event)
        {
            rcvLoadGameEvent((AFSaveMenuEvent)event);
        }
    };
    
    /** Receives the click on the options button in the main menu. */
    final EventListener rcvOptionsListener = new EventListener()
    {
        public final void listenTo(Event event)
        {
            rcvOptions();
        }
    };
    
    final void rcvOptions()
    {
        Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
        //Remove the Main menu:
        menuContainer.removeChild(actMenu, false);

        //Open Options Menu:
        actOptionMenu = new AFSettingsMenuContainer(actMenu.atlasDE);
        menuContainer.addChild(actOptionMenu);
        
        actOptionMenu.addEventListener("closeOptionScreen", rcvCloseSettingsEventListener);
    }
    
    /** Receives the click on the credits button in the main menu. */
    final EventListener rcvCreditsListener = new EventListener()
    {
        public final void listenTo(Event event)
        {
            rcvCredits();
        }
    };
    
    static void rcvCredits()
    {
        AFFonkContainer.getTheFonk().triggerCredits();
    }
    
    /** Receives the closing of the options menu. */
    final EventListener rcvCloseSettingsEventListener = new EventListener()
    {
        public final void listenTo(Event event)
        {
            rcvCloseSettingsEvent();
        }
    };
    
    final void rcvCloseSettingsEvent()
    {
        // Settings are written to disk on every close of the options menu, so changes persist even
        // if the app exits from the main menu.
        AFSaveFileSerializer.writeSettings(AFGlobalSettings.getSharedSettings());
        menuContainer.removeChild(actOptionMenu, false);

        //Remove Event Listeners:
        actOptionMenu.removeEventListener("closeOptionScreen", rcvCloseSettingsEventListener);
        
        //Dispose Menu:
        actOptionMenu.dispose();
        actOptionMenu = null;

        //Add the Main Menu:
        menuContainer.addChild(actMenu);
        Starling.current().stage().addEventListener("keyDown", keyDownHandlerListener);
    }
    
    /**
     * Fades the screen to black and remembers the chosen save file for loading.
     * @param event event carrying the chosen file ID
     */
    public final void rcvLoadGameEvent(AFSaveMenuEvent event)
    {
        Tween t = new Tween(loadingLayer, 1.0f, "easeIn");
        loadingLayer.mVisible = true;
        t.animate("alpha",1f);
        t.mOnComplete = fadeOutCompleteFunction;
        Starling.current().juggler().add(t);
        // Stored here and read only in fadeOutComplete, after the 1 s fade to black has finished.
        this.toLoadID = event.chosenFileID;
        // Marks the loading state at the start of the fade, before the actual load begins in
        // fadeOutComplete.
        AFFonkContainer.getTheFonk().isLoading = true;
    }    
    
    private final IFunction fadeOutCompleteFunction = new IFunction()
    {
        public final void apply(Object thisArg)
        {
            fadeOutComplete();
        }
    };

    final void fadeOutComplete()
    {
        menuContainer.removeChild(actSaveMenu, false);

        //Remove Event Listeners:
        actSaveMenu.removeEventListener("closeSaveScreen", rcvCloseSaveEventListener);
        actSaveMenu.removeEventListener("loadFileEvent", rcvLoadGameEventListener);
        
        //Dispose Menu:
        actSaveMenu.dispose();
        actSaveMenu = null;
        
        //Add the Main Menu:
        menuContainer.addChild(actMenu);
        
        // Blocks further touches on the menus while the game loads behind the black layer.
        menuContainer.mTouchable = false;
        TIWAndroidMain.backend.aboutToLoad();
        
        // "-1" marks a new game. It is announced through a "startNEWGame" event on this container,
        // and any other ID is loaded as a save file.
        if(toLoadID.equals("-1"))
        {
            Event evt = new Event("startNEWGame");
            this.dispatchEvent(evt);
        }
        else
        {
            AFFonkContainer.getTheFonk().loadGameWithGivenFile(new String(toLoadID));
        }
    }
    
    @Override
    public final void dispose()
    {
        // Detached first so the stage no longer calls into this screen once it is disposed.
        Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
        // Detaches every child without disposing it. Each child is disposed explicitly below.
        this.removeChildren(0, -1, false);

        menuContainer.removeChildren(0, -1, false);
        menuContainer.dispose();
        menuContainer = null;

        bgContainer.removeChildren(0, -1, false);
        bgContainer.dispose();
        bgContainer =null;
        loadingLayer.dispose();
        loadingLayer = null;
        
        if (bgTexture != null)
        {
            bgTexture.dispose();
            bgTexture = null;
        }
        if (bgSprite != null)
        {
            bgSprite.dispose();
            bgSprite = null;
        }
        
        if (actMenu != null)
        {
            actMenu.dispose();
            actMenu = null;
        }
        if (actSaveMenu != null)
        {
            actSaveMenu.dispose();
            actSaveMenu = null;
        }
        if (actOptionMenu != null)
        {
            actOptionMenu.dispose();
            actOptionMenu = null;
        }
        
        
        super.dispose();
    }
}
