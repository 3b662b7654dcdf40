/*
 * Loads a localized XML script file into per-game-object containers of script blocks, condition
 * blocks and scripts, then starts, cancels and tracks those scripts while a screen runs. The
 * constructor builds the file path and hands the parsed root to parseXML, which walks GameObject,
 * ScriptBlock, ConditionBlock, script and step elements and stores one container per goID in
 * goContainer. At runtime the start methods look up a block by game object and block ID, fall back
 * to random standard-quote blocks, and handleScript attaches listeners so that scriptReachedEnd
 * can reset state. scriptReachedEnd then carries out a saved screen change, starts credits, or
 * dispatches "scriptFinished". Async scripts run on a fresh handler and stay in
 * runningScriptsDictionary until their "asyncScriptFinished" event arrives.
 */
package com.seldatro.script;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.events.Event;
import com.prirorio.events.EventDispatcher;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.TIWAndroidMain;
import com.seldatro.script.scriptelements.AFScriptBlock;
import com.seldatro.script.scriptelements.AFScriptConditionBlock;
import com.seldatro.script.scriptelements.AFScriptGameObjectContainer;
import com.seldatro.script.scriptelements.AFScriptQueuedElement;
import com.seldatro.script.scriptelements.AFScriptSeqModeEvent;
import com.seldatro.script.scripttype.AFScriptCombineItems;
import com.seldatro.script.scripttype.AFScriptCustomCode;
import com.seldatro.script.scripttype.AFScriptDisplayBubble;
import com.seldatro.script.scripttype.AFScriptDisplaySoundBubble;
import com.seldatro.script.scripttype.AFScriptEnqueue;
import com.seldatro.script.scripttype.AFScriptExitScreen;
import com.seldatro.script.scripttype.AFScriptHandleFluteNote;
import com.seldatro.script.scripttype.AFScriptModDialogue;
import com.seldatro.script.scripttype.AFScriptModOrientation;
import com.seldatro.script.scripttype.AFScriptModifyChar;
import com.seldatro.script.scripttype.AFScriptModifyIA;
import com.seldatro.script.scripttype.AFScriptModifyInterface;
import com.seldatro.script.scripttype.AFScriptModifyInventory;
import com.seldatro.script.scripttype.AFScriptModifyLsGfx;
import com.seldatro.script.scripttype.AFScriptMovHider;
import com.seldatro.script.scripttype.AFScriptPlayAnim;
import com.seldatro.script.scripttype.AFScriptPlayMovie;
import com.seldatro.script.scripttype.AFScriptPlaySound;
import com.seldatro.script.scripttype.AFScriptQuitDialogue;
import com.seldatro.script.scripttype.AFScriptRandomQuote;
import com.seldatro.script.scripttype.AFScriptSaveGame;
import com.seldatro.script.scripttype.AFScriptScrollTo;
import com.seldatro.script.scripttype.AFScriptSeqModeChange;
import com.seldatro.script.scripttype.AFScriptSetLayerVisOfAnim;
import com.seldatro.script.scripttype.AFScriptSetScrollAnchor;
import com.seldatro.script.scripttype.AFScriptStartCredit;
import com.seldatro.script.scripttype.AFScriptStartDialogue;
import com.seldatro.script.scripttype.AFScriptStopRunningScript;
import com.seldatro.script.scripttype.AFScriptSwitchWA;
import com.seldatro.script.scripttype.AFScriptTutorial;
import com.seldatro.script.scripttype.AFScriptUnlockAch;
import com.seldatro.script.scripttype.AFScriptWalkto;
import com.seldatro.script.scripttype.AFScriptWarpCharacter;
import com.seldatro.script.scripttype.AFStopEnqueue;

import com.badlogic.gdx.utils.SerializationException;
import java.util.Iterator;

/**
 *	The scripthandler-class parses the XML and manages all scripts that run in any Screen of the game
 */

public final class AFScriptHandler extends EventDispatcher{
	private final boolean isComplete = false;
	
	//needed vars for parsing
	private String pScriptBlockID;
	/**
	 * Read from each script element's "loopID" attribute and passed, together with that script, to
	 * the current condition block.
	 */
	private int pLoopID;
	/**
	 * Container for the game object being parsed; it is set to null once it is stored in
	 * goContainer and its description is sent to the current LS.
	 */
	private AFScriptGameObjectContainer pSGOC;
	/**
	 * Block being filled for the current ScriptBlock element; set to null after it is added to
	 * pSGOC.
	 */
	private AFScriptBlock actPScriptBlock;
	private AFScriptConditionBlock actPConditionBlock;
	/**
	 * Replaced for every child of a condition block, so each child element yields exactly one
	 * script, whatever that element's name is.
	 */
	private AFScript actPScript;
	/**
	 * Non-null only while a Sentence step is being built; it is set back to null once that step is
	 * added.
	 */
	private AFScriptDisplayBubble actPDisplayBubble;
	/**
	 * Holds a Sentence's text only between reading it and assigning it to the bubble.
	 */
	private String actParsedText;
	
	
	/**
	 * holds all scripts of a scene in a key-value-dictionary.
	 */
	public KeyValueDictionary scriptDictionary;
	
	/**
	 * a Map with all gameobjects that are on a LS. The key is the GameObjects ID.
	 */
	public KeyValueDictionary goContainer;
	
	/**
	 * The queue of enqueued Scripts
	 */
	public Array<AFScriptQueuedElement> scriptQueue;
	
	/**
	 * true, if the queue is running
	 */
	public boolean workingQueue;
	
	/**
	 * is true, if the actual script is running in sequence-mode
	 */
	public boolean seqModeOn;
	
	/**
	 * is true, if a screen change is saved in the scriptHandler
	 */
	public boolean exitSwitch; 
	
	/**
	 * Block ID stored by startScriptBlockWithIDAndWaitForFeedback and started and then cleared by
	 * feedbackDone.
	 */
	private String waitingScriptBlockID;
	
	/**
	 * Set when requestChangeScreenToID receives "CREDIT"; scriptReachedEnd starts the credits only
	 * when no exit is saved, because the exit branch is checked first.
	 */
	private boolean creditSwitch;
	
	/**
	 * switch is true, if a exitScreen is called without waiting
	 */
	private boolean quickExitSwitch;
	
	/**
	 * Keeps track (by script ID) of all running async Scripts. 
	 */
	public KeyValueDictionary runningScriptsDictionary = new KeyValueDictionary();
	
	/**
	 * Exit target saved by requestChangeScreenToID and used when the current or an async script
	 * ends; startScriptBlockWithIDAndInteract clears both fields before starting a new
	 * interaction.
	 */
	public String savedLSID;
	public String savedEP;
	
	/**
	 * Creates an empty handler with no file parsed; startAsyncScriptWithID uses this to run each
	 * async script on its own handler.
	 */
	public AFScriptHandler(){
		this(null);
	}
	
	/**
	 * Creates the three dictionaries before any parsing, so they exist even when no file ID is
	 * given or parsing fails.
	 */
	public AFScriptHandler(String gScriptFileID){
		scriptDictionary = new KeyValueDictionary();
		goContainer = new KeyValueDictionary();
		scriptQueue = new Array<AFScriptQueuedElement>();
		
		if(gScriptFileID != null){
			XmlReader xmlReader = new XmlReader();
			XmlReader.Element xml;
			String fileName;
			// Drops the last four characters of the ID and adds the localization ending, so the ID
			// must have at least four characters; for ID "ls01.xml" and ending E the path is
			// "media/ls01E.xml".
			fileName = "media/" + gScriptFileID.substring(0,gScriptFileID.length()-4) + AFFonkContainer.getTheFonk().getLocalizationEnding() + ".xml";
			try {
				// A SerializationException from the XML reader is printed and swallowed, which
				// leaves goContainer empty or only partly filled.
				xml = xmlReader.parse(TIWAndroidMain.fileAccess.get(fileName));
				this.parseXML(xml);
			} catch (SerializationException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the game object containers from the document tree. Any required attribute read with
	 * getAttribute(name) and no default throws in libGDX when that attribute is missing. For that
	 * reason optional attributes are tested with getAttribute(name, null) first.
	 */
	private void parseXML(XmlReader.Element mainElem){
		for(int t=0;t< mainElem.getChildrenByName("GameObject").size;t++){
			XmlReader.Element tempElement;
			tempElement = mainElem.getChildrenByName("GameObject").get(t);
			
			//get the GameObject Data
			String goID = tempElement.getAttribute("goID");
			boolean visAtStart;
			// Only "yes", in any letter case, gives true; any other value gives false.
			visAtStart = getBoolValFromText(tempElement.getAttribute("visibleAtStart"));
			String description;
			description = tempElement.getAttribute("description");
			
			pSGOC = new AFScriptGameObjectContainer(goID, visAtStart, description);
			
			//now we read all the Scriptblocks
			for(int s=0;s< tempElement.getChildByName("Scripts").getChildrenByName("ScriptBlock").size;s++){
				XmlReader.Element tempScriptBlockElement;
				tempScriptBlockElement = tempElement.getChildByName("Scripts").getChildrenByName("ScriptBlock").get(s);
				
				pScriptBlockID = tempScriptBlockElement.getAttribute("scriptID");
				
				actPScriptBlock = new AFScriptBlock(pScriptBlockID);
				
				// Records an interaction code from the block ID; when a game object has several of
				// these blocks, the last one wins, and other IDs such as "look" leave the code
				// unchanged. startScriptBlockWithIDAndInteract maps 2, 3, 4 and 7 back to "use",
				// "talk", "take" and "exit".
				if(pScriptBlockID.equals("use")){pSGOC.interactionType = 2;}
				else if(pScriptBlockID.equals("talk")){pSGOC.interactionType = 3;}
				else if(pScriptBlockID.equals("exit")){pSGOC.interactionType = 7;}
				else if(pScriptBlockID.equals("take")){pSGOC.interactionType = 4;}
				
				//we only have to parse all the stuff if there actually is some data in the XML
				if(tempElement.getChildrenByName("Scripts").size > 0){
					
					
					//iterate through all the conditionBlocks
					for(int c=0;c< tempScriptBlockElement.getChildrenByName("ConditionBlock").size;c++){
						int conditionType;
						XmlReader.Element tempConditionBlockElement;
						tempConditionBlockElement = tempScriptBlockElement.getChildrenByName("ConditionBlock").get(c);
						
						//check the type of conditionBlock
						if(tempConditionBlockElement.getAttribute("conditionType").equals("ALWAYS")){conditionType = 3;}
						else if(tempConditionBlockElement.getAttribute("conditionType").equals("COMPARE")){conditionType = 1;}
						else if(tempConditionBlockElement.getAttribute("conditionType").equals("ELSE")){conditionType = 2;}
						else{conditionType = 3;}
						
						//init the conditionBlock, we need a "new Conditionblock for each condition
						actPConditionBlock = new AFScriptConditionBlock(conditionType);
						
						
						//if it's a compare-block, we set the comparration-parameters
						switch(actPConditionBlock.conditionType){
						case 1:
							
							
							int op;
							// Unrecognized operator names map to -1; the operands are passed on as
							// raw strings.
							if(tempConditionBlockElement.getAttribute("op").equals("EQUALS")){op = 1000;}
							else if(tempConditionBlockElement.getAttribute("op").equals("MINOR")){op = 1001;}
							else if(tempConditionBlockElement.getAttribute("op").equals("GREATER")){op = 1002;}
							else if(tempConditionBlockElement.getAttribute("op").equals("ANDAND")){op = 2000;}
							else if(tempConditionBlockElement.getAttribute("op").equals("OROR")){op = 2001;}
							else{op = -1;}
							actPConditionBlock.setConditionOperator(op, tempConditionBlockElement.getAttribute("a"), tempConditionBlockElement.getAttribute("b"));
						break;
						}
						
						
						
						//iterate through all the scripts in the conditionBlock
						for(int o=0;o< tempConditionBlockElement.getChildCount();o++){
							actPScript = new AFScript(pScriptBlockID);
							XmlReader.Element tempScriptElement;
							tempScriptElement = tempConditionBlockElement.getChild(o);
					
							pLoopID = ASUtils.getIntAttribute(tempScriptElement, "loopID");
							
							//iterate through all the scriptSteps
							for(int p=0;p< tempScriptElement.getChildCount();p++){
								XmlReader.Element xScriptStep;
								String objectID;
								xScriptStep = tempScriptElement.getChild(p);
								// Reads speechID from the Text child's attribute and the text
								// through get("Text"). libGDX get checks attributes first and then
								// a child's text, and it throws if neither exists.
								if(xScriptStep.getName().equals("Sentence")){
									
									String talkingCharacter = xScriptStep.getAttribute("talkingCharacter");
									String mood = xScriptStep.getAttribute("mood");
									actPDisplayBubble = new AFScriptDisplayBubble(talkingCharacter,mood);
									actPDisplayBubble.setSpeechIDWithString(xScriptStep.getChildByName("Text").getAttribute("speechID"));
									actParsedText = xScriptStep.get("Text");
									actPDisplayBubble.text = actParsedText;
									actParsedText = null;
									
									actPScript.addScriptStep(actPDisplayBubble);
									actPDisplayBubble = null;
								}
								else if(xScriptStep.getName().equals("SoundBubble")){
	
									int xPos = ASUtils.getIntAttribute(xScriptStep, "xPos");
									int yPos = ASUtils.getIntAttribute(xScriptStep, "yPos");
									String text = xScriptStep.getAttribute("text");
									
									AFScriptDisplaySoundBubble displaySound = new AFScriptDisplaySoundBubble(xPos, yPos, text);
									actPScript.addScriptStep(displaySound);
									
									// speechID is optional for sound bubbles, so it is probed with
									// a null default before the required read.
									if(xScriptStep.getAttribute("speechID", null) != null){
										displaySound.setSpeechIDWithString(xScriptStep.getAttribute("speechID"));
									}
										
									
								}
								else if(xScriptStep.getName().equals("StartDialogue")){
									String fileName = xScriptStep.getAttribute("fileName");
									int did = ASUtils.getIntAttribute(xScriptStep, "did");
									
									AFScriptStartDialogue startD = new AFScriptStartDialogue(fileName,did);
									actPScript.addScriptStep(startD);
								}
								else if(xScriptStep.getName().equals("ExitScreen")){
									String toLoadID;
									String entryPoint;
									
									toLoadID = xScriptStep.getAttribute("toLoadID");
									entryPoint = xScriptStep.getAttribute("entryPoint");
									
									AFScriptExitScreen exitScreenScript = new AFScriptExitScreen(toLoadID, entryPoint);
									actPScript.addScriptStep(exitScreenScript);
								}
								else if(xScriptStep.getName().equals("WalkTo")){
									// The coordinates are read as ints and widened to float for
									// the Vector2.
									float x = ASUtils.getIntAttribute(xScriptStep, "x");
									float y = ASUtils.getIntAttribute(xScriptStep, "y");
									Vector2 v = new Vector2(x,y);
									String chID = xScriptStep.getAttribute("chID");
									
									AFScriptWalkto walkTo = new AFScriptWalkto(v, chID);
									actPScript.addScriptStep(walkTo);
									
								}
								else if(xScriptStep.getName().equals("PlayAni")){
									String object;
									String type;
									String extra;
									boolean wait;
									
									object = xScriptStep.getAttribute("object");
									type = xScriptStep.getAttribute("type");
									extra = xScriptStep.getAttribute("extra");
									wait = getBoolValFromText(xScriptStep.getAttribute("wait"));
									
									AFScriptPlayAnim playAni = new AFScriptPlayAnim(object, type, extra, wait);
									actPScript.addScriptStep(playAni);
								}
								else if(xScriptStep.getName().equals("PlayMovie")){
									String fileName;
									boolean hideAfter;
									// hideAfter is optional; when it is present, the two-argument
									// constructor receives it, and otherwise the one-argument
									// constructor is used.
									if(xScriptStep.getAttribute("hideAfter", null)!=null){
										fileName = xScriptStep.getAttribute("fileName");
										hideAfter = getBoolValFromText(xScriptStep.getAttribute("hideAfter"));
										AFScriptPlayMovie playMovie = new AFScriptPlayMovie(fileName,hideAfter);
										actPScript.addScriptStep(playMovie);
									}
									else{
										fileName = xScriptStep.getAttribute("fileName");
										AFScriptPlayMovie playMovie = new AFScriptPlayMovie(fileName);
										actPScript.addScriptStep(playMovie);
									}
									
								}
								else if(xScriptStep.getName().equals("PlaySound")){
									String soundID;
									String shouldLoop;
									soundID = xScriptStep.getAttribute("soundID");
									shouldLoop = xScriptStep.getAttribute("shouldLoop");
									
									AFScriptPlaySound playSound = new AFScriptPlaySound(soundID, shouldLoop);
									actPScript.addScriptStep(playSound);
								}
								else if(xScriptStep.getName().equals("ModInventory")){
									int type;
									// "ADD" gives 1 and anything else gives 2 here. ModLSGFX and
									// ModChar use the opposite mapping, where "ADD" gives 2.
									if(xScriptStep.getAttribute("type").equals("ADD")){
										type = 1;
									}
									else{
										type = 2;
									}
									
									String itemID;
									itemID = xScriptStep.getAttribute("itemID");
									
									AFScriptModifyInventory modInv = new AFScriptModifyInventory(type, itemID);
									actPScript.addScriptStep(modInv);
								}
								else if(xScriptStep.getName().equals("ModLSGFX")){
									int type;
									if(xScriptStep.getAttribute("type").equals("ADD")){
										type = 2;
									}
									else{
										type = 1;
									}
									
									int objType;
									// "CHAR" gives 3 and any other objType gives 4.
									if(xScriptStep.getAttribute("objType").equals("CHAR")){
										objType = 3;
									}
									else{
										objType = 4;
									}
									
									// layer is optional; without it, null is passed as the layer.
									if(xScriptStep.getAttribute("layer", null) != null){
										objectID = xScriptStep.getAttribute("objectID");
										String layer = xScriptStep.getAttribute("layer");
										AFScriptModifyLsGfx modLSGFX = new AFScriptModifyLsGfx(objectID, type, objType, layer);
										actPScript.addScriptStep(modLSGFX);
									}
									else{
										objectID = xScriptStep.getAttribute("objectID");
										AFScriptModifyLsGfx modLSGFX = new AFScriptModifyLsGfx(objectID, type, objType, null);
										actPScript.addScriptStep(modLSGFX);
									}
								}
								else if(xScriptStep.getName().equals("ModLSIA")){
									boolean active;
									// Only an exact "ENABLE" activates the interaction area; any
									// other type deactivates it.
									if(xScriptStep.getAttribute("type").equals("ENABLE")){
										active = true;
									}
									else{
										active = false;
									}
									
									String iaID = xScriptStep.getAttribute("iaID");
									
									AFScriptModifyIA modIA = new AFScriptModifyIA(iaID, active);
									actPScript.addScriptStep(modIA);
								}
								else if(xScriptStep.getName().equals("EnqueueScript")){
									String scriptID = xScriptStep.getAttribute("scriptID");
									float delay = xScriptStep.getFloatAttribute("delay");
									AFScriptEnqueue enqScript = new AFScriptEnqueue(scriptID, delay);
									
									actPScript.addScriptStep(enqScript);
								}
								else if(xScriptStep.getName().equals("SayRand")){
									AFScriptRandomQuote randomQuoteScript = new AFScriptRandomQuote();
									actPScript.addScriptStep(randomQuoteScript);
								}
								else if(xScriptStep.getName().equals("StopEnqueuedScript")){
									String scriptID = xScriptStep.getAttribute("scriptID");
									AFStopEnqueue stopEnqScript = new AFStopEnqueue(scriptID);
									
									actPScript.addScriptStep(stopEnqScript);
								}
								else if(xScriptStep.getName().equals("CombineItem")){
									String itemA = xScriptStep.getAttribute("itemA");
									String itemB = xScriptStep.getAttribute("itemB");
									String resultID = xScriptStep.getAttribute("resultID");
									
									AFScriptCombineItems combItem = new AFScriptCombineItems(itemA,itemB,resultID);
									actPScript.addScriptStep(combItem);
								}
								else if(xScriptStep.getName().equals("Seq")){
									String mode = xScriptStep.getAttribute("mode");
									
									AFScriptSeqModeChange seq = new AFScriptSeqModeChange(mode);
									actPScript.addScriptStep(seq);
								}
								else if(xScriptStep.getName().equals("ChangeAnimLayerVis")){
									String charID = xScriptStep.getAttribute("charID");
									String animName = xScriptStep.getAttribute("animName");
									String layerName = xScriptStep.getAttribute("layerName");
									boolean state = getBoolValFromText(xScriptStep.getAttribute("state"));
									
									AFScriptSetLayerVisOfAnim changeAnimVis = new AFScriptSetLayerVisOfAnim(charID, animName, layerName, state);
									actPScript.addScriptStep(changeAnimVis);
								}
								else if(xScriptStep.getName().equals("ModDialogue")){
									boolean state;
									if(xScriptStep.getAttribute("type").equals("ENABLE")){
										state = true;
									}
									else{
										state = false;
									}
									
									String topicID = xScriptStep.getAttribute("topicID");
									
									AFScriptModDialogue modDiag = new AFScriptModDialogue(topicID, state);
									actPScript.addScriptStep(modDiag);
									
								}
								else if(xScriptStep.getName().equals("HandleFlute")){
									boolean glow;
									// The comparison is case-sensitive here, unlike
									// getBoolValFromText, so "yes" gives false for glow; the same
									// holds for animated, handleExit and show below.
									if(xScriptStep.getAttribute("glow").equals("YES")){
										glow = true;
									}
									else{
										glow = false;
									}
									
									int note;
									note = ASUtils.getIntAttribute(xScriptStep, "note");
									
									AFScriptHandleFluteNote handleFlute = new AFScriptHandleFluteNote(note, glow);
									actPScript.addScriptStep(handleFlute);
								}
								else if(xScriptStep.getName().equals("SwitchWA")){
									String waFile = xScriptStep.getAttribute("waFile");
									AFScriptSwitchWA switchWAScript = new AFScriptSwitchWA(waFile);
									actPScript.addScriptStep(switchWAScript);
								}
								else if(xScriptStep.getName().equals("WarpCharacter")){
									String chID = xScriptStep.getAttribute("chID");
									int xDest = ASUtils.getIntAttribute(xScriptStep, "destX");
									int yDest = ASUtils.getIntAttribute(xScriptStep, "destY");
									
									AFScriptWarpCharacter warpCHScript = new AFScriptWarpCharacter(chID, xDest, yDest);
									actPScript.addScriptStep(warpCHScript);
								}
								else if(xScriptStep.getName().equals("ModChar")){
									int type;
									if(xScriptStep.getAttribute("type").equals("ADD")){
										type = 2;
									}
									else{
										type = 1;
									}
									
									String charID = xScriptStep.getAttribute("charID");
									
									String LS = xScriptStep.getAttribute("LS");
									
									AFScriptModifyChar modChar = new AFScriptModifyChar(charID,type, LS);
									actPScript.addScriptStep(modChar);
									
								}
								else if(xScriptStep.getName().equals("ModOrientation")){
									int orient;
									// "LEFT" gives 1 and any other orientation gives 2.
									if(xScriptStep.getAttribute("orientation").equals("LEFT")){
										orient = 1;
									}
									else{
										orient = 2;
									}
									
									String charID = xScriptStep.getAttribute("charID");
									
									AFScriptModOrientation modOrient = new AFScriptModOrientation(charID, orient);
									actPScript.addScriptStep(modOrient);
								}
								else if(xScriptStep.getName().equals("ScrollTo")){
									boolean animated;
									if(xScriptStep.getAttribute("animated").equals("YES")){
										animated = true;
									}
									else{
										animated = false;
									}
									int coord = ASUtils.getIntAttribute(xScriptStep, "coord");
									int speed = ASUtils.getIntAttribute(xScriptStep, "speed");
									
									AFScriptScrollTo scrollTo = new AFScriptScrollTo(coord, speed ,animated);
									actPScript.addScriptStep(scrollTo);
								}
								else if(xScriptStep.getName().equals("SetScrollAnchor")){
									int x = ASUtils.getIntAttribute(xScriptStep, "xPos");
									int y = ASUtils.getIntAttribute(xScriptStep, "yPos");
									AFScriptSetScrollAnchor scrollAnchor = new AFScriptSetScrollAnchor(x, y);
									actPScript.addScriptStep(scrollAnchor);
								}
								else if(xScriptStep.getName().equals("ExitDialog")){
									boolean exit;
									if(xScriptStep.getAttribute("handleExit").equals("YES")){
										exit = true;
									}
									else{
										exit = false;
									}
									AFScriptQuitDialogue quitDialogue = new AFScriptQuitDialogue(exit);
									actPScript.addScriptStep(quitDialogue);
								}
								else if(xScriptStep.getName().equals("ModInterface")){
									boolean show;
									if(xScriptStep.getAttribute("show").equals("SHOW")){
										show = true;
									}
									else{
										show = false;
									}
									String interfaceID = xScriptStep.getAttribute("interfaceID");
									AFScriptModifyInterface modInterface = new AFScriptModifyInterface(interfaceID,show);
									actPScript.addScriptStep(modInterface);
								}
								else if(xScriptStep.getName().equals("Text")){
									// A Text element at step level adds no script step; it sets
									// parsingPlainText, and it updates actPDisplayBubble's
									// speechID only when a bubble is pending.
									parsingPlainText = true;
									if(null != actPDisplayBubble){
										actPDisplayBubble.setSpeechIDWithString(xScriptStep.getAttribute("speechID"));
									}
								
								}
								else if(xScriptStep.getName().equals("CustomCode")){
									String codeID = xScriptStep.getAttribute("codeID");
									AFScriptCustomCode customCode = new AFScriptCustomCode(codeID);
									actPScript.addScriptStep(customCode);
								}
								else if(xScriptStep.getName().equals("Tutorial")){
									String codeID = xScriptStep.getAttribute("codeID");
									AFScriptTutorial tutorialScript = new AFScriptTutorial(codeID);
									actPScript.addScriptStep(tutorialScript);
								}
								else if(xScriptStep.getName().equals("SaveGame")){
									AFScriptSaveGame saveScript = new AFScriptSaveGame();
									actPScript.addScriptStep(saveScript);
								}
								else if(xScriptStep.getName().equals("StopRunningScript")){
									// The stop target uses the same "goID-blockID" form as
									// completeScriptID and the keys passed to
									// startAsyncScriptWithID; for goID "door" inside block "talk"
									// it is "door-talk".
									String toStopID = pSGOC.goID+"-"+pScriptBlockID;
									AFScriptStopRunningScript stopScript = new AFScriptStopRunningScript(toStopID);
									actPScript.addScriptStep(stopScript);
								}
								else if(xScriptStep.getName().equals("MovHider")){
									String movId = xScriptStep.getAttribute("movID");
									AFScriptMovHider movHideScript = new AFScriptMovHider(movId);
									actPScript.addScriptStep(movHideScript);
								}
								else if(xScriptStep.getName().equals("StartCredits")){
									AFScriptStartCredit startCreditsScript = new AFScriptStartCredit();
									actPScript.addScriptStep(startCreditsScript);
								}
								else if(xScriptStep.getName().equals("UnlockAch")){
									String achID = xScriptStep.getAttribute("achID");
									xScriptStep.getFloatAttribute("percentage");
									AFScriptUnlockAch unlockAchievement = new AFScriptUnlockAch(achID);
									actPScript.addScriptStep(unlockAchievement);
								}
							}
							
							
							
							
							// The script is added even if no step matched, together with the
							// loopID read from its element.
							actPConditionBlock.addScript(actPScript, pLoopID);
						}
						actPScriptBlock.addCondition(actPConditionBlock);
						// Set after addCondition, with the same "goID-blockID" pattern; the
						// condition block reference is then dropped, so the next ConditionBlock
						// gets a new object.
						actPConditionBlock.completeScriptID = pSGOC.goID+"-"+pScriptBlockID;
						actPConditionBlock = null;
					}
				}
				
				
				
				// Blocks are stored under their scriptID, for example "use" or "look", which the
				// start methods later pass to getScriptBlockForKey.
				pSGOC.addScriptBlock(actPScriptBlock, pScriptBlockID);
				actPScriptBlock = null;
			}
			
			
			goContainer.set(pSGOC.goID, pSGOC);
			
			// Passes each game object's description to the current LS, so a current LS must
			// already exist when a handler is built with a file ID.
			AFGameContainer.getGC().actLS.setIADesc(pSGOC.description, pSGOC.goID);
			pSGOC = null;
		}
	}
	
	private boolean parsingPlainText;
	
	/**
	 * Case-insensitive "yes" test; a null argument would throw on equalsIgnoreCase.
	 */
	private static boolean getBoolValFromText(String gString){
		if(gString.equalsIgnoreCase("yes")){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Each listener is one final instance per handler, so the remove calls can pass the same
	 * object that the add calls registered.
	 */
	final EventListener asyncReachedEndListener = new EventListener() {
		@Override
		public void listenTo(Event event) {
			asyncReachedEnd((AFAsyncScriptEvent)event);
		}
	};
	
	final EventListener feedbackDoneListener = new EventListener() {
		@Override
		public void listenTo(Event event) {
			feedbackDone();
		}
	};
	
	final EventListener recieveSeqModeEventListener = new EventListener() {
		@Override
		public void listenTo(Event event) {
			recieveSeqModeEvent((AFScriptSeqModeEvent)event);
		}
	};
	
	final EventListener scriptReachedEndListener = new EventListener() {
		@Override
		public void listenTo(Event event) {
			scriptReachedEnd();
		}
	};
	
	/**
	 * Does nothing unless the queue is flagged as running; it then tells the current LS to stop
	 * and clears the flag.
	 */
	public final void stopWorkingQueue(){
		if(workingQueue){
			AFGameContainer.getGC().actLS.stopWorkingScriptQueue();
			workingQueue = false;
		}
	}
	
	/**
	 * Called to start a async Script aka. someone is talking while we don't interact
	 * @param gSID  the entire scriptID as a string with the format GAMEOBJECT-SCRIPTID
	 */
	public final void startAsyncScriptWithID(String gSID){
		AFScript asyncScript = null;
		AFScriptBlock tempBlock = null;
		
		String gameObject = ASUtils.split(gSID,"-")[0];
		String scriptID = ASUtils.split(gSID,"-")[1];
		
		AFScriptGameObjectContainer tempGOC = (AFScriptGameObjectContainer)goContainer.get(gameObject);
		
		if(tempGOC != null){
			tempBlock = tempGOC.getScriptBlockForKey(scriptID);
			if(tempBlock == null){
				// Needs a block ID of at least two characters, since substring(0, 2) throws on
				// shorter strings.
				if(scriptID.substring(0, 2).equals("IT")){
					tempBlock = AFGameContainer.getGC().actStandardQuoteHandler.getRandomScriptBlockForType(5);
					asyncScript = tempBlock.getScript();
				}
			}
			else{
				asyncScript = tempBlock.getScript();
			}
		}
		
		if(asyncScript != null){
			asyncScript.isAsync = true;
			// This handler listens for the async finish so it can clean up and drop the script
			// from runningScriptsDictionary; handleCustomScript then registers the new handler's
			// own listeners on the same script.
			asyncScript.addEventListener("asyncScriptFinished", asyncReachedEndListener);
			AFScriptHandler tempScriptHandler = new AFScriptHandler();
			asyncScript.asyncHandler = tempScriptHandler;
			runningScriptsDictionary.set(gSID, asyncScript);
			tempScriptHandler.handleCustomScript(asyncScript);
		}
	}
	
	/**
	 * Runs when an async script reports that it has finished. When the event has stopsRunning set,
	 * it clears actScript without cancelling it. It also carries out an exit saved during the
	 * async script.
	 */
	public final void asyncReachedEnd(AFAsyncScriptEvent eve){
		if(eve.stopsRunning){
			this.actScript = null;
		}
		
		AFScript asyncScript;
		asyncScript = eve.script;
		asyncScript.isAsync = false;
		asyncScript.asyncHandler = null;
		
		if(exitSwitch){
			AFGameContainer.getGC().actLS.requestChangeScreenToID(savedLSID, savedEP);
			exitSwitch = false;
		}
		
		asyncScript.removeEventListener("asyncScriptFinished", asyncReachedEndListener);
		// The changeSeqMode listener is kept when the finished script is also the current
		// foreground script, because handleScript registered this same listener for it.
		if(asyncScript != this.actScript){
			asyncScript.removeEventListener("changeSeqMode", recieveSeqModeEventListener);
		}
		
		if(runningScriptsDictionary != null){
			// Removes every entry whose value is this exact script object, through
			// Iterator.remove, which is the supported way to delete from the map while iterating
			// it.
			for( final Iterator runningIterator = runningScriptsDictionary.getMap().values().iterator(); runningIterator.hasNext(); ) {
				if(runningIterator.next() == asyncScript){
					runningIterator.remove();
				}
			}
		}
	}
	
	/**
	 * To start a given scriptblock (with a scriptID)
	 * @param scriptID  the entire scriptID as a string with the format GAMEOBJECT-SCRIPTID
	 * @return  true, if a script was started
	 */
	public final boolean startScriptBlockWithID(String scriptID){
		boolean success = false;
		
		AFScriptBlock tempBlock = null;
		String gameObject = ASUtils.split(scriptID,"-")[0];
		String tempScriptBlockID = ASUtils.split(scriptID,"-")[1];
		
		AFScriptGameObjectContainer tempGOC = (AFScriptGameObjectContainer)goContainer.get(gameObject);
		
		if(tempGOC != null){
			tempBlock = tempGOC.getScriptBlockForKey(tempScriptBlockID);
			if(tempBlock == null){
				if(tempScriptBlockID.substring(0, 2).equals("IT")){
					tempBlock = AFGameContainer.getGC().actStandardQuoteHandler.getRandomScriptBlockForType(5);
				}
				else return success;
			}

			// For an "IT" ID with no own block, tempBlock here is the random type-5 quote block.
			AFScript tempScript = tempBlock.getScript();
			
			if(tempScript != null){
				this.handleScript(tempScript);
				success = true;
			}
		}
		
		
		return success;
	}
	
	/**
	 * Similar to {@link #startScriptBlockWithID(String)}, but also handles the player-object-interactions
	 * @param goID
	 * @param gInteract
	 */
	public final void startScriptBlockWithIDAndInteract(String goID, boolean gInteract){
		AFScriptGameObjectContainer tempGOC = (AFScriptGameObjectContainer)goContainer.get(goID);
		AFScript tempScript;

		int interactType;
		if(gInteract || tempGOC.interactionType == 7){
			interactType = tempGOC.interactionType;
		}
		else{
			interactType = -1;
		}
		
		
		String s;
		switch(interactType){
		case 2:
			s = "use";
			break;
		case 3:
			s = "talk";
			break;
		case 4:
			s = "take";
			break;
		
		case 7:
			s = "exit";
			break;
			
		case -1:
		default:
			s = "look";
			break;
		}
			
		AFScriptBlock tempBlock = tempGOC.getScriptBlockForKey(s);
		// Missing blocks fall back to random standard quotes: type 4 for any interaction, type 3
		// for a missing "look". A non-interactive "exit" with no block starts nothing.
		if(tempBlock == null){
			if(gInteract){
				tempBlock = AFGameContainer.getGC().actStandardQuoteHandler.getRandomScriptBlockForType(4);
			}
			else{
				if(s.equals("look")){
					tempBlock = AFGameContainer.getGC().actStandardQuoteHandler.getRandomScriptBlockForType(3);
				}
				else{
					return;}
				}
			}
		
		
		tempScript = tempBlock.getScript();
			
		if(null!=tempScript){
			// Marks an exit the player chose directly, so requestChangeScreenToID switches screens
			// at once instead of waiting for the script to end.
			if(s.equals("exit") && gInteract){
				quickExitSwitch = true;
			}
			// Drops any exit saved by an earlier script so that it cannot fire when the new one
			// ends.
			savedLSID = null;
			savedEP = null;
			exitSwitch = false;
			if(actScript != null){
				// Calls cancelScript on the script itself, which skips the sequence-mode check of
				// this handler's cancelScript and leaves its listeners attached.
				actScript.cancelScript();
			}
			seqModeOn = false;
			AFGameContainer.getGC().actInterface.noMoreInterfaces = false;
			this.handleScript(tempScript);
		}
	}
	
	/**
	 * This method interrupts the running scriptblock and waits for all fd-elements to be gone, then calls the given scriptblock
	 * @param scriptID
	 */
	public final void startScriptBlockWithIDAndWaitForFeedback(String scriptID){
		waitingScriptBlockID = scriptID;
		this.cancelScript();
		AFGameContainer.getGC().actLS.addEventListener("feedbackWasRemovedFromLS", feedbackDoneListener);
	}
	
	/**
	 * Removes its own listener first, so each registration starts the waiting block only once.
	 */
	final void feedbackDone(){
		AFGameContainer.getGC().actLS.removeEventListener("feedbackWasRemovedFromLS", feedbackDoneListener);
		this.startScriptBlockWithID(waitingScriptBlockID);
		waitingScriptBlockID = null;
	}
	
	/**
	 * Initiates a direct change, or the saving of the exit
	 * @param fileLoc
	 * @param entryPoint
	 */
	public final void requestChangeScreenToID(String fileLoc, String entryPoint){
		if(fileLoc.equals("CREDIT")){
			creditSwitch = true;
		}
		else{
			savedLSID = fileLoc;
			savedEP = entryPoint;
			exitSwitch = true;
			
			if(quickExitSwitch){
				AFGameContainer.getGC().actLS.requestChangeScreenToID(savedLSID, savedEP);
				exitSwitch = false;
			}
		}
	}
	
	/**
	 * Handles a dynamic created Script
	 * @param script
	 */
	public final void handleCustomScript(AFScript script){
		script.addEventListener("changeSeqMode", recieveSeqModeEventListener);
		script.addEventListener("asyncScriptFinished", asyncReachedEndListener);
		script.startScript();
	}
	
	public AFScript actScript;
	public boolean handlingScript;
	/**
	 * Always overwrites actScript, even with null; listeners are attached and the script is
	 * started only for a non-null script.
	 */
	private void handleScript(AFScript script){
		actScript = script;
		if(actScript != null){
			handlingScript = true;
			actScript.addEventListener("scriptFinished", scriptReachedEndListener);
			actScript.addEventListener("changeSeqMode", recieveSeqModeEventListener);
			actScript.startScript();
		}
	}
	
	/**
	 * Returns true only when a handled script exists and sequence mode is off; during sequence
	 * mode the running script is kept and false is returned.
	 */
	public final boolean cancelScript(){
		if(actScript != null){
			if(handlingScript){
				if(!seqModeOn){
					handlingScript = false;
					
					actScript.cancelScript();
					actScript.removeEventListener("scriptFinished", scriptReachedEndListener);
					actScript.removeEventListener("changeSeqMode", recieveSeqModeEventListener);
					actScript = null;
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * "start" enters sequence mode: it shows the skip button, removes the LS context menu, and
	 * moves the upper interface up by its full height. Any other mode string leaves sequence mode.
	 */
	final void recieveSeqModeEvent(AFScriptSeqModeEvent evt){
		if(evt.seqMode.equals("start")){
			seqModeOn = true;
			AFFonkContainer.getTheFonk().seqModeON = true;
			AFGameContainer.getGC().actInterface.showSkriptSkipButton();
			AFGameContainer.getGC().actLS.removeActCM();
			AFGameContainer.getGC().actLS.upperInterfaceShows = false;
			AFGameContainer.getGC().actInterface.actUpperInterface.y(-Globals.upperInterfaceHeight);
			AFGameContainer.getGC().actInterface.noMoreInterfaces = true;
		}
		else{
			seqModeOn = false;
			AFFonkContainer.getTheFonk().seqModeON = false;
			AFGameContainer.getGC().actInterface.hideSkriptSkipButton();
			AFGameContainer.getGC().actInterface.noMoreInterfaces = false;
		}
	}
	
	/**
	 * Clears all per-script state before acting on the result, so anything started by the
	 * follow-up sees a reset handler. A saved exit takes priority over credits, and
	 * "scriptFinished" is dispatched only when neither applies.
	 */
	final void scriptReachedEnd(){
		handlingScript = false;
		
		if(actScript!=null){
			actScript.removeEventListener("scriptFinished", this.scriptReachedEndListener);
			actScript.removeEventListener("changeSeqMode", this.recieveSeqModeEventListener);
		}
		
		actScript = null;
		
		seqModeOn = false;
		AFFonkContainer.getTheFonk().seqModeON = false;
		AFGameContainer.getGC().actInterface.noMoreInterfaces = false;
		
		quickExitSwitch = false;
		
		AFGameContainer.getGC().actInterface.hideSkriptSkipButton();
		
		if(exitSwitch){
			AFGameContainer.getGC().actLS.requestChangeScreenToID(savedLSID, savedEP);
			exitSwitch = false;
		}
		else{
			if(creditSwitch){
				creditSwitch = false;
				AFFonkContainer.getTheFonk().startCredits();
			}
			else{
				AFScriptEvent eve = new AFScriptEvent("scriptFinished");
				this.dispatchEvent(eve);
			}
		}
	}
	
	/**
	 * Disposes scripts, running async scripts and every game object's blocks, then sets the
	 * dictionaries and queue to null. The start and lookup methods would then fail on null, so the
	 * handler must not be used after this call.
	 */
	public final void dispose(){
		if(scriptDictionary!=null){
			for( final Iterator scriptIterator = scriptDictionary.getMap().values().iterator(); scriptIterator.hasNext(); ) {
				final AFScript next = (AFScript) scriptIterator.next();
				next.dispose();
			}
			scriptDictionary.clear();
			scriptDictionary=null;
		}
		
		if(runningScriptsDictionary!=null){
			for( final Iterator runningIterator = runningScriptsDictionary.getMap().values().iterator(); runningIterator.hasNext(); ) {
				final AFScript next = (AFScript) runningIterator.next();
				next.dispose();
			}
			runningScriptsDictionary.clear();
			runningScriptsDictionary=null;
		}
		
		if(goContainer!=null){
			for( final Iterator goIterator = goContainer.getMap().values().iterator(); goIterator.hasNext(); ) {
				final AFScriptGameObjectContainer next = (AFScriptGameObjectContainer) goIterator.next();
				if(next.scriptBlocks!=null){
					for( final Iterator blockIterator = next.scriptBlocks.getMap().values().iterator(); blockIterator.hasNext(); ) {
						final AFScriptBlock blockNext = (AFScriptBlock) blockIterator.next();
						blockNext.dispose();
					}
					next.scriptBlocks.clear();
					next.scriptBlocks=null;
				}
			}
			goContainer.clear();
			goContainer=null;
		}
		
		if(scriptQueue!=null){
			scriptQueue.clear();
			scriptQueue=null;
		}
		
		actScript = null;
	}
}
