/*
 * Runs one playable location inside a single Sprite: layered scenery, characters, objects,
 * touchable areas with AFHotspot markers, player walking, speech bubbles, item use and dialogue.
 * Touch, mouse, key and fling input become tag bubbles, AFContextMenu menus over areas, player
 * walks and script starts on the script handler, and the inner navigator class offers the same
 * control through D-pad and media keys. Shared fields such as touchedIA, actCM, actTagBubble,
 * foundHotspot, animating and touching link these input paths, so each path clears what another
 * may have left behind. Speech and dialogue steps report that they are done with stepActionDone
 * events. Object, character and area states are written to the game state set for lsID, and
 * addGOObject and addCharObjectToScreen read them back.
 */
package com.seldatro.locationscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.seldevan.util.ASUtils;
import com.seldevan.util.Timer;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Juggler;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.CustomKeyNavigator;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.events.MouseEvent;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;
import com.prirorio.utils.StarlingUtils;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.LipsyncHandler;
import com.seldatro.TIWAndroidMainFireTV;
import com.seldatro.dialog.AFDialogHandler;
import com.seldatro.dialog.AFDialogHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.gameobject.AFGeneralGameObject;
import com.seldatro.iface.AFActionFeedback;
import com.seldatro.iface.AFDialogInterface;
import com.seldatro.iface.AFDialogInterfaceElement;
import com.seldatro.iface.AFHotspot;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.iface.AFInterfaceButtonEvent;
import com.seldatro.iface.AFInterfaceContainer;
import com.seldatro.iface.AFTagBubble;
import com.seldatro.iface.inventory.AFItem;
import com.seldatro.iface.inventory.AFItemContainer;
import com.seldatro.iface.inventory.AFItemSlot;
import com.seldatro.iface.touchinterface.AFContextMenu;
import com.seldatro.iface.touchinterface.AFContextMenuEvent;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenBGFX;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenFGFX;
import com.seldatro.locationscreen.lsgfx.AFLocationScreenMGFX;
import com.seldatro.locationscreen.scrolling.AFScrollHandler;
import com.seldatro.pathfinding.AFWalkContainerNEW;
import com.seldatro.pathfinding.AFWalkEvent;
import com.seldatro.screen.tutorial.AFTutorialHandler;
import com.seldatro.screen.tutorial.AFTutorialScreen;
import com.seldatro.script.AFScriptEvent;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.scriptelements.AFScriptGameObjectContainer;
import com.seldatro.script.scriptelements.AFScriptQueuedElement;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.speechbubbles.AFSoundBubble;
import com.seldatro.speechbubbles.AFSpeechBubble;
import com.seldatro.speechbubbles.AFSpeechBubbleEvent;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;
import com.seldatro.statemachine.gamestateobjects.AFGSCharObject;
import com.seldatro.statemachine.gamestateobjects.AFGSLocScreenObjectObject;
import com.seldatro.statemachine.gamestateobjects.AFGameStateGeneralObject;

import java.util.Comparator;

public class AFLocationScreen extends Sprite
{
/**
 * Full-screen quad created by hideScreen and removed by unhideScreen; it is null whenever the
 * screen is not hidden.
 */
protected Quad screenHider;
public AFScrollHandler actScrollHandler;
/**
 * Areas the player can touch. refreshHotspots re-sorts this array in place by hotspot x, and that
 * order also decides which of two overlapping areas checkTouchForInteractiveArea returns first.
 */
public Array<AFInteractiveArea> interactiveZoneArray = new Array();
/**
 * Markers built by setupHighlightGlows, one per area. Each is linked to its area by
 * interactiveAreaID equal to the area's UID, not by index, because the area array can be
 * re-sorted.
 */
public Array<AFHotspot> hotSpotArray = new Array();
public Array<AFLocationScreenObject> objectArray = new Array();
public Array<AFGeneralGameObject> characterArray = new Array();
/**
 * Characters that handleFlute passes each note to.
 */
protected Array<AFCharacterObject> fosfosArray = new Array();
public TextureAtlas gfxAtlas;
public AFLSAtlasManager actAtlasMgr;
public int actDevice;
public String lsID;
public AFInteractiveAreaContainer actInteractiveAreaContainer;
public AFScriptHandler actScriptHandler;
public AFWalkContainerNEW actWalkContainer;
/**
 * The six layer sprites are added to this screen in constructor order, so later ones draw above
 * earlier ones: background, scene, foreground, markers, bubbles, then the screen hider on top.
 */
private Sprite bgContainer;
/**
 * Scene layer. Its x/y is the scroll offset, and code throughout subtracts it to turn screen
 * positions into scene positions.
 */
public Sprite gfxContainer;
private Sprite fgContainer;
protected Sprite bubbleContainer;
public Sprite hotspotContainer;
protected Sprite screenHiderContainer;
public boolean debug;
/**
 * Marker whose tag bubble is showing. showTagBubbleAtGivenIA sets it and removeActTagBubble clears
 * it after ending its highlight.
 */
private AFHotspot foundHotspot;
public Array<AFGeneralGameObject> bgGfxArray;
private Array<AFLocationScreenMGFX> mgGfxArray;
public Array<AFGeneralGameObject> fgGfxArray;
public AFPlayerSprite actPlayer;
/**
 * True while the markers of all activated areas are animating after a hold; removeAllHotspots sets
 * it back to false.
 */
public boolean animating;
/**
 * When true, rcvTouchEvent still closes an open item menu and updates touchOffset, but ignores
 * every touch phase.
 */
public boolean disabledTouch;
/**
 * Area last touched or picked. rcvCMEvent runs the chosen menu interaction on it, and
 * checkOrientation faces the player toward it.
 */
private AFInteractiveArea touchedIA;
/**
 * Set on a touch start or SPACE press and cleared on touch end or SPACE release; glowCheck only
 * starts the markers while it is set.
 */
public boolean touching;
/**
 * Copy of gfxContainer's position, taken on each touch event, used to move touch points into the
 * scene coordinates the menu bounds are tested in.
 */
public Vector2 touchOffset;
public AFTagBubble actTagBubble;
/**
 * UID of the area whose tag bubble was last shown. Hover and drag updates use it to skip
 * rebuilding a bubble that still exists for the same area.
 */
public String actTagBubbleID;
/**
 * Flags telling which interface bars are slid into view. The key navigator reads
 * lowerInterfaceShows as its inventory mode.
 */
public boolean lowerInterfaceShows;
public boolean upperInterfaceShows;
public boolean mouseOverLowerInterface;
public AFLocationScreenMGFX bgGraphics;
public AFSpeechBubble actBubble;
/**
 * Set when the current bubble is the last line. The bubble removal methods then end the talk pose
 * and clear the flag.
 */
protected boolean bubbleWasLastOneSwitch;
public boolean inDialogScript;
private int device;
/**
 * Juggler for this screen's own tweens. advanceTime moves it each frame and holds it still while
 * the game is paused.
 */
public Juggler lsJuggler;
/**
 * When false, taps on empty ground no longer start a walk.
 */
public boolean walkable;
public int leftOrRight;
/**
 * savedSID through savedSpeechID keep the arguments of the last speech call.
 * showSpeechBubbleAfterAnim and startLipSyncEvent use them after a talk animation has finished.
 */
private int savedSID;
public String savedEntryPoint;
private String savedText;
private String savedMood;
private String savedMouth;
private String savedtalkPos;
private String savedSpeechID;
/**
 * Dialogue handler of the running dialogue; checkIfDialogueIsRunning treats non-null as running.
 */
public AFDialogHandler tempDH;
public AFDialogInterface actDI;
/**
 * The AFContextMenu open over an area, or null. Only addNewCMForGivenIA sets it to a menu, and
 * removeActCM clears it.
 */
private AFContextMenu actCM;
/**
 * Feedback marker placed where a walk or interaction was triggered. showFeedbackWithTypeAtPos
 * replaces it, so only one exists at a time.
 */
private AFActionFeedback actActFeed;
private boolean delayedAction;
private boolean delayedActionDoubleTap;
/**
 * Delay timer between a hold (SPACE or long press) and glowCheck. Every path that cancels it also
 * resets it and removes the listener, so the next start runs the full delay again.
 */
private final Timer myTimer;
private String savedCharID;
/**
 * ID of the character whose mouth the lipsync handler drives, read by startLipSyncEvent.
 */
public String talkingCharacterID;
public LipsyncHandler actLipsyncHandler;
/**
 * True from an item use on an area until its feedback marker is destroyed. While it is true, hover
 * does not change tag bubbles.
 */
private boolean feedbackshowing;
/**
 * Half the screen width and height, floored. screenHalf * 2 is the right edge used to clamp tag
 * bubbles; for example, a width of 1025 gives 512 and an edge of 1024.
 */
private final int screenHalf;
private final int screenHalfY;
/**
 * Created only under the FireTV application listener; null elsewhere and after dispose.
 */
LocationKeyNavigator navigator;
/**
 * Each listener is created once and stored, so the very object passed to addEventListener can
 * later be passed to removeEventListener.
 */
private final EventListener glowCheckListener;
public final EventListener rcvTouchEventListener;
final EventListener keyDownHandlerListener;
final EventListener keyUpHandlerListener;
final EventListener mouseEventCatcherListener;
protected final EventListener recieveAtlasMgrReadyEventListener;
protected EventListener recieveScrollEventListener;
protected final EventListener dialogScriptEventFinishedListener;
protected final EventListener flingListener;
protected final EventListener longPressListener;
final EventListener advanceTimeListener;
final EventListener fadeoutScriptFinishedListener;
final EventListener checkForScrollingListener;
final EventListener checkForCamFollowScrollListener;
final EventListener recieveArrivedEventListener;
final EventListener rcvCMEventListener;
private final IFunction fadeOutCompleteFunction;
final EventListener destroyIconListener;
public final EventListener showSpeechBubbleAfterAnimListener;
protected final EventListener removeSpeechBubbleAfterSpeechListener;
protected final EventListener removeSpeechBubbleListener;
final EventListener fosFosTimerListener;
final EventListener workingScriptQueueListener;
public final EventListener onRCVDHEventListener;
public final EventListener onRcvDHScriptEventListener;
private final EventListener recieveEnterAreaEventListener;
private final EventListener recieveLeaveAreaEventListener;
protected EventListener onEnterFrameHandlerListener;
protected EventListener stopLipSyncEventListener;
protected EventListener startLipSyncEventListener;
protected EventListener stopLipsyncTimerListener;

/**
 * Builds the layer stack and wraps each handler in a stored listener. It also registers the
 * stage-wide key, mouse-move, fling and long-press listeners, which dispose removes again.
 */
public AFLocationScreen()
{
bgContainer = new Sprite();
gfxContainer = new Sprite();
fgContainer = new Sprite();
hotspotContainer = new Sprite();
bubbleContainer = new Sprite();
screenHiderContainer = new Sprite();
debug = false;
bgGfxArray = new Array();
mgGfxArray = new Array();
fgGfxArray = new Array();
touchOffset = new Vector2();
actTagBubble = null;
bubbleWasLastOneSwitch = false;
lsJuggler = new Juggler();
walkable = true;
leftOrRight = 0;
myTimer = new Timer(500.0F);
glowCheckListener = new EventListener()
{
public final void listenTo(Event _event)
{
glowCheck();
}
};
rcvTouchEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
rcvTouchEvent((TouchEvent)_event);
}
};
keyDownHandlerListener = new EventListener()
{
public final void listenTo(Event _event)
{
keyDownHandler((KeyboardEvent)_event);
}
};
keyUpHandlerListener = new EventListener()
{
public final void listenTo(Event _event)
{
keyUpHandler((KeyboardEvent)_event);
}
};
mouseEventCatcherListener = new EventListener()
{
public final void listenTo(Event _event)
{
mouseEventCatcher((MouseEvent)_event);
}
};
recieveAtlasMgrReadyEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
recieveAtlasMgrReadyEvent();
}
};
recieveScrollEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
actScrollHandler.recieveScrollEvent((AFScrollingEvent)_event);
}
};
// The floored halves are taken once here, so a later change of screenSize does not move the tag
// bubble clamp.
screenHalf = (int)Math.floor(AFFonkContainer.getTheFonk().screenSize.width * 0.5);
screenHalfY = (int)Math.floor(AFFonkContainer.getTheFonk().screenSize.height * 0.5);
// Child order fixes drawing order. The scroll handler added below ends up above all six layers.
this.addChild(bgContainer);
this.addChild(gfxContainer);
this.addChild(fgContainer);
this.addChild(hotspotContainer);
this.addChild(bubbleContainer);
this.addChild(screenHiderContainer);
// Key listeners sit on the stage rather than on this sprite, so they stay registered until dispose
// removes them.
Starling.current().stage().addEventListener("keyDown", keyDownHandlerListener);
Starling.current().stage().addEventListener("keyUp", keyUpHandlerListener);
actScrollHandler = new AFScrollHandler(this);
this.addChild(actScrollHandler);
actLipsyncHandler = new LipsyncHandler();
dialogScriptEventFinishedListener = new EventListener()
{
public final void listenTo(Event _event)
{
dialogScriptEventFinished();
}
};
flingListener = new EventListener()
{
public final void listenTo(Event _event)
{
onFling();
}
};
longPressListener = new EventListener()
{
public final void listenTo(Event _event)
{
onLongPress();
}
};
advanceTimeListener = new EventListener()
{
public final void listenTo(Event _event)
{
advanceTime(Gdx.graphics.getDeltaTime());
}
};
fadeoutScriptFinishedListener = new EventListener()
{
public final void listenTo(Event _event)
{
fadeoutScriptFinished();
}
};
checkForScrollingListener = new EventListener()
{
public final void listenTo(Event _event)
{
actScrollHandler.checkForScrolling();
}
};
checkForCamFollowScrollListener = new EventListener()
{
public final void listenTo(Event _event)
{
actScrollHandler.checkForCamFollowScroll();
}
};
recieveArrivedEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
recieveArrivedEvent();
}
};
rcvCMEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
rcvCMEvent((AFContextMenuEvent)_event);
}
};
fadeOutCompleteFunction = new IFunction()
{
public final void apply(Object thisArg)
{
fadeOutComplete();
}
};
destroyIconListener = new EventListener()
{
public final void listenTo(Event _event)
{
destroyIcon();
}
};
showSpeechBubbleAfterAnimListener = new EventListener()
{
public final void listenTo(Event _event)
{
showSpeechBubbleAfterAnim(_event);
}
};
removeSpeechBubbleAfterSpeechListener = new EventListener()
{
public final void listenTo(Event _event)
{
removeSpeechBubbleAfterSpeech();
}
};
removeSpeechBubbleListener = new EventListener()
{
public final void listenTo(Event _event)
{
removeSpeechBubble((AFSpeechBubbleEvent)_event);
}
};
fosFosTimerListener = new EventListener()
{
public final void listenTo(Event _event)
{
fosFosTimer();
}
};
workingScriptQueueListener = new EventListener()
{
public final void listenTo(Event _event)
{
workingScriptQueue((EnterFrameEvent)_event);
}
};
onRCVDHEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
onRCVDHEvent((AFDialogHandlerEvent)_event);
}
};
onRcvDHScriptEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
onRcvDHScriptEvent((AFDialogHandlerEvent)_event);
}
};
recieveEnterAreaEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
recieveEnterAreaEvent((AFWalkEvent)_event);
}
};
recieveLeaveAreaEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
recieveLeaveAreaEvent((AFWalkEvent)_event);
}
};
onEnterFrameHandlerListener = new EventListener()
{
public final void listenTo(Event _event)
{
onEnterFrameHandler((EnterFrameEvent)_event);
}
};
stopLipSyncEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
stopLipSyncEvent();
}
};
startLipSyncEventListener = new EventListener()
{
public final void listenTo(Event _event)
{
startLipSyncEvent();
}
};
stopLipsyncTimerListener = new EventListener()
{
public final void listenTo(Event _event)
{
stopLipsyncTimer();
}
};
Starling.current().stage().addEventListener("mouseMove", mouseEventCatcherListener);
this.addEventListener("enterFrame", advanceTimeListener);
// Clears noMoreInterfaces so the interface bars may slide in on this screen; mouseEventCatcher and
// onFling check it.
AFGameContainer.getGC().actInterface.noMoreInterfaces = false;
Starling.current().stage().addEventListener("fling", flingListener);
Starling.current().stage().addEventListener("longpress", longPressListener);
// The key navigator is installed only when the running application listener is the FireTV one;
// elsewhere navigator stays null.
if(Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV)
	{
	Starling.current().addKeyNavigator(navigator = new LocationKeyNavigator());
	}
}



/**
 * Drives the screen from D-pad and media keys. On each key press it reads the inventory and
 * dialogue modes from the interface, keeps its own flags for the upper menu and item use, and
 * steps through inventory slots, dialogue options and the visible active areas sorted left to
 * right.
 */
final class LocationKeyNavigator extends CustomKeyNavigator
{
/**
 * Orders areas by hotspot x so the hotspot list reads left to right. The float difference is
 * truncated to int, so points less than one unit apart compare equal.
 */
public Comparator<AFInteractiveArea> sortLeftToRight;
boolean combiningInventoryItem;
AFInteractiveArea currentHotspot;
int currentHotspotIndex;
int dialogItemIndex;
boolean hotSpotHandlerActive;
boolean inDialogMode;
boolean inInventoryMode;
boolean inUpperMenu;
int inventoryItemIndex;
/**
 * Item slot picked with center or rewind; non-null means an item is being applied, as using()
 * reports.
 */
AFItemSlot usingInventoryItem;
boolean usingInventoryItemOnWorld;
boolean usingOnWorld;
boolean wasInDialogMode;
boolean wasInInventoryMode;
/**
 * Active areas whose hotspot point lies in the visible view, rebuilt by refreshHotspots.
 */
Array<AFInteractiveArea> activeHotspots;
/**
 * Set when a key starts a walk and cleared when an arrow is released. Because of it, holding an
 * arrow starts one walk and not one per key repeat.
 */
private boolean moving;
/**
 * Index last selected. It starts at -1, so the first selection counts as a change in
 * updateInventoryUI.
 */
private int lastInventoryItem;
/**
 * 0 selects the help button, 1 the settings button.
 */
private int upperMenuItemIndex;

public LocationKeyNavigator() {
	sortLeftToRight = new Comparator<AFInteractiveArea>() {
		@Override
		public int compare(AFInteractiveArea a, AFInteractiveArea d) {
			return (int)(a.hotspotPoint.x-d.hotspotPoint.x);
		}
	};
	usingInventoryItem = null;
	activeHotspots = new Array<AFInteractiveArea>();
	moving = false;
	lastInventoryItem = -1;
	upperMenuItemIndex = 0;
}

/**
 * Releasing any arrow stops the walking character, but only when moving shows that moveCharacter
 * started the walk.
 */
@Override
public void keyUpHandler(KeyboardEvent _event)
	{
	switch (_event.keyCode) {
	case Keys.LEFT:
	case Keys.RIGHT:
	case Keys.UP:
	case Keys.DOWN:
		if(moving) {
			moving = false;
			actWalkContainer.stopCharacter();
		}
		break;
	}
	}

/**
 * Fakes a tap at screen point (_x, _y), so the walk container plans the path as it would for a
 * finger. Returns at once if any character is already walking or a key walk is under way.
 * Otherwise it adds the scroll listener for the scroll mode and listens for arrival. It then drops
 * a type-1 feedback marker at the target, cancels any running script and turns the marker toward
 * the player.
 */
private void moveCharacter(float _x, float _y) {
	if(actWalkContainer.checkForCharacterMoving() || moving) return;
	moving = true;
	// Touch 0 carries the target only as global coordinates, the same way a real tap reaches
	// onTouch.
	Touch touch = new Touch(0);
	touch.globalX(_x);
	touch.globalY(_y);
	actWalkContainer.setActCharacter(actPlayer);
	actWalkContainer.onTouch(touch);
	// recieveArrivedEvent removes the scroll listener again, choosing it by the same flag.
	if (actScrollHandler.scrollToPositionsEnabled) {
		bgGraphics.addEventListener("enterFrame", checkForScrollingListener);
	} else {
		bgGraphics.addEventListener("enterFrame", checkForCamFollowScrollListener);
	}

	actWalkContainer.addEventListener("walkArrived", recieveArrivedEventListener);
	
	// Screen point minus the scene offset gives the scene point. For example, x 4 with
	// gfxContainer.x at -600 puts the marker at scene x 604.
	Vector2 pos = new Vector2(_x-gfxContainer.x(), _y-gfxContainer.y());
	showFeedbackWithTypeAtPos(1, pos);
	AFFonkContainer.updateClickPos();
	// A key walk cancels any running script, as a tap walk does.
	actScriptHandler.cancelScript();
	float dy = actActFeed.y() - actPlayer.y();
	// atan2 takes the y difference first.
	// An icon straight right of the player gives atan2(0, d) = 0, so the rotation is 90 degrees.
	float dx = actActFeed.x() - actPlayer.x();
	// A marker straight below the player gives atan2(d, 0) = 90 degrees, so the rotation is 180
	// degrees.
	float rot = (float)(Math.atan2(dy, dx) + StarlingUtils.deg2rad(90.0F));
	actActFeed.rotation(rot);
}

/**
 * Re-reads inventory and dialogue mode on every press. Entering a mode resets its index, so the
 * first press after opening the inventory selects slot 0. The arrow, play, rewind and fast-forward
 * cases return. BACK and DPAD_CENTER break to the tail, which moves the dialogue interface up
 * while in dialogue mode.
 */
@Override
public void keyDownHandler(KeyboardEvent _event)
	{
	inInventoryMode = lowerInterfaceShows;
	Gdx.app.log(getClass().getName(), "inInventoryMode = " + inInventoryMode);
	if(inInventoryMode) {
		if(!wasInInventoryMode) {
			inUpperMenu = false;
			wasInInventoryMode = true;
			inventoryItemIndex = 0;
			setCurrentInventoryItemObject(inventoryItemIndex);
		}
	}
	else {
		wasInInventoryMode = false;
	}
	// Dialogue mode comes from the interface's dialogeModeOn, which startDialogueModeWithFileName
	// sets.
	inDialogMode = AFGameContainer.getGC().actInterface.dialogeModeOn;
	if(inDialogMode) {
		if(!wasInDialogMode) {
			wasInDialogMode = true;
			dialogItemIndex = 0;
		}
		else {
			// Later presses in dialogue mode clamp the option index again, because the option
			// count may have changed since the last press.
			adjustCurrentDialogObject();
		}
	}
	else {
		wasInDialogMode = false;
	}
	switch (_event.keyCode) {
	case Keys.BACK:
		break;
	case Keys.UP:
		if(inInventoryMode) {
			inUpperMenu = true;
		}
		else {
			// UP aims at scene y 0, which is screen y gfxContainer.y, at the player's current
			// screen x (scene x plus offset).
			moveCharacter(actPlayer.x()+gfxContainer.x(), gfxContainer.y());
		}
		// Redraws the dimming so the highlight follows the switch between the upper menu and the
		// slots.
		setCurrentInventoryItemObject(inventoryItemIndex);
		return;
	case Keys.DOWN:
		if(inInventoryMode) {
			inUpperMenu = false;
		}
		else {
			// DOWN aims at scene y GAME_HEIGHT under the player's current x.
			moveCharacter(actPlayer.x()+gfxContainer.x(), gfxContainer.y()+Globals.GAME_HEIGHT);
		}
		setCurrentInventoryItemObject(inventoryItemIndex);
		return;
	case Keys.LEFT:
		if(inInventoryMode) {
			if(inUpperMenu) {
				advanceUpperMenuItem(-1);
			}
			else {
				advanceCurrentInventoryItem(-1);
			}
			// In inventory mode a running hotspot handler moves too, so an item can be aimed at an
			// area while the inventory is open.
			if(hotSpotHandlerActive) {
				moveHotSpotSelectionFor(-1);
			}

		}
		else {
			if(hotSpotHandlerActive) {
				moveHotSpotSelectionFor(-1);
			}
			if(inDialogMode) {
				advanceCurrentDialogItem(-1);
			}
			// LEFT aims at screen x 4, near the left edge, and RIGHT at GAME_WIDTH + 4, past the
			// right edge, both using the player's y value. In this branch one press can move the
			// hotspot selection, the dialogue option and the player together. moveCharacter
			// ignores the walk while another is under way.
			moveCharacter(4, actPlayer.y());
		}
		return;
	case Keys.RIGHT:
		if(inInventoryMode) {
			if(inUpperMenu) {
				advanceUpperMenuItem(1);
			}
			else {
				advanceCurrentInventoryItem(1);
			}
			if(hotSpotHandlerActive) {
				moveHotSpotSelectionFor(1);
			}
		}
		else {
			if(hotSpotHandlerActive) {
				moveHotSpotSelectionFor(1);
			}
			if(inDialogMode) {
				advanceCurrentDialogItem(1);
			}
			moveCharacter(Globals.GAME_WIDTH+4, actPlayer.y());
		}
		return;
	case Keys.DPAD_CENTER:
		if(inInventoryMode) {
			if(inUpperMenu) {
				if(upperMenuItemIndex == 0) {
					// Index 0 presses help and 1 presses settings, by sending the button its
					// buttonTriggered event.
					AFGameContainer.getGC().actInterface.helpButton.dispatchEvent (new AFInterfaceButtonEvent ("buttonTriggered"));
				}
				else if(upperMenuItemIndex == 1) {
					AFGameContainer.getGC().actInterface.settingsButton.dispatchEvent (new AFInterfaceButtonEvent ("buttonTriggered"));
				}
			}
			else {
				// The first center press picks the selected slot as the item to use and starts the
				// hotspot handler. The next press applies the item to the current hotspot and
				// leaves the picking state.
				if(!usingInventoryItemOnWorld) {
					// An open item menu is closed first so it does not stay over the slot.
					if (AFGameContainer.getGC().actInterface.actItemCont.actCM != null) {
						AFGameContainer.getGC().actInterface.removeActCM();
					}
					usingInventoryItem = getCurrentInventoryObject();
					if (usingInventoryItem != null) {
						usingInventoryItem.highlightGraphic();
					}
					if (usingInventoryItem != null) {
						usingInventoryItem.hideTag();
						usingInventoryItemOnWorld = true;
					}
					combiningInventoryItem = false;
					hideUpperInterface();
					startHotSpotHandler();
				}
				else {
					if (usingInventoryItem != null) {
						if (currentHotspot != null) {
							// handleInteractiveArea starts the '<UID>-<itemID>' script for this
							// pair.
							handleInteractiveArea(currentHotspot, usingInventoryItem.actItem);
						}
						usingInventoryItemOnWorld = false;
					}
				}
			}
		}
		else if(inDialogMode) {
			// In dialogue mode, center first dismisses a showing speech bubble. Otherwise it
			// presses the selected option if that option is both touchable and visible.
			if(actBubble != null && actDI != null) {
				stopSpeechBubble();
			}
			else if(AFGameContainer.getGC().actInterface.actDialogInterface != null) {
				if(getCurrentDialogObject() instanceof AFDialogInterfaceElement) {
					AFDialogInterfaceElement optionButton = getCurrentDialogObject();
					if(optionButton.touchable() && optionButton.visible()) {
						AFGameContainer.getGC().actInterface.actDialogInterface.pressOptionButton(optionButton);
					}
				}
				return;
			}
		}
		else if(actBubble != null) {
			// Outside both modes, center only skips a showing speech bubble.
			stopSpeechBubble();
		}
		break;
	case Keys.MEDIA_PLAY_PAUSE:
		// In the inventory, play/pause opens or closes the item menu for the selected slot.
		// Elsewhere it turns the hotspot handler on or off.
		if(inInventoryMode) {
			AFItemSlot item = getCurrentInventoryObject();
			if(item != null) {
				if(AFGameContainer.getGC().actInterface.checkForActCM()) {
					AFGameContainer.getGC().actInterface.removeActCM();
				}
				else {
					AFGameContainer.getGC().actInterface.actItemCont.addNewCMForGivenIA(item);
				}
			}
			return;
		}
		if(!hotSpotHandlerActive) {
			startHotSpotHandler();
		}
		else {
			stopHotSpotHandler();
		}
		return;
	case Keys.MEDIA_REWIND:
		if(inInventoryMode) {
			// With an item menu open, rewind picks its option 1 (fast-forward below picks option
			// 2), then closes the menu.
			if(AFGameContainer.getGC().actInterface.actItemCont.actCM != null) {
				if (AFGameContainer.getGC().actInterface.actItemCont.actCM != null) {
					AFGameContainer.getGC().actInterface.actItemCont.handleFoundItemSlot(getCurrentInventoryObject(), 1);
					AFGameContainer.getGC().actInterface.removeActCM();
				}
			}
			else if(!using()) {
				// Without a menu, rewind first picks the selected slot for combining. A second
				// press combines it with a different selected slot; pressing on the same slot just
				// drops the pick.
				if(getCurrentInventoryObject() instanceof AFItemSlot) {
					usingInventoryItem = getCurrentInventoryObject();
					usingInventoryItem.highlightGraphic();
					combiningInventoryItem = true;
					usingOnWorld = false;
				}
			}
			else if(using()) {
				AFItemSlot currentInventoryObject = getCurrentInventoryObject();
				// Combining needs two different slots.
				if(currentInventoryObject != null && currentInventoryObject != usingInventoryItem) {
					AFGameContainer.getGC().actInterface.actItemCont.setItems(usingInventoryItem, currentInventoryObject);
					AFGameContainer.getGC().actInterface.actItemCont.combineItems();
				}
				if (usingInventoryItem != null) {
					usingInventoryItem.turnOffHighlightGraphic();
					usingInventoryItem = null;
				}
				combiningInventoryItem = false;
				usingOnWorld = false;
			}
			return;
		}
		else {
			// Outside the inventory, rewind and fast-forward pick option 1 or 2 of the open area
			// menu and then end the hotspot handler.
			if(hotSpotHandlerActive) {
				if(checkForActCM()) {
					actCM.selectedOption(1);
				}
				stopHotSpotHandler();
			}
		}
		return;
	case Keys.MEDIA_FAST_FORWARD:
		if(inInventoryMode) {
			if(AFGameContainer.getGC().actInterface.actItemCont.actCM != null) {
				if(AFGameContainer.getGC().actInterface.actItemCont.actCM != null) {
					AFGameContainer.getGC().actInterface.actItemCont.handleFoundItemSlot(getCurrentInventoryObject(),2);
					AFGameContainer.getGC().actInterface.removeActCM();
				}
			}
			return;
		}
		else {
			if(hotSpotHandlerActive) {
				if(checkForActCM()) {
					actCM.selectedOption(2);
				}
				stopHotSpotHandler();
			}
		}
		return;
	default:
		return;
	}
	// Reached only through break: after BACK, or after center stopped a bubble or ran in the
	// inventory.
	if(inDialogMode && AFGameContainer.getGC().actInterface.actDialogInterface != null) {
		AFGameContainer.getGC().actInterface.actDialogInterface.goUp();
	}
	}

/**
 * Same teardown as removeSpeechBubble, applied to the current actBubble. It stops lipsync and the
 * talk pose, drops the bubble and its speech audio, then sends stepActionDone so a waiting script
 * or dialogue step goes on.
 */
private void stopSpeechBubble() {
	AFLocationScreen.this.stopLipSyncTriggered();
	if(bubbleWasLastOneSwitch) {
		if(actPlayer.inTalkingPos) {
			actPlayer.stopTalk();
		}

		bubbleWasLastOneSwitch = false;
	}

	if(actBubble != null) {
		actBubble.removeEventListener("removeSpeechBubble", removeSpeechBubbleListener);
	}

	bubbleContainer.removeChildren();
	actBubble.dispose();
	actBubble = null;
	AFSoundManager.getSharedSoundManager().cancelPlayingSpeechFile();
	AFScriptEvent stepEvent = new AFScriptEvent("stepActionDone");
	AFLocationScreen.this.dispatchEvent(stepEvent);
}


/**
 * @return boolean
 */
private boolean using() {
	return usingInventoryItem != null;
}


	private void setCurrentInventoryItemObject(int _index) {
	// Clamps the requested slot to 0..num-1 (with 3 items, 5 becomes 2 and -1 becomes 0), then
	// redraws.
	int num = AFGameContainer.getGC().actInterface.actItemCont.numInventoryItems();
	// The upper clamp comes last, so with an empty inventory every index becomes -1, which
	// getCurrentInventoryObject and updateInventoryUI treat as no selection.
	if(_index < 0) _index = 0;
	if(_index >= num) _index = num-1;
	inventoryItemIndex = _index;
	updateInventoryUI();
}



private AFItemSlot getCurrentInventoryObject() {
	// -1 means no slot is selected.
	return inventoryItemIndex < 0 ? null : AFGameContainer.getGC().actInterface.actItemCont.getItemAt(inventoryItemIndex);
}



/**
 * Dims every slot and both upper buttons to 0.25 alpha and shows the selected one at full alpha.
 * Does nothing when no slot is selected.
 */
private void updateInventoryUI() {
	if(inventoryItemIndex >= 0) {
		for(int i = 0; i < AFGameContainer.getGC().actInterface.actItemCont.numInventoryItems(); ++i) {
			AFGameContainer.getGC().actInterface.actItemCont.getItemAt(i).alpha(0.25f);
		}
		AFGameContainer.getGC().actInterface.helpButton.alpha(0.25f);
		AFGameContainer.getGC().actInterface.settingsButton.alpha(0.25f);
		if(inUpperMenu) {
			if(upperMenuItemIndex == 0) {
				AFGameContainer.getGC().actInterface.helpButton.alpha(1);
			}
			else {
				AFGameContainer.getGC().actInterface.settingsButton.alpha(1);
			}
		}
		else {
			AFItemSlot item = AFGameContainer.getGC().actInterface.actItemCont.getItemAt(inventoryItemIndex);
			item.alpha(1.0f);
			// When the selection moves while an item menu is open, the menu is rebuilt for the new
			// slot, so it follows the cursor.
			if(lastInventoryItem != inventoryItemIndex) {
				lastInventoryItem = inventoryItemIndex;
				if(AFGameContainer.getGC().actInterface.checkForActCM()) {
					AFGameContainer.getGC().actInterface.removeActCM();
					AFGameContainer.getGC().actInterface.actItemCont.addNewCMForGivenIA(item);
				}
			}
		}
	}
}

/**
 * Moves between the two upper buttons, stopping at either end instead of wrapping.
 */
private void advanceUpperMenuItem(int _delta) {
	upperMenuItemIndex+=_delta;
	if(upperMenuItemIndex < 0) upperMenuItemIndex = 0;
	if(upperMenuItemIndex > 1) upperMenuItemIndex = 1;
	updateInventoryUI();
}


private void advanceCurrentInventoryItem(int _delta) {
	setCurrentInventoryItemObject(inventoryItemIndex + _delta);
}

private void adjustCurrentDialogObject() {
	// Keeps dialogItemIndex inside the option sprite's children; for example, 4 with only 3
	// options left becomes 2.
	Sprite dlg = AFGameContainer.getGC().actInterface.actDialogInterface.dialogElementContainer;
	if(dialogItemIndex < 0) dialogItemIndex = 0;
	else if(dialogItemIndex >= dlg.numChildren()) dialogItemIndex = dlg.numChildren()-1;
}

private AFDialogInterfaceElement getCurrentDialogObject() {
	adjustCurrentDialogObject();
	return (AFDialogInterfaceElement)AFGameContainer.getGC().actInterface.actDialogInterface.dialogElementContainer.getChildAt(dialogItemIndex);
}


/**
 * Steps by _delta and clamps without wrapping: with 3 options at index 2, +1 stays on 2.
 */
private void advanceCurrentDialogItem(int _delta) {
	int i = dialogItemIndex+_delta;
	Sprite dialogElementContainer = AFGameContainer.getGC().actInterface.actDialogInterface.dialogElementContainer;
	if(i < 0) i = 0;
	else if(i >= dialogElementContainer.numChildren()) i = dialogElementContainer.numChildren()-1;
	dialogItemIndex = i;
}



/**
 * While the handler is off, a left or right press only starts it at the hotspot nearest the
 * player. Later presses step through the list.
 */
private void moveHotSpotSelectionFor(int index) {
	int i = currentHotspotIndex+index;
	if(!hotSpotHandlerActive) {
		AFPlayerSprite actPlayer = AFLocationScreen.this.actPlayer;
		startHotSpotHandler(new Vector2(actPlayer.x(), actPlayer.y()));
	}
	else {
		currentHotspotIndex = i;
		// The list is rebuilt before stepping, because scrolling may have changed which hotspots
		// are in view.
		refreshHotspots();
		checkHotSpotIndexRange();
		AFInteractiveArea currentHotspot = this.currentHotspot;
		refreshCurrentHotspot();
		// The menu is rebuilt only when the selection changed, so a press at either end keeps the
		// open menu.
		if(this.currentHotspot != currentHotspot) {
			displayCurrentHotspot();
		}
	}
}



/**
 * Hides the selection even when the handler was already off.
 */
private void stopHotSpotHandler() {
	if(hotSpotHandlerActive) {
		hotSpotHandlerActive = false;
		usingOnWorld = false;
	}
	hideCurrentHotspot();
}


private void startHotSpotHandler() {
	AFPlayerSprite player = AFLocationScreen.this.actPlayer;
	startHotSpotHandler(new Vector2(player.x(), player.y()));
}

/**
 * Turns the handler on and selects the active hotspot nearest the given scene point by
 * straight-line distance. With equal distances the earlier, leftmost one wins. Does nothing if the
 * handler is already on.
 */
private void startHotSpotHandler(Vector2 hotspot)
{
int i = 0;
if(!hotSpotHandlerActive) {
	hotSpotHandlerActive = true;
	usingOnWorld = false;
	refreshHotspots();
	if(hotspot != null)
		{
		// NaN marks that no distance has been measured yet.
		float nearest = Float.NaN;
		for(int index = 0; index < activeHotspots.size; ++index)
			{
			// Both points are in scene coordinates: the player's position and the area's hotspot
			// point.
			float dst =hotspot.dst(activeHotspots.get(index).hotspotPoint);
			if(Float.isNaN(nearest) || dst < nearest) {
				nearest = dst;
				i = index;
			}
			}
		}

	currentHotspotIndex = i;
	checkHotSpotIndexRange();
	refreshCurrentHotspot();
	displayCurrentHotspot();
}
}

	/**
	 * The upper bound is applied first and the lower second, so an empty list yields 0 rather than
	 * -1.
	 */
	private void checkHotSpotIndexRange() {
	if(currentHotspotIndex >= activeHotspots.size) currentHotspotIndex = activeHotspots.size-1;
	if(currentHotspotIndex < 0) currentHotspotIndex = 0;
}



/**
 * Leaves currentHotspot unchanged when the index falls outside the list, as it does with an empty
 * list.
 */
private void refreshCurrentHotspot() {
	if(currentHotspotIndex >= 0 && currentHotspotIndex < activeHotspots.size) {
		currentHotspot = activeHotspots.get(currentHotspotIndex);
	}
}


	/**
	 * Shows a tag bubble when usingOnWorld is set. Otherwise it opens a menu and makes the hotspot
	 * touchedIA, so the menu's choice reaches it through rcvCMEvent.
	 */
	private void displayCurrentHotspot() {
	if(currentHotspot != null) {
		hideCurrentHotspot();
		if(usingOnWorld)
			showTagBubbleAtGivenIA(currentHotspot);
		else {
			addNewCMForGivenIA(currentHotspot);
			touchedIA = currentHotspot;
		}
	}
}

	/**
	 * Removes both the tag bubble and any open area menu.
	 */
	private void hideCurrentHotspot() {
	AFLocationScreen.this.removeActTagBubble();
	AFLocationScreen.this.removeActCM();
}



/**
 * Rebuilds the list of active areas whose hotspot point lies in the visible part of the scene.
 */
private void refreshHotspots() {
	activeHotspots.clear();
	Sort.instance().sort(AFLocationScreen.this.interactiveZoneArray, sortLeftToRight);
	// The view in scene coordinates: with gfxContainer at (-600, 0) it spans x 600 to 600 +
	// GAME_WIDTH.
	Rectangle view = new Rectangle(-AFLocationScreen.this.gfxContainer.x(), -AFLocationScreen.this.gfxContainer.y(), Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
	Rectangle intersect = new Rectangle();
	// A 1x1 rectangle at the hotspot point stands for the point in the rectangle intersection
	// test.
	Rectangle hotspotPoint = new Rectangle(0, 0, 1, 1);
	for(AFInteractiveArea area : AFLocationScreen.this.interactiveZoneArray) {
		hotspotPoint.x = area.hotspotPoint.x;
		hotspotPoint.y = area.hotspotPoint.y;
		if(area.isActive) {
			if(Intersector.intersectRectangles(hotspotPoint, view, intersect)) {
				activeHotspots.add(area);
			}
		}
	}
}

}

/**
 * Slides an interface bar in when the pointer leaves the viewport: below it shows the lower one,
 * above it the upper one. noMoreInterfaces blocks both.
 */
final void mouseEventCatcher(MouseEvent _event)
{
if (Starling.current().viewPort().height + Starling.current().viewPort().y < _event.localY) {
	if (this.lowerInterfaceShows != true && AFGameContainer.getGC().actInterface.noMoreInterfaces != true) {
		this.lowerInterfaceShows = true;
		AFGameContainer.getGC().actInterface.actItemCont.y(Globals.lowerInterfaceTop);
		// An item being dragged is moved down along with the lower interface.
		if (AFGameContainer.getGC().actInterface.actItemCont.dragging == true) {
			AFGameContainer.getGC().actInterface.actItemCont.moveActItemDown();
		}
		this.mouseOverLowerInterface = true;
		this.removeActTagBubble();
		// Showing the lower interface clears the tag bubble and stops all markers.
		this.removeAllHotspots();
	}
} else if (Starling.current().viewPort().y > _event.localY && this.upperInterfaceShows != true
		&& AFGameContainer.getGC().actInterface.noMoreInterfaces != true) {
	this.upperInterfaceShows = true;
	AFGameContainer.getGC().actInterface.actUpperInterface.y(0.0F);
}
}

/**
 * savedEntryPoint is either 'Pos_x:y', a literal scene position, or the name of a walk container
 * entry point, whose point A is scaled by deviceMultiplier and rounded. The position is set first,
 * then the scale and the starting scroll, since both depend on where the player stands. If neither
 * case applies, the player keeps its place, but its position is still recorded.
 */
public final void setPlayerToSavedEntryPoint()
{
Vector2 correctPlayerPoint = null;
String[] lIDTemp = ASUtils.split(savedEntryPoint, "_");

// For example, 'Pos_120:340' splits into 'Pos' and '120:340' and places the player at (120, 340)
// without device scaling.
if (lIDTemp[0].equals("Pos")) {
	String[] posTemp = ASUtils.split(lIDTemp[1], ":");
	float posTempX = Float.parseFloat(posTemp[0]);
	float posTempY = Float.parseFloat(posTemp[1]);
	correctPlayerPoint = new Vector2(posTempX, posTempY);
	if (actWalkContainer != null) {
		actPlayer.x(correctPlayerPoint.x);
		actPlayer.y(correctPlayerPoint.y);
		actWalkContainer.actCharacter = actPlayer;
		setCharacterScaleAtCharacterPos();
	actScrollHandler.initScrollPos();
		AFGameStates.getSharedGameDataInstance().updateCurrentPlayerPosX(actPlayer.x(), actPlayer.y());
	}
} else if (actWalkContainer != null) {
	AFLSEntryPoint walkContainerEntryPoint = (AFLSEntryPoint)actWalkContainer.entryPointsDic.get(savedEntryPoint);
	if (walkContainerEntryPoint != null) {
		// For example, point A (200, 410) with a multiplier of 1.5 gives (300, 615).
		correctPlayerPoint = new Vector2(Math.round(walkContainerEntryPoint.pointA.x * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(walkContainerEntryPoint.pointA.y * AFFonkContainer.getTheFonk().deviceMultiplier));
		actPlayer.x(correctPlayerPoint.x);
		actPlayer.y(correctPlayerPoint.y);
		setCharacterScaleAtCharacterPos();
	actScrollHandler.initScrollPos();
		actWalkContainer.actCharacter = actPlayer;
	}
}

if (actPlayer != null) {
	AFGameStates.getSharedGameDataInstance().updateCurrentPlayerPosX(actPlayer.x(), actPlayer.y());
}
}

/**
 * Before the fade this starts '<lsID>-beforeFadeOut'. After the fade, the scene switch waits for
 * '<lsID>-afterFadeOut' to finish, or happens at once if that block does not start.
 */
public final void handleFadeOutScriptBefore(boolean _before)
{
if (_before) {
	actScriptHandler.startScriptBlockWithID(lsID + "-beforeFadeOut");
} else {
	// The listener goes in before the start call, so it is in place however soon the block
	// finishes.
	actScriptHandler.addEventListener("scriptFinished", fadeoutScriptFinishedListener);
	if (actScriptHandler.startScriptBlockWithID(lsID + "-afterFadeOut") == false) {
		actScriptHandler.removeEventListener("scriptFinished", fadeoutScriptFinishedListener);
		AFGameContainer.getGC().switchScene();
	}
}
}

/**
 * Removes itself first, so one finished block causes one scene switch.
 */
public final void fadeoutScriptFinished()
{
actScriptHandler.removeEventListener("scriptFinished", fadeoutScriptFinishedListener);
AFGameContainer.getGC().switchScene();
}

/**
 * Before the fade in, an autosave is triggered and then '<lsID>-beforeFadeIn' starts; after it,
 * '<lsID>-afterFadeIn' starts. Whether the block exists is not checked.
 */
public void handleFadeInScriptBefore(boolean _before)
{
if (_before) {
	AFFonkContainer.getTheFonk().triggerAutoSave();
	actScriptHandler.startScriptBlockWithID(lsID + "-beforeFadeIn");
} else {
	actScriptHandler.startScriptBlockWithID(lsID + "-afterFadeIn");
}
}

/**
 * Runs on every enterFrame of this sprite with the frame time from Gdx. While the game is paused
 * the juggler is not advanced, so its tweens hold.
 */
final void advanceTime(float _delta)
{
if(AFFonkContainer.getTheFonk().isPaused == false)
	{
	this.lsJuggler.advanceTime(_delta);
	}
}

/**
 * Attaches the enter and leave handlers only if the walk container reports trigger areas.
 */
public final void setupTriggerAreas()
{
if(this.actWalkContainer.hasTriggerAreas == true)
	{
	this.actWalkContainer.addEventListener("enter", recieveEnterAreaEventListener);
	this.actWalkContainer.addEventListener("leave", recieveLeaveAreaEventListener);
	}
}

/**
 * Starts '<areaID>-onEnter' without waiting, so area A3 starts 'A3-onEnter'; leaving runs
 * '<areaID>-onExit' the same way.
 */
final void recieveEnterAreaEvent(AFWalkEvent _event)
{
String afterEnterScriptBlockID = _event.areaID + "-onEnter";
actScriptHandler.startAsyncScriptWithID(afterEnterScriptBlockID);
}

final void recieveLeaveAreaEvent(AFWalkEvent _event)
{
String afterLeaveScriptBlockID = _event.areaID + "-onExit";
actScriptHandler.startAsyncScriptWithID(afterLeaveScriptBlockID);
}

/**
 * 'CH00' makes the player walk. Any other ID loses its first two characters and gets 'CH_' in
 * front, so 'CH05' looks up player sprite 'CH_05'. A walk under way is stopped before the new
 * destination and path are set, and the scroll listener for the current mode runs until arrival.
 */
public final void walkToLocation(Vector2 _pos, String _id)
{
if(_id.equals("CH00") == true)
	{
	this.actWalkContainer.actCharacter = actPlayer;
	}
	else {
		String char_id = _id.substring(2);
		this.actWalkContainer.actCharacter = this.getPlayerObjectByID("CH_" + char_id);
	}

this.actWalkContainer.pathFound = false;
if (this.actWalkContainer.movingCharacter) {
	this.actWalkContainer.stopCharacter();
}
this.actWalkContainer.setDestinationPoint(_pos);
this.actWalkContainer.findPath();
if (this.actScrollHandler.scrollToPositionsEnabled) {
	this.bgGraphics.addEventListener("enterFrame", checkForScrollingListener);
} else {
	this.bgGraphics.addEventListener("enterFrame", checkForCamFollowScrollListener);
}
this.actWalkContainer.addEventListener("walkArrived", recieveArrivedEventListener);
}

/**
 * Undoes what a walk start added. The listener removed is chosen by scrollToPositionsEnabled, so
 * that flag must have the same value as when the walk began. It then clears delayedAction, or
 * delayedActionDoubleTap if delayedAction was already clear.
 */
final void recieveArrivedEvent()
{
if (this.actScrollHandler.scrollToPositionsEnabled) {
	this.bgGraphics.removeEventListener("enterFrame", checkForScrollingListener);
} else {
	this.bgGraphics.removeEventListener("enterFrame", checkForCamFollowScrollListener);
}

this.actWalkContainer.removeEventListener("walkArrived", recieveArrivedEventListener);
if (this.delayedAction) {
	this.delayedAction = false;
} else if (this.delayedActionDoubleTap) {
	this.delayedActionDoubleTap = false;
}
}

/**
 * Sets a 4-unit scroll trigger band centered on the given x and y; -1 selects 510..514 and
 * 286..290. For example, _h 300 gives 298..302.
 */
public final void setScrollAnchorToXPos(int _h, int _v)
{
if (_h == -1) {
	actScrollHandler.startScrollLeftBorder = 510;
	actScrollHandler.startScrollRightBorder = 514;
} else {
	actScrollHandler.startScrollLeftBorder = _h - 2;
	actScrollHandler.startScrollRightBorder = _h + 2;
}

if (_v == -1) {
	actScrollHandler.startScrollUpBorder = 286;
	actScrollHandler.startScrollDownBorder = 290;
} else {
	actScrollHandler.startScrollUpBorder = _v - 2;
	actScrollHandler.startScrollDownBorder = _v + 2;
}
}

/**
 * Makes one marker per area in hotspotContainer, type 2 for exits and type 1 otherwise, each
 * starting in its area's active state. setIAInteractionModes marks type-7 areas as exits, so
 * calling it first gives those areas the exit marker.
 */
public final void setupHighlightGlows()
{
for (int i = 0; i < this.interactiveZoneArray.size; i++) {
	AFInteractiveArea tempZone = this.interactiveZoneArray.get(i);
	Vector2 hotspotPoint = tempZone.hotspotPoint;
	// An area without a hotspot point gets its marker at (0, 0).
	if (hotspotPoint == null) {
		hotspotPoint = new Vector2(0, 0);
	}

	AFHotspot tempHotspot;
	if (tempZone.isAnExit) {
		tempHotspot = new AFHotspot(hotspotPoint, this.device, 2);
	} else {
		tempHotspot = new AFHotspot(hotspotPoint, this.device, 1);
	}

	tempHotspot.interactiveAreaID = tempZone.UID;
	this.hotSpotArray.add(tempHotspot);
	this.hotspotContainer.addChild(tempHotspot);
	tempHotspot.activated = tempZone.isActive;
}
}

/**
 * Timer callback. If the hold is still on and the markers are not running, it starts every
 * activated marker. It always stops and resets the timer and removes itself, so each timer start
 * fires it at most once.
 */
final void glowCheck()
{
if(this.touching == true && this.animating == false)
	{
	for(int i = 0; i < this.hotSpotArray.size; ++i)
		{
		AFHotspot tempHotspot = this.hotSpotArray.get(i);
		if (tempHotspot.activated) {
			tempHotspot.startAnimation();
		}
	}

	this.animating = true;
}

this.myTimer.timerTask.cancel();
this.myTimer.reset();
this.myTimer.removeEventListener("timer", glowCheckListener);
}

/**
 * Starts the activated markers at once, without the hold timer; it has no effect while they are
 * already running.
 */
public final void showHighlights()
{
if(this.animating == false)
	{
	for(int i = 0; i < this.hotSpotArray.size; ++i)
		{
		AFHotspot tempHotspot = this.hotSpotArray.get(i);
		if (tempHotspot.activated) {
			tempHotspot.startAnimation();
		}
	}

	this.animating = true;
}
}

	/**
	 * Places a feedback marker of the given type at the area's hotspot point and shows the area's
	 * tag bubble.
	 */
	protected final void showFeedbackWithType(int _type, AFInteractiveArea _area)
	{
	showFeedbackWithTypeAtPos(_type, _area.hotspotPoint);
	showTagBubbleAtGivenIA(_area);
	}

public final void hideHighlights()
{
if(this.animating == true)
	{
	this.removeAllHotspots();
}
}

/**
 * Sets the active flag on every marker with that ID, then on the first area with that UID, and
 * stores the area's state in the game state. The set's ID comes from the UID: the part before the
 * first '.' is split at '_', and its second piece gets 'LS' in front, so 'IA_12.door' gives
 * 'LS12'.
 */
public final void setActiveStateForHotspotWithID(String _id, boolean _activated)
{
int i;
for (i = 0; i < this.hotSpotArray.size; i++) {
	AFHotspot tempHotspot = this.hotSpotArray.get(i);
	if (tempHotspot.interactiveAreaID.equals(_id)) {
		tempHotspot.activated = _activated;
	}
}

for (i = 0; i < this.interactiveZoneArray.size; i++) {
	AFInteractiveArea tempZone = this.interactiveZoneArray.get(i);
	if (tempZone.UID.equals(_id)) {
		tempZone.isActive = _activated;
// This local lsID hides the field of the same name; the field is not used here.
String lsID = ASUtils.split(ASUtils.split(tempZone.UID, ".")[0], "_")[1];
AFGameStates.getSharedGameDataInstance().getLSSetForID("LS" + lsID).setIAWithID(tempZone.UID, tempZone.isActive);
		break;
	}
}
}

/**
 * Applies the change only while the saved status of this area is LS_GS_FRESH. Any other status
 * leaves both marker and area unchanged.
 */
public final void setActiveStateForHotspotWithIDAndCheck(String _id, boolean _activated)
{
int objectState = AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).checkStatusOfObject(AFGameStateLSSet.LS_OBJ_IA, _id);
if (objectState == AFGameStateGeneralObject.LS_GS_FRESH) {
	this.setActiveStateForHotspotWithID(_id, _activated);
}
}

public final void cancelPlayerWalk()
{
this.actWalkContainer.stopCharacter();
}

/**
 * True while an area menu is open.
 */
public final boolean checkForActCM()
{
boolean cmAct = false;
if (this.actCM != null) {
	cmAct = true;
}

return cmAct;
}

/**
 * Detaches the close listener before removing the menu, then stops all markers.
 */
public final void removeActCM()
{
if (this.actCM != null) {
	this.actCM.removeEventListener("cmCloseEvent", rcvCMEventListener);
	// The true argument disposes the menu as it is removed.
	this.hotspotContainer.removeChild(this.actCM, true);
	this.actCM = null;
	this.removeAllHotspots();
}
}

/**
 * Opens a menu for the area at its hotspot point and pushes it back inside the visible area. The
 * bounds checks take x as the menu's center and y minus half its height as its top.
 */
private void addNewCMForGivenIA(AFInteractiveArea gIA)
{
this.actCM = new AFContextMenu(gIA.description, gIA.iaInteractionType);
this.hotspotContainer.addChild(this.actCM);
this.actCM.x(gIA.hotspotPoint.x);
this.actCM.y(gIA.hotspotPoint.y);
this.actCM.addEventListener("cmCloseEvent", rcvCMEventListener);
this.actCM.startFadeIn();
AFContextMenu tempCM = this.actCM;
float tempX = tempCM.x();
float tempY = tempCM.y();
double screenPosR = tempX + tempCM.width() * 0.5;
// Right edge past the visible scene edge: on a 1024-wide screen with gfxContainer.x at -200 the
// limit is 1224, so a 100-wide menu at 1200 reaches 1250 and moves left by 26 to 1174.
if (screenPosR > AFFonkContainer.getTheFonk().screenSize.width - this.gfxContainer.x()) {
	float adjustedX = tempX + tempCM.width() * 0.5F;
	float adjustedDif = adjustedX - (AFFonkContainer.getTheFonk().screenSize.width - this.gfxContainer.x());
	adjustedX = tempX - adjustedDif;
	tempCM.x(adjustedX);
	tempX = adjustedX;
}

float screenPosB = tempY - tempCM.height() * 0.5F;
// Top above 0: a menu 80 high at y 20 has its top at -20 and moves down to y 40.
if (screenPosB < 0.0F) {
	float adjustedY = -screenPosB;
	adjustedY += tempY;
	tempCM.y(adjustedY);
	tempY = adjustedY;
}

float screenPosL = tempX - tempCM.width() * 0.5F + this.gfxContainer.x();
// The left check runs last, so when a menu is wider than the screen its left edge stays visible.
if (screenPosL < 0.0F) {
	float adjustedR = -screenPosL;
	adjustedR += tempX;
	tempCM.x(adjustedR);
	tempX = adjustedR;
}
}

/**
 * Closes the menu, then turns the choice into a tap count for touchedIA: 10001 and 10004 give 1,
 * 10002 and 10005 give 2. Any other code only closes the menu.
 */
final void rcvCMEvent(AFContextMenuEvent _event)
{
this.removeActCM();
if (this.touchedIA != null) {
	switch (_event.chosenInteraction) {
		case 10001: 
			this.handleFoundInteractiveArea(this.touchedIA, 1);
			break;
		case 10002: 
			this.handleFoundInteractiveArea(this.touchedIA, 2);
			break;
		case 10004: 
			this.handleFoundInteractiveArea(this.touchedIA, 1);
			break;
		case 10005: 
			this.handleFoundInteractiveArea(this.touchedIA, 2);
			break;
	}
}
}

/**
 * Works only when both a dialogue interface and a handler exist. It advances the dialogue once,
 * detaches the interface's bubble listener from both the game container's current screen and this
 * one, and exits the dialogue with 1 when _ask is true or -1 otherwise.
 */
public final void quitDialogueAndHandleExit(boolean _ask)
{
if (this.actDI != null && this.tempDH != null) {
	this.tempDH.advanceDialogue();
	AFDialogInterface tempDI = this.actDI;
	AFGameContainer.getGC().actLS.removeEventListener("stepActionDone", tempDI.bubbleFinishedListener);
	this.removeEventListener("stepActionDone", tempDI.bubbleFinishedListener);
	if (_ask) {
		this.tempDH.forcedExit(1);
	} else {
		this.tempDH.forcedExit(-1);
	}
}
}

/**
 * Slides the lower interface down to GAME_HEIGHT, turns off item highlights and the last added
 * item's tag, then hides the upper interface.
 */
public final void hideInterface()
{
this.lowerInterfaceShows = false;
this.mouseOverLowerInterface = false;
AFGameContainer.getGC().actInterface.actItemCont.y(Globals.GAME_HEIGHT);
AFGameContainer.getGC().actInterface.actItemCont.turnOffAllHighlightItems();
AFItemContainer tempIC = AFGameContainer.getGC().actInterface.actItemCont;
if (tempIC.lastAddedItemSlot != null) {
	tempIC.lastAddedItemSlot.hideTag();
}

this.hideUpperInterface();
}

public final void hideUpperInterface()
{
this.upperInterfaceShows = false;
AFGameContainer.getGC().actInterface.actUpperInterface.y(-Globals.upperInterfaceHeight);
}

public final void showUpperInterface()
{
this.upperInterfaceShows = true;
AFGameContainer.getGC().actInterface.actUpperInterface.y(0.0F);
}

/**
 * Decided by upperInterfaceShows alone: if it shows, both interfaces hide; otherwise both show,
 * with mouseOverLowerInterface left false.
 */
private void toggleInterface()
{
	if (this.upperInterfaceShows == true) 
		{
		this.hideInterface();
		}
		else 
		{
		this.lowerInterfaceShows = true;
		this.mouseOverLowerInterface = false;
		AFGameContainer.getGC().actInterface.actItemCont.y(Globals.lowerInterfaceTop);
		AFGameContainer.getGC().actInterface.actItemCont.turnOffAllHighlightItems();
		this.showUpperInterface();
		}
}

/**
 * Handles every touch on the screen, phase by phase. An open item menu takes the whole event and
 * is closed. Otherwise a start shows the touched area's tag bubble, and hover and move keep that
 * bubble current, with hover also sliding the interfaces. An end either opens the touched area's
 * menu or walks the player. An open area menu has first claim on every phase.
 */
public final void rcvTouchEvent(TouchEvent _event)
{
if (AFGameContainer.getGC().actInterface.actItemCont.checkForActCM() == true) 
	{
	AFGameContainer.getGC().actInterface.actItemCont.removeActCM();
} else {
	// Each phase is looked up separately, so one event can run several of the parts below.
	Touch touchBegan = _event.getTouch(this, "began");
	Touch touchHover = _event.getTouch(this, "hover");
	Touch touchMoved = _event.getTouch(this, "moved");
	Touch touchEnded = _event.getTouch(this, "ended");
	// The menu bounds are tested in the scene coordinates this offset produces.
	this.touchOffset.x = this.gfxContainer.x();
	this.touchOffset.y = this.gfxContainer.y();
	if (this.disabledTouch != true) 
		{
		AFInteractiveArea tempIA;
		Vector2 posBegan;
		if (touchBegan != null) 
			{
			this.touching = true;
			posBegan = touchBegan.getLocation(this);
			if (this.animating == false) 
				{
				this.checkForActCM();
				}

			Vector2 offsetPos = new Vector2(posBegan.x - this.touchOffset.x, posBegan.y - this.touchOffset.y);
			// A start inside the menu goes to the menu, and a start outside it tells the menu it
			// was missed. With no menu, the interfaces hide and the touched area's tag bubble
			// shows.
			if (this.actCM != null && this.actCM.bounds().contains(offsetPos) == true) 
				{
				this.actCM.touchHandler(_event);
				} 
			else if (this.actCM != null && this.actCM.bounds().contains(offsetPos) != true) 
				{
				this.actCM.touchOutOfCM();
				} 
			else 
				{
				this.hideInterface();
				tempIA = this.checkTouchForInteractiveArea(posBegan);
				// touchedIA is set here, so a menu opened at touch end acts on this area.
				if (tempIA != null && tempIA.isActive == true && this.checkForActCM() != true) 
					{
						this.touchedIA = tempIA;
						this.removeActTagBubble();
						this.showTagBubbleAtGivenIA(tempIA);
					}
				}
			}

		if (touchHover != null) 
			{
			Vector2 currHover = touchHover.getLocation(this);
			Vector2 offsetPos = new Vector2(currHover.x - this.touchOffset.x, currHover.y - this.touchOffset.y);
			if (this.actCM != null && this.actCM.bounds().contains(offsetPos) == true) 
				{
				this.actCM.touchHandler(_event);
				} 
			else if (this.actCM != null && this.actCM.bounds().contains(offsetPos) != true) 
				{
				this.actCM.touchOutOfCM();
				}

			// Hover changes tag bubbles only when no menu is open, no script is running and no
			// feedback marker is showing.
			if (this.actCM == null && this.actScriptHandler.handlingScript == false && this.feedbackshowing == false) {
				tempIA = this.checkTouchForInteractiveArea(currHover);
				if (tempIA != this.touchedIA) 
					{
					if (tempIA != null && tempIA.isActive == true) 
						{
						this.touchedIA = tempIA;
						if (tempIA.UID == this.actTagBubbleID) 
							{
							if (this.actTagBubble == null) 
								{
								this.removeActTagBubble();
								this.showTagBubbleAtGivenIA(tempIA);
								}
						} 
							else 
							{
							this.removeActTagBubble();
							this.showTagBubbleAtGivenIA(tempIA);
							}
						} 
						else 
						{
						this.removeActTagBubble();
						this.touchedIA = null;
						}
					}
				}

			// Hover near the top edge (y below 30) shows the upper interface; anywhere lower hides
			// it.
			if (currHover.y < 30.0F) {
				if (this.upperInterfaceShows != true) 
					{
					this.upperInterfaceShows = true;
					AFGameContainer.getGC().actInterface.actUpperInterface.y(0.0F);
					}
				} else if (this.upperInterfaceShows == true) 
					{
					this.upperInterfaceShows = false;
					AFGameContainer.getGC().actInterface.actUpperInterface.y(-Globals.upperInterfaceHeight);
					}


			// Hover at y 1060 or more shows the lower interface; above that it hides it again.
			if (currHover.y >= 1060.0F) 
				{
				if (this.lowerInterfaceShows != true) 
					{
					this.lowerInterfaceShows = true;
					AFGameContainer.getGC().actInterface.actItemCont.y(Globals.lowerInterfaceTop);
					this.mouseOverLowerInterface = true;
					this.removeActTagBubble();
					this.removeAllHotspots();
					}
				} else if (this.lowerInterfaceShows == true) 
					{
					this.lowerInterfaceShows = false;
					this.mouseOverLowerInterface = false;
					AFGameContainer.getGC().actInterface.actItemCont.y(Globals.GAME_HEIGHT);
					AFGameContainer.getGC().actInterface.actItemCont.turnOffAllHighlightItems();
					}
				}

			if (touchMoved != null) 
				{
				Vector2 posMoved = touchMoved.getLocation(this);
				// During a drag with no menu, the tag bubble follows the area under the finger,
				// and leaving all areas clears touchedIA.
				if (this.actCM == null) {
					tempIA = this.checkTouchForInteractiveArea(posMoved);
					if (tempIA != this.touchedIA) 
						{
						if (tempIA != null && tempIA.isActive == true) 
							{
							this.touchedIA = tempIA;
							if (tempIA.UID.equals(this.actTagBubbleID)) 
								{
								if (this.actTagBubble == null) 
									{
									this.removeActTagBubble();
									this.showTagBubbleAtGivenIA(tempIA);
									}
								} 
								else 
								{
								this.removeActTagBubble();
								this.showTagBubbleAtGivenIA(tempIA);
								}
							} 
							else 
							{
							this.removeActTagBubble();
							this.touchedIA = null;
							}
						}
					} 
					else 
					{
					Vector2 offsetPos = new Vector2(posMoved.x - this.touchOffset.x, posMoved.y - this.touchOffset.y);
					if (this.actCM != null && this.actCM.bounds().contains(offsetPos) == true) 
						{
						this.actCM.touchHandler(_event);
						} 
					else if (this.checkForActCM() == true && this.actCM.bounds().contains(offsetPos) != true) 
						{
						this.actCM.touchOutOfCM();
						}
					}
				}

			// Touch ends are ignored while the script handler is in sequence mode.
			if (touchEnded != null && this.actScriptHandler.seqModeOn != true) 
				{
				boolean actHandled = false;
				this.touching = false;
				Vector2 endPos = touchEnded.getLocation(this);
				tempIA = this.checkTouchForInteractiveArea(endPos);
				Vector2 offsetPos = new Vector2(endPos.x - this.touchOffset.x, endPos.y - this.touchOffset.y);
				this.removeActTagBubble();
				// An end inside the menu lets the menu handle the touch. An end outside closes the
				// menu and stops here, so that tap never starts a walk.
				if (this.checkForActCM() == true && this.actCM.bounds().contains(offsetPos) == true) 
					{
					this.actCM.touchHandler(_event);
					actHandled = true;
					} 
				else if (this.checkForActCM() == true && this.actCM.bounds().contains(offsetPos) != true) 
					{
					this.actCM.touchOutOfCM();
					this.removeActCM();
					return;
					}

				if (this.checkForActCM() != true && actHandled != true) 
					{
					// checkTouchForInteractiveArea returns only active areas, so a walk starts
					// only when no area was hit; a hit opens that area's menu below instead. A
					// walk also needs walkable.
					if (tempIA == null || tempIA.isActive != true && this.animating != true) 
						{
						Vector2 posEnded = _event.getTouch(this, "ended").getLocation(this);
						if (this.walkable == true) 
							{
							// The player is made the walker before the end touch is passed on as
							// the tap.
							this.actWalkContainer.actCharacter = this.actPlayer;
							Touch tempTouch = _event.getTouch(this, "ended");
							this.actWalkContainer.onTouch(tempTouch);
							if (this.actScrollHandler.scrollToPositionsEnabled) 
								{
								this.bgGraphics.addEventListener("enterFrame", checkForScrollingListener);
								} 
								else 
								{
								this.bgGraphics.addEventListener("enterFrame", checkForCamFollowScrollListener);
								}

							this.actWalkContainer.addEventListener("walkArrived", recieveArrivedEventListener);
							// The feedback marker goes to the tap point minus the scene offset.
							this.showFeedbackWithTypeAtPos(1, new Vector2(posEnded.x - this.gfxContainer.x(), posEnded.y - this.gfxContainer.y()));
							AFFonkContainer.updateClickPos();
							// A tap walk cancels any running script.
							this.actScriptHandler.cancelScript();
							// Same angle rule as in the key navigator: atan2 takes the y difference first,
							// and 90 degrees is added to the atan2 result.
							float dy = this.actActFeed.y() - this.actPlayer.y();
							float dx = this.actActFeed.x() - this.actPlayer.x();
							// A marker straight above the player gives atan2(-d, 0) = -90 degrees,
							// so the rotation is 0.
							float rot = (float)(Math.atan2(dy, dx) + StarlingUtils.deg2rad(90.0F));
							this.actActFeed.rotation(rot);
							}
						}

					if (tempIA != null) {
						this.addNewCMForGivenIA(tempIA);
					}
				}

				// A finished hold ends the markers; a short tap cancels the pending hold timer
				// instead.
				if (this.animating == true) {
				this.removeAllHotspots();
				} else {
					this.myTimer.timerTask.cancel();
					this.myTimer.reset();
					this.myTimer.removeEventListener("timer", glowCheckListener);
				}
			}
		}
	}
}

/**
 * Screen-level keys: BACK and MENU show or hide the interfaces. SPACE sets touching, which
 * glowCheck requires, and starts the hold timer unless the markers already run or a menu is open.
 */
public void keyDownHandler(KeyboardEvent _event)
{
	// Back key
	if(_event.keyCode == Keys.BACK)
		{
		toggleInterface();
		}
	// Menu key
	if(_event.keyCode == Keys.MENU)
		{
		toggleInterface();
		}
	// Space key: show the hotspot highlights after a delay
	if(_event.keyCode == Keys.SPACE)
		{
			touching = true;
			if(!this.animating && !checkForActCM()) {
				// The marker animation starts only when the timer fires, and only if SPACE is
				// still held.
				this.myTimer.addEventListener("timer", glowCheckListener);
				this.myTimer.start();
			}
		}
}

/**
 * Releasing SPACE cancels a pending hold. If markers are running, it also stops them and removes
 * the tag bubble.
 */
public final void keyUpHandler(KeyboardEvent _event)
{
	// Space key released
	if(_event.keyCode == Keys.SPACE)
		{
			touching = false;
				this.myTimer.timerTask.cancel();
				this.myTimer.reset();
				this.myTimer.removeEventListener("timer", glowCheckListener);
				if (this.animating == true) {
					this.removeAllHotspots();
					this.animating = false;
					this.removeActTagBubble();
				}
		}
}

/**
 * A long press starts the hold timer with no checks; touching comes from the touch start.
 */
public final void onLongPress()
{
this.myTimer.addEventListener("timer", glowCheckListener);
this.myTimer.start();
}

/**
 * A fling shows both interfaces. The lower one respects noMoreInterfaces; the upper one does not.
 */
public final void onFling()
{
	if (this.lowerInterfaceShows != true && AFGameContainer.getGC().actInterface.noMoreInterfaces != true) {
	this.lowerInterfaceShows = true;
	AFGameContainer.getGC().actInterface.actItemCont.y(Globals.lowerInterfaceTop);
	if (AFGameContainer.getGC().actInterface.actItemCont.dragging == true) 
		{
		AFGameContainer.getGC().actInterface.actItemCont.moveActItemDown();
		}
	this.mouseOverLowerInterface = true;
	this.removeActTagBubble();
	this.removeAllHotspots();
}
if (this.upperInterfaceShows != true) {
	this.upperInterfaceShows = true;
	AFGameContainer.getGC().actInterface.actUpperInterface.y(0.0F);
}
}

/**
 * Returns 2 when touchedIA's hotspot is at or right of the player and 1 when it is left of it, so
 * hotspot x 500 with player x 420 gives 2. Without touchedIA it returns the player's own
 * orientation.
 */
public final int checkOrientation()
{
int ori = this.actPlayer.orientation;
if (this.touchedIA != null) {
	if (this.touchedIA.hotspotPoint.x >= this.actPlayer.x()) {
		ori = 2;
	} else {
		ori = 1;
	}
}
return ori;
}

/**
 * Shows the area's description above the marker linked to it by UID; if several markers match, the
 * last one wins. The bubble is centered on the marker's poi, 60 units above it, and kept inside
 * the screen width.
 */
public final void showTagBubbleAtGivenIA(AFInteractiveArea _area)
{
String bubbleDesc = "xxxxx";
// This clears foundHotspot, so the check below sees only what this search found; an area without a
// marker throws.
this.removeActTagBubble();
for (int i = 0; i < this.hotSpotArray.size; i++) {
	AFHotspot tempHotspot = this.hotSpotArray.get(i);
	if (_area.UID.equals(tempHotspot.interactiveAreaID)) {
		bubbleDesc = _area.description;
		this.actTagBubbleID = tempHotspot.interactiveAreaID;
		this.foundHotspot = tempHotspot;
	}
}

if (this.foundHotspot == null) {
	throw new RuntimeException("AFLocationScreen showTagBubbleAtGivenIA: ERROR => NOT FOUND HOTSPOT TO SHOW TAGLINE!");
}
// A null description shows an empty bubble.
if (bubbleDesc == null) {
	bubbleDesc = "";
}
this.actTagBubble = new AFTagBubble(bubbleDesc);
this.actTagBubble.x((float)Math.floor(this.foundHotspot.poi.x - this.actTagBubble.graphicHolder.width() / 2.0F));
this.actTagBubble.y(this.foundHotspot.poi.y - 60.0F);
// Right overflow: poi x 1000 and width 120 give x 940 and a right edge of 1060 against 1024, so x
// becomes 904. The left clamp applies only when there is no right overflow.
if (this.actTagBubble.x() + this.hotspotContainer.x() + this.actTagBubble.graphicHolder.width() > this.screenHalf * 2) {
	float tbXR = this.actTagBubble.x() + this.hotspotContainer.x() + this.actTagBubble.graphicHolder.width();
	float tbDiff = tbXR - this.screenHalf * 2;
	this.actTagBubble.x(this.actTagBubble.x() - tbDiff);
} else if (this.actTagBubble.x() < 0.0F) {
	this.actTagBubble.x(0.0F);
}

this.hotspotContainer.addChild(this.actTagBubble);
// While a touch is held, only the highlight starts, not the marker animation.
if (this.touching == false) {
	this.foundHotspot.startAnimation();
}

this.foundHotspot.startHighlight();
}

/**
 * Removes and disposes the tag bubble and ends its marker's highlight. The marker animation keeps
 * running while a touch is held or an item is dragged.
 */
public final void removeActTagBubble()
{
if (this.actTagBubble != null) {
	this.hotspotContainer.removeChild(this.actTagBubble, true);
	this.actTagBubble = null;
	}

if (this.foundHotspot != null) {
	this.foundHotspot.endHighlight();
		if (!this.touching) {
			if (!AFGameContainer.getGC().actInterface.actItemCont.dragging) {
				this.foundHotspot.endAnimation();
			}
	}
	this.foundHotspot = null;
}
}

/**
 * Ends every marker animation, active or not, and clears animating.
 */
public final void removeAllHotspots()
{
for (int i = 0; i < this.hotSpotArray.size; i++) {
	AFHotspot actHotSpot = this.hotSpotArray.get(i);
	actHotSpot.endAnimation();
}

this.animating = false;
}

/**
 * Runs when the fade-out tween completes and removes the tag bubble without disposing it.
 */
final void fadeOutComplete()
{
this.hotspotContainer.removeChild(this.actTagBubble, false);
this.actTagBubble = null;
}

/**
 * Returns the first active area containing the point, after moving the point into scene
 * coordinates. Areas with a polygon test the polygon, others their rectangle. Returns null when
 * nothing matches or the array is empty.
 */
public final AFInteractiveArea checkTouchForInteractiveArea(Vector2 _point)
{
AFInteractiveArea foundArea = null;
if(this.interactiveZoneArray.size > 0)
	{
		Vector2 pt = new Vector2(_point.x - this.gfxContainer.x(), _point.y - this.gfxContainer.y());

for(int i = 0; i < this.interactiveZoneArray.size; ++i)
	{
	AFInteractiveArea curArea = this.interactiveZoneArray.get(i);
		if(curArea.actPolygon != null)
			{
				if(curArea.actPolygon.checkIfPointIsInPoly(pt) && curArea.isActive)
					{
					foundArea = curArea;
					return foundArea;
					}
			} 
		else 
			{
				if(curArea.actRect.contains(pt) && curArea.isActive)
					{
					foundArea = curArea;
					return foundArea;
					}
			}
		}
}
return foundArea;
}

/**
 * Sets the player's scale from its y through the walk container, after the container checks its
 * scale bounds.
 */
public final void setCharacterScaleAtCharacterPos()
{
this.actWalkContainer.checkForScaleBounds();
float tempPlayerScale = this.actWalkContainer.calculateCharacterScaleAtGivenY(this.actPlayer.y());
this.actPlayer.setScaleToValue(tempPlayerScale);
}

/**
 * Hides every object with that ID instead of removing it, and records its position, layer and
 * state with the on-screen flag off. The layer is taken from the container holding the object, MG
 * if none does.
 */
public final void removeLSObjectWithGivenID(String _id)
{
for(int i = 0; i < this.objectArray.size; ++i)
	{
	AFLocationScreenObject tempLSO = this.objectArray.get(i);
		if(tempLSO.objectID.equals(_id) == true)
			{
				String layerID = "MG";
		if (this.gfxContainer.contains(tempLSO)) {
			layerID = "MG";
		} else if (this.fgContainer.contains(tempLSO)) {
			layerID = "FG";
		} else if (this.bgContainer.contains(tempLSO)) {
			layerID = "BG";
		}
		tempLSO.mVisible = false;
		AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).setLSObjectWithID(tempLSO.objectID, new Vector2(tempLSO.x(), tempLSO.y()), layerID, tempLSO.actStateID, false);
	}
	}
}

/**
 * Replaces any current feedback marker with a new one of _type at _pos. The old marker's listener
 * is removed first so a later event from it cannot destroy the new one.
 */
private void showFeedbackWithTypeAtPos(int _type, Vector2 _pos)	
{
if (this.actActFeed != null) {
	this.actActFeed.removeEventListener("iconCanBeKilled", destroyIconListener);
	this.hotspotContainer.removeChild(this.actActFeed, false);
	this.actActFeed.dispose();
	this.actActFeed = null;
}

this.actActFeed = new AFActionFeedback(_type);
this.hotspotContainer.addChild(this.actActFeed);
this.actActFeed.addEventListener("iconCanBeKilled", destroyIconListener);
this.actActFeed.x(_pos.x);
this.actActFeed.y(_pos.y);
}

/**
 * Runs when the marker reports it can go. It removes and disposes the marker, fades the tag bubble
 * out over 0.25 on lsJuggler, clears feedbackshowing and sends feedbackWasRemovedFromLS.
 */
final void destroyIcon()
{
this.actActFeed.removeEventListener("iconCanBeKilled", destroyIconListener);
if (this.hotspotContainer.contains(this.actActFeed)) {
	this.hotspotContainer.removeChild(this.actActFeed, false);
	this.actActFeed.dispose();
	this.actActFeed = null;
}

if (this.actTagBubble != null) {
	Tween fadeOut = new Tween(this.actTagBubble, 0.25F, "easeOut");
	fadeOut.animate("alpha", 0.0F);
	fadeOut.mOnComplete = fadeOutCompleteFunction;
	this.lsJuggler.add(fadeOut);
}

this.feedbackshowing = false;
Event disposeEvent = new Event("feedbackWasRemovedFromLS");
this.dispatchEvent(disposeEvent);
}

/**
 * Second half of a deferred speech line, run once the speaker's talk animation is ready; it uses
 * the saved text, mouth, mood and speech ID. A player bubble sits at the player's right anchor
 * scaled by actScale, plus the player's position and the scene offset. Character anchors add only
 * the scene offset, not the character's position.
 */
public final void showSpeechBubbleAfterAnim(Event _event)
{
// The listener is removed first, so a later ready event from the same speaker does not show this
// line again.
_event.target().removeEventListener("characterIsReadyToTalk", showSpeechBubbleAfterAnimListener);
AFGameContainer.getGC().actInterface.skipButtonActive = true;
if(_event.target() instanceof AFPlayerSprite)
	{
	this.actBubble = new AFSpeechBubble(this.savedText, true);
	AFPlayerSprite tempSprite = (AFPlayerSprite)_event.target();
	this.actBubble.x((float)Math.floor(tempSprite.x() + this.gfxContainer.x() + tempSprite.charBubbleAnchorPointR.x * tempSprite.actScale));
	this.actBubble.y((float)Math.floor(tempSprite.y() + this.gfxContainer.y() + tempSprite.charBubbleAnchorPointR.y * tempSprite.actScale));
	tempSprite.startTalkingWithKey(this.savedMouth);
	tempSprite.startMood(this.savedMood);
	tempSprite.startTransFor(this.savedtalkPos);
	}
	else 
	{
	AFCharacterObject tempChar = (AFCharacterObject)_event.target();
	// A defaultBubblePos below 2 uses the right anchor, otherwise the left one.
	if (tempChar.defaultBubblePos < 2) {
		this.actBubble = new AFSpeechBubble(this.savedText, true);
		this.actBubble.x((float)Math.floor(this.gfxContainer.x() + tempChar.bubbleAnchorPointR.x * tempChar.actScale));
		this.actBubble.y((float)Math.floor(this.gfxContainer.y() + tempChar.bubbleAnchorPointR.y * tempChar.actScale));
	} else {
		this.actBubble = new AFSpeechBubble(this.savedText, false);
		this.actBubble.x((float)Math.floor(this.gfxContainer.x() + tempChar.bubbleAnchorPointL.x * tempChar.actScale));
		this.actBubble.y((float)Math.floor(this.gfxContainer.y() + tempChar.bubbleAnchorPointL.y * tempChar.actScale));
	}

	tempChar.startTalkingWithKey(this.savedMouth);
	tempChar.startMood(this.savedMood);
}
// The pivot is set at the spike point, so x and y place the spike tip.
this.actBubble.pivotX(this.actBubble.spikePoint.x);
this.actBubble.pivotY(this.actBubble.spikePoint.y);
this.bubbleContainer.addChild(this.actBubble);
checkBubblePosForBubble(this.actBubble);
// When a speech file plays, the bubble goes when the sound ends. Without one, the bubble's own
// removal event ends it.
boolean isSounded = AFSoundManager.getSharedSoundManager().playSpeechWithFileName(this.savedSpeechID);
if (isSounded == true) {
	AFSoundManager.getSharedSoundManager().addEventListener("speechCompleted", removeSpeechBubbleAfterSpeechListener);
} else {
	this.actBubble.addEventListener("removeSpeechBubble", removeSpeechBubbleListener);
}

// Lipsync restarts for the new line. Its timer runs only if moveLipSync accepts the speech ID.
this.actLipsyncHandler.stopLipSync();
this.talkingCharacterID = this.savedCharID;
boolean isMoved = this.actLipsyncHandler.moveLipSync(this.savedSpeechID);
if (isMoved == true) {
	this.startLipSyncTimer();
}

}

/**
 * Shows a bubble centered on _pos while a sound plays, replacing any current bubble, and ends it
 * the same way as a speech line. Always returns true.
 */
public final boolean showSoundBubbleWithGivenTextAndLastOne(String _text, String _fileName, Vector2 _pos, boolean _lastOne)
{
this.bubbleWasLastOneSwitch = _lastOne;
if (this.actBubble != null) {
	// Clears the bubble layer without disposing, then disposes the old bubble itself.
	this.bubbleContainer.removeChildren(0, -1, false);
	this.actBubble.dispose();
	this.actBubble = null;
}

this.savedText = _text;
this.savedSID = 0;
this.actBubble = new AFSoundBubble(_text);
this.bubbleContainer.addChild(this.actBubble);
this.actBubble.pivotX(this.actBubble.width() * 0.5F);
this.actBubble.pivotY(this.actBubble.height() * 0.5F);
this.actBubble.x((float)Math.floor(_pos.x));
this.actBubble.y((float)Math.floor(_pos.y));
boolean isSounded = AFSoundManager.getSharedSoundManager().playSpeechWithFileName(_fileName);
if (isSounded == true) {
	AFSoundManager.getSharedSoundManager().addEventListener("speechCompleted", removeSpeechBubbleAfterSpeechListener);
} else {
	this.actBubble.addEventListener("removeSpeechBubble", removeSpeechBubbleListener);
}
return true;
}

/**
 * Shows a speech line. 'CH_00' and 'CH_01' speak through a player sprite; other IDs speak through
 * the matching character in characterArray, and the method returns false if none matches. A
 * speaker not yet in its talking pose first plays its talk start, and the bubble then comes from
 * showSpeechBubbleAfterAnim using the saved fields.
 */
public boolean showSpeechBubbleWithGivenTextAndPos(String _text, String _charID, String _talkPos, String _mouthID, String _moodID, int _id, boolean withTalkAnim, boolean _lastOne, String _speechID)
{
// Only a true value is stored; the removal methods clear it after the line.
if (_lastOne == true) {
	this.bubbleWasLastOneSwitch = _lastOne;
}

// A new line replaces the current bubble and cuts off its speech audio.
if (this.actBubble != null) {
	this.bubbleContainer.removeChildren(0, -1, false);
	this.actBubble.dispose();
	this.actBubble = null;
	AFSoundManager.getSharedSoundManager().cancelPlayingSpeechFile();
}

this.savedText = _text;
this.savedMood = _moodID;
this.savedMouth = _mouthID;
this.savedtalkPos = _talkPos;
this.savedCharID = _charID;
this.savedSID = _id;
this.savedSpeechID = _speechID;
if (!_charID.equals("CH_00") && !_charID.equals("CH_01")) {

	for (int i = 0; i < this.characterArray.size; i++) {
		if (this.characterArray.get(i) instanceof AFCharacterObject) {
			AFCharacterObject tempChar = (AFCharacterObject)this.characterArray.get(i);
			if (_charID.equals(tempChar.objectID)) {
				if (tempChar.inTalkingPos != true) {
					tempChar.addEventListener("characterIsReadyToTalk", showSpeechBubbleAfterAnimListener);
					tempChar.startTalk();
				} else {
					AFGameContainer.getGC().actInterface.skipButtonActive = true;
					if (tempChar.defaultBubblePos < 2) {
						this.actBubble = new AFSpeechBubble(_text, true);
						this.bubbleContainer.addChild(this.actBubble);
						this.actBubble.x((float)Math.floor(this.gfxContainer.x() + tempChar.bubbleAnchorPointR.x * tempChar.actScale));
						this.actBubble.y((float)Math.floor(this.gfxContainer.y() + tempChar.bubbleAnchorPointR.y * tempChar.actScale));
					} else {
						this.actBubble = new AFSpeechBubble(_text, false);
						this.bubbleContainer.addChild(this.actBubble);
						this.actBubble.x((float)Math.floor(this.gfxContainer.x() + tempChar.bubbleAnchorPointL.x * tempChar.actScale));
						this.actBubble.y((float)Math.floor(this.gfxContainer.y() + tempChar.bubbleAnchorPointL.y * tempChar.actScale));
					}

					if (this.actBubble.spikePoint != null) {
						this.actBubble.pivotX(this.actBubble.spikePoint.x);
						this.actBubble.pivotY(this.actBubble.spikePoint.y);
					} else {
						// Without a spike point the pivot is the bottom center.
						this.actBubble.pivotX(this.actBubble.width() / 2.0F);
						this.actBubble.pivotY(this.actBubble.height());
					}

					checkBubblePosForBubble(this.actBubble);
					tempChar.startTalkingWithKey(this.savedMouth);
					tempChar.startMood(this.savedMood);
					boolean isSounded = AFSoundManager.getSharedSoundManager().playSpeechWithFileName(_speechID);
					if (isSounded == true) {
						AFSoundManager.getSharedSoundManager().addEventListener("speechCompleted", removeSpeechBubbleAfterSpeechListener);
					} else {
						this.actBubble.addEventListener("removeSpeechBubble", removeSpeechBubbleListener);
					}

					this.actLipsyncHandler.stopLipSync();
					this.talkingCharacterID = _charID;
					boolean isMoved = this.actLipsyncHandler.moveLipSync(_speechID);
					if (isMoved == true) {
						this.startLipSyncTimer();
					}

				}

				return true;
			}
		}
	}

	return false;
} else {
	// If no player sprite has the ID, actPlayer speaks.
	AFPlayerSprite charToShowBubble = this.getPlayerObjectByID(this.savedCharID);
	if (charToShowBubble == null) {
		charToShowBubble = this.actPlayer;
	}

	// When the talk animation is wanted and the sprite is not empty, the bubble waits for the
	// ready event; otherwise it appears at once.
	if (withTalkAnim != false && charToShowBubble.isEmpty != true) {
		charToShowBubble.addEventListener("characterIsReadyToTalk", showSpeechBubbleAfterAnimListener);
		charToShowBubble.startTalk();
	} else {
		AFGameContainer.getGC().actInterface.skipButtonActive = true;
		this.actBubble = new AFSpeechBubble(_text, true);
		this.bubbleContainer.addChild(this.actBubble);
		this.actBubble.pivotX(this.actBubble.spikePoint.x);
		this.actBubble.pivotY(this.actBubble.spikePoint.y);
		this.actBubble.x((float)Math.floor(charToShowBubble.x() + this.gfxContainer.x() + charToShowBubble.charBubbleAnchorPointR.x * charToShowBubble.actScale));
		this.actBubble.y((float)Math.floor(charToShowBubble.y() + this.gfxContainer.y() + charToShowBubble.charBubbleAnchorPointR.y * charToShowBubble.actScale));
		checkBubblePosForBubble(this.actBubble);
		boolean isSounded = AFSoundManager.getSharedSoundManager().playSpeechWithFileName(_speechID);
			if (isSounded == true) {
				AFSoundManager.getSharedSoundManager().addEventListener("speechCompleted", removeSpeechBubbleAfterSpeechListener);
			} else {
				this.actBubble.addEventListener("removeSpeechBubble", removeSpeechBubbleListener);
		}

		charToShowBubble.startTalkingWithKey(this.savedMouth);
		charToShowBubble.startMood(this.savedMood);
		charToShowBubble.startTransFor(this.savedtalkPos);
		this.actLipsyncHandler.stopLipSync();
		this.talkingCharacterID = _charID;
		boolean isMoved = this.actLipsyncHandler.moveLipSync(_speechID);
		if (isMoved == true) {
			this.startLipSyncTimer();
		}

	}

	return true;
}
}

/**
 * Keeps a bubble inside the screen. Its left edge is x minus spike x, its right edge that plus its
 * width, and its top y minus spike y. For example, x 980, spike x 40 and width 200 reach 1140 on a
 * 1024 screen, so x moves to 864. A top above 0 moves the bubble down by the same amount.
 */
private static void checkBubblePosForBubble(AFSpeechBubble _bubble)
{
float tempX = _bubble.x();
float tempY = _bubble.y();
double screenPosR = tempX - _bubble.spikePoint.x + _bubble.width();
if (screenPosR > AFFonkContainer.getTheFonk().screenSize.width) {
	float adjustedR = tempX - _bubble.spikePoint.x + _bubble.width();
	float adjustedDif = adjustedR - AFFonkContainer.getTheFonk().screenSize.width;
	float adjustedX = tempX - adjustedDif;
	_bubble.x(adjustedX);
	tempX = adjustedX;
}

float screenPosB = tempY - _bubble.spikePoint.y;
if (screenPosB < 0.0F) {
	float adjustedY = -screenPosB;
	adjustedY += tempY;
	_bubble.y(adjustedY);
	tempY = adjustedY;
}

}

/**
 * Handles a bubble that removes itself. It stops lipsync, ends the talk pose on a last line,
 * disposes the bubble carried by the event and sends stepActionDone so the script or dialogue goes
 * on.
 */
protected final void removeSpeechBubble(AFSpeechBubbleEvent _event)
{
this.stopLipSyncTriggered();
if (this.bubbleWasLastOneSwitch == true) {
	if (this.actPlayer.inTalkingPos == true) {
		this.actPlayer.stopTalk();
	}

	this.bubbleWasLastOneSwitch = false;
}

if (this.actBubble != null) {
	this.actBubble.removeEventListener("removeSpeechBubble", removeSpeechBubbleListener);
}

this.bubbleContainer.removeChildren(0, -1, false);
_event.actSpeechBubble.dispose();
this.actBubble = null;
AFSoundManager.getSharedSoundManager().cancelPlayingSpeechFile();
AFScriptEvent stepEvent = new AFScriptEvent("stepActionDone");
this.dispatchEvent(stepEvent);
}

/**
 * Runs when the speech audio ends and removes itself from the sound manager. On a last line it
 * also stops the talk poses of all characters. Sends stepActionDone like removeSpeechBubble.
 */
protected void removeSpeechBubbleAfterSpeech()
{
AFSoundManager.getSharedSoundManager().removeEventListener("speechCompleted", removeSpeechBubbleAfterSpeechListener);
this.stopLipSyncTriggered();
if (this.bubbleWasLastOneSwitch == true) {
	if (this.actPlayer.inTalkingPos == true) {
		this.actPlayer.stopTalk();
	}

	this.bubbleWasLastOneSwitch = false;
	for (int i = 0; i < this.characterArray.size; i++) {
		AFGeneralGameObject ggo = this.characterArray.get(i);
		if (ggo instanceof AFCharacterObject) {
			AFCharacterObject tempChar = (AFCharacterObject)ggo;
			if (tempChar.inTalkingPos == true) {
				tempChar.stopTalk();
			}
		} else if (ggo instanceof AFPlayerSprite) {
			AFPlayerSprite tempChar = (AFPlayerSprite)ggo;
			if (tempChar.inTalkingPos == true) {
				tempChar.stopTalk();
			}
		}
	}
}

if (this.actBubble != null) {
	this.bubbleContainer.removeChildren(0, -1, false);
	this.actBubble.removeEventListener("removeSpeechBubble", removeSpeechBubbleListener);
	this.actBubble.dispose();
	this.actBubble = null;
}
Event event2send = new AFScriptEvent("stepActionDone");
this.dispatchEvent(event2send);
}

/**
 * Removes a bubble on request. Unlike the other removals it sends no stepActionDone, and on a last
 * line it stops the player's talk without checking its pose.
 */
public void removeSpeechBubbleTriggered(AFSpeechBubble _bubble)
{
this.stopLipSyncTriggered();
if (this.bubbleWasLastOneSwitch == true) {
	this.actPlayer.stopTalk();
	this.bubbleWasLastOneSwitch = false;
	for (int i = 0; i < this.characterArray.size; i++) {
		AFGeneralGameObject ggo = this.characterArray.get(i);
		if (ggo instanceof AFCharacterObject) {
			AFCharacterObject tempChar = (AFCharacterObject)ggo;
			if (tempChar.inTalkingPos == true) {
				tempChar.stopTalk();
			}
		} else if (ggo instanceof AFPlayerSprite) {
			AFPlayerSprite tempChar = (AFPlayerSprite)ggo;
			if (tempChar.inTalkingPos == true) {
				tempChar.stopTalk();
			}
		}
	}
}

if (_bubble != null) {
	this.bubbleContainer.removeChildren(0, -1, false);
	AFSoundManager.getSharedSoundManager().removeEventListener("speechCompleted", removeSpeechBubbleAfterSpeechListener);
	_bubble.removeEventListener("removeSpeechBubble", removeSpeechBubbleListener);
	_bubble.dispose();
	this.actBubble = null;
}
}

/**
 * Adds a background layer. Positions are multiplied by deviceMultiplier and rounded, so x 100 at
 * 1.5 gives 150.
 */
public final void addBGLayerWithGivenName(String _texID, float _scrollFactor, float _x, float _y)
{
	AFLocationScreenBGFX tempObject = new AFLocationScreenBGFX(this.gfxAtlas.findRegion(_texID), _scrollFactor);
	tempObject.x(Math.round(_x * AFFonkContainer.getTheFonk().deviceMultiplier));
	tempObject.y(Math.round(_y * AFFonkContainer.getTheFonk().deviceMultiplier));
	this.bgGfxArray.add(tempObject);
	this.bgContainer.addChild(tempObject);
}

/**
 * Adds a middle layer at the scaled x and y 0, in the scene container but in no array.
 */
public final void addMGLayerWithGivenName(String _texID, float _scrollFactor, float gX)
{
	AFLocationScreenBGFX tempObject = new AFLocationScreenBGFX(this.gfxAtlas.findRegion(_texID), _scrollFactor);
	tempObject.x(Math.round(gX * AFFonkContainer.getTheFonk().deviceMultiplier));
	tempObject.y(Math.round(0 * AFFonkContainer.getTheFonk().deviceMultiplier));
	this.gfxContainer.addChild(tempObject);
}

public final void addFGLayerWithGivenName(String _texID, float _scrollFactor, float _x, float _y)
{
	AFLocationScreenFGFX tempObject = new AFLocationScreenFGFX(this.gfxAtlas.findRegion(_texID), _scrollFactor);
	tempObject.x(Math.round(_x * AFFonkContainer.getTheFonk().deviceMultiplier));
	tempObject.y(Math.round(_y * AFFonkContainer.getTheFonk().deviceMultiplier));
	this.fgGfxArray.add(tempObject);
	this.fgContainer.addChild(tempObject);
}

/**
 * Puts an object on the 'FG', 'BG' or 'MG' layer at scaled, rounded coordinates and records it in
 * the game state; any other layer name throws. Characters are stored with the unscaled _x/_y,
 * screen objects with their scaled position.
 */
public final void addObject(final AFGeneralGameObject _object, String _id, float _scrollFactor, float _x, float _y)
{
_object.x(Math.round(_x * AFFonkContainer.getTheFonk().deviceMultiplier));
_object.y(Math.round(_y * AFFonkContainer.getTheFonk().deviceMultiplier));
_object.scrollFactor = _scrollFactor;
// Only FG and BG objects go into an array as well as a container.
if (_id.equals("FG")) {
	this.fgGfxArray.add(_object);
	this.fgContainer.addChild(_object);
} else if (_id.equals("BG")) {
	this.bgGfxArray.add(_object);
	this.bgContainer.addChild(_object);
} else if (_id.equals("MG")) {
	this.gfxContainer.addChild(_object);
} else {
	throw new RuntimeException("ERROR: AFLocationScreen => try to add object to not recognized layer: " + _id);
}

if (_object instanceof AFCharacterObject) {
	AFCharacterObject char_obj = (AFCharacterObject)_object;
	// The character's scroll factor is copied into its saved state after the state is created.
	AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).setCharObjectWithID(char_obj.objectID, new Vector2(_x, _y), _id, char_obj.actAnimationHandler.currentPlayingAnimation, char_obj.mVisible);
	AFGSCharObject charState = AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).getCharObjectWithID(char_obj.objectID);
	charState.scrollFactor = _scrollFactor;
} else if (_object instanceof AFLocationScreenObject) {
	AFLocationScreenObject screen_obj = (AFLocationScreenObject)_object;
	AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).setLSObjectWithID(screen_obj.objectID, new Vector2(_object.x(), _object.y()), _id, screen_obj.actStateID, screen_obj.mVisible);
	AFGSLocScreenObjectObject temp = AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).getLSObjectObjectWithID(screen_obj.objectID);
	temp.scrollFactor = _scrollFactor;
}

}

/**
 * A match in characterArray takes precedence over the player match; returns null when neither has
 * the ID.
 */
public final AFGeneralGameObject getCharacterByID(String _id)
{
AFGeneralGameObject character = null;
if (actPlayer.objectID.equals(_id) && actPlayer instanceof AFGeneralGameObject) {
	character = actPlayer;
}

for (int i = 0; i < this.characterArray.size; i++) {
	AFGeneralGameObject tempChar = this.characterArray.get(i);
	if (tempChar.objectID.equals(_id)) {
		character = tempChar;
		break;
	}
}

return character;
}

/**
 * Same lookup as getCharacterByID, limited to player sprites.
 */
public final AFPlayerSprite getPlayerObjectByID(String _id)
{
AFPlayerSprite playerObj = null;
if (actPlayer.objectID.equals(_id)) {
	playerObj = actPlayer;
}

for (int i = 0; i < this.characterArray.size; i++) {
	AFGeneralGameObject tempChar = this.characterArray.get(i);
	if (tempChar instanceof AFPlayerSprite && tempChar.objectID.equals(_id)) {
		playerObj = (AFPlayerSprite)tempChar;
		break;
	}
}

return playerObj;
}

/**
 * Returns the first object with the ID, or null.
 */
public final AFLocationScreenObject getObjectByID(String _id)
{
AFLocationScreenObject object = null;
for (int i = 0; i < this.objectArray.size; i++) {
	AFGeneralGameObject tempObj = this.objectArray.get(i);
	if (tempObj.objectID.equals(_id)) {
		object = (AFLocationScreenObject)tempObj;
		break;
	}
}

return object;
}

/**
 * Changes the text that later tag bubbles and menus show for that area; unknown IDs are ignored.
 */
public final void setIADesc(String _desc, String _id)
{
AFInteractiveArea tempIA = actInteractiveAreaContainer.getInteractiveAreaByID(_id);
if (tempIA != null) {
	tempIA.description = _desc;
}
}

/**
 * Only hides the player; it stays in the display list.
 */
public final void removePlayer()
{
this.actPlayer.mVisible = false;
}

/**
 * Mutes and hides the character and records it as off screen on gLayer, which is MG when null.
 */
public final void removeCharacter(AFCharacterObject _charObj, String gLayer)
{
if (gLayer == null) {
	gLayer = "MG";
}
_charObj.actAnimationHandler.mute = true;
_charObj.mVisible = false;
AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).setCharObjectWithID(_charObj.objectID, new Vector2(_charObj.x(), _charObj.y()), gLayer, _charObj.actAnimationHandler.currentPlayingAnimation, false);
}

/**
 * Sends a changeScene event carrying the scene and entry point for whoever listens on this screen.
 */
public final void requestChangeScreenToID(String _sceneID, String _entryPointID)
{
AFChangeSceneEvent changeSceneEvent = new AFChangeSceneEvent("changeScene", _sceneID, _entryPointID);
this.dispatchEvent(changeSceneEvent);
}

/**
 * Adds the per-frame queue worker unless the script handler already reports a working queue.
 */
public final void startWorkingScriptQueue()
{
if(this.actScriptHandler.workingQueue == false) {
	this.addEventListener("enterFrame", workingScriptQueueListener);
}

}

public final void stopWorkingScriptQueue()
{
if(this.actScriptHandler.workingQueue == true) {
	this.removeEventListener("enterFrame", workingScriptQueueListener);
}

}

public final void startFosfosTimer()
{
this.addEventListener("enterFrame", fosFosTimerListener);

}

public final void stopFosfosTimer()
{
this.removeEventListener("enterFrame", fosFosTimerListener);

}

/**
 * On each frame while not paused, advances the timer of the current script step if a script is
 * running.
 */
final void fosFosTimer()
{
if (AFFonkContainer.getTheFonk().isPaused == false) {
	AFScriptHandler tempSH = this.actScriptHandler;
	if (tempSH.actScript != null) {
		tempSH.actScript.actScriptStep.countTimer();
	}
}
}

public final boolean checkIfDialogueIsRunning()
{
if (this.tempDH != null) {
	return true;
}
return false;
}

/**
 * Starts a dialogue. It replaces any previous handler, starts the player's talk, hides the item
 * container and its buttons, and opens a dialogue interface at the lower interface position with
 * dialogue mode on. If the dialogue did not load, the interface advances once straight away.
 */
public final void startDialogueModeWithFileName(String _fileName, int _id)
{
if (this.tempDH != null) {
	this.tempDH.removeEventListener("showTextOnScreen", onRCVDHEventListener);
	this.tempDH.removeEventListener("dialogScriptFound", onRcvDHScriptEventListener);
	this.tempDH.dispose();
	this.tempDH = null;
}
this.tempDH = new AFDialogHandler(_id, _fileName);
this.tempDH.addEventListener("showTextOnScreen", onRCVDHEventListener);
this.tempDH.addEventListener("dialogScriptFound", onRcvDHScriptEventListener);
this.actPlayer.startTalk();
boolean dialogLoaded = this.tempDH.onDialogLoaded();
AFInterfaceContainer tempIC = AFGameContainer.getGC().actInterface;
AFDialogHandler tempDH = this.tempDH;
if (tempIC.actItemCont != null) {
	tempIC.actItemCont.mVisible = false;
	tempIC.settingsButton.mVisible = false;
	tempIC.helpButton.mVisible = false;
}
tempIC.actDialogInterface = new AFDialogInterface(tempDH);
tempIC.addChild(tempIC.actDialogInterface);
tempIC.actDialogInterface.y(Globals.lowerInterfaceTop);
tempIC.dialogeModeOn = true;
tempIC.actDialogInterface.addEventListener("closeDialogIF", tempIC.recieveDialogInterfaceEventListener);
this.actDI = tempIC.actDialogInterface;
this.actDI.advanceActivated = true;
// The interface advances on every stepActionDone of the game container's current screen, which the
// bubble removal methods send.
AFGameContainer.getGC().actLS.addEventListener("stepActionDone", this.actDI.bubbleFinishedListener);
if (dialogLoaded != true) {
	this.actDI.handleAdvanceDialogue();
}

}

/**
 * Runs once after a dialogue script ends, then lets the dialogue go on.
 */
public final void dialogScriptEventFinished()
{
this.inDialogScript = false;
this.actScriptHandler.removeEventListener("scriptFinished", dialogScriptEventFinishedListener);
this.actDI.handleAdvanceDialogue();
}

public final void updateDialogState(String topicID, boolean state)
{
if (this.tempDH != null) {
	this.tempDH.setTopicState(topicID, state);
}
}

/**
 * On each frame while not paused, adds the frame time to every queued script and starts those past
 * their delay. A delay of 2.0 at 0.5 per frame starts on the fifth frame, since 2.5 > 2.0. An
 * empty queue stops the worker.
 */
final void workingScriptQueue(EnterFrameEvent _event)
{
if(AFFonkContainer.getTheFonk().isPaused == false)
	{
	AFScriptHandler updatedSH;
	float passedTime = _event.passedTime();
	updatedSH = actScriptHandler;
	if(updatedSH.scriptQueue.size > 0 && updatedSH.workingQueue == true)
		{
		for(int i = 0; i < updatedSH.scriptQueue.size; ++i)
			{
				AFScriptQueuedElement tempSQE = updatedSH.scriptQueue.get(i);
			tempSQE.passedTime += passedTime;
				if(tempSQE.passedTime > tempSQE.delay)
					{
					String scriptID = tempSQE.scriptID;
					updatedSH.startAsyncScriptWithID(scriptID);
					// Stepping i back keeps the element that slides into this slot from being
					// skipped.
					updatedSH.scriptQueue.removeIndex(i);
					--i;
					}
			}
		}
		if(updatedSH.scriptQueue.size <= 0)
			{
			updatedSH.stopWorkingQueue();
			}
		}
}

/**
 * Stops the mouth movement of the player and every character; the lipsync handler itself keeps
 * going.
 */
public final void stopLipSyncEvent()
{
this.actPlayer.stopTalking();
for (int i = 0; i < this.characterArray.size; i++) {
	if (this.characterArray.get(i) instanceof AFCharacterObject) {
		AFCharacterObject tempChar = (AFCharacterObject)this.characterArray.get(i);
		tempChar.stopTalking();
	} else if (this.characterArray.get(i) instanceof AFPlayerSprite) {
		AFPlayerSprite tempChar = (AFPlayerSprite)this.characterArray.get(i);
		tempChar.stopTalking();
	}
}
}

/**
 * Same as stopLipSyncEvent, but it also stops the lipsync handler.
 */
public final void stopLipSyncTriggered()
{
this.actLipsyncHandler.stopLipSync();
this.actPlayer.stopTalking();
for (int i = 0; i < this.characterArray.size; i++) {
	if (this.characterArray.get(i) instanceof AFCharacterObject) {
		AFCharacterObject tempChar = (AFCharacterObject)this.characterArray.get(i);
		tempChar.stopTalking();
	} else if (this.characterArray.get(i) instanceof AFPlayerSprite) {
		AFPlayerSprite tempChar = (AFPlayerSprite)this.characterArray.get(i);
		tempChar.stopTalking();
	}
}
}

/**
 * Restarts the mouth with the saved mouth key on the talking character. 'CH_00' is the player,
 * 'CH_01' a separate player sprite if one exists, and anyone else a character; an unknown
 * character stops the lipsync.
 */
public final void startLipSyncEvent()
{
if (this.talkingCharacterID.equals("CH_00")) {
	this.actPlayer.startTalkingWithKey(this.savedMouth);
} else if (this.talkingCharacterID.equals("CH_01")) {
	if (this.getPlayerObjectByID(this.talkingCharacterID) == null || this.getPlayerObjectByID(this.talkingCharacterID) == this.actPlayer) {
		this.actPlayer.startTalkingWithKey(this.savedMouth);
	} else {
		this.getPlayerObjectByID(this.talkingCharacterID).startTalkingWithKey(this.savedMouth);
	}
} else {
	AFCharacterObject charObj = (AFCharacterObject)this.getCharacterByID(this.talkingCharacterID);
	if (charObj != null) {
		charObj.startTalkingWithKey(this.savedMouth);
	} else {
		this.actLipsyncHandler.stopLipSync();
	}
}
}

/**
 * Adds a screen object. With no saved status, the given state and visibility are used at (0, 0).
 * Otherwise the saved state is restored, and an object saved as off screen is hidden on its saved
 * layer instead of gLayer. Either way the object joins the display list.
 */
public final void addGOObject(String descFile, String goID, String gLayer, String gState, boolean gVisible)
{
AFLocationScreenObject tempGO = new AFLocationScreenObject(descFile, this.actAtlasMgr);
this.objectArray.add(tempGO);
if (AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).checkStatusOfObject(AFGameStateLSSet.LS_OBJ_GO, goID) == AFGameStateLSSet.LS_GS_UNDEFINED) {
	tempGO.setStateWithKey(gState);
	if (gVisible) {
		this.addObject(tempGO, gLayer, 1.0F, 0.0F, 0.0F);
	} else {
		tempGO.mVisible = false;
		this.addObject(tempGO, gLayer, 1.0F, 0.0F, 0.0F);
	}
} else {
	AFGSLocScreenObjectObject tempGSLSO = AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).getLSObjectObjectWithID(goID);
	tempGO.setStateWithKey(tempGSLSO.state);
	if (AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).getLSObjectObjectWithID(goID).onScreen) {
		this.addObject(tempGO, gLayer, 1.0F, tempGO.x(), tempGO.y());
	} else {
		tempGO.mVisible = false;
		this.addObject(tempGO, tempGSLSO.currLayer, 1.0F, tempGO.x(), tempGO.y());
	}
}

}

public final void addCharObject(AFCharacterObject _charObj, String charID, String gLayer, String gAnim, boolean gVisible)
{
this.addCharObjectToScreen(_charObj, charID, gLayer, gAnim, gVisible);
}

/**
 * Character version of addGOObject: a character saved as on screen returns to its saved position.
 */
public final void addCharObjectToScreen(AFCharacterObject gCharObj, String charID, String gLayer, String gAnim, boolean gVisible)
{
this.characterArray.add(gCharObj);
if (AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).checkStatusOfObject(AFGameStateLSSet.LS_OBJ_CHAR, charID) == AFGameStateLSSet.LS_GS_UNDEFINED) {
	gCharObj.playAnimationWithGivenKey(gAnim);
	if (gVisible) {
		this.addObject(gCharObj, gLayer, 1.0F, 0.0F, 0.0F);
	} else {
		gCharObj.mVisible = false;
		gCharObj.actAnimationHandler.mute = true;
		this.addObject(gCharObj, gLayer, 1.0F, 0.0F, 0.0F);
	}
} else {
	AFGSCharObject tempGSCharO;
	tempGSCharO = AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).getCharObjectWithID(charID);
	gCharObj.playAnimationWithGivenKey(tempGSCharO.playingAnim);
	if (AFGameStates.getSharedGameDataInstance().getLSSetForID(this.lsID).getCharObjectWithID(charID).onScreen) {
		this.addObject(gCharObj, gLayer, 1.0F, tempGSCharO.position.x, tempGSCharO.position.y);
	} else {
		gCharObj.mVisible = false;
		gCharObj.actAnimationHandler.mute = true;
		this.addObject(gCharObj, gLayer, 1.0F, 0.0F, 0.0F);
	}
}

// Characters are never touchable, so touches pass to the screen's area tests.
gCharObj.mTouchable = false;
}

/**
 * Passes the note to each character in fosfosArray. With gGlow, a non-zero note starts
 * '<lsID>-FluteNose_Any' when no script runs, and then '<lsID>-FluteNose_<note>' starts, so 'LS12'
 * and note 3 give 'LS12-FluteNose_3'.
 */
public void handleFlute(int gNote, boolean gGlow)
{
for (int i = 0; i < this.fosfosArray.size; i++) {
	AFCharacterObject tempChar = this.fosfosArray.get(i);
	tempChar.handleFluteNotes(gNote, gGlow);
}

if (gGlow) {
	if (gNote != 0 && this.actScriptHandler.handlingScript == false) {
		this.actScriptHandler.startScriptBlockWithID(this.lsID + "-FluteNose_Any");
	}

	this.actScriptHandler.startScriptBlockWithID(this.lsID + "-FluteNose_" + gNote);
}
}

/**
 * Copies each area's interaction type from the script handler's entry for its UID, and type 7
 * marks the area as an exit. Areas without an entry keep their values.
 */
public final void setIAInteractionModes()
{
for(int i = 0; i < this.interactiveZoneArray.size; ++i)
	{
	AFInteractiveArea temp = this.interactiveZoneArray.get(i);
	AFScriptGameObjectContainer tempScriptGO = (AFScriptGameObjectContainer)actScriptHandler.goContainer.get(temp.UID);
		if(tempScriptGO != null)
		{
		temp.iaInteractionType = tempScriptGO.interactionType;
			if(temp.iaInteractionType == 7)
			{
			temp.isAnExit = true;
			}
		}
	}
}

/**
 * Swaps the walk container for one loaded from gFileName, moves the trigger listeners to it and
 * hands it the player. The new container is added as the scene's topmost child.
 */
public final void switchWalkContainer(String gFileName)
{
if (this.actWalkContainer.hasTriggerAreas) {
	this.actWalkContainer.removeEventListener("enter", recieveEnterAreaEventListener);
	this.actWalkContainer.removeEventListener("leave", recieveLeaveAreaEventListener);
}
this.gfxContainer.removeChild(this.actWalkContainer, true);
this.actWalkContainer = null;
this.actWalkContainer = new AFWalkContainerNEW(gFileName);
if (this.actWalkContainer.hasTriggerAreas) {
	this.setupTriggerAreas();
}
this.gfxContainer.addChild(this.actWalkContainer);
this.actWalkContainer.actCharacter = this.actPlayer;
}

/**
 * Uses an item on an active area. It runs '<UID>-<itemID>' and waits for feedback, so 'IA_3' with
 * 'IT7' runs 'IA_3-IT7'. It also shows the type-2 marker and tag bubble and blocks hover tag
 * changes until the marker goes.
 */
public void handleInteractiveArea(AFInteractiveArea gArea, AFItem gItem)
{
String addString = "-" + gItem.itemID;
if (gArea.isActive == true) {
	this.touchedIA = gArea;
	this.actScriptHandler.startScriptBlockWithIDAndWaitForFeedback(gArea.UID + addString);
	this.showFeedbackWithType(2, gArea);
	this.feedbackshowing = true;

}
}

public void startScriptWithID(String _id)
{
actScriptHandler.startScriptBlockWithIDAndInteract(_id, true);
}

/**
 * The four ID getters here return null, so callers must allow for null.
 */
public Array<String> getConroyIDs()
{
return null;
}

public Array<String> getAsposerIDs()
{
return null;
}

public Array<String> getBGIDs()
{
return null;
}

public Array<String> getBasylenIDs()
{
return null;
}

public void handleMechAnim(String animName)
{

}

/**
 * Runs the area's script, as an item interaction when the tap count is 2. Null or inactive areas
 * are ignored.
 */
public void handleFoundInteractiveArea(AFInteractiveArea gArea, int gTapCount)
{
if (gArea != null && gArea.isActive == true) {
	boolean itemInteraction = false;
	if (gTapCount == 2) {
		itemInteraction = true;
	}
	this.actScriptHandler.startScriptBlockWithIDAndInteract(gArea.UID, itemInteraction);
}
}

public void onRCVDHEvent(AFDialogHandlerEvent _event)
{

}

/**
 * A dialogue script event only advances a running dialogue.
 */
public void onRcvDHScriptEvent(AFDialogHandlerEvent _event)
{
if (this.checkIfDialogueIsRunning()) {
	this.actDI.handleAdvanceDialogue();
}
}

public static void scrollToPos()
{

}

/**
 * Hooks the lipsync handler's three events and the per-frame advance; stopLipsyncTimer removes
 * exactly these four.
 */
private void startLipSyncTimer()
{
this.actLipsyncHandler.addEventListener("stopLipSyncEvent", stopLipSyncEventListener);
this.actLipsyncHandler.addEventListener("startLipSyncEvent", startLipSyncEventListener);
this.actLipsyncHandler.addEventListener("stopLipsyncTimer", stopLipsyncTimerListener);
this.addEventListener("enterFrame", onEnterFrameHandlerListener);
}

public void stopLipsyncTimer()
{
this.actLipsyncHandler.removeEventListener("stopLipSyncEvent", stopLipSyncEventListener);
this.actLipsyncHandler.removeEventListener("startLipSyncEvent", startLipSyncEventListener);
this.actLipsyncHandler.removeEventListener("stopLipsyncTimer", stopLipsyncTimerListener);
this.removeEventListener("enterFrame", onEnterFrameHandlerListener);
}

/**
 * Advances the lipsync by the frame time unless the game is paused.
 */
public void onEnterFrameHandler(EnterFrameEvent _event)
{
if(AFFonkContainer.getTheFonk().isPaused == false && this.actLipsyncHandler != null) {
	this.actLipsyncHandler.advanceTime(_event.passedTime());
}
}

/**
 * Covers the whole screen with a quad of color 0 in the top layer.
 */
public final void hideScreen()
{
this.screenHider = new Quad((int)AFFonkContainer.getTheFonk().screenSize.width, (int)AFFonkContainer.getTheFonk().screenSize.height, 0);
this.screenHider.name = "AFLocationScreen screen hider";
this.screenHiderContainer.addChild(this.screenHider);
}

public final void unhideScreen()
{
if (this.screenHider != null) {
	this.screenHiderContainer.removeChild(this.screenHider, false);
	this.screenHider.dispose();
	this.screenHider = null;
}
}

public void recieveAtlasMgrReadyEvent()
{

}

public void executeCustomCodeWithID(String gCodeID)
{

}

public void executeWachenPuppetCodeWithID(String gCodeID)
{
}

/**
 * Opens the named tutorial screen fully transparent and fades it in over 1 on Starling's shared
 * juggler, so advanceTime's pause check does not hold it. Without a tutorial handler it has no
 * effect.
 */
public static void startTutorialScreen(String screenID)
{
if (AFFonkContainer.getTheFonk().actTutorialHandler != null) {
	AFTutorialHandler actTutorialHandler = AFFonkContainer.getTheFonk().actTutorialHandler;
	actTutorialHandler.mTouchable = true;
	actTutorialHandler.actTutorialScreen = new AFTutorialScreen(screenID, actTutorialHandler.tutorialAtlas);
	actTutorialHandler.actTutorialScreen.alpha(0.0F);
	actTutorialHandler.addChild(actTutorialHandler.actTutorialScreen);
	actTutorialHandler.actTutorialScreen.addEventListener("EVENT_TYPE_END_TUTORIAL", actTutorialHandler.hideScreenWithIDListener);
	actTutorialHandler.actTutorialScreen.addEventListener("EVENT_TYPE_START_EXPLAINSCREEN", actTutorialHandler.showExplainScreenListener);
	// A tutorial with nothing to show on this screen holds only its cover; its constructor sent
	// the end before the listener above was added, so it is ended here.
	if (actTutorialHandler.actTutorialScreen.numChildren() == 1) { actTutorialHandler.hideScreenWithID(); return; }
	Tween tFadeIn = new Tween(actTutorialHandler.actTutorialScreen, 1.0F);
	tFadeIn.animate("alpha", 1.0F);
	Starling.juggler().add(tFadeIn);
}
}

/**
 * Tears down in this order: key navigator and stage listeners, speech listeners, display children,
 * each container, the markers, the atlas, all actors, the walk and scroll handlers, the areas'
 * fields and the juggler, with super.dispose last.
 */
@Override
public void dispose()
{
	navigator = null;
	Starling.current().addKeyNavigator(null);
Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
Starling.current().stage().removeEventListener("keyUp", keyUpHandlerListener);
Starling.current().stage().removeEventListener("fling", flingListener);
Starling.current().stage().removeEventListener("longpress", longPressListener);
AFSoundManager.getSharedSoundManager().removeEventListener("speechCompleted", removeSpeechBubbleAfterSpeechListener);
if (this.actBubble != null) this.actBubble.removeEventListener("removeSpeechBubble", removeSpeechBubbleListener);
actAtlasMgr = null;
// Children are removed here without being disposed; each container and object is disposed on its
// own below.
this.removeChildren(0, -1, false);

if(this.bubbleContainer != null)
	{
this.bubbleContainer.removeChildren(0, -1, false);
this.bubbleContainer.dispose();
this.bubbleContainer = null;
}

if(this.bgContainer != null)
	{
this.bgContainer.removeChildren(0, -1, false);
this.bgContainer.dispose();
this.bgContainer = null;
}

if(this.gfxContainer != null)
	{
this.gfxContainer.removeChildren(0, -1, false);
this.gfxContainer.dispose();
this.gfxContainer = null;
}

if(this.fgContainer != null)
	{
this.fgContainer.removeChildren(0, -1, false);
this.fgContainer.dispose();
this.fgContainer = null;
}

if(this.hotspotContainer != null)
	{
this.hotspotContainer.removeChildren(0, -1, false);
this.hotspotContainer.dispose();
this.hotspotContainer = null;
}

if(this.screenHiderContainer != null)
	{
this.screenHiderContainer.removeChildren(0, -1, false);
this.screenHiderContainer.dispose();
this.screenHiderContainer = null;
}

for(AFHotspot hotspot : hotSpotArray) hotspot.dispose();
hotSpotArray.clear();
if (this.gfxAtlas != null) {
	this.gfxAtlas.dispose();
	this.gfxAtlas = null;
}

if(this.bgGfxArray != null)
	{
this.bgGfxArray.clear();
this.bgGfxArray = null;
}

if(this.mgGfxArray != null)
	{
this.mgGfxArray.clear();
this.mgGfxArray = null;
}

if(this.fgGfxArray != null)
	{
this.fgGfxArray.clear();
this.fgGfxArray = null;
}

if (this.actPlayer != null) {
	this.actPlayer.dispose();
	this.actPlayer = null;
}

if(this.characterArray != null)
	{
	for(AFGeneralGameObject object : this.characterArray) object.dispose();
this.characterArray.clear();
this.characterArray = null;
}

if(this.objectArray != null)
	{
	for(AFGeneralGameObject object : this.objectArray) object.dispose();
this.objectArray.clear();
this.objectArray = null;
}

if (this.actWalkContainer != null) {
	this.actWalkContainer.dispose();
	this.actWalkContainer = null;
}

if (this.actScrollHandler != null) {
	this.actScrollHandler.dispose();
	this.actScrollHandler = null;
}

if (this.bgGraphics != null) {
	this.bgGraphics.dispose();
	this.bgGraphics = null;
}

if (this.actCM != null) {
	this.actCM.dispose();
	this.actCM = null;
}

if (this.actInteractiveAreaContainer != null) {

	AFInteractiveAreaContainer tAIAC = this.actInteractiveAreaContainer;
	
	// Each area's references are cleared, so the areas no longer hold their geometry or text.
	for(AFInteractiveArea area : tAIAC.interactiveZoneArray)
		{
		area.actRect = null;
		area.actPolygon = null;
		area.hotspotPoint = null;
		area.UID = null;
		area.description = null;
		area.layer = null;
		area.walkToPosArray.clear();
		area.walkToPosArray = null;
		}
	tAIAC.interactiveZoneArray.clear();
	tAIAC.interactiveZoneArray = null;
	tAIAC.parsedIA = null;
	tAIAC.walkContainerPolyList = null;
	tAIAC.polyTransferPointList = null;
	this.actInteractiveAreaContainer = null;
}

if (this.actActFeed != null) {
	this.actActFeed.dispose();
	this.actActFeed = null;
}

if (this.actWalkContainer != null) {
	this.actWalkContainer.dispose();
	this.actWalkContainer = null;
}

if (this.actScriptHandler != null) {
	this.actScriptHandler.dispose();
	this.actScriptHandler = null;
}

this.actLipsyncHandler = null;

Starling.current().stage().removeEventListener("mouseMove", mouseEventCatcherListener);

if (this.lsJuggler != null) {
	this.lsJuggler.purge();
	this.lsJuggler = null;
}

super.dispose();
}
}
