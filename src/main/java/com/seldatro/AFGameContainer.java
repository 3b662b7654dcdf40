/*
 * Runs the game's scene flow: it builds the interface once the atlases are available, then loads
 * location screens by id and swaps them when a screen dispatches "changeScene". completeHandler
 * fills the shared interface data, rebuilds the shared game object data and the interface
 * container, and, unless loading from file, loads LS01 at EN_01.10 before dispatching
 * "engineReady". A scene change first tweens a black quad to full alpha and records the target id
 * and entry point. switchScene stops screen sounds, disposes the current screen and shows a
 * loading screen whose "loadingScreenLoaded" event schedules loadLSWithIDAndSwitchScene after 0.25
 * s. The new screen's "mgrLoaded" leads to onLSLoaded and then fadeFromBlackFinished, which hands
 * the screen to the interface and re-enables touch; each constructor stores itself in the static
 * theGC, which dispose clears.
 */
package com.seldatro;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.text.TextField;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFGameObjectDataContainer;
import com.seldatro.gameobject.AFGeneralGameObject;
import com.seldatro.iface.AFInterfaceButton;
import com.seldatro.iface.AFInterfaceContainer;
import com.seldatro.iface.AFInterfaceGlobalData;
import com.seldatro.iface.AFInterfaceUpperContainer;
import com.seldatro.iface.inventory.AFItem;
import com.seldatro.iface.inventory.AFItemContainer;
import com.seldatro.iface.inventory.AFItemEvent;
import com.seldatro.locationscreen.AFChangeSceneEvent;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.AFLocationScreenObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreens.chapter1.LS01Hinterhof;
import com.seldatro.locationscreens.chapter1.LS02Hauptstrasse;
import com.seldatro.locationscreens.chapter1.LS03Bar;
import com.seldatro.locationscreens.chapter1.LS04Windbrunnenplatz;
import com.seldatro.locationscreens.chapter1.LS05AMechCode;
import com.seldatro.locationscreens.chapter1.LS05BDrehbuch;
import com.seldatro.locationscreens.chapter1.LS05MechaterSaal;
import com.seldatro.locationscreens.chapter1.LS06MechaterBuehne;
import com.seldatro.locationscreens.chapter1.LS07LaurasVersteck;
import com.seldatro.locationscreens.chapter2.LS08AWurzelwaldrand;
import com.seldatro.locationscreens.chapter2.LS08BWurzelwaldrand;
import com.seldatro.locationscreens.chapter2.LS09PandursBaumhaus;
import com.seldatro.locationscreens.chapter2.LS10DieBestenWissenschaftler;
import com.seldatro.locationscreens.chapter3.LS11ANasenfloete;
import com.seldatro.locationscreens.chapter3.LS11Pforte;
import com.seldatro.locationscreens.chapter3.LS12ARemSkizze;
import com.seldatro.locationscreens.chapter3.LS12Empfang;
import com.seldatro.locationscreens.chapter3.LS13Innenhof;
import com.seldatro.locationscreens.chapter3.LS14ARinge;
import com.seldatro.locationscreens.chapter3.LS14BBrunnenschacht;
import com.seldatro.locationscreens.chapter3.LS14OrchesterSaal;
import com.seldatro.locationscreens.chapter3.LSXXFFMerkTafel;
import com.seldatro.locationscreens.chapter4.LS15AWachengalerie;
import com.seldatro.locationscreens.chapter4.LS15BHangarFlucht;
import com.seldatro.locationscreens.chapter4.LS15Hangar;
import com.seldatro.locationscreens.chapter4.LS16Wachenballett;
import com.seldatro.locationscreens.chapter4.LS17Wachengang;
import com.seldatro.locationscreens.chapter4.LS18Labor;
import com.seldatro.locationscreens.chapter4.LS19Olowitch_Office;
import com.seldatro.locationscreens.chapter4.LS20Thronsaal;
import com.seldatro.locationscreens.chapter5.LS21Innenhof_Finale;
import com.seldatro.locationscreens.chapter5.LS22KoenigsSaal_Finale;
import com.seldatro.locationscreens.chapter5.LS23Pforte_Finale;
import com.seldatro.locationscreens.chapter5.LS24Empfang_Finale;
import com.seldatro.locationscreens.extras.LSFluteNoseNovice;
import com.seldatro.screen.loading.AFLoadingScreen;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

/**
 * Root display object of the game: lsHolder holds the active location screen, and the interface,
 * fade quad, loading screen and touch catcher are added above it as later children.
 */
public final class AFGameContainer extends Sprite {
	
	/**
	 * When true, completeHandler builds the interface but skips the initial LS01 load, so loading
	 * the first screen is left to other code.
	 */
	private final boolean loadingFromFile;
	public AFInterfaceContainer actInterface;
	public AFLocationScreen actLS;
	public int device;
	/**
	 * Black quad created in recieveChangeSceneEvent, tweened to alpha 1, used as the timer target
	 * in onLSLoaded and removed in fadeFromBlackFinished.
	 */
	private Quad tempTransQuad;
	/**
	 * Screen id that the delayed call in onLoadScreenLoaded loads; "lastLS" from a change event
	 * has already been resolved to lastLSID here.
	 */
	String toLoadScene;
	/**
	 * Most recently constructed container, returned by getGC; set in the constructor and reset to
	 * null in dispose.
	 */
	static AFGameContainer theGC = null;
	/**
	 * Id of the screen shown before the current one, captured in cleanUpActLS; it is what a
	 * "lastLS" scene change resolves to.
	 */
	public String lastLSID;
	/**
	 * Entry point handed to the next screen as savedEntryPoint in onLSLoaded; it holds either a
	 * plain entry point id or a position in the form "Pos_x:y".
	 */
	public String lastEntryPointID;
	private String actLSID;
	public AFStandardQuoteHandler actStandardQuoteHandler;
	/**
	 * Added as the first child in the constructor, so every location screen is drawn beneath the
	 * interface and the quads added later.
	 */
	private Sprite lsHolder;
	/**
	 * Player position captured when leaving any screen except LSXX; setLastEntryPointID reads it
	 * when the entry point is "lastPos".
	 */
	private Vector2 lastPlayerPos;
	/**
	 * Position copied by loadLSWithIDAndLastPoint; setLastEntryPointID reads it when the entry
	 * point is "loadedPos".
	 */
	private Vector2 loadedPlayerPos;
	public AFLoadingScreen actLoadingScreen;
	/**
	 * Starts at -1 in the constructor; nothing else in this class changes it.
	 */
	public int actHintStep;
	/**
	 * Invisible full-size quad added on each screen load; touchCatcherCount counts enterFrame
	 * events until it is removed.
	 */
	private Quad touchCatcher;
	private int touchCatcherCount;
	
	
	AFGameContainer()
	{
		this(false);
	}

	/**
	 * lsHolder must be created and added here, before completeHandler adds the interface, so the
	 * child order keeps screens below the interface; isLoading stays true until the first
	 * fadeFromBlackFinished.
	 */
	AFGameContainer(boolean fromFile)
	{
		this.loadingFromFile = fromFile;
		this.device = 3;
		
		this.lsHolder = new Sprite();
		this.addChild(this.lsHolder);
		
		this.actHintStep = -1;
		AFGameContainer.theGC = this;
		
		isLoading = true;
	}
	
	public static AFGameContainer getGC()
	{
		return theGC;
	}

    /**
     * Must run before any screen is loaded: the interface buttons look up their regions in
     * actTextureAtlas, which is only set here.
     */
    public final void completeHandler() {
		
		
		// The order of the four adds matters, because indices 0 to 3 are mapped to the interface,
		// item, dialog icon and speech bubble atlases just below.
		Array<TextureAtlas> dataSet = new Array<TextureAtlas>();

		dataSet.add(new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/Atlas_Interface_"+Globals.SDHD+"_out.atlas")));

		// The item and speech bubble atlases always load the HD pack as flipped TextureAtlas
		// instances, while the other two pick the SD or HD pack through Globals.SDHD and use
		// ScaledTextureAtlas.
		dataSet.add(new TextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/Icons/Items/AT_IT_01_HD_out.atlas"), true));
		
		dataSet.add(new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/Icons/Dialogs/AT_D_01_"+Globals.SDHD+"_out.atlas")));
		
		dataSet.add(new TextureAtlas(TIWAndroidMain.fileAccess.get("media/Graphics/Interface/SpeechBubbles_HD_out.atlas"), true));
		
		AFInterfaceGlobalData sharedGameDataInstance = AFInterfaceGlobalData.getSharedGameDataInstance();
		sharedGameDataInstance.actTextureAtlas = dataSet.get(0);
		sharedGameDataInstance.itemTextureAtlas = dataSet.get(1);
		sharedGameDataInstance.dialogIconTextureAtlas = dataSet.get(2);
		sharedGameDataInstance.speechBubbleAtlas = dataSet.get(3);
		
		// reset the shared game object data and create a fresh instance
		AFGameObjectDataContainer sharedDataInstance = AFGameObjectDataContainer.getSharedDataInstance();
		// Each list is cleared before the reference is dropped, so the old singleton releases its
		// contents even if something else still holds it.
		if(	sharedDataInstance.dataSet != null) {
			sharedDataInstance.dataSet.clear();
			sharedDataInstance.dataSet = null;
		}
		if(	sharedDataInstance.recipeSet != null) {
			sharedDataInstance.recipeSet.clear();
			sharedDataInstance.recipeSet = null;
		}
		if(	sharedDataInstance.itemScriptHandler != null) {
			sharedDataInstance.itemScriptHandler.scriptDictionary = null;
			sharedDataInstance.itemScriptHandler = null;
		}
		// Nulling the static field makes the following getter call construct the new instance the
		// comment above refers to; its return value is not needed here.
		AFGameObjectDataContainer.sharedDataInstance = null;
		AFGameObjectDataContainer.getSharedDataInstance();
		
		this.actInterface = new AFInterfaceContainer();
		this.actInterface.actDevice = AFFonkContainer.getTheFonk().actDevice;
		
		AFInterfaceContainer iface = this.actInterface;
		// On the first call no screen is loaded yet, so this is null; fadeFromBlackFinished sets
		// the interface's screen after each load.
		iface.actLocScreen = theGC.actLS;
		TextureAtlas interfaceAtlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
		
		iface.overlay = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
		iface.overlay.name = "InterfaceContainer Overlay";
		
		iface.actUpperInterface = new AFInterfaceUpperContainer();
		// The upper bar starts at minus its own height, above the top edge of the game area.
		iface.actUpperInterface.y(-Globals.upperInterfaceHeight);
		iface.addChild(iface.actUpperInterface);
		
		iface.settingsButton = new AFInterfaceButton(interfaceAtlas.findRegion("Menu_Pref"));
		iface.actUpperInterface.addChild(iface.settingsButton);
		iface.settingsButton.y(48.0f);
		// Only the x positions of the two upper buttons are multiplied by deviceMultiplier; their
		// y stays 48 on every device.
		iface.settingsButton.x(983.0f * AFFonkContainer.getTheFonk().deviceMultiplier);
		iface.settingsButton.switchable = false;
		iface.settingsButton.standardScale(1.4f);
		
		iface.helpButton = new AFInterfaceButton(interfaceAtlas.findRegion("Menu_Help"));
		iface.actUpperInterface.addChild(iface.helpButton);
		iface.helpButton.y(48.0f);
		iface.helpButton.x(35.0f * AFFonkContainer.getTheFonk().deviceMultiplier);
		iface.helpButton.switchable = false;
		iface.helpButton.standardScale(1.4f);
		
		iface.actItemCont = new AFItemContainer();
		iface.addChild(iface.actItemCont);
		// The item container starts at y = GAME_HEIGHT, the bottom edge of the game area.
		iface.actItemCont.y(Globals.GAME_HEIGHT);
		iface.specialFlag = false;
		
		iface.fluteButton = new AFInterfaceButton(interfaceAtlas.findRegion("Menu_Flute"));
		iface.actItemCont.addChild(iface.fluteButton);
		// Position and scale are both divided by INTERFACE_SCALE; for example, with a scale of 2
		// the button sits at (910, 35) and is drawn at half size inside the item container.
		iface.fluteButton.y(70.0f / Globals.INTERFACE_SCALE);
		iface.fluteButton.x(1820.0f / Globals.INTERFACE_SCALE);
		iface.fluteButton.scaleX(1.0f / Globals.INTERFACE_SCALE);
		iface.fluteButton.scaleY(1.0f / Globals.INTERFACE_SCALE);
		iface.fluteButton.switchable = false;
		// The flute button is shown only when the "fluteNoseEnabled" entry is exactly "YES"; any
		// other value hides it.
		if(AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fluteNoseEnabled").equals("YES"))
			iface.fluteButton.mVisible = true;
		else
			iface.fluteButton.mVisible = false;
		
		iface.inventoryIsUp = true;
		
		// Settings has its own listener; help and flute share rcvButtonTriggerEventListener, which
		// must tell the two buttons apart itself.
		iface.settingsButton.addEventListener("buttonTriggered", iface.rvcShowSettingsListener);
		iface.helpButton.addEventListener("buttonTriggered", iface.rcvButtonTriggerEventListener);
		iface.fluteButton.addEventListener("buttonTriggered", iface.rcvButtonTriggerEventListener);
		iface.actItemCont.addEventListener("firstItemSelected", iface.recieveFirstItemSelectedEventListener);
		iface.actItemCont.addEventListener("itemDEselected", iface.recieveItemDeselectedEventListener);
		iface.addEventListener("moveNoseFinished", iface.hideFluteNoseInterfaceListener);
		iface.dialogeModeOn = false;
		
		// Added after lsHolder, so the interface draws above every location screen.
		this.addChild(this.actInterface);
		// The first screen is loaded before the quote handler exists and before "engineReady" is
		// dispatched, so listeners to that event see LS01 already attached.
		if(!this.loadingFromFile)	this.loadLSWithIDAndEntryPointID("LS01", "EN_01.10");
		
		this.actStandardQuoteHandler = new AFStandardQuoteHandler();
		
		Event readyEvent = new Event("engineReady");
		this.dispatchEvent(readyEvent);
    }
	
	public final void setDevice(int newDevice)
	{
		this.device = newDevice;
	}
	
	/**
	 * Wraps the event's item id in a new AFItem and adds it to the bottom item container, passing
	 * false as the second argument.
	 */
	public final void handleAddItemEventsFromLS(AFItemEvent _event)
	{
		AFItem newItem = new AFItem(_event.itemID);
		this.actInterface.actItemCont.addItem(newItem, false);
	}
	
	/**
	 * Removal takes two steps: the id is first queued for deletion, then removeItemsWithID removes
	 * the queued items.
	 */
	public final void handleRemItemEventsFromLS(AFItemEvent _event)
	{
		this.actInterface.actItemCont.addItemsToDelete(_event.itemID);
		this.actInterface.actItemCont.removeItemsWithID();
	}

	
	/**
	 * The entry point is stored first, because onLSLoaded later copies lastEntryPointID into the
	 * new screen.
	 */
	public final void loadLSWithIDAndEntryPointID(String _lsID, String _entryPointID)
	{
		this.setLastEntryPointID(_entryPointID);
		this.loadLSWithIDAndSwitchScene(_lsID);
	}
	
	/**
	 * The position is copied so later changes to the caller's vector have no effect; "loadedPos"
	 * is turned into text at once, e.g. (120.5, 300.0) becomes "Pos_120.5:300.0".
	 */
	public final void loadLSWithIDAndLastPoint(String _lsID, Vector2 _lastPos)
	{
		if(this.loadedPlayerPos != null)	this.loadedPlayerPos = null;
		this.loadedPlayerPos = new Vector2(_lastPos.x, _lastPos.y);
		this.setLastEntryPointID("loadedPos");
		this.loadLSWithIDAndSwitchScene(_lsID);
	}
	
	/**
	 * Requires actLS to be non-null. It records the outgoing id, detaches the three listeners
	 * added on load ("mgrLoaded" was already removed in onLSLoaded), detaches the screen without
	 * disposing it through removeChild, and then disposes it explicitly.
	 */
	private void cleanUpActLS() {

		if(this.lastLSID != null)
			this.lastLSID = null;

		this.lastLSID = this.actLS.lsID;
		this.actLS.removeEventListener("addItemToInventory", this.handleAddItemEventsFromLSListener);
		this.actLS.removeEventListener("removeItemFromInv", this.handleRemItemEventsFromLSListener);
		this.actLS.removeEventListener("changeScene", this.recieveChangeSceneEventListener);
		this.lsHolder.removeChild(this.actLS, false);
		this.actLS.dispose();
		this.actLS = null;
	}
	/**
	 * Ids are matched exactly and case-sensitively; only ids in the chain below create a screen,
	 * and LS01 is the only screen built with the device argument.
	 */
	public final void loadLSWithIDAndSwitchScene(String _lsID) {

		// The current id is written to the game states before any teardown or construction.
		AFGameStates.getSharedGameDataInstance().updateCurentLSID(_lsID);
		// If a scene is attached, cleanUpActLS makes the outgoing scene's id the lastLSID.
		// Otherwise lastLSID keeps the id recorded when switchScene cleaned up, or becomes the id
		// being loaded if none is set yet.
		if(this.actLS != null && this.lsHolder.contains(this.actLS)) {
			this.cleanUpActLS();
		} else {
			if(this.lastLSID == null)
				this.lastLSID = _lsID;
		}

		// Music from the outgoing screen is stopped before the new screen is constructed.
		AFSoundManager.getSharedSoundManager().stopMusic();

		if(_lsID.equals("LS01"))
			this.actLS = new LS01Hinterhof(AFFonkContainer.getTheFonk().actDevice);
		else if(_lsID.equals("LS02"))
			this.actLS = new LS02Hauptstrasse();
		else if(_lsID.equals("LS03"))
			this.actLS = new LS03Bar();
		else if(_lsID.equals("LS04"))
			this.actLS = new LS04Windbrunnenplatz();
		else if(_lsID.equals("LS05"))
			this.actLS = new LS05MechaterSaal();
		else if(_lsID.equals("LS05A"))
			this.actLS = new LS05AMechCode();
		else if(_lsID.equals("LS05B"))
			this.actLS = new LS05BDrehbuch();
		else if(_lsID.equals("LS06"))
			this.actLS = new LS06MechaterBuehne();
		else if(_lsID.equals("LS07"))
			this.actLS = new LS07LaurasVersteck();
		else if(_lsID.equals("LS08A"))
			this.actLS = new LS08AWurzelwaldrand();
		else if(_lsID.equals("LS08B"))
			this.actLS = new LS08BWurzelwaldrand();
		else if(_lsID.equals("LS09"))
			this.actLS = new LS09PandursBaumhaus();
		else if(_lsID.equals("LS10"))
			this.actLS = new LS10DieBestenWissenschaftler();
		else if(_lsID.equals("LS11"))
			this.actLS = new LS11Pforte();
		else if(_lsID.equals("LS11A"))
			this.actLS = new LS11ANasenfloete();
		else if(_lsID.equals("LS12"))
			this.actLS = new LS12Empfang();
		else if(_lsID.equals("LS12A"))
			this.actLS = new LS12ARemSkizze();
		else if(_lsID.equals("LS13"))
			this.actLS = new LS13Innenhof();
		else if(_lsID.equals("LS14"))
			this.actLS = new LS14OrchesterSaal();
		else if(_lsID.equals("LS14A"))
			this.actLS = new LS14ARinge();
		else if(_lsID.equals("LS14B"))
			this.actLS = new LS14BBrunnenschacht();
		else if(_lsID.equals("LS15"))
			this.actLS = new LS15Hangar();
		else if(_lsID.equals("LS15A"))
			this.actLS = new LS15AWachengalerie();
		else if(_lsID.equals("LS15B"))
			this.actLS = new LS15BHangarFlucht();
		else if(_lsID.equals("LS16"))
			this.actLS = new LS16Wachenballett();
		else if(_lsID.equals("LS17"))
			this.actLS = new LS17Wachengang();
		else if(_lsID.equals("LS18"))
			this.actLS = new LS18Labor();
		else if(_lsID.equals("LS19"))
			this.actLS = new LS19Olowitch_Office();
		else if(_lsID.equals("LS20"))
			this.actLS = new LS20Thronsaal();
		else if(_lsID.equals("LS21"))
			this.actLS = new LS21Innenhof_Finale();
		else if(_lsID.equals("LS22"))
			this.actLS = new LS22KoenigsSaal_Finale();
		else if(_lsID.equals("LS23"))
			this.actLS = new LS23Pforte_Finale();
		else if(_lsID.equals("LS24"))
			this.actLS = new LS24Empfang_Finale();
		else if(_lsID.equals("LS30"))
			this.actLS = new LSFluteNoseNovice();
		else if(_lsID.equals("LSXX"))
			this.actLS = new LSXXFFMerkTafel();


		this.actLSID = _lsID;
		// If the screen did not set its own lsID, it gets the requested id, so cleanUpActLS and
		// the LSXX check in recieveChangeSceneEvent have a value to read.
		if(this.actLS.lsID == null)
			this.actLS.lsID = this.actLSID;
		this.lsHolder.addChild(this.actLS);
		
		// All four listeners are registered before "mgrLoaded" is dispatched on the screen's atlas
		// manager below; onLSLoaded continues the load from there.
		this.actLS.addEventListener("addItemToInventory", this.handleAddItemEventsFromLSListener);
		this.actLS.addEventListener("removeItemFromInv", this.handleRemItemEventsFromLSListener);
		this.actLS.addEventListener("changeScene", this.recieveChangeSceneEventListener);
		this.actLS.addEventListener("mgrLoaded", this.onLSLoadedListener);

		this.actLS.actAtlasMgr.dispatchEvent(new Event("mgrLoaded"));

		// invisible quad that swallows touches while the scene is coming up
		this.touchCatcher = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT, 0);
		this.touchCatcher.alpha(0.0f);
		this.touchCatcher.name = "AFGameContainer touch catcher";
		this.addChild(this.touchCatcher);
		this.touchCatcherCount = 0;

	}
	
	/**
	 * The quad is sized to the device screen size, not the game size, starts transparent and
	 * reaches alpha 1 after 0.25 s, then fadeToBlackFinished runs.
	 */
	public final void recieveChangeSceneEvent(AFChangeSceneEvent _event) {
		this.tempTransQuad = new Quad(AFFonkContainer.getTheFonk().screenSize.width, AFFonkContainer.getTheFonk().screenSize.height);
		this.tempTransQuad.color(0);
		addChild(this.tempTransQuad);
		tempTransQuad.alpha(0.0f);
		Tween fadeToBlackTween = new Tween(tempTransQuad, 0.25f);
		fadeToBlackTween.animate("alpha", 1.0f);
		Starling.juggler().add(fadeToBlackTween);
		fadeToBlackTween.mOnComplete = fadeToBlackFinishedFunction;
		// "lastLS" is replaced by the id of the previous screen; any other id is used as given.
		if(_event.sceneID.equals("lastLS"))
			this.toLoadScene = this.lastLSID;
		else
			this.toLoadScene = _event.sceneID;
		// The player position is captured for every screen except LSXX, and it must be stored
		// before setLastEntryPointID below, because a "lastPos" entry point reads it.
		if(!this.actLS.lsID.equals("LSXX"))	{
			Vector2 posVec = new Vector2(this.actLS.actPlayer.x(), this.actLS.actPlayer.y());
			if(this.lastPlayerPos != null)
				this.lastPlayerPos = null;
			this.lastPlayerPos = new Vector2(posVec.x, posVec.y);
		}
		this.setLastEntryPointID(_event.entryPointID);
		// The outgoing screen's fade-out script runs with true now; fadeToBlackFinished runs it
		// again with false once the quad is black.
		this.actLS.handleFadeOutScriptBefore(true);
	}
	
	/**
	 * "lastPos" and "loadedPos" are converted to "Pos_x:y" from the stored vector, e.g.
	 * lastPlayerPos (64.0, 512.0) gives "Pos_64.0:512.0"; any other value is stored unchanged. The
	 * matching vector must already be set.
	 */
	private void setLastEntryPointID(String _enPointID) {
		
		if(this.lastEntryPointID != null)
			this.lastEntryPointID = null;
		if(_enPointID.equals("lastPos")) {
			this.lastEntryPointID = "Pos_"+this.lastPlayerPos.x+":"+this.lastPlayerPos.y;
		} else if(_enPointID.equals("loadedPos")) {
			this.lastEntryPointID = "Pos_"+this.loadedPlayerPos.x+":"+this.loadedPlayerPos.y;
		} else {
			this.lastEntryPointID = _enPointID;
		}
	}
	
	/**
	 * Adapter that lets the fade tween's completion callback call fadeToBlackFinished.
	 */
	private final IFunction fadeToBlackFinishedFunction = new IFunction() {
		@Override
		public final void apply(Object _thisArg) {
			AFGameContainer.this.fadeToBlackFinished();
		}
	};
	
	public final void fadeToBlackFinished() {
		// Checks for null because the screen may already have been removed when the tween
		// completes.
		if(this.actLS != null)
			this.actLS.handleFadeOutScriptBefore(false);
	}

	/**
	 * Touch is turned off first and only turned back on in fadeFromBlackFinished. Sounds are
	 * stopped only for characters that are AFCharacterObject and objects that are
	 * AFLocationScreenObject with an animation handler; other entries are skipped.
	 */
	public final void switchScene() {
		AFFonkContainer.getTheFonk().setTouchable(false);

		for(int i = 0; i < this.actLS.characterArray.size; i++) {

			AFGeneralGameObject afgo = this.actLS.characterArray.get(i);
			if (afgo instanceof AFCharacterObject) {
				AFCharacterObject character = (AFCharacterObject) afgo;
				if (character.actAnimationHandler != null) {
					character.actAnimationHandler.stopSoundsOnAllAnimations();
				}
			}
		}

		for (int i = 0; i < this.actLS.objectArray.size; i++) {

			AFGeneralGameObject afgo = this.actLS.objectArray.get(i);
			if (afgo instanceof AFLocationScreenObject) {
				AFLocationScreenObject screenObject = (AFLocationScreenObject) afgo;
				if (screenObject.actAnimationHandler != null) {
					screenObject.actAnimationHandler.stopSoundsOnAllAnimations();
				}
			}
		}

		// The shared atlas manager is cleared before the outgoing screen is disposed in
		// cleanUpActLS.
		AFLSAtlasManager.sharedAtlasMgr.clearAtlasMgr();

		this.actLoadingScreen = new AFLoadingScreen();
		// The listener is registered before "loadingScreenLoaded" is dispatched at the end of this
		// method, which leads to onLoadScreenLoaded.
		this.actLoadingScreen.addEventListener("loadingScreenLoaded", onLoadScreenLoadedListener);

		this.cleanUpActLS();

		// build the loading screen: chapter colored circle, chapter icon and loading text
		AFLoadingScreen loadingScreen = this.actLoadingScreen;
		loadingScreen.bgIcon = new Image(loadingScreen.atlas.findRegion("Topic_Circle"));
		loadingScreen.bgIcon.color(0);
		loadingScreen.bgIcon.pivotX(loadingScreen.bgIcon.width() * 0.5f);
		loadingScreen.bgIcon.pivotY(loadingScreen.bgIcon.height() * 0.5f);
		loadingScreen.addChild(loadingScreen.bgIcon);

		String chapter = AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("currentChapter");
		// An "EMPTY" chapter entry is treated as CH1.
		if(chapter.equals("EMPTY"))
			chapter = "CH1";

		int bgColor;
		if(chapter.equals("CH1")) {
			bgColor = 10439242;
			loadingScreen.icon = new Image(loadingScreen.atlas.findRegion("GFX_IT_240"));
		} else if(chapter.equals("CH2")) {
			bgColor = 5601857;
			loadingScreen.icon = new Image(loadingScreen.atlas.findRegion("GFX_IT_350"));
		} else if(chapter.equals("CH3")) {
			bgColor = 10439242;
			loadingScreen.icon = new Image(loadingScreen.atlas.findRegion("GFX_D_160.10.70"));
		} else if(chapter.equals("CH4")) {
			bgColor = 2124134;
			loadingScreen.icon = new Image(loadingScreen.atlas.findRegion("GFX_D_180.10.10"));
		} else if(chapter.equals("CH5")) {
			bgColor = 9094087;
			loadingScreen.icon = new Image(loadingScreen.atlas.findRegion("GFX_D_220.10.30"));
		} else {
			bgColor = 0;
		}
		loadingScreen.bgIcon.color(bgColor);

		if(loadingScreen.icon != null) {
			loadingScreen.addChild(loadingScreen.icon);
			loadingScreen.icon.pivotX(loadingScreen.icon.width() * 0.5f);
			loadingScreen.icon.pivotY(loadingScreen.icon.height() * 0.5f);
		}
		// The circle's pivot is its centre, so it is centred on (960, 540), and the icon is placed
		// on the same point.
		loadingScreen.bgIcon.x(960.0f);
		loadingScreen.bgIcon.y(540.0f);
		if(loadingScreen.icon != null) {
			loadingScreen.icon.x(loadingScreen.bgIcon.x());
			loadingScreen.icon.y(loadingScreen.bgIcon.y());
		}

		loadingScreen.loadingTF = new TextField(500, 500, "lAdEn ...", "MottiFont-Regular", 56, 16777215, (byte) 0);
		// The loading text is replaced only when the localization ending is "_EN"; otherwise the
		// default string remains.
		if(AFFonkContainer.getTheFonk() != null && AFFonkContainer.getTheFonk().getLocalizationEnding().equals("_EN"))
			loadingScreen.loadingTF.text("lOaDiNG ...");
		loadingScreen.loadingTF.hAlign(1);
		loadingScreen.loadingTF.vAlign(1);
		loadingScreen.loadingTF.pivotX(loadingScreen.loadingTF.width() * 0.5f);
		loadingScreen.loadingTF.pivotY(loadingScreen.loadingTF.height() * 0.5f);
		loadingScreen.loadingTF.x(960.0f);
		// The text is centred on its own pivot, so its y is the icon height plus 10 below y 540;
		// for example, an icon 200 high puts the text at 750.
		if(loadingScreen.icon != null)
			loadingScreen.loadingTF.y(loadingScreen.icon.height() + 540.0f + 10.0f);
		else
			loadingScreen.loadingTF.y(580.0f);
		loadingScreen.addChild(loadingScreen.loadingTF);

		loadingScreen.dispatchEvent(new Event("loadingScreenLoaded"));
	}
	
	/**
	 * Called on every enterFrame of the touch catcher once fadeFromBlackFinished registers it.
	 */
	final private EventListener removeTouchCatcherListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {

			AFGameContainer.this.removeTouchCatcher();
		}
	};
	/**
	 * Removes its own listener, so each loading screen triggers this once. The loading screen is
	 * added above the current children, and the load of toLoadScene starts 0.25 s later through
	 * the juggler.
	 */
	final void onLoadScreenLoaded()
	{
		this.actLoadingScreen.removeEventListener("loadingScreenLoaded", this.onLoadScreenLoadedListener);
		this.addChild(this.actLoadingScreen);

		Starling.juggler().delayCall(new IFunction() {
			@Override
			public final void apply(Object object) {
				AFGameContainer.this.loadLSWithIDAndSwitchScene(AFGameContainer.this.toLoadScene);
			}
		}, 0.25f);
	}
	
	/**
	 * Only the constructor sets this to true and only fadeFromBlackFinished sets it to false, so
	 * later scene changes do not set it back to true.
	 */
	public boolean isLoading;
	final private EventListener onLoadScreenLoadedListener = new EventListener(){
		@Override
		public final void listenTo(Event _event) {
			AFGameContainer.this.onLoadScreenLoaded();
		}
	};
	
	/**
	 * A loading screen exists only when the load came through switchScene; it is detached, then
	 * disposed. Removing the "mgrLoaded" listener makes this handler run once per screen.
	 */
	public final void onLSLoaded()
	{
		if(this.actLoadingScreen != null)
		{
			this.removeChild(this.actLoadingScreen, false);
			this.actLoadingScreen.dispose();
			this.actLoadingScreen = null;
		}
		this.actLS.removeEventListener("mgrLoaded", onLSLoadedListener);
		
		// This tween animates no property; it only waits 1.0 s of delay plus 0.25 s before
		// fadeFromBlackFinished runs.
		Tween fadeFromBlackWait = new Tween(tempTransQuad, 0.25f);
		fadeFromBlackWait.delay(1.0f);
		Starling.juggler().add(fadeFromBlackWait);
		fadeFromBlackWait.mOnComplete = fadeFromBlackFinishedFunction;
		if(this.actLS.savedEntryPoint != null)
			this.actLS.savedEntryPoint = null;
		// The new screen receives the stored entry point, either an entry point id or a "Pos_x:y"
		// string.
		this.actLS.savedEntryPoint = this.lastEntryPointID;
	}
	
	private final IFunction fadeFromBlackFinishedFunction = new IFunction() {
		@Override
		public final void apply(Object _thisArg) {
			AFGameContainer.this.fadeFromBlackFinished();
		}
	};
	
	/**
	 * Removes and disposes the fade quad, runs the new screen's fade-in script with false, points
	 * the interface at the new screen, clears isLoading and re-enables touch. It then starts
	 * counting frames for the touch catcher, which must still exist at this point.
	 */
	final public void fadeFromBlackFinished()
	{
		AFGameContainer.this.removeChild(AFGameContainer.this.tempTransQuad, true);
		AFGameContainer.this.actLS.handleFadeInScriptBefore(false);
		AFGameContainer.this.actInterface.actLocScreen = AFGameContainer.this.actLS;
		AFGameContainer.this.isLoading = false;
		AFFonkContainer.getTheFonk().setTouchable(true);
		this.touchCatcher.addEventListener("enterFrame", removeTouchCatcherListener);
	}

	/**
	 * Casts the generic event to AFChangeSceneEvent; registered on each loaded screen for
	 * "changeScene".
	 */
	final private EventListener recieveChangeSceneEventListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event) {
			AFGameContainer.this.recieveChangeSceneEvent((AFChangeSceneEvent)_event);
		}
		
	};
	
	final private EventListener onLSLoadedListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			AFGameContainer.this.onLSLoaded();
		}
	};
	
	// removes the touch catcher after a few frames
	public final void removeTouchCatcher()
	{
		if(this.touchCatcher != null)
		{
			this.touchCatcherCount++;
			if(this.touchCatcherCount >= 6)
			{
				this.touchCatcher.removeEventListener("enterFrame", this.removeTouchCatcherListener);
				this.removeChild(this.touchCatcher, false);
				this.touchCatcher.dispose();
				this.touchCatcher = null;
				this.touchCatcherCount = 0;
			}
		}
	}
	
	/**
	 * Casts to AFItemEvent and forwards to handleAddItemEventsFromLS; registered on each screen
	 * for "addItemToInventory".
	 */
	final private EventListener handleAddItemEventsFromLSListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event) {
			AFGameContainer.this.handleAddItemEventsFromLS((AFItemEvent)_event);
		}
		
	};
	
	/**
	 * Casts to AFItemEvent and forwards to handleRemItemEventsFromLS; registered on each screen
	 * for "removeItemFromInv".
	 */
	final private EventListener handleRemItemEventsFromLSListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			AFGameContainer.this.handleRemItemEventsFromLS((AFItemEvent)_event);
		}
		
	};
	

	/**
	 * Detaches all children without disposing them, clears and drops the shared interface data and
	 * the atlas manager singleton, and resets theGC. Then it disposes the parts it owns one by
	 * one.
	 */
	@Override
    public final void dispose()
    {
		this.removeChildren(0, -1, false);
    	AFInterfaceGlobalData.getSharedGameDataInstance().clearData();
    	AFInterfaceGlobalData.getSharedGameDataInstance().clearData();
		AFInterfaceGlobalData.sharedGameDataInstance = null;
		AFLSAtlasManager.sharedAtlasMgr.clearAtlasMgr();
		AFLSAtlasManager.sharedAtlasMgr.clearAtlasMgr();
		AFLSAtlasManager.sharedAtlasMgr = null;
		AFGameContainer.theGC = null;
		if(this.tempTransQuad != null)
		{
			this.tempTransQuad.dispose();
			this.tempTransQuad = null;
		}
		this.toLoadScene = null;
		this.lastLSID = null;
		this.lastEntryPointID = null;
		this.lastPlayerPos = null;
		this.loadedPlayerPos = null;
		this.actLSID = null;
		if(this.lsHolder != null)
		{
			this.lsHolder.removeChildren(0, -1, false);
			this.lsHolder.dispose();
			this.lsHolder = null;
		}
		if(this.actInterface != null)
		{
			this.actInterface.dispose();
			this.actInterface = null;
		}
		
		if(this.tempTransQuad != null)
		{
			this.tempTransQuad.dispose();
			this.tempTransQuad = null;
		}

		if(this.actStandardQuoteHandler != null)
		{
			// The quote handler's references are nulled, and each Robert and Laura quote container
			// is disposed before its list is cleared and dropped.
			AFStandardQuoteHandler quoteHandler = this.actStandardQuoteHandler;
			quoteHandler.pSGOC = null;
			quoteHandler.pScriptBlockID = null;
			quoteHandler.actPScriptBlock = null;
			quoteHandler.actPConditionBlock = null;
			quoteHandler.actPScript = null;
			quoteHandler.actPDisplayBubble = null;
			quoteHandler.actParsedText = null;
			quoteHandler.currentStringVal = null;
			if(quoteHandler.goContainerRobert != null)
			{
				for(AFStandardQuoteContainer quoteContainer : quoteHandler.goContainerRobert)
					quoteContainer.dispose();
				quoteHandler.goContainerRobert.clear();
				quoteHandler.goContainerRobert = null;
			}
			if(quoteHandler.goContainerLaura != null)
			{
				for(AFStandardQuoteContainer quoteContainer : quoteHandler.goContainerLaura)
					quoteContainer.dispose();
				quoteHandler.goContainerLaura.clear();
				quoteHandler.goContainerLaura = null;
			}
			this.actStandardQuoteHandler = null;
		}
		if(this.tempTransQuad != null)
		{
			this.tempTransQuad.dispose();
			this.tempTransQuad = null;
		}
		// The screen's listeners, including "mgrLoaded", are detached before the screen is
		// disposed, and super.dispose runs last.
		if(this.actLS != null)
		{
			this.actLS.removeEventListener("addItemToInventory", this.handleAddItemEventsFromLSListener);
			this.actLS.removeEventListener("removeItemFromInv", this.handleRemItemEventsFromLSListener);
			this.actLS.removeEventListener("changeScene", this.recieveChangeSceneEventListener);
			this.actLS.removeEventListener("mgrLoaded", this.onLSLoadedListener);
				this.actLS.dispose();
			this.actLS = null;
		}
		super.dispose();
    }

}
