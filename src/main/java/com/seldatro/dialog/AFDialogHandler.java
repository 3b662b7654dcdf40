/*
 * Loads a dialog from a localized XML file into an AFDialog tree of greetings, blocks, options and
 * exits, then steps through it. The current block and element are held in fields; each step asks
 * the element for its next sentence and dispatches a "showTextOnScreen" event for listeners to
 * render. Player choices go through handleSelection, which reads and updates per-topic talk counts
 * in AFDialogStateHandler and in the shared AFGameStates store, under keys such as "D5_20_30".
 * Script sentences raised by the current element are re-dispatched as "dialogScriptFound", and
 * rcvDHScriptDoneListener resumes advanceDialogue once a script reports "scriptFinished". Exits
 * either return to a parent block or close the dialog interface, and dispose tears the whole tree
 * down.
 */
package com.seldatro.dialog;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.seldevan.util.ASUtils;
import com.prirorio.events.Event;
import com.prirorio.events.EventDispatcher;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.TIWAndroidMain;
import com.seldatro.iface.AFDialogInterfaceEvent;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.statemachine.AFGameStates;

import com.badlogic.gdx.utils.SerializationException;

public final class AFDialogHandler extends EventDispatcher {
    /**
     * Parsed dialog tree, set by parseXML or by the constructor when no file name is given; stays
     * null if parsing fails.
     */
    public AFDialog actDialog;
    /**
     * Numeric part of every "D<id>" key built here; only parseXML assigns it, so the no-file
     * constructor path leaves it at 0.
     */
    public int actDialogID;
    /**
     * Block whose options are offered; moved by jumpToBlock and seeded with the first block in
     * onDialogLoaded.
     */
    public AFDialogBlock actDialogBlock;
    /**
     * Element whose sentences are being played; it is normally replaced through
     * setActDialogElement so that the script listener moves with it.
     */
    protected AFDialogGeneralElement actDialogElement;
    protected AFLocationScreen actLocScreen;
    /**
     * Kept false while text is playing; handleSelection sets it true again unless the chosen
     * element's first showNextSentence returns 2.
     */
    public boolean interactionEnabled = false;
    public AFDialogStateHandler actDialogStateHandler;
    /**
     * Pending return to a parent block, set by handleExit$13462e for child blocks and consumed in
     * advanceDialogue once an element runs out of sentences, which resets it to false and -1.
     */
    public boolean exitBlockFlag;
    public int exitBlockFlagID;
    /**
     * Scratch references filled while parsing XML and cleared in dispose.
     */
    private AFDialogGreeting tempGreeting;
    private AFDialogBlock tempBlock;
    private AFDialogOption tempParsingOption;
    private AFDialogExitOption tempExit;
    private AFDialogTopicObject tempDTO;
    /**
     * Path example: a file name of "Intro.xml" becomes "media/Data/DialogData/Intro", plus the
     * localization ending, plus ".xml". The last four characters are always cut, so the name is
     * expected to end in a four-character extension.
     */
    public AFDialogHandler(int givenDialogID, String gFileName) {
        String roughFileName;
        XmlReader.Element tempRoot;
        if (gFileName != null) {
            String path = "Data/DialogData";
            roughFileName = gFileName;
            String pa = path + '/' + roughFileName;
            if (pa != null) {
                // replace the file extension with the localized variant
                pa = "media/" + pa.substring(0, pa.length() - 4) + AFFonkContainer.getTheFonk().getLocalizationEnding() + ".xml";
                XmlReader xr = new XmlReader();
                // A SerializationException from the parser is only printed, so actDialog stays
                // null and any later call that needs the dialog will fail, while the state handler
                // below is still created.
                try {
                    tempRoot = xr.parse(TIWAndroidMain.fileAccess.get(pa));
                    this.parseXML(tempRoot);
                } catch (SerializationException ie) {
                    ie.printStackTrace();
                }

            }
        } else {
            // Without a file an empty dialog carrying the given ID is built; no blocks or
            // greetings are added.
            actDialog = new AFDialog(givenDialogID);
        }
        // Created on both paths and keyed by the given ID in decimal, so it exists even when
        // loading failed.
        this.actDialogStateHandler = new AFDialogStateHandler(String.valueOf(givenDialogID));
    }

    private XmlReader.Element dialogDefinition;
    private XmlReader.Element greetingsList;
    private XmlReader.Element blockList;
    private XmlReader.Element optionsList;
    private XmlReader.Element exitOptionsList;
    private String currentStringVal;

    /**
     * The listener is removed from the old element before the new one gets it, so only the current
     * element's "dialogElementScriptFound" events reach this handler. The new element's actCount
     * is reset to 0 before listening. Passing null only detaches.
     */
    private void setActDialogElement(AFDialogGeneralElement gDialogElement) {
        if (this.actDialogElement != null) {
            this.actDialogElement.removeEventListener("dialogElementScriptFound", this.onRcvScriptEventListener);
        }
        this.actDialogElement = gDialogElement;
        if (this.actDialogElement != null) {
            this.actDialogElement.actCount = 0;
            this.actDialogElement.addEventListener("dialogElementScriptFound", this.onRcvScriptEventListener);
        }
    }

    /**
     * Copies the script text from the element's control event into a new "dialogScriptFound" event
     * dispatched to this handler's own listeners.
     */
    public final void onRcvScriptEvent(AFDialogControlEvent event) {
        AFDialogHandlerEvent event2send = new AFDialogHandlerEvent("dialogScriptFound");
        event2send.setScriptData(event.text);
        this.dispatchEvent(event2send);
    }

    /**
     * Held in a field so the identical instance is passed to both addEventListener and
     * removeEventListener in setActDialogElement.
     */
    final EventListener onRcvScriptEventListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            AFDialogHandler.this.onRcvScriptEvent((AFDialogControlEvent)_event);
        }
    };

    /**
     * Removes its own "scriptFinished" registration before advancing, which makes it one-shot: a
     * later script ending will not advance this dialog again unless the listener is added anew.
     */
    public final void rcvDHScriptDone$7d556883() {
        AFGameContainer.getGC().actLS.actScriptHandler.removeEventListener("scriptFinished", this.rcvDHScriptDoneListener);
        this.advanceDialogue();
    }

    final EventListener rcvDHScriptDoneListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            AFDialogHandler.this.rcvDHScriptDone$7d556883();
        }
    };

    /**
     * Saved progress is applied only when the game states hold data under "D<id>". The greeting
     * becomes the current element, and the first block becomes current, so the dialog needs at
     * least one block. It returns false with nothing shown when no greeting is found; otherwise
     * the greeting's first sentence is dispatched.
     */
    public final boolean onDialogLoaded() {
        this.interactionEnabled = false;
        String dID = "D" + this.actDialogID;
        if (AFGameStates.getSharedGameDataInstance().checkForDialogueDataAvailible(dID) != AFGameStates.NOT_FOUND) {
            this.actDialog.readDataFromGameStates(this.actDialogStateHandler);
        }
        this.setActDialogElement(this.actDialog.getDialogGreetingWithID());
        this.actDialogBlock = this.actDialog.dialogBlocks.get(0);
        boolean result;
        AFDialogHandlerEvent event2send;
        if (this.actDialogElement != null) {
            this.actDialogElement.showNextSentence();
            event2send = new AFDialogHandlerEvent("showTextOnScreen", (byte) 0);
            event2send.setDataWithText(this.actDialogElement.actSentence.text, this.actDialogElement.actSentence.talkingPos, this.actDialogElement.actSentence.mouth, this.actDialogElement.actSentence.mood, this.actDialogElement.actSentence.talkingCharacterID, this.actDialogElement.actSentence.sentenceID);
            this.dispatchEvent(event2send);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Topic IDs mirror the keys built in advanceDialogue: the first character is dropped and the
     * rest is split on "_", and fewer than three parts are ignored. Example: "D5_20_30" gives
     * dialog 5, block 20/10 = 2, option index 30/10 - 1 = 2. Nothing happens unless the dialog
     * part matches actDialogID.
     */
    public final void setTopicState(String gTopicID, boolean gState) {
        String gBlock = gTopicID.substring(1);
        String[] components = ASUtils.split(gBlock, "_");
        if (components.length <= 2) {
            return;
        }
        String DID;
        String BID;
        int TID;
        DID = components[0];
        BID = components[1];
        TID = ASUtils.parseInt(components[2]);
        if (this.actDialogID == ASUtils.parseInt(DID)) {
            // For the current block the change is made only while an element is active; any other
            // block is looked up by its ID and skipped if absent.
            if (this.actDialogBlock.blockID == ASUtils.parseInt(BID) / 10) {
                if (this.actDialogElement != null) {
                    if (this.actDialogBlock != null) {
                        this.actDialogBlock.setActiveStateOfOptionsWithID(TID / 10 - 1, gState);
                    }

                }
            } else {
                AFDialogBlock temp = this.actDialog.getDialogBlockWithID(ASUtils.parseInt(BID) / 10);
                if (temp != null) {
                    temp.setActiveStateOfOptionsWithID(TID / 10 - 1, gState);
                }
            }
        }

    }

    /**
     * Return codes of showNextSentence: 1 dispatches the new sentence, 2 only stops lip sync, and
     * any other value ends the element and may change block. Lip sync is stopped in every case.
     * The method returns true for 1 and 2, and false otherwise or when no element is set.
     */
    public final boolean advanceDialogue() {
        boolean result = false;
        if (this.actDialogElement != null) {
            int whatSentence = this.actDialogElement.showNextSentence();
            if (whatSentence == 1) {
                AFGameContainer.getGC().actLS.stopLipSyncTriggered();
                AFDialogHandlerEvent event2send = new AFDialogHandlerEvent("showTextOnScreen", (byte) 0);
                event2send.setDataWithText(this.actDialogElement.actSentence.text, this.actDialogElement.actSentence.talkingPos, this.actDialogElement.actSentence.mouth, this.actDialogElement.actSentence.mood, this.actDialogElement.actSentence.talkingCharacterID, this.actDialogElement.actSentence.sentenceID);
                this.dispatchEvent(event2send);
                // A positive activateID enables the option with that ID in the current block and
                // records it in game states. With dialog 5, block 2 and option uID 2, the key is
                // "D5_20_30", the same form setTopicState parses.
                if (this.actDialogElement.activateID > 0) {
                    AFDialogGeneralElement tempDialogOption = this.actDialogBlock.getDialogWithID(this.actDialogElement.activateID);
                    if (tempDialogOption != null) {
                        tempDialogOption.activated = true;
                        String composed = "D" + this.actDialogID + '_' + this.actDialogBlock.blockID * 10 + '_' + (tempDialogOption.uID + 1) * 10;
                        AFGameStates.getSharedGameDataInstance().setTopicEnabled(composed, true, "D" + this.actDialogID);
                    }
                }
                result = true;
            } else if (whatSentence == 2) {
                AFGameContainer.getGC().actLS.stopLipSyncTriggered();
                result = true;
            } else {
                AFGameContainer.getGC().actLS.stopLipSyncTriggered();
                // Block changes wait until the element has no sentences left. The element's own
                // jump runs first, then a pending exit flag overrides it and is cleared.
                if (this.actDialogElement.jumpToBlockID != -1) {
                    this.jumpToBlock(this.actDialogElement.jumpToBlockID);
                }
                if (this.exitBlockFlag) {
                    this.jumpToBlock(this.exitBlockFlagID);
                    this.exitBlockFlag = false;
                    this.exitBlockFlagID = -1;
                }
            }
        }

        return result;
    }

    /**
     * Chooses which count variant of a topic to play and updates the stored counts. If the topic
     * has a next count, that count is stored; if it loops, the count is set to its loopID and the
     * topic is greyed; otherwise the topic is retired, meaning its count state is removed, it is
     * marked deactivated, and it is disabled in game states. The chosen element then starts
     * playing.
     */
    public final void handleSelection(int givenSelectionID) {
        this.interactionEnabled = false;
        AFDialogStateHandler actDialogStateHandler = this.actDialogStateHandler;
        int blockID = this.actDialogBlock.blockID;
        // look up the stored talk count for this topic in the current block
        int foundCount = -1;
        int i=0;
        while(i < actDialogStateHandler.countStatesArray.size) {
            AFDialogStateCount count = actDialogStateHandler.countStatesArray.get(i);
            if (count.blockID == blockID && count.topicID == givenSelectionID) {
                foundCount = count.actCount;
                break;
            }
            i++;
        }

        AFDialogOption tempSelectOption;
        // A stored count exists: the variant for that count is played, and the count state is
        // updated for next time.
        if (foundCount != -1) {
            tempSelectOption = this.actDialogBlock.getDialogWithIDAndCount(givenSelectionID, foundCount);
            if (tempSelectOption == null) {
                tempSelectOption = null;
            } else {
                AFDialogOption countSelectOption = this.actDialogBlock.countFunction(givenSelectionID, foundCount);
                if (countSelectOption != null) {
                    this.actDialogStateHandler.actualizeCountStates(this.actDialogBlock.blockID, givenSelectionID, countSelectOption.count);
                } else if (tempSelectOption.loopID != -1) {
                    this.actDialogStateHandler.actualizeCountStates(this.actDialogBlock.blockID, givenSelectionID, tempSelectOption.loopID);
                    this.actDialogStateHandler.setGreyedOutState(this.actDialogBlock.blockID, givenSelectionID);
                    this.actDialogBlock.setGreyStateOfOptionsWithID(givenSelectionID);
                } else {
                    this.actDialogStateHandler.removeActualCountStateForTopic(this.actDialogBlock.blockID, givenSelectionID);
                    this.actDialogStateHandler.setDeactivatedState(this.actDialogBlock.blockID, givenSelectionID);
                    if (this.actDialogBlock.setActiveStateOfOptionsWithID(givenSelectionID, false)) {
                        String s = "D" + this.actDialogID + '_' + this.actDialogBlock.blockID * 10 + '_' + (tempSelectOption.uID + 1) * 10;
                        AFGameStates.getSharedGameDataInstance().setTopicEnabled(s, false, "D" + this.actDialogID);
                    }
                }
            }
        } else {
            int endCount = foundCount <= 0 ? 1 : foundCount;
            AFDialogOption countSelectOption = this.actDialogBlock.countFunction(givenSelectionID, endCount);
            if (countSelectOption != null) {
                this.actDialogStateHandler.actualizeCountStates(this.actDialogBlock.blockID, givenSelectionID, countSelectOption.count);
                // The variant played is one below the count returned by countFunction; for
                // example, a returned count of 2 plays the variant with count 1.
                tempSelectOption = this.actDialogBlock.getDialogWithIDAndCount(givenSelectionID, countSelectOption.count - 1);
            } else {
                // The result is dereferenced, so givenSelectionID must name an option in the
                // current block on this path.
                countSelectOption = this.actDialogBlock.getDialogWithID(givenSelectionID);
                if (countSelectOption.loopID != -1) {
                    int loopID = countSelectOption.loopID;
                    tempSelectOption = this.actDialogBlock.getDialogWithIDAndCount(givenSelectionID, loopID);
                    this.actDialogStateHandler.setGreyedOutState(this.actDialogBlock.blockID, givenSelectionID);
                    this.actDialogBlock.setGreyStateOfOptionsWithID(givenSelectionID);
                } else {
                    this.actDialogStateHandler.removeActualCountStateForTopic(this.actDialogBlock.blockID, givenSelectionID);
                    this.actDialogStateHandler.setDeactivatedState(this.actDialogBlock.blockID, givenSelectionID);
                    if (this.actDialogBlock.setActiveStateOfOptionsWithID(givenSelectionID, false)) {
                        String s = "D" + this.actDialogID + '_' + this.actDialogBlock.blockID * 10 + '_' + (countSelectOption.uID + 1) * 10;
                        AFGameStates.getSharedGameDataInstance().setTopicEnabled(s, false, "D" + this.actDialogID);
                    }

                    // A retired topic plays its count-1 variant.
                    tempSelectOption = this.actDialogBlock.getDialogWithIDAndCount(givenSelectionID, 1);
                }
            }
        }

        // Each played variant adds one to its real talk count in game states under the same
        // "D<id>_<block*10>_<(uID+1)*10>" key. If no variant was found, the plain option with that
        // ID is played and no count is recorded.
        if (tempSelectOption != null) {
            int dialogElementID = tempSelectOption.uID;
            int dialogBlockID = this.actDialogBlock.blockID;
            String composed = "D" + this.actDialogID + '_' + dialogBlockID * 10 + '_' + (dialogElementID + 1) * 10;
            int tempCount = AFGameStates.getSharedGameDataInstance().getRealTalkedCountForTopic(composed, "D" + this.actDialogID) + 1;
            AFGameStates.getSharedGameDataInstance().setRealTopicCount(composed, tempCount, "D" + this.actDialogID);
            this.setActDialogElement(tempSelectOption);
        } else {
            this.setActDialogElement(this.actDialogBlock.getDialogWithID(givenSelectionID));
        }

        // actDialogElement must be non-null here, so the selection has to resolve to some option.
        int whatSentence = this.actDialogElement.showNextSentence();
        AFDialogHandlerEvent event2send;
        if (whatSentence == 1) {
            event2send = new AFDialogHandlerEvent("showTextOnScreen", (byte) 0);
            event2send.setDataWithText(this.actDialogElement.actSentence.text, this.actDialogElement.actSentence.talkingPos, this.actDialogElement.actSentence.mouth, this.actDialogElement.actSentence.mood, this.actDialogElement.actSentence.talkingCharacterID, this.actDialogElement.actSentence.sentenceID);
            this.dispatchEvent(event2send);
        }

        if (whatSentence != 2) {
            this.interactionEnabled = true;
        }

    }

    /**
     * In a child block (hasFather), exit 1 is shown if it exists, the current block becomes the
     * father block, and the element is cleared directly, leaving its script listener attached. In
     * a top-level block, exit 1 is shown and the method returns unless there is no exit or
     * showNextSentence returns 2; only then does it autosave, hide the options and close the
     * dialog interface.
     */
    public final void handleExit$13462e() {
        AFDialogHandlerEvent event2send;
        AFDialogHandlerEvent event4send;
        if (this.actDialogBlock.hasFather) {
            this.setActDialogElement(this.actDialogBlock.getExitOptionWithID(1));
            if (this.actDialogElement != null) {
                this.actDialogElement.showNextSentence();
                event2send = new AFDialogHandlerEvent("showTextOnScreen", (byte) 0);
                event2send.setDataWithText(this.actDialogElement.actSentence.text, this.actDialogElement.actSentence.talkingPos, this.actDialogElement.actSentence.mouth, this.actDialogElement.actSentence.mood, this.actDialogElement.actSentence.talkingCharacterID, this.actDialogElement.actSentence.sentenceID);
                this.dispatchEvent(event2send);
                this.jumpToBlock(this.actDialogBlock.fatherID);
                this.actDialogElement = null;
            } else {
                this.jumpToBlock(this.actDialogBlock.fatherID);
                this.actDialogElement = null;
            }

            // Leaves a pending block return that advanceDialogue applies after a later element
            // finishes.
            this.exitBlockFlag = true;
            this.exitBlockFlagID = this.actDialogBlock.fatherID;
        } else {
            this.setActDialogElement(this.actDialogBlock.getExitOptionWithID(1));
            int whatSentence;
            if (this.actDialogElement != null) {
                whatSentence = this.actDialogElement.showNextSentence();
                if (whatSentence != 2) {
                    event4send = new AFDialogHandlerEvent("showTextOnScreen", (byte) 0);
                    event4send.setDataWithText(this.actDialogElement.actSentence.text, this.actDialogElement.actSentence.talkingPos, this.actDialogElement.actSentence.mouth, this.actDialogElement.actSentence.mood, this.actDialogElement.actSentence.talkingCharacterID, this.actDialogElement.actSentence.sentenceID);
                    this.dispatchEvent(event4send);
                    return;
                }
            }

            AFFonkContainer.getTheFonk().triggerAutoSave();
            AFFonkContainer.getTheFonk().showSaveAnim();
            AFGameContainer.getGC().actLS.actDI.hideCurrentOptionsAnimated(false);
            AFDialogInterfaceEvent event3send = new AFDialogInterfaceEvent("closeDialogIF", true);
            AFGameContainer.getGC().actLS.actDI.dispatchEvent(event3send);
        }

    }

    /**
     * Zero or a negative value closes the dialog at once. Otherwise the exit with that ID is shown
     * and the close event is sent right after its text event. When no such exit exists, nothing
     * happens.
     */
    public final void forcedExit(int toHandleExits) {
        if (toHandleExits <= 0) {
            AFGameContainer.getGC().actLS.stopLipSyncTriggered();
            AFGameContainer.getGC().actLS.actDI.hideCurrentOptionsAnimated(false);
            AFDialogInterfaceEvent event2send = new AFDialogInterfaceEvent("closeDialogIF", true);
            AFGameContainer.getGC().actLS.actDI.dispatchEvent(event2send);
        } else {
            this.setActDialogElement(this.actDialogBlock.getExitOptionWithID(toHandleExits));
            if (this.actDialogElement != null) {
                this.actDialogElement.showNextSentence();
                AFDialogHandlerEvent event3send = new AFDialogHandlerEvent("showTextOnScreen", (byte) 0);
                event3send.setDataWithText(this.actDialogElement.actSentence.text, this.actDialogElement.actSentence.talkingPos, this.actDialogElement.actSentence.mouth, this.actDialogElement.actSentence.mood, this.actDialogElement.actSentence.talkingCharacterID, this.actDialogElement.actSentence.sentenceID);
                this.dispatchEvent(event3send);
                AFDialogInterfaceEvent event2send = new AFDialogInterfaceEvent("closeDialogIF", true);
                AFGameContainer.getGC().actLS.actDI.dispatchEvent(event2send);
            }
        }
    }

    /**
     * An unknown block ID leaves the current block unchanged; the return value tells whether the
     * jump happened.
     */
    private boolean jumpToBlock(int givenBlockID) {
        boolean result = false;
        AFDialogBlock targetBlock = this.actDialog.getDialogBlockWithID(givenBlockID);
        if (targetBlock != null) {
            this.actDialogBlock = targetBlock;
            result = true;
        }
        return result;
    }

    /**
     * Builds a fresh array of the current block's activated options, in block order. An option is
     * left out when the inner loop finds an already collected option with the same uID, so several
     * count variants of one topic collapse into a single entry.
     */
    public final Array<AFDialogOption> showOptions() {
        Array<AFDialogOption> availibleOptionsArray = new Array<AFDialogOption>();
        for (int i=0; i<this.actDialogBlock.dialogOptions.size; i++) {
            AFDialogOption tempDialogOption = this.actDialogBlock.dialogOptions.get(i);
            if (tempDialogOption.activated) {
                int uID = tempDialogOption.uID;
                boolean duplicateFound = false;
                for (int j=0; j<availibleOptionsArray.size; j++) {
                    if (j != i && availibleOptionsArray.get(j).uID == uID) {
                        duplicateFound = true;
                        break;
                    }
                }
                if (!duplicateFound) {
                    availibleOptionsArray.add(tempDialogOption);
                }
            }
        }
        return availibleOptionsArray;
    }

    /**
     * IDs are written times ten by appending the character '0' to the string. For dialog 5,
     * greeting uID 1 gives "D5_G10"; exit uID 1 in block 3 gives "D5_B30_E10"; option uID 2 with
     * count 1 gives "D5_B30_T30_C10". An element must be active unless it is a greeting.
     */
    public final String getCurrentSentenceDescriptionString() {
        String desc = "D" + this.actDialogID;
        if (this.actDialogElement instanceof AFDialogGreeting) {
            desc = desc + "_G" + this.actDialogElement.uID + '0';
        } else {
            desc = desc + "_B" + this.actDialogBlock.blockID + '0';
            if (this.actDialogElement instanceof AFDialogExitOption) {
                desc = desc + "_E" + this.actDialogElement.uID + '0';
            } else {
                desc = desc + "_T" + (this.actDialogElement.uID + 1) + '0';
                desc = desc + "_C" + this.actDialogElement.count + '0';
            }
        }

        return desc;
    }

    /**
     * The root needs dialogID and dialogName attributes and a BlocksArray child; each Block needs
     * ID, hasFather and fatherID attributes and an OptionsArray child. GreetingsArray and each
     * ExitArray are optional. Every element type holds Sentence children, and a sentence becomes
     * either a script or text taken from its Text child.
     */
    private void parseXML(XmlReader.Element givenXML) {
        int i = 0;
        int dialogID = ASUtils.getIntAttribute(givenXML, "dialogID");
        this.actDialogID = dialogID;
        this.actDialog = new AFDialog(dialogID);
        this.actDialog.dialogName = givenXML.getAttribute("dialogName");
        XmlReader.Element ga_elem = givenXML.getChildByName("GreetingsArray");
        if (ga_elem != null) {
            Array<XmlReader.Element> gListArray = ga_elem.getChildrenByName("Greeting");
            for (i=0; i<gListArray.size; i++) {
                this.tempGreeting = new AFDialogGreeting(ASUtils.getIntAttribute(gListArray.get(i), "ID"));
                Array<XmlReader.Element> sListArray = gListArray.get(i).getChildrenByName("Sentence");
                for (int j=0; j<sListArray.size; j++) {
                    // Greeting sentences pick a script by a non-empty scriptID value, whereas
                    // option and exit sentences below pick one by the attribute being present.
                    if (sListArray.get(j).getAttribute("scriptID").length() != 0) {
                        this.tempDTO = new AFDialogScript(sListArray.get(j).getAttribute("scriptID"));
                    } else {
                        // The sentence is built with a single space as its text, which the Text
                        // child's content then replaces.
                        this.tempDTO = new AFDialogSentence(ASUtils.getIntAttribute(sListArray.get(j), "ID"), sListArray.get(j).getAttribute("talkingCharacterID"), sListArray.get(j).getAttribute("mood"), " ");
                        this.tempDTO.text = sListArray.get(j).getChildByName("Text").getText();
                    }
                    this.tempGreeting.sentencesArray.add(this.tempDTO);
                }
                this.actDialog.greetingsArray.add(this.tempGreeting);
            }
        }
        XmlReader.Element block_elem = givenXML.getChildByName("BlocksArray");
        Array<XmlReader.Element> blocksListArray = block_elem.getChildrenByName("Block");
        for (i=0; i<blocksListArray.size; i++) {
            boolean hasFather = translateBoolString(blocksListArray.get(i).getAttribute("hasFather"));
            this.tempBlock = new AFDialogBlock(ASUtils.getIntAttribute(blocksListArray.get(i), "ID"), hasFather, ASUtils.getIntAttribute(blocksListArray.get(i), "fatherID"));
            XmlReader.Element oa_elem = blocksListArray.get(i).getChildByName("OptionsArray");
            Array<XmlReader.Element> optAList = oa_elem.getChildrenByName("Option");
            for (int j=0; j<optAList.size; j++) {
                boolean activated = translateBoolString(optAList.get(j).getAttribute("activated"));
                int parsedLoopID = ASUtils.parseInt(optAList.get(j).getAttribute("loopID"));
                this.tempParsingOption = new AFDialogOption(ASUtils.getIntAttribute(optAList.get(j), "ID"), optAList.get(j).getAttribute("name"), ASUtils.getIntAttribute(optAList.get(j), "count"), activated, ASUtils.getIntAttribute(optAList.get(j), "activateID"), ASUtils.getIntAttribute(optAList.get(j), "jumpToBlockID"), parsedLoopID);
                Array<XmlReader.Element> sList = optAList.get(j).getChildrenByName("Sentence");
                for (int k=0; k<sList.size; k++) {
                    if (sList.get(k).getAttribute("scriptID", null) != null) {
                        this.tempDTO = new AFDialogScript(sList.get(k).getAttribute("scriptID"));
                    } else {
                        this.tempDTO = new AFDialogSentence(ASUtils.getIntAttribute(sList.get(k), "ID"), sList.get(k).getAttribute("talkingCharacterID"), sList.get(k).getAttribute("mood"), " ");
                        this.tempDTO.text = sList.get(k).getChildByName("Text").getText();

                    }
                    this.tempParsingOption.sentencesArray.add(this.tempDTO);
                }
                this.tempBlock.dialogOptions.add(this.tempParsingOption);
            }

            XmlReader.Element ea_elem = blocksListArray.get(i).getChildByName("ExitArray");
            if (ea_elem != null) {
                Array<XmlReader.Element> eAList = ea_elem.getChildrenByName("Exit");
                for (int l=0; l<eAList.size; l++) {
                    this.tempExit = new AFDialogExitOption(ASUtils.getIntAttribute(eAList.get(l), "ID"));
                    Array<XmlReader.Element> es = eAList.get(l).getChildrenByName("Sentence");
                    for (int k=0; k<es.size; k++) {
                        if (es.get(k).getAttribute("scriptID", null) != null) {
                            this.tempDTO = new AFDialogScript(es.get(k).getAttribute("scriptID"));
                        } else {
                            this.tempDTO = new AFDialogSentence(ASUtils.getIntAttribute(es.get(k), "ID"), es.get(k).getAttribute("talkingCharacterID"), es.get(k).getAttribute("mood"), " ");
                            this.tempDTO.text = es.get(k).getChildByName("Text").getText();
                        }
                        this.tempExit.sentencesArray.add(this.tempDTO);
                    }
                    this.tempBlock.dialogExits.add(this.tempExit);
                }
            }

            this.actDialog.dialogBlocks.add(this.tempBlock);
        }

        // Listeners learn the tree is complete only after every block has been added.
        AFDialogHandlerEvent event2send = new AFDialogHandlerEvent("dialogDataLoaded");
        this.dispatchEvent(event2send);
    }

    /**
     * Only the exact, case-sensitive strings "Falsch", "no" and "false" give false; anything else,
     * including "False" or "", gives true. A missing value (null) throws.
     */
    private static boolean translateBoolString(String gString) {
        return !gString.equals("Falsch") && !gString.equals("no") && !gString.equals("false");
    }

    /**
     * After this, the handler cannot run again because actDialog and the state handler are both
     * null. Greetings and blocks are disposed before their arrays are dropped, and each state list
     * is cleared only when it is present.
     */
    public final void dispose() {
        if (this.actDialog != null) {
            AFDialog actDialog = this.actDialog;
            actDialog.dialogName = null;
            for (AFDialogGreeting greeting : actDialog.greetingsArray) {
                greeting.dispose();
            }
            actDialog.greetingsArray.clear();
            actDialog.greetingsArray = null;
            for (AFDialogBlock block : actDialog.dialogBlocks) {
                block.dispose();
            }
            actDialog.dialogBlocks.clear();
            actDialog.dialogBlocks = null;
            this.actDialog = null;
        }

        if (this.actDialogStateHandler != null) {
            AFDialogStateHandler actDialogStateHandler = this.actDialogStateHandler;
            actDialogStateHandler.ownDialogID = null;
            if (actDialogStateHandler.countStatesArray != null) {
                actDialogStateHandler.countStatesArray.clear();
                actDialogStateHandler.countStatesArray = null;
            }
            if (actDialogStateHandler.deactivatedStatesArray != null) {
                actDialogStateHandler.deactivatedStatesArray.clear();
                actDialogStateHandler.deactivatedStatesArray = null;
            }
            if (actDialogStateHandler.greyedOutStatesArray != null) {
                actDialogStateHandler.greyedOutStatesArray.clear();
                actDialogStateHandler.greyedOutStatesArray = null;
            }
            this.actDialogStateHandler = null;
        }

        if (this.actDialogElement != null) {
            this.actDialogElement.dispose();
            this.actDialogElement = null;
        }

        if (this.actDialogBlock != null) {
            this.actDialogBlock.dispose();
            this.actDialogBlock = null;
        }

        this.actLocScreen = null;
        this.tempGreeting = null;
        this.tempBlock = null;
        this.tempParsingOption = null;
        this.tempExit = null;
        this.currentStringVal = null;
        this.tempDTO = null;
        this.dialogDefinition = null;
        this.greetingsList = null;
        this.blockList = null;
        this.optionsList = null;
        this.exitOptionsList = null;
    }
}
