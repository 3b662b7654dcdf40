/*
 * Loads per-item interaction scripts from a localized XML file and plays them on request. The
 * constructor resolves the file, and loadItems turns each ItemObject into a ScriptVariable in
 * itemsById. Each ScriptVariable holds one EventSequence per scriptID, whose condition blocks hold
 * ScriptSequence steps built from the XML actions. playScript and hasScript take a key made of two
 * parts joined by '-': either an item ID and a script ID, or two IT-prefixed item IDs for a
 * combination. They resolve the key to a sequence, in some cases falling back to a random generic
 * script from the engine sets. A started script reports back through the listener objects:
 * changeSeqMode toggles the busy state, and scriptFinished calls stopScript, which tears down and
 * fires any deferred scene event.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;

public final class ItemScripts extends BaseLipSync {
    /**
     * The step sequence currently playing; set by startScript and cleared by stopScript, which
     * also removes the two listeners attached to it.
     */
    public ScriptSequence script;
    /**
     * True from a startScript call with a non-null sequence until stopScript; a null sequence
     * leaves it unchanged.
     */
    public boolean scriptActive;
    /**
     * Set while the running script has signalled a changeSeqMode event tagged start, and mirrored
     * into MainGame.loadingDone.
     */
    public boolean busy;
    /**
     * When set, stopScript fires pendingEventName with pendingEventArg on the current scene after
     * the script ends, then clears the flag.
     */
    public boolean hasPendingEvent;
    public String pendingEventName;
    public String pendingEventArg;

    /**
     * Parse cursors used only by loadItems to carry the element being built between nesting
     * levels; the item, block, condition and sentence cursors are reset to null once their object
     * is stored.
     */
    private ScriptVariable currentItem;
    private String currentScriptId;
    private EventSequence currentBlock;
    private Condition3 currentCondition;
    private ScriptSequence currentSequence;
    private int loopId;
    private DialogueStep currentSentence;
    private String currentText;
    private boolean textSeen;

    /**
     * Script key that removeFeedback plays once the scene reports feedbackWasRemovedFromLS; it is
     * cleared after use.
     */
    private String pendingScriptKey;
    /**
     * Listener objects are created once per instance so the same references can be passed to both
     * addListener and removeListener.
     */
    final EventListener feedbackRemovedListener = new FeedbackRemovedListener(this);
    final EventListener scriptFinishedListener = new ScriptFinishedListener2(this);
    final EventListener seqModeListener = new SeqModeListener(this);
    public DataMap entries;
    /**
     * Maps each ItemObject itemID to its ScriptVariable; filled by loadItems and read by hasScript
     * and playScript.
     */
    public DataMap itemsById;
    private final Array pendingScripts = new Array();

    /**
     * Builds the path by dropping the last four characters of fileName and inserting the language
     * suffix, e.g. items.xml with suffix X becomes media/itemsX.xml, so fileName is expected to
     * end in a four-character extension such as .xml.
     */
    public ItemScripts(final String fileName) {
        this.entries = new DataMap();
        this.itemsById = new DataMap();
        final XmlReader parser = new XmlReader();
        // If reading or parsing throws IOException, the trace is printed and itemsById gets no
        // entries, so every later lookup fails to find an item.
        try {
            final String s = "media/" + fileName.substring(0, fileName.length() - 4) + MainGame.getInstance().getLanguageSuffixAlt() + ".xml";
            final FileHandle rootElement = MainApp.settings.resolveFile(s);
            this.loadItems(parser.parse(rootElement));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Walks ItemObject > Scripts > ScriptBlock > ConditionBlock > sequence element > step element.
     * It builds a ScriptVariable per item, an EventSequence per ScriptBlock, a Condition3 per
     * ConditionBlock and a ScriptSequence per child of each ConditionBlock.
     */
    private void loadItems(final XmlReader.Element element) {
        for (int i = 0; i < element.getChildrenByName("ItemObject").size; ++i) {
            final XmlReader.Element element2 = (XmlReader.Element) element.getChildrenByName("ItemObject").get(i);
            // getAttribute without a default throws when the attribute is absent, so itemID and
            // description are required; optional attributes below are probed first with a null
            // default.
            final String attribute = element2.getAttribute("itemID");
            final String attribute2 = element2.getAttribute("description");
            this.currentItem = new ScriptVariable(attribute, false, attribute2);
            for (int j = 0; j < element2.getChildByName("Scripts").getChildrenByName("ScriptBlock").size; ++j) {
                final XmlReader.Element element3 = (XmlReader.Element) element2.getChildByName("Scripts").getChildrenByName("ScriptBlock").get(j);
                this.currentScriptId = element3.getAttribute("scriptID");
                this.currentBlock = new EventSequence(this.currentScriptId);
                // Only use, talk, exit and take set the item's order, to 2, 3, 7 and 4; other
                // script IDs leave the previous value, and when several blocks match, the last one
                // wins.
                if (this.currentScriptId.equals("use")) {
                    this.currentItem.order = 2;
                } else if (this.currentScriptId.equals("talk")) {
                    this.currentItem.order = 3;
                } else if (this.currentScriptId.equals("exit")) {
                    this.currentItem.order = 7;
                } else if (this.currentScriptId.equals("take")) {
                    this.currentItem.order = 4;
                }
                if (element2.getChildrenByName("Scripts").size > 0) {
                    for (int k = 0; k < element3.getChildrenByName("ConditionBlock").size; ++k) {
                        final XmlReader.Element element4 = (XmlReader.Element) element3.getChildrenByName("ConditionBlock").get(k);
                        // Unknown conditionType values become type -1, which skips operand parsing
                        // but still yields a condition that is added to the block.
                        final String attribute3 = element4.getAttribute("conditionType");
                        int type;
                        if (attribute3.equals("ALWAYS")) {
                            type = 3;
                        } else if (attribute3.equals("COMPARE")) {
                            type = 1;
                        } else if (attribute3.equals("ELSE")) {
                            type = 2;
                        } else {
                            type = -1;
                        }
                        this.currentCondition = new Condition3(type);
                        // Only COMPARE conditions read op, a and b; e.g. op="EQUALS" gives
                        // operation 1000, and an unrecognised op gives -1.
                        switch (this.currentCondition.type) {
                            case 1: {
                                final Condition3 currentCondition = this.currentCondition;
                                final String attribute4 = element4.getAttribute("op");
                                int operation;
                                if (attribute4.equals("GREATER")) {
                                    operation = 1002;
                                } else if (attribute4.equals("MINOR")) {
                                    operation = 1001;
                                } else if (attribute4.equals("EQUALS")) {
                                    operation = 1000;
                                } else if (attribute4.equals("ANDAND")) {
                                    operation = 2000;
                                } else if (attribute4.equals("OROR")) {
                                    operation = 2001;
                                } else {
                                    operation = -1;
                                }
                                currentCondition.setOperands(operation, element4.getAttribute("a"), element4.getAttribute("b"));
                                break;
                            }
                        }
                        // Each direct child of a ConditionBlock, whatever its tag, becomes a
                        // separate ScriptSequence, registered with the condition under its loopID
                        // attribute.
                        for (int l = 0; l < element4.getChildCount(); ++l) {
                            this.currentSequence = new ScriptSequence(this.currentScriptId);
                            final XmlReader.Element child = element4.getChild(l);
                            this.loopId = StringHelper.getIntAttribute(child, "loopID");
                            // Step elements are dispatched by tag name; a tag not matched below is
                            // skipped without error, and the sequence simply gets no step for it.
                            for (int n = 0; n < child.getChildCount(); ++n) {
                                final XmlReader.Element child2 = child.getChild(n);
                                // A Sentence takes talkingCharacter and mood from its attributes
                                // and its message from the nested Text element's speechID. The
                                // step's speaker field is then assigned the Text value read by
                                // get("Text").
                                if (child2.getName().equals("Sentence")) {
                                    final String attribute5 = child2.getAttribute("talkingCharacter");
                                    final String attribute6 = child2.getAttribute("mood");
                                    (this.currentSentence = new DialogueStep(attribute5, attribute6)).setMessage(child2.getChildByName("Text").getAttribute("speechID"));
                                    this.currentText = child2.get("Text");
                                    this.currentSentence.speaker = this.currentText;
                                    this.currentText = null;
                                    this.currentSequence.addStep(this.currentSentence);
                                    this.currentSentence = null;
                                } else if (child2.getName().equals("SoundBubble")) {
                                    final int intAttribute = StringHelper.getIntAttribute(child2, "xPos");
                                    final int intAttribute2 = StringHelper.getIntAttribute(child2, "yPos");
                                    final String attribute7 = child2.getAttribute("text");
                                    final WalkStep walkStep = new WalkStep(intAttribute, intAttribute2, attribute7);
                                    this.currentSequence.addStep(walkStep);
                                    // speechID is optional here; probing with a null default
                                    // avoids the exception that the plain getAttribute throws.
                                    if (child2.getAttribute("speechID", null) != null) {
                                        walkStep.setLabel(child2.getAttribute("speechID"));
                                    }
                                } else if (child2.getName().equals("StartDialogue")) {
                                    final String attribute8 = child2.getAttribute("fileName");
                                    final int intAttribute3 = StringHelper.getIntAttribute(child2, "did");
                                    final SceneChangeAction sceneChangeAction = new SceneChangeAction(attribute8, intAttribute3);
                                    this.currentSequence.addStep(sceneChangeAction);
                                } else if (child2.getName().equals("ExitScreen")) {
                                    final String attribute9 = child2.getAttribute("toLoadID");
                                    final String attribute10 = child2.getAttribute("entryPoint");
                                    final LocalizedAssetStep localizedAssetStep = new LocalizedAssetStep(attribute9, attribute10);
                                    this.currentSequence.addStep(localizedAssetStep);
                                } else if (child2.getName().equals("WalkTo")) {
                                    // x and y are read as integers and widened to float for the
                                    // Vector2 target.
                                    final float n4 = StringHelper.getIntAttribute(child2, "x");
                                    final float n5 = StringHelper.getIntAttribute(child2, "y");
                                    final Vector2 vector2 = new Vector2(n4, n5);
                                    final String attribute11 = child2.getAttribute("chID");
                                    final WalkToAction walkToAction = new WalkToAction(vector2, attribute11);
                                    this.currentSequence.addStep(walkToAction);
                                } else if (child2.getName().equals("PlayAni")) {
                                    final String attribute12 = child2.getAttribute("object");
                                    final String attribute13 = child2.getAttribute("type");
                                    final String attribute14 = child2.getAttribute("extra");
                                    // wait goes through isYes, so yes in any letter case counts as
                                    // true.
                                    final boolean yes = isYes(child2.getAttribute("wait"));
                                    final AnimationTask animationTask = new AnimationTask(attribute12, attribute13, attribute14, yes);
                                    this.currentSequence.addStep(animationTask);
                                } else if (child2.getName().equals("PlayMovie")) {
                                    SetFlagTask task;
                                    // Without hideAfter, the one-argument SetFlagTask constructor
                                    // is used, so its own default applies.
                                    if (child2.getAttribute("hideAfter", null) != null) {
                                        final String attribute15 = child2.getAttribute("fileName");
                                        final boolean yes2 = isYes(child2.getAttribute("hideAfter"));
                                        task = new SetFlagTask(attribute15, yes2);
                                    } else {
                                        final String attribute16 = child2.getAttribute("fileName");
                                        task = new SetFlagTask(attribute16);
                                    }
                                    this.currentSequence.addStep(task);
                                } else if (child2.getName().equals("PlaySound")) {
                                    final String attribute17 = child2.getAttribute("soundID");
                                    final String attribute18 = child2.getAttribute("shouldLoop");
                                    final StateFlagTask stateFlagTask = new StateFlagTask(attribute17, attribute18);
                                    this.currentSequence.addStep(stateFlagTask);
                                } else if (child2.getName().equals("ModInventory")) {
                                    // type ADD maps to 1, and any other value maps to 2.
                                    final int n6 = child2.getAttribute("type").equals("ADD") ? 1 : 2;
                                    final String attribute19 = child2.getAttribute("itemID");
                                    final InterfaceOpenStep interfaceOpenStep = new InterfaceOpenStep(n6, attribute19);
                                    this.currentSequence.addStep(interfaceOpenStep);
                                } else if (child2.getName().equals("ModLSGFX")) {
                                    // Codes here run the other way from ModInventory: ADD gives 2
                                    // and otherwise 1, while objType CHAR gives 3 and otherwise 4.
                                    // layer is optional and is passed as null when absent.
                                    int n7;
                                    if (child2.getAttribute("type").equals("ADD")) {
                                        n7 = 2;
                                    } else {
                                        n7 = 1;
                                    }
                                    int n8;
                                    if (child2.getAttribute("objType").equals("CHAR")) {
                                        n8 = 3;
                                    } else {
                                        n8 = 4;
                                    }
                                    EntityStateTask entityStateTask;
                                    if (child2.getAttribute("layer", null) != null) {
                                        final String attribute20 = child2.getAttribute("objectID");
                                        final String attribute21 = child2.getAttribute("layer");
                                        entityStateTask = new EntityStateTask(attribute20, n7, n8, attribute21);
                                    } else {
                                        final String attribute22 = child2.getAttribute("objectID");
                                        entityStateTask = new EntityStateTask(attribute22, n7, n8, null);
                                    }
                                    this.currentSequence.addStep(entityStateTask);
                                } else if (child2.getName().equals("ModLSIA")) {
                                    // Any type other than exactly ENABLE gives false.
                                    final boolean b = child2.getAttribute("type").equals("ENABLE");
                                    final String attribute23 = child2.getAttribute("iaID");
                                    final ToggleStep toggleStep = new ToggleStep(attribute23, b);
                                    this.currentSequence.addStep(toggleStep);
                                } else if (child2.getName().equals("EnqueueScript")) {
                                    final String attribute24 = child2.getAttribute("scriptID");
                                    // delay is read as a float, and this call has no default, so
                                    // the attribute is required.
                                    final float floatAttribute = child2.getFloatAttribute("delay");
                                    final AddKeyframeStep addKeyframeStep = new AddKeyframeStep(attribute24, floatAttribute);
                                    this.currentSequence.addStep(addKeyframeStep);
                                } else if (child2.getName().equals("SayRand")) {
                                    final TutorialStepAction action = new TutorialStepAction();
                                    this.currentSequence.addStep(action);
                                } else if (child2.getName().equals("StopEnqueuedScript")) {
                                    final String attribute25 = child2.getAttribute("scriptID");
                                    final ClearMessagesAction action2 = new ClearMessagesAction(attribute25);
                                    this.currentSequence.addStep(action2);
                                } else if (child2.getName().equals("CombineItem")) {
                                    final String attribute26 = child2.getAttribute("itemA");
                                    final String attribute27 = child2.getAttribute("itemB");
                                    final String attribute28 = child2.getAttribute("resultID");
                                    final AnimationStep animationStep = new AnimationStep(attribute26, attribute27, attribute28);
                                    this.currentSequence.addStep(animationStep);
                                } else if (child2.getName().equals("Seq")) {
                                    final String attribute29 = child2.getAttribute("mode");
                                    final ChangeSeqModeAction action3 = new ChangeSeqModeAction(attribute29);
                                    this.currentSequence.addStep(action3);
                                } else if (child2.getName().equals("ChangeAnimLayerVis")) {
                                    final String attribute30 = child2.getAttribute("charID");
                                    final String attribute31 = child2.getAttribute("animName");
                                    final String attribute32 = child2.getAttribute("layerName");
                                    final boolean yes3 = isYes(child2.getAttribute("state"));
                                    final SetObjectStateAction setObjectStateAction = new SetObjectStateAction(attribute30, attribute31, attribute32, yes3);
                                    this.currentSequence.addStep(setObjectStateAction);
                                } else if (child2.getName().equals("ModDialogue")) {
                                    final boolean b2 = child2.getAttribute("type").equals("ENABLE");
                                    final String attribute33 = child2.getAttribute("topicID");
                                    final SetStateStep setStateStep = new SetStateStep(attribute33, b2);
                                    this.currentSequence.addStep(setStateStep);
                                } else if (child2.getName().equals("HandleFlute")) {
                                    // glow, like animated and handleExit below, is compared to YES
                                    // exactly and case-sensitively, unlike the attributes passed
                                    // through isYes.
                                    final boolean b3 = child2.getAttribute("glow").equals("YES");
                                    final int intAttribute4 = StringHelper.getIntAttribute(child2, "note");
                                    final CounterStep counterStep = new CounterStep(intAttribute4, b3);
                                    this.currentSequence.addStep(counterStep);
                                } else if (child2.getName().equals("SwitchWA")) {
                                    final String attribute34 = child2.getAttribute("waFile");
                                    final LoadWalkAreaAction loadWalkAreaAction = new LoadWalkAreaAction(attribute34);
                                    this.currentSequence.addStep(loadWalkAreaAction);
                                } else if (child2.getName().equals("WarpCharacter")) {
                                    final String attribute35 = child2.getAttribute("chID");
                                    final int intAttribute5 = StringHelper.getIntAttribute(child2, "destX");
                                    final int intAttribute6 = StringHelper.getIntAttribute(child2, "destY");
                                    final PositionEntityAction positionEntityAction = new PositionEntityAction(attribute35, intAttribute5, intAttribute6);
                                    this.currentSequence.addStep(positionEntityAction);
                                } else if (child2.getName().equals("ModChar")) {
                                    // ModChar uses ADD = 2 and otherwise 1, matching ModLSGFX
                                    // rather than ModInventory.
                                    final int n9 = child2.getAttribute("type").equals("ADD") ? 2 : 1;
                                    final String attribute36 = child2.getAttribute("charID");
                                    final String attribute37 = child2.getAttribute("LS");
                                    final CharacterActionStep characterActionStep = new CharacterActionStep(attribute36, n9, attribute37);
                                    this.currentSequence.addStep(characterActionStep);
                                } else if (child2.getName().equals("ModOrientation")) {
                                    // orientation LEFT gives 1, and any other value gives 2.
                                    final int n10 = child2.getAttribute("orientation").equals("LEFT") ? 1 : 2;
                                    final String attribute38 = child2.getAttribute("charID");
                                    final CharacterStateStep characterStateStep = new CharacterStateStep(attribute38, n10);
                                    this.currentSequence.addStep(characterStateStep);
                                } else if (child2.getName().equals("ScrollTo")) {
                                    final boolean b4 = child2.getAttribute("animated").equals("YES");
                                    final int intAttribute7 = StringHelper.getIntAttribute(child2, "coord");
                                    final int intAttribute8 = StringHelper.getIntAttribute(child2, "speed");
                                    final ScrollToCoordinatesAction scrollToCoordinatesAction = new ScrollToCoordinatesAction(intAttribute7, intAttribute8, b4);
                                    this.currentSequence.addStep(scrollToCoordinatesAction);
                                } else if (child2.getName().equals("SetScrollAnchor")) {
                                    final int intAttribute9 = StringHelper.getIntAttribute(child2, "xPos");
                                    final int intAttribute10 = StringHelper.getIntAttribute(child2, "yPos");
                                    final SetPositionAction setPositionAction = new SetPositionAction(intAttribute9, intAttribute10);
                                    this.currentSequence.addStep(setPositionAction);
                                } else if (child2.getName().equals("ExitDialog")) {
                                    final boolean b5 = child2.getAttribute("handleExit").equals("YES");
                                    final SetFlagValueTask setFlagValueTask = new SetFlagValueTask(b5);
                                    this.currentSequence.addStep(setFlagValueTask);
                                } else if (child2.getName().equals("ModInterface")) {
                                    // Only the exact value SHOW gives true; anything else gives
                                    // false.
                                    final boolean b6 = child2.getAttribute("show").equals("SHOW");
                                    final String attribute39 = child2.getAttribute("interfaceID");
                                    final InterfaceAnimStep interfaceAnimStep = new InterfaceAnimStep(attribute39, b6);
                                    this.currentSequence.addStep(interfaceAnimStep);
                                } else if (child2.getName().equals("Text")) {
                                    this.textSeen = true;
                                    if (this.currentSentence != null) {
                                        this.currentSentence.setMessage(child2.getAttribute("speechID"));
                                    }
                                } else if (child2.getName().equals("CustomCode")) {
                                    final String attribute40 = child2.getAttribute("codeID");
                                    final CustomCodeStep customCodeStep = new CustomCodeStep(attribute40);
                                    this.currentSequence.addStep(customCodeStep);
                                } else if (child2.getName().equals("Tutorial")) {
                                    final String attribute41 = child2.getAttribute("codeID");
                                    final TutorialScreenAction tutorialScreenAction = new TutorialScreenAction(attribute41);
                                    this.currentSequence.addStep(tutorialScreenAction);
                                } else if (child2.getName().equals("SaveGame")) {
                                    final SnapCameraAction snapCameraAction = new SnapCameraAction();
                                    this.currentSequence.addStep(snapCameraAction);
                                } else if (child2.getName().equals("StopRunningScript")) {
                                    // StopRunningScript targets the same itemID-scriptID key that
                                    // is stored on each condition, e.g. IT05-use.
                                    final String s = new StringBuilder(String.valueOf(this.currentItem.name)).append("-").append(this.currentScriptId).toString();
                                    final SetActiveSequenceAction setActiveSequenceAction = new SetActiveSequenceAction(s);
                                    this.currentSequence.addStep(setActiveSequenceAction);
                                } else if (child2.getName().equals("MovHider")) {
                                    final String attribute42 = child2.getAttribute("movID");
                                    final WaitForFinishTask waitForFinishTask = new WaitForFinishTask(attribute42);
                                    this.currentSequence.addStep(waitForFinishTask);
                                } else if (child2.getName().equals("StartCredits")) {
                                    final CreditAction creditAction = new CreditAction();
                                    this.currentSequence.addStep(creditAction);
                                } else if (child2.getName().equals("UnlockAch")) {
                                    final String attribute43 = child2.getAttribute("achID");
                                    child2.getFloatAttribute("percentage");
                                    final PlaySoundAction playSoundAction = new PlaySoundAction(attribute43);
                                    this.currentSequence.addStep(playSoundAction);
                                }
                            }
                            // The sequence is attached only after all its steps are added, keyed
                            // by the loopID read for it.
                            this.currentCondition.addEntry(this.currentSequence, this.loopId);
                        }
                        // The key itemID-scriptID is assigned after the condition is added to the
                        // block, and the cursor is cleared so the next ConditionBlock starts
                        // fresh.
                        this.currentBlock.addStep(this.currentCondition);
                        this.currentCondition.key = new StringBuilder(String.valueOf(this.currentItem.name)).append("-").append(this.currentScriptId).toString();
                        this.currentCondition = null;
                    }
                }
                // The block is stored on the item under its scriptID, even when it held no
                // ConditionBlock.
                this.currentItem.putSequence(this.currentBlock, this.currentScriptId);
                this.currentBlock = null;
            }
            this.itemsById.put(this.currentItem.name, this.currentItem);
            this.currentItem = null;
        }
    }

    /**
     * A null sequence is stored but starts nothing, leaving scriptActive and the listeners
     * untouched. Listeners are attached before start() so any event fired during start is
     * received.
     */
    private void startScript(final ScriptSequence script) {
        this.script = script;
        if (this.script != null) {
            this.scriptActive = true;
            this.script.addListener("scriptFinished", this.scriptFinishedListener);
            this.script.addListener("changeSeqMode", this.seqModeListener);
            this.script.start();
        }
    }

    /**
     * Case-insensitive: YES, Yes and yes all give true. A missing attribute never reaches this
     * method, because getAttribute throws first.
     */
    private static boolean isYes(final String s) {
        return s.equalsIgnoreCase("yes");
    }

    /**
     * Detaches itself from the scene first so it runs once per registration, then plays the stored
     * key and clears it.
     */
    public final void removeFeedback() {
        PlayScreen.getInstance().currentScene.removeListener("feedbackWasRemovedFromLS", this.feedbackRemovedListener);
        this.playScript(this.pendingScriptKey);
        this.pendingScriptKey = null;
    }

    /**
     * Called through SeqModeListener on changeSeqMode. The tag start marks the script busy, sets
     * loadingDone and shows the interface scene; every other tag clears both flags but leaves the
     * interface shown until stopScript hides it.
     */
    public final void onScriptEvent(final TaggedEvent taggedEvent) {
        if (taggedEvent.tag.equals("start")) {
            this.busy = true;
            MainGame.getInstance().loadingDone = true;
            PlayScreen.getInstance().interfaceScene.show();
        } else {
            this.busy = false;
            MainGame.getInstance().loadingDone = false;
        }
    }

    /**
     * Runs when the script fires scriptFinished. Flags are cleared and the interface hidden before
     * the deferred event fires, so handlers of that event see no active script; hasPendingEvent is
     * reset after firing, so the event fires once.
     */
    public final void stopScript() {
        this.scriptActive = false;
        if (this.script != null) {
            this.script.removeListener("scriptFinished", this.scriptFinishedListener);
            this.script.removeListener("changeSeqMode", this.seqModeListener);
            this.script = null;
        }
        this.busy = false;
        MainGame.getInstance().loadingDone = false;
        PlayScreen.getInstance().interfaceScene.hide();
        if (this.hasPendingEvent) {
            PlayScreen.getInstance().currentScene.fireEvent(this.pendingEventName, this.pendingEventArg);
            this.hasPendingEvent = false;
        }
    }

    /**
     * Mirrors the lookup in playScript without starting anything. The key must hold a '-'
     * separating two parts, since split[1] is read, and a part shorter than three characters gives
     * false.
     */
    public final boolean hasScript(final String s) {
        final String[] split = StringHelper.split(s, "-");
        final String s2 = split[0];
        final String s3 = split[1];
        if (s2.length() >= 3 && s3.length() >= 3) {
            // Two IT-prefixed parts name an item combination. The first item's sequence keyed by
            // the second ID is tried, then the second item's sequence keyed by the first, so when
            // only one item defines the pair, e.g. IT01-IT02 or IT02-IT01, both orders find it.
            if (s2.substring(0, 2).equals("IT") && s3.substring(0, 2).equals("IT")) {
                final ScriptVariable firstItem = (ScriptVariable) this.itemsById.get(s2);
                EventSequence eventSequence;
                if (firstItem == null) {
                    final ScriptVariable secondItem = (ScriptVariable) this.itemsById.get(s3);
                    if (secondItem == null) {
                        return false;
                    }
                    eventSequence = secondItem.getSequence(s2);
                    if (eventSequence == null) {
                        // When an item exists but neither item defines the pair, true is returned,
                        // matching playScript, which falls back to a generic engine script in this
                        // case.
                        return true;
                    }
                } else {
                    eventSequence = firstItem.getSequence(s3);
                    if (eventSequence == null) {
                        final ScriptVariable secondItem = (ScriptVariable) this.itemsById.get(s3);
                        if (secondItem == null) {
                            return false;
                        }
                        eventSequence = secondItem.getSequence(s2);
                        if (eventSequence == null) {
                            return true;
                        }
                    }
                }
                // A sequence counts only if nextStep yields a step.
                return eventSequence.nextStep() != null;
            }
            // Otherwise the first part is an item ID and the second a script ID such as use.
            // Unlike playScript, no generic fallback is considered, so a missing script gives
            // false.
            final ScriptVariable scriptVariable = (ScriptVariable) this.itemsById.get(s2);
            if (scriptVariable == null) {
                return false;
            }
            final EventSequence sequence = scriptVariable.getSequence(s3);
            return sequence != null && sequence.nextStep() != null;
        } else {
            return false;
        }
    }

    /**
     * Resolves the key as hasScript does and starts the resolved sequence's next step. Returns
     * true once a script is handed to startScript, and false when the key is too short or the item
     * or script cannot be resolved.
     */
    public final boolean playScript(final String s) {
        final String[] split = StringHelper.split(s, "-");
        final String s2 = split[0];
        final String s3 = split[1];
        if (s2.length() >= 3 && s3.length() >= 3) {
            if (s2.substring(0, 2).equals("IT") && s3.substring(0, 2).equals("IT")) {
                final ScriptVariable firstItem = (ScriptVariable) this.itemsById.get(s2);
                EventSequence eventSequence;
                if (firstItem == null) {
                    final ScriptVariable secondItem = (ScriptVariable) this.itemsById.get(s3);
                    if (secondItem == null) {
                        return false;
                    }
                    eventSequence = secondItem.getSequence(s2);
                    if (eventSequence == null) {
                        // no item script: pick a random one from the engine's generic script sets
                        final Array engineItems = MainGame.getInstance().getEngineItems();
                        if (s3.equals("use") || s3.equals("take")) {
                            final int count = ((SceneScriptSet) engineItems.get(1)).scriptCount;
                            // floor(random * (count - 1) + 1) gives 1 to count - 1; with
                            // scriptCount 5 and random 0.6 this is floor(3.4) = 3, so script "3"
                            // is used.
                            eventSequence = ((SceneScriptSet) engineItems.get(1)).getScript(String.valueOf((int) Math.floor(Math.random() * (count - 1) + 1.0)));
                        } else if (s3.equals("look")) {
                            final int count = ((SceneScriptSet) engineItems.get(0)).scriptCount;
                            // The int cast truncates like floor here because the value is
                            // non-negative.
                            eventSequence = ((SceneScriptSet) engineItems.get(0)).getScript(String.valueOf((int) (Math.random() * (count - 1) + 1.0)));
                        } else {
                            final int count = ((SceneScriptSet) engineItems.get(4)).scriptCount;
                            eventSequence = ((SceneScriptSet) engineItems.get(4)).getScript(String.valueOf((int) Math.floor(Math.random() * (count - 1) + 1.0)));
                        }
                    }
                } else {
                    eventSequence = firstItem.getSequence(s3);
                    if (eventSequence == null) {
                        final ScriptVariable secondItem = (ScriptVariable) this.itemsById.get(s3);
                        if (secondItem == null) {
                            return false;
                        }
                        eventSequence = secondItem.getSequence(s2);
                        if (eventSequence == null) {
                            // no item script: pick a random one from the engine's generic script sets
                            final Array engineItems = MainGame.getInstance().getEngineItems();
                            if (s3.equals("use") || s3.equals("take")) {
                                final int count = ((SceneScriptSet) engineItems.get(1)).scriptCount;
                                // This branch indexes from 0: floor(random * count) gives 0 to
                                // count - 1, e.g. count 5 and random 0.6 give "3".
                                eventSequence = ((SceneScriptSet) engineItems.get(1)).getScript(String.valueOf((int) Math.floor(Math.random() * count)));
                            } else if (s3.equals("look")) {
                                final int count = ((SceneScriptSet) engineItems.get(0)).scriptCount;
                                eventSequence = ((SceneScriptSet) engineItems.get(0)).getScript(String.valueOf((int) Math.floor(Math.random() * count)));
                            } else {
                                final int count = ((SceneScriptSet) engineItems.get(4)).scriptCount;
                                eventSequence = ((SceneScriptSet) engineItems.get(4)).getScript(String.valueOf((int) Math.floor(Math.random() * (count - 1) + 1.0)));
                            }
                        }
                    }
                }
                // The next step of the resolved sequence is what runs; a null result means nothing
                // is playable, so false is returned without starting anything.
                final ScriptSequence nextStep = eventSequence.nextStep();
                if (nextStep == null) {
                    return false;
                }
                this.startScript(nextStep);
            } else {
                // Item-script path for keys like IT05-look, where the second part is a script ID.
                final ScriptVariable scriptVariable = (ScriptVariable) this.itemsById.get(s2);
                if (scriptVariable == null) {
                    return false;
                }
                EventSequence script = scriptVariable.getSequence(s3);
                // Only use, take and look fall back to generic scripts; any other missing script
                // ID returns false.
                if (script == null) {
                    final Array engineItems = MainGame.getInstance().getEngineItems();
                    if (s3.equals("use") || s3.equals("take")) {
                        final int count = ((SceneScriptSet) engineItems.get(1)).scriptCount;
                        script = ((SceneScriptSet) engineItems.get(1)).getScript(String.valueOf((int) Math.floor(Math.random() * (count - 1) + 1.0)));
                    } else {
                        if (!s3.equals("look")) {
                            return false;
                        }
                        final int count = ((SceneScriptSet) engineItems.get(0)).scriptCount;
                        script = ((SceneScriptSet) engineItems.get(0)).getScript(String.valueOf((int) Math.floor(Math.random() * (count - 1) + 1.0)));
                    }
                }
                // Unlike the combination path, a null nextStep still reaches startScript, which
                // then does nothing, and true is returned.
                this.startScript(script.nextStep());
            }
            return true;
        }
        return false;
    }
}
