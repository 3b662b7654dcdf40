/*
 * Builds a table of game objects from a localized XML file, each mapping verb names to
 * condition-guarded script blocks, and runs those scripts as the game asks. triggerObject and
 * tryRunScript pick a block, take its next ScriptSequence and start it as the single foreground
 * script; runNestedScript runs one asynchronously on a fresh controller instead. Listener objects
 * route "scriptFinished", "changeSeqMode", "asyncScriptFinished" and feedback-removal events back
 * into this controller. Scene loads and credits asked for while a script runs are held in pending
 * fields and carried out when a script finishes. dispose releases every script and block and nulls
 * the maps.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;
import java.util.Collection;

public final class GameObjectController extends BaseLipSync {

	/**
	 * Each listener is created once so that removeListener can be handed the same instance that
	 * addListener received.
	 */
	final EventListener asyncFinishedListener;
	final EventListener feedbackRemovedListener;
	final EventListener seqModeListener;
	final EventListener scriptFinishedListener;
	
	/**
	 * A null script still overwrites currentScript. Listeners are attached before start() so that
	 * any event start() fires is received.
	 */
	private void startScript (final ScriptSequence script) {
		currentScript = script;
		if (currentScript != null) {
			scriptActive = true;
			currentScript.addListener("scriptFinished", scriptFinishedListener);
			currentScript.addListener("changeSeqMode", seqModeListener);
			currentScript.start();
		}
	}
	
	/**
	 * Compares without regard to case, so "YES", "Yes" and "yes" all give true.
	 */
	private static boolean isYes(final String s) {
		return s.equalsIgnoreCase("yes");
	}
	
	public boolean suspended;
	/**
	 * Resumes the current scene once and clears the flag, so repeated calls do nothing until
	 * suspended is set again.
	 */
	public final void resumeIfSuspended() {
		if (suspended) {
			GameController.getInstance().currentScene.resume();
			suspended = false;
		}
	}
	
	private boolean creditsPending;
	private boolean exitRequested;
	
	/**
	 * "CREDIT" only marks credits for the next onScriptFinished. Any other target is stored and,
	 * unless an exit script is running, is loaded only when a script finishes.
	 */
	public final void requestLoad(final String scene, final String lbl) {
		if (scene.equals("CREDIT")) {
			creditsPending = true;
		} else {
			pendingLoadId = scene;
			pendingLoadEntry = lbl;
			loadPending = true;
			
			// While an exit script runs the load happens at once and the pending flag is cleared,
			// so the finish handlers will not load it a second time.
			if (exitRequested) {
				GameController.getInstance().currentScene.loadSceneWithKey(pendingLoadId, pendingLoadEntry);
				loadPending = false;
			}
		}
	}

	public final void triggerObject(final String id, final boolean exit) {
		// Example: an object whose order is 3 yields "look" when exit is false and "talk" when it
		// is true; an order-7 object yields "exit" either way.
		final Stage2 trigger = (Stage2)gameObjects.get(id);
		EventSequence block;
		String type;
		// Without the exit flag only exit objects keep their own verb; everything else is looked at.
		switch (!exit && trigger.order != 7 ? -1 : trigger.order) {
		case 2:
			type = "use";
			break;
		case 3:
			type = "talk";
			break;
		case 4:
			type = "take";
			break;
		case 7:
			type = "exit";
			break;
		default:
			type = "look";
			break;
		}
		// When the object has no block for the verb: with the exit flag the shared sequence 4 is
		// used; without it only "look" falls back to sequence 3, and any other verb returns with
		// nothing changed.
		block = trigger.getSequence(type);
		if (block == null) {
			if (exit) {
				block = GameController.getInstance().scriptLoader.loadSequence(4);
			} else {
				if (type.equals("look")) {
					block = GameController.getInstance().scriptLoader.loadSequence(3);
				} else {
					return;
				}
			}
		}
		// A null next step leaves every field untouched, including any pending load.
		final ScriptSequence script = block.nextStep();
		if (script != null) {
			// exitRequested makes requestLoad load immediately until onScriptFinished clears it.
			if (type.equals("exit") && exit) {
				exitRequested = true;
			}
			// Any load left over from the previous script is dropped, and that script is reset
			// before it is replaced.
			pendingLoadId = null;
			pendingLoadEntry = null;
			loadPending = false;
			if (currentScript != null) {
				currentScript.reset();
			}
			// Cutscene state is cleared; a "start" seq-mode event from the new script sets it
			// again.
			scenePlaying = false;
			GameController.getInstance().interfaceScene.cutscenePlaying = false;
			startScript(script);
		}
	}
	
	/**
	 * e.async decides whether the foreground reference is cleared. The finished script is detached
	 * from its host and from async mode, then any pending scene load runs before this controller
	 * stops listening to that script.
	 */
	public final void onAsyncScriptFinished(final AsyncScriptFinishedEvent e) {
		final ScriptSequence script;
		if (e.async) {
			currentScript = null;
		}
		script = e.script;
		script.asyncMode = false;
		script.host = null;
		if (loadPending) {
			GameController.getInstance().currentScene.loadSceneWithKey(pendingLoadId, pendingLoadEntry);
			loadPending = false;
		}
		script.removeListener("asyncScriptFinished", asyncFinishedListener);
	}

	/**
	 * Controller with empty maps and no XML; runNestedScript uses one as the host of each async
	 * script.
	 */
	public GameObjectController() {
		this(null);
	}

	private final boolean debugMode;
	
	/**
	 * Scene key and entry label of a deferred load; they are read only while loadPending is true.
	 */
	public String pendingLoadId;
	public String pendingLoadEntry;
	/**
	 * True between a "start" seq-mode event and any other seq-mode tag; while true,
	 * tryFinishScript refuses to stop the script.
	 */
	public boolean scenePlaying = false;
	public boolean loadPending = false;
	
	/**
	 * Parse state for loadGameObjects; the object, block, condition and sentence fields are set
	 * back to null once each item is stored.
	 */
	private Stage2 currentObject;
	
	private String currentScriptId;
	private EventSequence currentBlock;
	private Condition3 currentCondition;
	private ScriptSequence currentSequence;
	
	private int currentLoopId;
	private DialogueStep currentSentence;
	private String currentText;
	
	/**
	 * The one foreground script; starting another replaces this reference.
	 */
	public ScriptSequence currentScript;
	/**
	 * Async scripts keyed by their full "object-type" id; each is released in dispose.
	 */
	public DataMap runningScripts;
	
	public DataMap pendingScripts;
	
	public DataMap gameObjects;
	
	public Array queuedItems;
	
	private boolean textPending;
	/**
	 * Set by startScript and cleared by either finish path; tryFinishScript acts only while it is
	 * true.
	 */
	public boolean scriptActive;
	
	/**
	 * Attaches the seq-mode and async-finished listeners of this controller, not those of the
	 * caller. runNestedScript has already added its own async listener, so both controllers are
	 * registered on the same script; no scriptFinished listener is attached and currentScript is
	 * left unchanged.
	 */
	public final void attachScript(final ScriptSequence seq) {
		seq.addListener("changeSeqMode", seqModeListener);
		seq.addListener("asyncScriptFinished", asyncFinishedListener);
		seq.start();
	}
	
	/**
	 * A "start" tag enters cutscene mode: the interface is shown, the scene starts with skipping
	 * disabled, and the fade overlay is shifted left by hudLeft. Any other tag clears the flags
	 * and hides the interface.
	 */
	final void onSceneStateChanged(final TaggedEvent event) {
		if (event.tag.equals("start")) {
			scenePlaying = true;
			MainGame.getInstance().loadingDone = true;
			GameController.getInstance().interfaceScene.show();
			GameController.getInstance().currentScene.start();
			GameController.getInstance().currentScene.skipEnabled = false;
			GameController.getInstance().interfaceScene.fadeOverlay.moveBy(-DisplayConfig.hudLeft);
			GameController.getInstance().interfaceScene.cutscenePlaying = true;
		} else {
			scenePlaying = false;
			MainGame.getInstance().loadingDone = false;
			GameController.getInstance().interfaceScene.hide();
			GameController.getInstance().interfaceScene.cutscenePlaying = false;
		}
	}
	
	/**
	 * One-shot: the listener is removed before the stored script runs, so a later feedback removal
	 * does not run it again.
	 */
	final void onFeedbackRemoved() {
		GameController.getInstance().currentScene.removeListener("feedbackWasRemovedFromLS", feedbackRemovedListener);
		tryRunScript(pendingFeedbackId);
		pendingFeedbackId = null;
	}
	
	private String pendingFeedbackId;
	
	/**
	 * The id is split on "-": element 0 names the object and element 1 the script type, so
	 * "door-use" looks up object "door" and block "use".
	 */
	public final void runNestedScript(final String nestedScriptId) {
		final String scriptObjId = TextUtils.split(nestedScriptId, "-")[0];
		final String scriptType = TextUtils.split(nestedScriptId, "-")[1];
		ScriptSequence seq = null;
		final Stage2 scriptObj;
		scriptObj = (Stage2) gameObjects.get(scriptObjId);
		if (scriptObj != null) {
			EventSequence scriptBlock;
			scriptBlock = scriptObj.getSequence(scriptType);
			if (scriptBlock == null) {
				// If the object lacks a block for the type, the type must be at least two
				// characters long because of substring(0, 2); types beginning with "IT" fall back
				// to the shared sequence 5.
				if (scriptType.substring(0, 2).equals("IT"))
				{
					scriptBlock = GameController.getInstance().scriptLoader.loadSequence(5);
					seq = scriptBlock.nextStep();
				}
			} else {
				seq = scriptBlock.nextStep();
			}
		}
		// The script runs in async mode on a new host controller, so currentScript and
		// scriptActive here stay as they were.
		if (seq != null) {
			seq.asyncMode = true;
			seq.addListener("asyncScriptFinished", asyncFinishedListener);
			
			seq.host = new GameObjectController();
			runningScripts.put(nestedScriptId, seq);
			seq.host.attachScript(seq);
		}
	}
	
	/**
	 * Listeners are built before the XML is parsed. The last four characters of fileName are
	 * dropped and the language suffix appended, so with suffix S "lab.xml" becomes
	 * "media/labS.xml". An IOException is printed and leaves the object map empty.
	 */
	public GameObjectController(final String fileName) {
		pendingScripts = new DataMap();
		gameObjects = new DataMap();
		queuedItems = new Array();
		debugMode = false;
		asyncFinishedListener = new AsyncScriptFinishedListener(this);;
		feedbackRemovedListener = new FeedbackRemovedListener2(this);;
		seqModeListener = new SceneStateListener(this);;
		scriptFinishedListener = new ScriptFinishedListener6(this);;
		runningScripts = new DataMap();
		if (fileName != null) {
			final XmlReader xml;
			xml = new XmlReader();
			try {
				final String xmlFile = "media/" + fileName.substring(0, fileName.length() - 4) +
									MainGame.getInstance().getLanguageSuffixAlt() + ".xml";
				loadGameObjects(xml.parse(MainApp.settings.resolveFile(xmlFile)));
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Parses the id the same way runNestedScript does but starts the result as the foreground
	 * script. It returns false when the object is missing, when there is no block and the type
	 * does not start with "IT", or when the block yields no step. Unlike triggerObject it neither
	 * resets the previous script nor clears a pending load.
	 */
	public final boolean tryRunScript(final String scriptId) {
		final String scriptObjId = TextUtils.split(scriptId, "-")[0];
		final String scriptType = TextUtils.split(scriptId, "-")[1];
		final Stage2 scriptObj;
		scriptObj = (Stage2) gameObjects.get(scriptObjId);
		if (scriptObj == null) {
			return false;
		}
		EventSequence scriptBlock;
		scriptBlock = scriptObj.getSequence(scriptType);
		if (scriptBlock == null) {
			if (scriptType.substring(0, 2).equals("IT")) {
				scriptBlock = GameController.getInstance().scriptLoader.loadSequence(5);
			} else {
				return false;
			}
		}
		final ScriptSequence seq2 = scriptBlock.nextStep();
		if (seq2 == null) {
			return false;
		}
		startScript(seq2);
		return true;
	}
	
	/**
	 * Each map is checked for null before use and set to null afterward, so a second call only
	 * clears currentScript.
	 */
	public final void dispose() {
		if (pendingScripts != null) {
			for (final ScriptSequence seq : (Collection<ScriptSequence>) pendingScripts.getMap().values()) {
				seq.release();
			}
			pendingScripts.clear();
			pendingScripts = null;
		}
		if (runningScripts != null) {
			for (final ScriptSequence seq : (Collection<ScriptSequence>) runningScripts.getMap().values()) {
				seq.release();
			}
			runningScripts.clear();
			runningScripts = null;
		}
		if (gameObjects != null) {
			// Every EventSequence of every object is disposed, and each object's table is cleared
			// and set to null.
			for (final Stage2 entry : (Collection<Stage2>) gameObjects.getMap().values()) {
				if (entry.table != null) {
					for (final EventSequence block : (Collection<EventSequence>) entry.table.getMap().values()) {
						block.dispose();
					}
					entry.table.clear();
					entry.table = null;
				}
			}
			gameObjects.clear();
			gameObjects = null;
		}
		if (queuedItems != null) {
			queuedItems.clear();
			queuedItems = null;
		}
		currentScript = null;
	}

	/**
	 * Expected shape: GameObject, then Scripts, then ScriptBlock(scriptID), then ConditionBlock,
	 * then loop elements (loopID), then step elements. Each ScriptBlock becomes an EventSequence,
	 * each ConditionBlock a Condition3, each loop element a ScriptSequence, and each recognised
	 * step element one step. Unrecognised step names are skipped.
	 */
	private void loadGameObjects(final XmlReader.Element xmlElement) {
		for (int i = 0; i < xmlElement.getChildrenByName("GameObject").size; ++i) {
			final XmlReader.Element xmlChild = (XmlReader.Element)xmlElement.getChildrenByName("GameObject").get(i);
			final String goID = xmlChild.getAttribute("goID");
			final boolean visLs = isYes(xmlChild.getAttribute("visibleAtStart"));
			final String label = xmlChild.getAttribute("description");
			currentObject = new Stage2(goID, visLs, label);
			// getChildByName returns null when Scripts is missing, so every GameObject needs a
			// Scripts child.
			for (int j = 0; j < xmlChild.getChildByName("Scripts").getChildrenByName("ScriptBlock").size; ++j) {
				final XmlReader.Element xmlChild2 = (XmlReader.Element)xmlChild.getChildByName("Scripts").getChildrenByName("ScriptBlock").get(j);
				currentScriptId = xmlChild2.getAttribute("scriptID");
				currentBlock = new EventSequence(currentScriptId);
				// The last matching verb wins: blocks "use" and then "talk" leave order at 3.
				// "look" and other ids do not change it.
				if (currentScriptId.equals("use")) {
					currentObject.order = 2;
				} else if (currentScriptId.equals("talk")) {
					currentObject.order = 3;
				} else if (currentScriptId.equals("exit")) {
					currentObject.order = 7;
				} else if (currentScriptId.equals("take")) {
					currentObject.order = 4;
				}
				if (xmlChild.getChildrenByName("Scripts").size > 0) {
					for (int k = 0; k < xmlChild2.getChildrenByName("ConditionBlock").size; ++k) {
						final XmlReader.Element xmlChild3 = (XmlReader.Element)xmlChild2.getChildrenByName("ConditionBlock").get(k);
						final String conditionType = xmlChild3.getAttribute("conditionType");
						// COMPARE gives 1, ELSE gives 2, and ALWAYS or any unknown string gives 3.
						int condTp = 3;
						if (!conditionType.equals("ALWAYS")) {
							if (conditionType.equals("COMPARE")) {
								condTp = 1;
							} else if (conditionType.equals("ELSE")) {
								condTp = 2;
							}
						}
						currentCondition = new Condition3(condTp);
						// Only COMPARE conditions read op, a and b; an op outside the five known
						// names gives comparator -1.
						switch (currentCondition.type) {
						case 1:
							int comparator = -1;
							final String comp = xmlChild3.getAttribute("op");
							if (comp.equals("GREATER")) {
								comparator = 1002;
							} else if (comp.equals("MINOR")) {
								comparator = 1001;
							} else if (comp.equals("EQUALS")) {
								comparator = 1000;
							} else if (comp.equals("ANDAND")) {
								comparator = 2000;
							} else if (comp.equals("OROR")) {
								comparator = 2001;
							}
							currentCondition.setOperands(comparator, xmlChild3.getAttribute("a"), xmlChild3.getAttribute("b"));
							break;
						}
						for (int l = 0; l < xmlChild3.getChildCount(); ++l) {
							// Every loop element gets a new ScriptSequence named after the block's
							// scriptID.
							currentSequence = new ScriptSequence(currentScriptId);
							final XmlReader.Element xmlChild4 = xmlChild3.getChild(l);
							currentLoopId = TextUtils.getIntAttribute(xmlChild4, "loopID");
							for (int i2 = 0; i2 < xmlChild4.getChildCount(); ++i2) {
								final XmlReader.Element xmlChild5 = xmlChild4.getChild(i2);
								// The Text child supplies two values: its speechID attribute
								// becomes the message, and what get("Text") returns is stored in
								// speaker.
								if (xmlChild5.getName().equals("Sentence")) {
									final String who = xmlChild5.getAttribute("talkingCharacter");
									final String mood = xmlChild5.getAttribute("mood");
									currentSentence = new DialogueStep(who, mood);
									currentSentence.setMessage(xmlChild5.getChildByName("Text").getAttribute("speechID"));
									currentText = xmlChild5.get("Text");
									currentSentence.speaker = currentText;
									currentText = null;
									currentSequence.addStep(currentSentence);
									currentSentence = null;
								} else if (xmlChild5.getName().equals("SoundBubble")) {
									final int smbounds = TextUtils.getIntAttribute(xmlChild5, "xPos");
									final int speechID = TextUtils.getIntAttribute(xmlChild5, "yPos");
									final String scrCoords = xmlChild5.getAttribute("text");
									final WalkStep slab = new WalkStep(smbounds, speechID, scrCoords);
									currentSequence.addStep(slab);
									// speechID is optional; the default of null in the
									// two-argument read prevents an exception when it is missing.
									if (xmlChild5.getAttribute("speechID", null) != null) {
										slab.setLabel(xmlChild5.getAttribute("speechID"));
									}
								} else if (xmlChild5.getName().equals("StartDialogue")) {
									final String scriptFile = xmlChild5.getAttribute("fileName");
									final int entryLabel = TextUtils.getIntAttribute(xmlChild5, "did");
									final SceneChangeAction diag = new SceneChangeAction(scriptFile, entryLabel);
									currentSequence.addStep(diag);
								} else if (xmlChild5.getName().equals("ExitScreen")) {
									final String lsID = xmlChild5.getAttribute("toLoadID");
									final String lbl = xmlChild5.getAttribute("entryPoint");
									final LocalizedAssetStep se = new LocalizedAssetStep(lsID, lbl);
									currentSequence.addStep(se);
								} else if (xmlChild5.getName().equals("WalkTo")) {
									// Coordinates are read as ints and widened to float for the
									// Vector2.
									final float x1 = TextUtils.getIntAttribute(xmlChild5, "x");
									final float y1 = TextUtils.getIntAttribute(xmlChild5, "y");
									final Vector2 target = new Vector2(x1, y1);
									final String what = xmlChild5.getAttribute("chID");
									final WalkToAction bwalk = new WalkToAction(target, what);
									currentSequence.addStep(bwalk);
								} else if (xmlChild5.getName().equals("PlayAni")) {
									final String charId = xmlChild5.getAttribute("object");
									final String animId = xmlChild5.getAttribute("type");
									final String lyId = xmlChild5.getAttribute("extra");
									final boolean blocking = isYes(xmlChild5.getAttribute("wait"));
									currentSequence.addStep(new AnimationTask(charId, animId, lyId, blocking));
								} else if (xmlChild5.getName().equals("PlayMovie")) {
									final SetFlagTask cnd;
									// hideAfter is optional; when it is absent the one-argument
									// SetFlagTask constructor is used.
									if (xmlChild5.getAttribute("hideAfter", null) != null) {
										final String mvFile = xmlChild5.getAttribute("fileName");
										final boolean teardown = isYes(xmlChild5.getAttribute("hideAfter"));
										cnd = new SetFlagTask(mvFile, teardown);
									} else {
										final String movieFile = xmlChild5.getAttribute("fileName");
										cnd = new SetFlagTask(movieFile);
									}
									currentSequence.addStep(cnd);
								} else if (xmlChild5.getName().equals("PlaySound")) {
									final String soundId = xmlChild5.getAttribute("soundID");
									final String against = xmlChild5.getAttribute("shouldLoop");
									final StateFlagTask ots = new StateFlagTask(soundId, against);
									currentSequence.addStep(ots);
								} else if (xmlChild5.getName().equals("ModInventory")) {
									// "ADD" gives 1 and any other type gives 2; ModLSGFX below
									// uses the opposite values, 2 for "ADD".
									final int cost = (xmlChild5.getAttribute("type").equals("ADD") ? 1 : 2);
									final String gbj = xmlChild5.getAttribute("itemID");
									final InterfaceOpenStep sn = new InterfaceOpenStep(cost, gbj);
									currentSequence.addStep(sn);
								} else if (xmlChild5.getName().equals("ModLSGFX")) {
									int plusLimit = 1;
									if (xmlChild5.getAttribute("type").equals("ADD")) {
										plusLimit = 2;
									}
									// objType "CHAR" gives 3 and any other value gives 4; layer is
									// optional and is passed as null when absent.
									int minLimit = 3;
									if (!xmlChild5.getAttribute("objType").equals("CHAR")) {
										minLimit = 4;
									}
									final EntityStateTask bm;
									if (xmlChild5.getAttribute("layer", (String)null) != null) {
										final String layerName = xmlChild5.getAttribute("objectID");
										final String negLimit = xmlChild5.getAttribute("layer");
										bm = new EntityStateTask(layerName, plusLimit, minLimit, negLimit);
									}
									else {
										final String layerName = xmlChild5.getAttribute("objectID");
										bm = new EntityStateTask(layerName, plusLimit, minLimit, null);
									}
									currentSequence.addStep(bm);
								} else if (xmlChild5.getName().equals("ModLSIA")) {
									// "ENABLE" gives true and any other value gives false;
									// ModDialogue below follows the same rule.
									final boolean state = xmlChild5.getAttribute("type").equals("ENABLE");
									final String localData = xmlChild5.getAttribute("iaID");
									final ToggleStep mPudding = new ToggleStep(localData, state);
									currentSequence.addStep(mPudding);
								} else if (xmlChild5.getName().equals("EnqueueScript")) {
									final String fileName = xmlChild5.getAttribute("scriptID");
									final float lib = xmlChild5.getFloatAttribute("delay");
									final AddKeyframeStep dlgOne = new AddKeyframeStep(fileName, lib);
									currentSequence.addStep(dlgOne);
								} else if (xmlChild5.getName().equals("SayRand")) {
									final TutorialStepAction dlgTwo2 = new TutorialStepAction();
									currentSequence.addStep(dlgTwo2);
								} else if (xmlChild5.getName().equals("StopEnqueuedScript")) {
									final String viewId = xmlChild5.getAttribute("scriptID");
									final ClearMessagesAction dlgThree = new ClearMessagesAction(viewId);
									currentSequence.addStep(dlgThree);
								} else if (xmlChild5.getName().equals("CombineItem")) {
									final String itemA = xmlChild5.getAttribute("itemA");
									final String itemB = xmlChild5.getAttribute("itemB");
									final String resultID = xmlChild5.getAttribute("resultID");
									final AnimationStep miao = new AnimationStep(itemA, itemB, resultID);
									currentSequence.addStep(miao);
								} else if (xmlChild5.getName().equals("Seq")) {
									final String interactionMode = xmlChild5.getAttribute("mode");
									final ChangeSeqModeAction coSib = new ChangeSeqModeAction(interactionMode);
									currentSequence.addStep(coSib);
								} else if (xmlChild5.getName().equals("ChangeAnimLayerVis")) {
									final String id = xmlChild5.getAttribute("charID");
									final String restFrame = xmlChild5.getAttribute("animName");
									final String layerOrigin = xmlChild5.getAttribute("layerName");
									final boolean reversed = isYes(xmlChild5.getAttribute("state"));
									final SetObjectStateAction svn = new SetObjectStateAction(id, restFrame, layerOrigin, reversed);
									currentSequence.addStep(svn);
								} else if (xmlChild5.getName().equals("ModDialogue")) {
									final boolean curLSD = xmlChild5.getAttribute("type").equals("ENABLE");
									final String exEntryAction = xmlChild5.getAttribute("topicID");
									final SetStateStep cfSonic = new SetStateStep(exEntryAction, curLSD);
									currentSequence.addStep(cfSonic);
								} else if (xmlChild5.getName().equals("HandleFlute")) {
									// Compared to "YES" case-sensitively, unlike isYes; ScrollTo
									// and ExitDialog do the same.
									final boolean hi = xmlChild5.getAttribute("glow").equals("YES");
									final int lo = TextUtils.getIntAttribute(xmlChild5, "note");
									final CounterStep pout = new CounterStep(lo, hi);
									currentSequence.addStep(pout);
								} else if (xmlChild5.getName().equals("SwitchWA")) {
									final String layoutId = xmlChild5.getAttribute("waFile");
									final LoadWalkAreaAction prof = new LoadWalkAreaAction(layoutId);
									currentSequence.addStep(prof);
								} else if (xmlChild5.getName().equals("WarpCharacter")) {
									final String warpedCharID = xmlChild5.getAttribute("chID");
									final int destX = TextUtils.getIntAttribute(xmlChild5, "destX");
									final int destY = TextUtils.getIntAttribute(xmlChild5, "destY");
									final PositionEntityAction vo = new PositionEntityAction(warpedCharID, destX, destY);
									currentSequence.addStep(vo);
								} else if (xmlChild5.getName().equals("ModChar")) {
									// "ADD" gives 2 and anything else 1; ModOrientation below maps
									// "LEFT" to 1 and anything else to 2.
									final int lYes = (xmlChild5.getAttribute("type").equals("ADD") ? 2 : 1);
									final String lsType = xmlChild5.getAttribute("charID");
									final String numeralCount = xmlChild5.getAttribute("LS");
									final CharacterActionStep vverb = new CharacterActionStep(lsType, lYes, numeralCount);
									currentSequence.addStep(vverb);
								} else if (xmlChild5.getName().equals("ModOrientation")) {
									final int orientation = (xmlChild5.getAttribute("orientation").equals("LEFT") ? 1 : 2);
									final String charID = xmlChild5.getAttribute("charID");
									final CharacterStateStep ten = new CharacterStateStep(charID, orientation);
									currentSequence.addStep(ten);
								} else if (xmlChild5.getName().equals("ScrollTo")) {
									final boolean temporary = xmlChild5.getAttribute("animated").equals("YES");
									final int viewX = TextUtils.getIntAttribute(xmlChild5, "coord");
									final int viewY = TextUtils.getIntAttribute(xmlChild5, "speed");
									// The "coord" and "speed" attributes are passed as the first
									// two constructor arguments, in that order.
									final ScrollToCoordinatesAction seTwo = new ScrollToCoordinatesAction(viewX, viewY, temporary);
									currentSequence.addStep(seTwo);
								} else if (xmlChild5.getName().equals("SetScrollAnchor")) {
									final int anchor = TextUtils.getIntAttribute(xmlChild5, "xPos");
									final int dlX = TextUtils.getIntAttribute(xmlChild5, "yPos");
									final SetPositionAction seq2 = new SetPositionAction(anchor, dlX);
									currentSequence.addStep(seq2);
								} else if (xmlChild5.getName().equals("ExitDialog")) {
									final boolean cubee = xmlChild5.getAttribute("handleExit").equals("YES");
									final SetFlagValueTask symbol = new SetFlagValueTask(cubee);
									currentSequence.addStep(symbol);
								} else if (xmlChild5.getName().equals("ModInterface")) {
									final boolean handleControlUnlock = xmlChild5.getAttribute("show").equals("SHOW");
									final String handleControlReset = xmlChild5.getAttribute("interfaceID");
									final InterfaceAnimStep servo = new InterfaceAnimStep(handleControlReset, handleControlUnlock);
									currentSequence.addStep(servo);
								} else if (xmlChild5.getName().equals("Text")) {
									// A bare Text element sets textPending; it updates
									// currentSentence only when a sentence is open.
									textPending = true;
									if (currentSentence != null) {
										currentSentence.setMessage(xmlChild5.getAttribute("speechID"));
									}
								} else if (xmlChild5.getName().equals("CustomCode")) {
									final String textScript = xmlChild5.getAttribute("codeID");
									final CustomCodeStep dialogEnd = new CustomCodeStep(textScript);
									currentSequence.addStep(dialogEnd);
								} else if (xmlChild5.getName().equals("Tutorial")) {
									final String exResetAction = xmlChild5.getAttribute("codeID");
									final TutorialScreenAction tv = new TutorialScreenAction(exResetAction);
									currentSequence.addStep(tv);
								} else if (xmlChild5.getName().equals("SaveGame")) {
									final SnapCameraAction tk = new SnapCameraAction();
									currentSequence.addStep(tk);
								} else if (xmlChild5.getName().equals("StopRunningScript")) {
									// Takes no attribute and targets the block being parsed:
									// object "door" with block "use" gives "door-use", the key
									// format runNestedScript uses.
									final String scriptName = String.valueOf(currentObject.name) + "-" + currentScriptId;
									final SetActiveSequenceAction snake = new SetActiveSequenceAction(scriptName);
									currentSequence.addStep(snake);
								} else if (xmlChild5.getName().equals("MovHider")) {
									final String pudding = xmlChild5.getAttribute("movID");
									final WaitForFinishTask booleanVisibilityParam = new WaitForFinishTask(pudding);
									currentSequence.addStep(booleanVisibilityParam);
								} else if (xmlChild5.getName().equals("StartCredits")) {
									final CreditAction mysteryBool = new CreditAction();
									currentSequence.addStep(mysteryBool);
								} else if (xmlChild5.getName().equals("UnlockAch")) {
									final String pudding2 = xmlChild5.getAttribute("achID");
									xmlChild5.getFloatAttribute("percentage");
									final PlaySoundAction mount = new PlaySoundAction(pudding2);
									currentSequence.addStep(mount);
								}
							}
							// The sequence is stored in the condition together with the loop id
							// read for it.
							currentCondition.addEntry(currentSequence, currentLoopId);
						}
						
						currentBlock.addStep(currentCondition);
						// Each condition is keyed "objectName-scriptID", for example "door-use".
						currentCondition.key = String.valueOf(currentObject.name) + "-" + currentScriptId;
						currentCondition = null;
					}
				}
				// Each block is stored under its scriptID; this is the name getSequence is later
				// called with.
				currentObject.putSequence(currentBlock, currentScriptId);
				currentBlock = null;
			}
			// A current scene must already exist, because each object is registered with it by
			// label and name.
			gameObjects.put(currentObject.name, currentObject);
			GameController.getInstance().currentScene.registerObject(currentObject.label, currentObject.name);
			currentObject = null;
		}
	}

	/**
	 * Stops the foreground script only if one is active and no cutscene is playing, and returns
	 * whether it did. Unlike onScriptFinished it runs no pending load, starts no credits and fires
	 * no event.
	 */
	public final boolean tryFinishScript() {
		if (currentScript != null && scriptActive && !scenePlaying) {
			scriptActive = false;
			currentScript.reset();
			currentScript.removeListener("scriptFinished", scriptFinishedListener);
			currentScript.removeListener("changeSeqMode", seqModeListener);
			currentScript = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Listeners come off before the reference is dropped, then cutscene, loading and exit state
	 * are all cleared.
	 */
	final void onScriptFinished() {
		scriptActive = false;
		if (currentScript != null) {
			currentScript.removeListener("scriptFinished", scriptFinishedListener);
			currentScript.removeListener("changeSeqMode", seqModeListener);
		}
		currentScript = null;
		scenePlaying = false;
		MainGame.getInstance().loadingDone = false;
		GameController.getInstance().interfaceScene.cutscenePlaying = false;
		exitRequested = false;
		GameController.getInstance().interfaceScene.hide();

		// At most one follow-up runs, in priority order: a pending load, then credits, then the
		// scriptFinished event. If a load and credits are both pending, creditsPending stays set
		// for the next finish.
		if (loadPending) {
			GameController.getInstance().currentScene.loadSceneWithKey(pendingLoadId, pendingLoadEntry);
			loadPending = false;
		} else if (creditsPending) {
			creditsPending = false;
			MainGame.getInstance().resetToCredits();
		} else {
			fireEvent(new ScriptFinishedEvent("scriptFinished"));
		}
	}

	/**
	 * The id is stored before the current script is stopped. The listener added to the current
	 * scene later hands the id to tryRunScript through onFeedbackRemoved.
	 */
	public final void waitForFeedbackRemoval(final String scriptId) {
		pendingFeedbackId = scriptId;
		tryFinishScript();
		GameController.getInstance().currentScene.addListener("feedbackWasRemovedFromLS", feedbackRemovedListener);
	}

}
