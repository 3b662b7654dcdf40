/*
 * Loads a dialog from a language-specific XML file into DialogData and plays it. Text sentences
 * are dispatched as "showTextOnScreen" events and script sentences as "dialogScriptFound". start
 * restores saved states and plays the id-1 greeting; continueDialog then steps through the current
 * node, advance plays a chosen option, and finishBlock or jumpTo leave a block. currentNode,
 * currentBlock and dialogState are shared by all these calls, and progress is stored in GameState
 * under keys that start with "D<dialogId>". waitingForScript and pendingBlockId carry a return to
 * a father block over to a later continueDialog.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;
import java.util.Iterator;

public final class DialogManager extends BaseLipSync {
	
	public DialogData dialogData;
	/**
	 * Change this node through setCurrentNode, which resets its sentence index and moves the
	 * script-found listener onto it.
	 */
	protected DialogNode currentNode;
	public DialogBlock currentBlock;
	public int dialogId;
	/**
	 * Records option variants, positions and links per block for this dialog; advance reads it to
	 * decide which variant of an option to play.
	 */
	public Arrangement dialogState;
	protected BaseChapterScene runner;
	/**
	 * Cleared at the start of advance and start; advance sets it again once the played sentence is
	 * not a script.
	 */
	public boolean waitingForInput = false;
	/**
	 * Set by finishBlock for a child block, so that the next continueDialog that exhausts a node
	 * selects pendingBlockId and then clears both fields.
	 */
	public boolean waitingForScript;
	public int pendingBlockId;
	private Greeting currentGreeting;
	private DialogBlock parsingBlock;
	private SymbolState parsingOption;
	private DialogExit parsingExit;
	private String pendingText;
	private RecordBase parsingSentence;
	private Element greetingsArrayElement;
	private Element blocksArrayElement;
	private Element greetingElement;
	private Element optionsArrayElement;
	private Element exitArrayElement;
	/**
	 * scriptFoundListener is attached to whichever node is current; scriptFinishedListener calls
	 * onScriptFinished.
	 */
	final EventListener scriptFoundListener = new ScriptFoundListener(this);
	final EventListener scriptFinishedListener = new ScriptFinishedListener(this);

	/**
	 * With an identifier, the dialog is parsed from an XML file; without one, an empty DialogData
	 * is created. In both cases dialogState is keyed by the id argument.
	 */
	public DialogManager(int id, String dialogIdentifier) {
		
		if (dialogIdentifier != null) {
			String fileName = "Data/DialogData/" + dialogIdentifier;
			if (fileName != null) {
				// Drops the identifier's last four characters and appends the language suffix and
				// ".xml". For example, "d1.xml" with suffix "_en" becomes
				// "media/Data/DialogData/d1_en.xml".
				int prefixLength = fileName.length() - 4;
				String lang = MainGame.getInstance().getLanguageSuffixAlt();
				fileName = "media/" + fileName.substring(0, prefixLength) + lang + ".xml";
				
				XmlReader xmlReader = new XmlReader();
				try {
					Element root = xmlReader.parse(MainApp.settings.getFile(fileName));
					this.parseDialog(root);
				} catch (IOException ioException) {
					ioException.printStackTrace();
				}
			}
		} else {
			dialogData = new DialogData(id);
		}
		
		dialogState = new Arrangement(String.valueOf(id));
		
	}
	
	/**
	 * Builds DialogData from the root element: dialogID and dialogName, then each Greeting and
	 * each Block with its Options and any Exits. Every Sentence becomes either a script reference
	 * or a text line with ID, speaker, mood and Text content. GreetingsArray and ExitArray may be
	 * missing, but BlocksArray and each block's OptionsArray must be present. Dispatches
	 * "dialogDataLoaded" when finished.
	 */
	private void parseDialog(Element element) {
		
		Array options;
		Array sentences;
		int childIndex;
		
		dialogId = TextUtils.getIntAttribute(element, "dialogID");
		dialogData = new DialogData(dialogId);
		String dialogName = element.getAttribute("dialogName");
		dialogData.name = dialogName;
		
		Element greetingsArray = element.getChildByName("GreetingsArray");
		if (greetingsArray != null) {
			Array greetings = greetingsArray.getChildrenByName("Greeting");
			for (int i = 0; i < greetings.size; i++) {
				Element greeting = (Element) greetings.get(i);
				int greetingId = TextUtils.getIntAttribute(greeting, "ID");
				currentGreeting = new Greeting(greetingId);
				
				sentences = greeting.getChildrenByName("Sentence");
				for (childIndex = 0; childIndex < sentences.size; childIndex++) {
					String script = ((Element) sentences.get(childIndex)).getAttribute("scriptID");
					// For greeting sentences, only a non-empty scriptID makes a script sentence.
					if (script.length() != 0) {
						parsingSentence = new NamedItem(script);
					} else {
						int id = TextUtils.getIntAttribute((Element) sentences.get(childIndex), "ID");
						String character = ((Element) sentences.get(childIndex)).getAttribute("talkingCharacterID");
						String emotion = ((Element) sentences.get(childIndex)).getAttribute("mood");
						parsingSentence = new ClassRef(id, character, emotion, " ");
						parsingSentence.source = ((Element) sentences.get(childIndex)).getChildByName("Text").getText();
					}
					currentGreeting.sentences.add(parsingSentence);
				}
				dialogData.greetings.add(currentGreeting);
			}
		}
		
		// Blocks are appended in file order, and start later uses the first one as the opening
		// block.
		Array blocks = element.getChildByName("BlocksArray").getChildrenByName("Block");
		for (int i = 0; i < blocks.size; i++) {
			boolean hasFather = parseBool(((Element) blocks.get(i)).getAttribute("hasFather"));
			parsingBlock = new DialogBlock(TextUtils.getIntAttribute((Element) blocks.get(i), "ID"), hasFather, TextUtils.getIntAttribute((Element) blocks.get(i), "fatherID"));
			
			options = ((Element) blocks.get(i)).getChildByName("OptionsArray").getChildrenByName("Option");
			for (childIndex = 0; childIndex < options.size; childIndex++) {
				boolean activated = parseBool(((Element) options.get(childIndex)).getAttribute("activated"));
				int loopId = TextUtils.parseNumber(((Element) options.get(childIndex)).getAttribute("loopID"));
				parsingOption = new SymbolState(TextUtils.getIntAttribute((Element) options.get(childIndex), "ID"), ((Element) options.get(childIndex)).getAttribute("name"), TextUtils.getIntAttribute((Element) options.get(childIndex), "count"), activated, TextUtils.getIntAttribute((Element) options.get(childIndex), "activateID"), TextUtils.getIntAttribute((Element) options.get(childIndex), "jumpToBlockID"), loopId);
				
				sentences = ((Element) options.get(childIndex)).getChildrenByName("Sentence");
				for (int i2 = 0; i2 < sentences.size; i2++) {
					// Here the attribute is read with a null default, so any scriptID that is
					// present, even an empty one, makes a script sentence.
					String scriptID = ((Element) sentences.get(i2)).getAttribute("scriptID", null);
					if (scriptID != null) {
						parsingSentence = new NamedItem(((Element) sentences.get(i2)).getAttribute("scriptID"));
					} else {
						int sentenceID = TextUtils.getIntAttribute((Element) sentences.get(i2), "ID");
						String talkingCharacter = ((Element) sentences.get(i2)).getAttribute("talkingCharacterID");
						String mood = ((Element) sentences.get(i2)).getAttribute("mood");
						parsingSentence = new ClassRef(sentenceID, talkingCharacter, mood, " ");
						parsingSentence.source = ((Element) sentences.get(i2)).getChildByName("Text").getText();
					}
					parsingOption.sentences.add(parsingSentence);
				}
				parsingBlock.options.add(parsingOption);
			}
			
			// A block without an ExitArray keeps an empty exit list, so findExit returns null for
			// it.
			if (((Element) blocks.get(i)).getChildByName("ExitArray") != null) {
				Array exits = ((Element) blocks.get(i)).getChildByName("ExitArray").getChildrenByName("Exit");
				for (int i1 = 0; i1 < exits.size; i1++) {
					int exitId = TextUtils.getIntAttribute((Element) exits.get(i1), "ID");
					parsingExit = new DialogExit(exitId);
					
					sentences = ((Element) exits.get(i1)).getChildrenByName("Sentence");
					for (int i2 = 0; i2 < sentences.size; i2++) {
						String scriptID = ((Element) sentences.get(i2)).getAttribute("scriptID", null);
						if (scriptID != null) {
							parsingSentence = new NamedItem(((Element) sentences.get(i2)).getAttribute("scriptID"));
						} else {
							int sentenceID = TextUtils.getIntAttribute((Element) sentences.get(i2), "ID");
							String talkingCharacter = ((Element) sentences.get(i2)).getAttribute("talkingCharacterID");
							String mood = ((Element) sentences.get(i2)).getAttribute("mood");
							parsingSentence = new ClassRef(sentenceID, talkingCharacter, mood, " ");
							parsingSentence.source = ((Element) sentences.get(i2)).getChildByName("Text").getText();
						}
						parsingExit.sentences.add(parsingSentence);
					}
					parsingBlock.exits.add(parsingExit);
				}
			}
			dialogData.blocks.add(parsingBlock);
		}
		dispatchEvent(new SpeechLine("dialogDataLoaded"));
	}
	
	/**
	 * Moves the script-found listener from the old node to the new one and resets the new node's
	 * sentenceIndex to 0, so playback starts at its first sentence. Passing null just clears the
	 * current node.
	 */
	private void setCurrentNode(DialogNode node) {
		if (this.currentNode != null) {
			this.currentNode.removeListener("dialogElementScriptFound", scriptFoundListener);
		}
		this.currentNode = node;
		if (this.currentNode != null) {
			this.currentNode.sentenceIndex = 0;
			this.currentNode.addListener("dialogElementScriptFound", scriptFoundListener);
		}
	}
	
	// Helper to parse boolean strings
	private static boolean parseBool(String value) {
		// Only the exact strings "Falsch", "no" and "false" give false, so "False" or an empty
		// string yields true.
		return !value.equals("Falsch") && !value.equals("no") && !value.equals("false");
	}
	
	// Helper to find and set the current block
	private boolean selectBlock(int id) {
		DialogBlock targetBlock = dialogData.findBlock(id);
		if (targetBlock != null) {
			currentBlock = targetBlock;
			return true;
		} else {
			return false;
		}
	}
	
	// Script event handler callbacks
	public final void onScriptFinished() {
		GameController.getInstance().currentScene.script.removeListener("scriptFinished", scriptFinishedListener);
		continueDialog();
	}
	
	/**
	 * Plays the option the player picked, by id. The variant to play comes from dialogState. If a
	 * variant is saved, it is played and the saved value moves on to the next variant. After the
	 * last variant, an option whose level is not -1 saves level and is marked seen; one with level
	 * -1 is unchecked and its GameState flag cleared. Without a saved variant the same steps start
	 * from variant 1. A stored counter for the played option is then incremented, and the node's
	 * first sentence is played.
	 */
	public final void advance(int id) {
		waitingForInput = false;
		int savedVariant = -1;
		SymbolState option = null;
		Iterator iterator = dialogState.items.iterator();
		
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			if (item.blockId == currentBlock.id && item.optionId == id) {
				savedVariant = item.value;
				break;
			}
		}
		
		// Example: option 3 has variants 1 and 2. The first pick finds no saved variant, saves 2
		// and plays variant 1. The next pick finds 2 saved, finds no variant 3, and falls into the
		// level or disable branch while playing variant 2.
		if (savedVariant != -1) {
			option = currentBlock.findOptionMatching(id, savedVariant);
			if (option != null) {
				SymbolState nextOption = currentBlock.findNextOption(id, savedVariant);
				if (nextOption != null) {
					dialogState.placeItem(currentBlock.id, id, nextOption.variant);
				} else {
					if (option.level != -1) {
						int nextLevel = option.level;
						dialogState.placeItem(currentBlock.id, id, nextLevel);
						dialogState.addLink(currentBlock.id, id);
						currentBlock.markOptionSeen(id);
					} else {
						// For a last variant with level -1 the position record is replaced and the
						// option unchecked. The GameState flag is cleared only if setOptionEnabled
						// found the option.
						dialogState.removePosition(currentBlock.id, id);
						dialogState.addPosition(currentBlock.id, id);
						boolean disabled = currentBlock.setOptionEnabled(id, false);
						if (disabled) {
							String sectionKey = "D" + this.dialogId + "_" + (currentBlock.id * 10) + "_" + ((option.id + 1) * 10);
							GameState.getInstance().setEntityFlag(sectionKey, false, "D" + this.dialogId);
						}
					}
				}
			}
		} else {
			savedVariant = 1;
			SymbolState currentOption = currentBlock.findOption(id);
			SymbolState nextOption = currentBlock.findNextOption(id, savedVariant);
			if (nextOption != null) {
				dialogState.placeItem(currentBlock.id, id, nextOption.variant);
				// With a saved next variant, the variant just below it is the one played, which is
				// variant 1 here.
				option = currentBlock.findOptionMatching(id, nextOption.variant - 1);
			} else {
				if (currentOption.level != -1) {
					int nextLevel = currentOption.level;
					option = currentBlock.findOptionMatching(id, nextLevel);
					dialogState.addLink(currentBlock.id, id);
					currentBlock.markOptionSeen(id);
				} else {
					dialogState.removePosition(currentBlock.id, id);
					dialogState.addPosition(currentBlock.id, id);
					boolean disabled = currentBlock.setOptionEnabled(id, false);
					if (disabled) {
						String sectionKey = "D" + this.dialogId + "_" + (currentBlock.id * 10) + "_" + ((currentOption.id + 1) * 10);
						GameState.getInstance().setEntityFlag(sectionKey, false, "D" + this.dialogId);
					}
					option = currentBlock.findOptionMatching(id, 1);
				}
			}
		}
		
		if (option != null) {
			int optionId = option.id;
			int blockId = currentBlock.id;
			
			// Uses the same section key format as DialogData.applyStates: dialog 7, block 2,
			// option 0 gives "D7_20_10".
			String statsKey = "D" + this.dialogId + "_" + (blockId * 10) + "_" + ((optionId + 1) * 10);
			int statsValue = GameState.getInstance().getEntityFieldE(statsKey, "D" + this.dialogId);
			statsValue++;
			
			// Store the incremented value, creating the dialog's state group if needed
			GameState state = GameState.getInstance();
			String branch = "D" + this.dialogId;
			StateGroup group = (StateGroup) state.entities.get(branch);
			if (group != null) {
				group.setValue(statsKey, statsValue);
			} else {
				StateGroup newGroup = new StateGroup(branch);
				newGroup.setValue(statsKey, statsValue);
				state.entities.put(branch, newGroup);
			}
			setCurrentNode((DialogNode) option);
		} else {
			// When no variant was selected, the first option with this id is played instead.
			setCurrentNode(currentBlock.findOption(id));
		}
		
		// advanceSentence returns 1 for a text line, 2 for a script line and 0 when no sentences
		// are left. Only a text line is shown here, and input is awaited unless the sentence was a
		// script.
		int result = currentNode.advanceSentence();
		if (result == 1) {
			SpeechLine dataLine = new SpeechLine("showTextOnScreen", (byte) 0);
			dataLine.update(currentNode.currentSentence.source, currentNode.currentSentence.module, currentNode.currentSentence.packageName, currentNode.currentSentence.name, currentNode.currentSentence.kind, currentNode.currentSentence.index);
			dispatchEvent(dataLine);
		}
		
		if (result != 2) {
			waitingForInput = true;
		}
	}
	
	/**
	 * Re-dispatches the node's script event from this manager as a "dialogScriptFound" SpeechLine
	 * that carries the script name.
	 */
	public final void onScriptFound(DialogScriptEvent event) {
		SpeechLine dataLine = new SpeechLine("dialogScriptFound");
		dataLine.setName(event.scriptName);
		dispatchEvent(dataLine);
	}
	
	/**
	 * Reads an option section key after dropping its first character. For example, "D7_20_10"
	 * gives dialog 7, block 20 / 10 = 2 and option 10 / 10 - 1 = 0. Nothing changes unless there
	 * are at least three parts and the dialog id matches. A part that is not a number throws
	 * NumberFormatException.
	 */
	public final void applyScriptFlag(String flagData, boolean value) {
		// Cut off first char
		String payload = flagData.substring(1);
		String[] data = TextUtils.split(payload, "_");
		if (data.length > 2) {
			int dialogId = Integer.valueOf(data[0]).intValue();
			
			if (this.dialogId == dialogId) {
				int blockAndOption = Integer.valueOf(data[1]).intValue() / 10;
				if (currentBlock.id != blockAndOption) {
					DialogBlock block = dialogData.findBlock(blockAndOption);
					if (block != null) {
						block.setOptionEnabled(Integer.valueOf(data[2]).intValue() / 10 - 1, value);
					}
				} else if (currentNode != null && currentBlock != null) {
					currentBlock.setOptionEnabled(Integer.valueOf(data[2]).intValue() / 10 - 1, value);
				}
			}
		}
	}
	
	/**
	 * A target of 0 or less resets character states and hides and closes the dialog screen. A
	 * positive target plays the first sentence of that exit in the current block, then asks the
	 * dialog screen to close. An unknown exit id only clears the current node.
	 */
	public final void jumpTo(int target) {
		if (target <= 0) {
			GameController.getInstance().currentScene.resetCharacterStates();
			GameController.getInstance().currentScene.dialogScreen.setVisible(false);
			DialogEvent event = new DialogEvent("closeDialogIF", true);
			GameController.getInstance().currentScene.dialogScreen.dispatchEvent(event);
		} else {
			DialogExit exit = currentBlock.findExit(target);
			setCurrentNode(exit);
			if (currentNode != null) {
				currentNode.advanceSentence();
				SpeechLine dataLine = new SpeechLine("showTextOnScreen", (byte) 0);
				dataLine.update(currentNode.currentSentence.source, currentNode.currentSentence.module, currentNode.currentSentence.packageName, currentNode.currentSentence.name, currentNode.currentSentence.kind, currentNode.currentSentence.index);
				this.dispatchEvent(dataLine);
				DialogEvent event = new DialogEvent("closeDialogIF", true);
				GameController.getInstance().currentScene.dialogScreen.dispatchEvent(event);
			}
		}
	}
	
	/**
	 * Returns whether a start greeting was found and its first sentence shown. Saved states are
	 * applied unless GameState reports 999 for "D<dialogId>". The first parsed block always
	 * becomes currentBlock, so the dialog needs at least one block.
	 */
	public final boolean start() {
		waitingForInput = false;
		
		// Restore stored option states unless the dialog has none
		String key = "D" + this.dialogId;
		int entityState = GameState.getInstance().getEntityState(key);
		if (entityState != 999) {
			dialogData.applyStates(dialogState);
		}
		
		// Set current node to first greeting and select the first block
		setCurrentNode(dialogData.findStartGreeting());
		currentBlock = (DialogBlock) dialogData.blocks.get(0);
		
		boolean started = false;
		
		// Render a text line, if available
		if (currentNode != null) {
			currentNode.advanceSentence();
			SpeechLine dataLine = new SpeechLine("showTextOnScreen", (byte) 0);
			dataLine.update(currentNode.currentSentence.source, currentNode.currentSentence.module, currentNode.currentSentence.packageName, currentNode.currentSentence.name, currentNode.currentSentence.kind, currentNode.currentSentence.index);
			this.dispatchEvent(dataLine);
			started = true;
		}
		
		return started;
	}
	
	/**
	 * Steps the current node by one sentence and returns true if a sentence was played. For a text
	 * line, the text is shown; if the node has a positive fatherId, the option with that id in the
	 * current block is checked and its GameState flag set. A script line only resets character
	 * states. When the node is exhausted, it returns false after selecting the node's
	 * markedOptionId block, unless that is -1, and then any pendingBlockId left by finishBlock. It
	 * returns false when there is no current node.
	 */
	public final boolean continueDialog() {
		boolean finished;
		
		if (currentNode != null) {
			int result = currentNode.advanceSentence();
			if (result == 1) {
				GameController.getInstance().currentScene.resetCharacterStates();
				SpeechLine dataLine = new SpeechLine("showTextOnScreen", (byte) 0);
				dataLine.update(currentNode.currentSentence.source, currentNode.currentSentence.module, currentNode.currentSentence.packageName, currentNode.currentSentence.name, currentNode.currentSentence.kind, currentNode.currentSentence.index);
				this.dispatchEvent(dataLine);
				
				if (currentNode.fatherId > 0) {
					DialogNode option = currentBlock.findOption(currentNode.fatherId);
					if (option != null) {
						option.checked = true;
						String sectionKey = "D" + this.dialogId + "_" + (currentBlock.id * 10) + "_" + ((option.id + 1) * 10);
						GameState.getInstance().setEntityFlag(sectionKey, true, "D" + this.dialogId);
					}
				}
				finished = true;
			} else if (result == 2) {
				GameController.getInstance().currentScene.resetCharacterStates();
				finished = true;
			} else {
				GameController.getInstance().currentScene.resetCharacterStates();
				// Greetings carry -1 here, so finishing a greeting keeps the current block.
				if (currentNode.markedOptionId != -1) {
					selectBlock(currentNode.markedOptionId);
				}
				
				if (waitingForScript) {
					selectBlock(pendingBlockId);
					waitingForScript = false;
					pendingBlockId = -1;
				}
				finished = false;
			}
		} else {
			finished = false;
		}
		return finished;
	}
	
	/**
	 * Ends the current block through its exit with id 1. A child block shows that exit's first
	 * sentence, if the exit exists, then selects its father block and drops the current node. It
	 * also leaves waitingForScript and pendingBlockId set for continueDialog. A top-level block
	 * shows the exit's first sentence unless that is a script. If the exit is missing or starts
	 * with a script, the game fades out, starts the save animation and closes the dialog screen.
	 */
	public final void finishBlock() {
		int blockIndex;
		
		if (currentBlock.hasFather) {
			DialogExit exit = currentBlock.findExit(1);
			setCurrentNode((DialogNode) exit);
			if (currentNode != null) {
				currentNode.advanceSentence();
				SpeechLine dataLine = new SpeechLine("showTextOnScreen", (byte) 0);
				dataLine.update(currentNode.currentSentence.source, currentNode.currentSentence.module, currentNode.currentSentence.packageName, currentNode.currentSentence.name, currentNode.currentSentence.kind, currentNode.currentSentence.index);
				this.dispatchEvent(dataLine);
				
				blockIndex = currentBlock.fatherId;
				selectBlock(blockIndex);
				currentNode = null;
			} else {
				blockIndex = currentBlock.fatherId;
				selectBlock(blockIndex);
				currentNode = null;
			}
			waitingForScript = true;
			pendingBlockId = blockIndex;
		} else {
			DialogExit exit = currentBlock.findExit(1);
			setCurrentNode((DialogNode) exit);
			if (currentNode != null) {
				int result = currentNode.advanceSentence();
				if (result != 2) {
					SpeechLine dataLine = new SpeechLine("showTextOnScreen", (byte) 0);
					dataLine.update(currentNode.currentSentence.source, currentNode.currentSentence.module, currentNode.currentSentence.packageName, currentNode.currentSentence.name, currentNode.currentSentence.kind, currentNode.currentSentence.index);
					this.dispatchEvent(dataLine);
					return;
				}
			}
			MainGame.getInstance().fadeOutLoader();
			MainGame.getInstance().startSaveAnim();
			GameController.getInstance().currentScene.dialogScreen.setVisible(false);
			DialogEvent event = new DialogEvent("closeDialogIF", true);
			GameController.getInstance().currentScene.dialogScreen.dispatchEvent(event);
		}
	}
	
	/**
	 * Collects the checked options of the current block in list order. Before adding each one, it
	 * compares it by id with the options already collected.
	 */
	public final Array getSelectableOptions() {
		Array checkedOptions = new Array();
		for (int i = 0; i < currentBlock.options.size; i++) {
			SymbolState option = (SymbolState) currentBlock.options.get(i);
			if (option.checked) {
				boolean exists = false;
				int optId = option.id;

				for (int j = 0; j < checkedOptions.size; j++) {
					if (i != j) {
						if (((SymbolState) checkedOptions.get(j)).id == optId) {
							exists = true;
							break;
						}
					}
				}
				if (!exists) {
					checkedOptions.add(option);
				}
			}
		}
		return checkedOptions;
	}
	
	/**
	 * Encodes the current position as a key in which every number is followed by "0". A greeting
	 * gives "D7_G10". Otherwise "_B20" for block 2 follows, then "_E10" for exit 1, or for an
	 * option "_T" with id + 1 and "_C" with its variant; option 0 variant 1 gives
	 * "D7_B20_T10_C10". Requires a current node.
	 */
	public final String buildStateKey() {
		String key = "D" + this.dialogId;
		
		if (currentNode instanceof Greeting) {
			key = key + "_G" + currentNode.id + "0";
		} else {
			key = key + "_B" + currentBlock.id + "0";
			if (currentNode instanceof DialogExit) {
				key = key + "_E" + currentNode.id + "0";
			} else {
				key = key + "_T" + (currentNode.id + 1) + "0";
				key = key + "_C" + currentNode.variant + "0";
			}
		}
		return key;
	}
	
	/**
	 * Tears down the parsed data, the arrangement's lists, and the current node and block, then
	 * drops the parser references; the manager is unusable afterwards.
	 */
	public final void dispose() {
		
		// Clean up DialogData
		if (this.dialogData != null) {
			DialogData data = this.dialogData;
			data.name = null;
			Iterator iterator = data.greetings.iterator();
			while (iterator.hasNext()) {
				Greeting greeting = (Greeting) iterator.next();
				greeting.dispose();
			}
			data.greetings.clear();
			data.greetings = null;
			
			iterator = data.blocks.iterator();
			while (iterator.hasNext()) {
				DialogBlock block = (DialogBlock) iterator.next();
				block.dispose();
			}
			data.blocks.clear();
			data.blocks = null;
			
			this.dialogData = null;
		}
		
		// Clean up Arrangement
		if (this.dialogState != null) {
			Arrangement state = this.dialogState;
			state.key = null;
			if (state.items != null) {
				state.items.clear();
				state.items = null;
			}
			if (state.positions != null) {
				state.positions.clear();
				state.positions = null;
			}
			if (state.links != null) {
				state.links.clear();
				state.links = null;
			}
			this.dialogState = null;
		}
		
		// Clean up remaining dialog references
		if (this.currentNode != null) {
			currentNode.dispose();
			this.currentNode = null;
		}
		if (this.currentBlock != null) {
			currentBlock.dispose();
			this.currentBlock = null;
		}

		// Clean up additional references
		this.runner = null;
		this.currentGreeting = null;
		this.parsingBlock = null;
		this.parsingOption = null;
		this.parsingExit = null;
		this.pendingText = null;
		this.parsingSentence = null;
		this.greetingsArrayElement = null;
		this.blocksArrayElement = null;
		this.greetingElement = null;
		this.optionsArrayElement = null;
		this.exitArrayElement = null;
	}
	
}
