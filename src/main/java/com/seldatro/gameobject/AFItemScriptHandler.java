/*
 * Loads item interaction scripts from a localized XML file into per-item containers and runs them
 * on request. The constructor resolves the path, and parseXML walks the ItemObject, ScriptBlock,
 * ConditionBlock, script and step elements, turning each recognised step element into a script
 * step object and storing each finished item container in goContainer under its goID. Callers pass
 * IDs of the form first-second to checkScriptBlockID or startScriptBlockWithID, which look up a
 * block, in some cases fall back to a random quote block, and hand the block's script to
 * handleScript. handleScript and scriptReachedEnd bracket a run. The first sets handlingScript and
 * registers the finish and sequence-mode listeners; the second removes them, resets sequence mode
 * here and in the global container, hides the skip button and performs any pending screen change.
 */
package com.seldatro.gameobject;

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
import com.seldatro.TIWAndroidMain;
import com.seldatro.script.AFScript;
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

public final class AFItemScriptHandler extends EventDispatcher {
   public KeyValueDictionary scriptDictionary;
   /**
    * Maps each parsed item's goID to its AFScriptGameObjectContainer. parseXML fills it, and both
    * lookup methods read it, casting entries back to that type.
    */
   public KeyValueDictionary goContainer;
   /**
    * Script currently running. handleScript sets it and scriptReachedEnd clears it; it stays null
    * when the started block had no script.
    */
   public AFScript actScript;
   /**
    * True from the moment handleScript starts a non-null script until scriptReachedEnd runs.
    */
   public boolean handlingScript;
   /**
    * The pSGOC, actPScriptBlock, actPConditionBlock and actPScript fields are parse cursors for
    * the item, block, condition block and script being built by parseXML. Each is replaced when a
    * new element starts and nulled once it is stored in its parent.
    */
   private AFScriptGameObjectContainer pSGOC;
   private AFScriptBlock actPScriptBlock;
   private AFScriptConditionBlock actPConditionBlock;
   private AFScript actPScript;
   private AFScriptDisplayBubble actPDisplayBubble;
   /**
    * Holds a sentence's text only between reading it and copying it into the bubble.
    */
   private String actParsedText;
   private boolean parsingPlainText;
   /**
    * Block ID that feedbackDone starts once the feedback event arrives; feedbackDone clears it
    * after that start.
    */
   private String waitingScriptBlockID;
   private final Array<AFScriptQueuedElement> scriptQueue;
   /**
    * loopID attribute of the script element being parsed. It is passed along when the finished
    * script is added to its condition block.
    */
   private int pLoopID;
   /**
    * When true, scriptReachedEnd requests a screen change to savedLSID with entry point savedEP
    * and then resets the flag. The change therefore happens once, and only after the running
    * script has ended.
    */
   public boolean exitSwitch;
   public String savedLSID;
   public String savedEP;
   /**
    * Mirrors the global seqModeON flag. recieveSeqModeEvent sets it, and every script end resets
    * it to false.
    */
   public boolean seqModeOn;
   /**
    * scriptID of the ScriptBlock being parsed. It also builds the StopRunningScript target and
    * completeScriptID.
    */
   private String pScriptBlockID;
   /**
    * The listeners are kept in final fields so the same instance given to addEventListener can
    * later be passed to removeEventListener. A fresh anonymous object would not match the
    * registration.
    */
   final EventListener feedbackDoneListener;
   final EventListener scriptReachedEndListener;
   final EventListener recieveSeqModeEventListener;

   /**
    * Creates the three listeners first, then loads and parses the localized item script XML named
    * by fileName.
    */
   public AFItemScriptHandler(String fileName) {
      this.scriptDictionary = new KeyValueDictionary();
      this.goContainer = new KeyValueDictionary();
      this.scriptQueue = new Array();
      // Each listener only forwards the event to the matching method of this handler; the
      // sequence-mode one also casts the event to AFScriptSeqModeEvent.
      this.feedbackDoneListener = new EventListener() {
         public final void listenTo(Event e) {
            AFItemScriptHandler.this.feedbackDone();
         }
      };
      this.scriptReachedEndListener = new EventListener() {
         public final void listenTo(Event e) {
            AFItemScriptHandler.this.scriptReachedEnd();
         }
      };
      this.recieveSeqModeEventListener = new EventListener() {
         public final void listenTo(Event e) {
            AFItemScriptHandler.this.recieveSeqModeEvent((AFScriptSeqModeEvent)e);
         }
      };

      XmlReader reader = new XmlReader();

      try {
         // Drops the last four characters of fileName (its extension) and inserts the localization
         // ending before a new .xml. For example, items.xml with ending _de gives
         // media/items_de.xml.
         String path = "media/" + fileName.substring(0, fileName.length() - 4) + (AFFonkContainer.getTheFonk()).getLocalizationEnding() + ".xml";
         // The file is fully parsed by XmlReader before parseXML runs, so a malformed file fails
         // before any item is stored.
         this.parseXML(reader.parse(TIWAndroidMain.fileAccess.get(path)));
      } catch (SerializationException e) {
         e.printStackTrace();
      }

   }

   /**
    * Builds one object per level of the tree ItemObject > Scripts > ScriptBlock > ConditionBlock >
    * script > step. Each child is attached to its parent once complete, so an item reaches
    * goContainer only after all its blocks are parsed.
    */
   private void parseXML(XmlReader.Element givenXML) {
      int i = 0;

      // Only top-level children named ItemObject are read; any other top-level element is ignored.
      while(i < givenXML.getChildrenByName("ItemObject").size) {
         XmlReader.Element g_elem = givenXML.getChildrenByName("ItemObject").get(i);
         String itemID = g_elem.getAttribute("itemID");
         String description = g_elem.getAttribute("description");
         // Every container built here gets false as its second constructor argument.
         this.pSGOC = new AFScriptGameObjectContainer(itemID, false, description);
         int j = 0;

         while(j < g_elem.getChildByName("Scripts").getChildrenByName("ScriptBlock").size) {
            XmlReader.Element scr_elem = g_elem.getChildByName("Scripts").getChildrenByName("ScriptBlock").get(j);
            this.pScriptBlockID = scr_elem.getAttribute("scriptID");
            this.actPScriptBlock = new AFScriptBlock(this.pScriptBlockID);
            // Block IDs use, talk, exit and take set interactionType to 2, 3, 7 and 4; any other
            // ID leaves it unchanged. When an item has several such blocks, the last one in
            // document order decides the value.
            if(this.pScriptBlockID.equals("use")) {
               this.pSGOC.interactionType = 2;
            } else if(this.pScriptBlockID.equals("talk")) {
               this.pSGOC.interactionType = 3;
            } else if(this.pScriptBlockID.equals("exit")) {
               this.pSGOC.interactionType = 7;
            } else if(this.pScriptBlockID.equals("take")) {
               this.pSGOC.interactionType = 4;
            }

            if(g_elem.getChildrenByName("Scripts").size > 0) {
               int k = 0;

               while(k < scr_elem.getChildrenByName("ConditionBlock").size) {
                  XmlReader.Element cb_elem = scr_elem.getChildrenByName("ConditionBlock").get(k);
                  String cTypeTxt = cb_elem.getAttribute("conditionType");
                  // Maps ALWAYS to 3, COMPARE to 1, ELSE to 2, and any other text to -1.
                  int cType = cTypeTxt.equals("ALWAYS")?3:(cTypeTxt.equals("COMPARE")?1:(cTypeTxt.equals("ELSE")?2:-1));
                  this.actPConditionBlock = new AFScriptConditionBlock(cType);
                  // Only a compare block (type 1) receives an operator and operands. The switch
                  // reads the type back from the new block rather than from cType.
                  switch(this.actPConditionBlock.conditionType) {
                  case 1:
                     // op values GREATER, MINOR, EQUALS, ANDAND and OROR map to 1002, 1001, 1000,
                     // 2000 and 2001; anything else maps to -1. The operands a and b are passed as
                     // raw attribute strings.
                     this.actPConditionBlock.setConditionOperator(cb_elem.getAttribute("op").equals("GREATER")?1002:(cb_elem.getAttribute("op").equals("MINOR")?1001:(cb_elem.getAttribute("op").equals("EQUALS")?1000:(cb_elem.getAttribute("op").equals("ANDAND")?2000:(cb_elem.getAttribute("op").equals("OROR")?2001:-1)))), cb_elem.getAttribute("a"), cb_elem.getAttribute("b"));
                  }

                  int l = 0;

                  // Every child of a condition block is treated as a script, whatever its element
                  // name.
                  while(l < cb_elem.getChildCount()) {
                     // Each script is tagged with the ID of the block it belongs to.
                     this.actPScript = new AFScript(this.pScriptBlockID);
                     XmlReader.Element script_elem = cb_elem.getChild(l);
                     this.pLoopID = ASUtils.getIntAttribute(script_elem, "loopID");
                     int m = 0;

                     // Steps are read and added in document order. An element whose name matches
                     // none of the branches below is skipped without error.
                     while(m < script_elem.getChildCount()) {
                        XmlReader.Element xScriptStep = script_elem.getChild(m);
                        if(xScriptStep.getName().equals("Sentence")) {
                           // A Sentence takes character and mood from its own attributes, but its
                           // speech ID and its text from its Text child.
                           this.actPDisplayBubble = new AFScriptDisplayBubble(xScriptStep.getAttribute("talkingCharacter"), xScriptStep.getAttribute("mood"));
                           this.actPDisplayBubble.setSpeechIDWithString(xScriptStep.getChildByName("Text").getAttribute("speechID"));
                           this.actParsedText = xScriptStep.get("Text");
                           this.actPDisplayBubble.text = this.actParsedText;
                           this.actParsedText = null;
                           this.actPScript.addScriptStep(this.actPDisplayBubble);
                           // Clearing the pending bubble means the Text branch below sees no
                           // bubble from a Sentence that has already been added.
                           this.actPDisplayBubble = null;
                        } else if(xScriptStep.getName().equals("SoundBubble")) {
                           int scriptStepsXPos = ASUtils.getIntAttribute(xScriptStep, "xPos");
                           int scriptStepsYPos = ASUtils.getIntAttribute(xScriptStep, "yPos");
                           String bubbleText = xScriptStep.getAttribute("text");
                           AFScriptDisplaySoundBubble displSB = new AFScriptDisplaySoundBubble(scriptStepsXPos, scriptStepsYPos, bubbleText);
                           this.actPScript.addScriptStep(displSB);
                           // speechID is optional and is applied only when the attribute is
                           // present.
                           if(xScriptStep.getAttribute("speechID", null) != null) {
                              displSB.setSpeechIDWithString(xScriptStep.getAttribute("speechID"));
                           }
                        } else if(xScriptStep.getName().equals("StartDialogue")) {
                           String dialogueFile = xScriptStep.getAttribute("fileName");
                           int dialogueID = ASUtils.getIntAttribute(xScriptStep, "did");
                           AFScriptStartDialogue sD = new AFScriptStartDialogue(dialogueFile, dialogueID);
                           this.actPScript.addScriptStep(sD);
                        } else if(xScriptStep.getName().equals("ExitScreen")) {
                           AFScriptExitScreen exitScript = new AFScriptExitScreen(xScriptStep.getAttribute("toLoadID"), xScriptStep.getAttribute("entryPoint"));
                           this.actPScript.addScriptStep(exitScript);
                        } else if(xScriptStep.getName().equals("WalkTo")) {
                           // Coordinates are read as integers and widened to float for the Vector2
                           // destination.
                           float scriptStepsXPos = (float)ASUtils.getIntAttribute(xScriptStep, "x");
                           float scriptStepsYPos = (float)ASUtils.getIntAttribute(xScriptStep, "y");
                           Vector2 walkDest = new Vector2(scriptStepsXPos, scriptStepsYPos);
                           String charID = xScriptStep.getAttribute("chID");
                           AFScriptWalkto walkto = new AFScriptWalkto(walkDest, charID);
                           this.actPScript.addScriptStep(walkto);
                        } else if(xScriptStep.getName().equals("PlayAni")) {
                           String animObject = xScriptStep.getAttribute("object");
                           String animType = xScriptStep.getAttribute("type");
                           String animExtra = xScriptStep.getAttribute("extra");
                           // wait counts as true only for yes in any letter case; any other value,
                           // including no, gives false.
                           boolean wait_end = getBoolValFromText(xScriptStep.getAttribute("wait"));
                           AFScriptPlayAnim s_playAni = new AFScriptPlayAnim(animObject, animType, animExtra, wait_end);
                           this.actPScript.addScriptStep(s_playAni);
                        } else if(xScriptStep.getName().equals("PlayMovie")) {
                           AFScriptPlayMovie scriptPM;
                           // hideAfter is optional. Without it, the one-argument AFScriptPlayMovie
                           // constructor is used.
                           if(xScriptStep.getAttribute("hideAfter", null) != null) {
                              String movieFile = xScriptStep.getAttribute("fileName");
                              boolean hideAfter = getBoolValFromText(xScriptStep.getAttribute("hideAfter"));
                              scriptPM = new AFScriptPlayMovie(movieFile, hideAfter);
                           } else {
                              String movieFile = xScriptStep.getAttribute("fileName");
                              scriptPM = new AFScriptPlayMovie(movieFile);
                           }

                           this.actPScript.addScriptStep(scriptPM);
                        } else if(xScriptStep.getName().equals("PlaySound")) {
                           String soundID = xScriptStep.getAttribute("soundID");
                           // shouldLoop is passed through as the raw string, not converted like
                           // the yes/no flags.
                           String shouldLoop = xScriptStep.getAttribute("shouldLoop");
                           AFScriptPlaySound scriptPS = new AFScriptPlaySound(soundID, shouldLoop);
                           this.actPScript.addScriptStep(scriptPS);
                        } else if(xScriptStep.getName().equals("ModInventory")) {
                           int scriptMI_type;
                           // ADD gives 1; any other type value, not only a remove keyword, gives
                           // 2.
                           if(xScriptStep.getAttribute("type").equals("ADD")) {
                              scriptMI_type = 1;
                           } else {
                              scriptMI_type = 2;
                           }

                           String invItemID = xScriptStep.getAttribute("itemID");
                           AFScriptModifyInventory modInv = new AFScriptModifyInventory(scriptMI_type, invItemID);
                           this.actPScript.addScriptStep(modInv);
                        } else if(xScriptStep.getName().equals("ModLSGFX")) {
                           int modType;
                           // Here ADD gives 2 and any other value gives 1, the reverse of the
                           // ModInventory numbering above.
                           if(xScriptStep.getAttribute("type").equals("ADD")) {
                              modType = 2;
                           } else {
                              modType = 1;
                           }

                           int objType;
                           // CHAR gives 3; every other objType gives 4.
                           if(xScriptStep.getAttribute("objType").equals("CHAR")) {
                              objType = 3;
                           } else {
                              objType = 4;
                           }

                           AFScriptModifyLsGfx scriptMGFXlsgfx;
                           // layer is optional; a missing layer reaches AFScriptModifyLsGfx as
                           // null.
                           if(xScriptStep.getAttribute("layer", null) != null) {
                              String objectID = xScriptStep.getAttribute("objectID");
                              String layer = xScriptStep.getAttribute("layer");
                              scriptMGFXlsgfx = new AFScriptModifyLsGfx(objectID, modType, objType, layer);
                           } else {
                              String objectID = xScriptStep.getAttribute("objectID");
                              scriptMGFXlsgfx = new AFScriptModifyLsGfx(objectID, modType, objType, null);
                           }

                           this.actPScript.addScriptStep(scriptMGFXlsgfx);
                        } else if(xScriptStep.getName().equals("ModLSIA")) {
                           boolean iaState;
                           // ENABLE gives true; any other type value gives false.
                           if(xScriptStep.getAttribute("type").equals("ENABLE")) {
                              iaState = true;
                           } else {
                              iaState = false;
                           }

                           String iaID = xScriptStep.getAttribute("iaID");
                           AFScriptModifyIA modIA = new AFScriptModifyIA(iaID, iaState);
                           this.actPScript.addScriptStep(modIA);
                        } else if(xScriptStep.getName().equals("EnqueueScript")) {
                           String enqScriptID = xScriptStep.getAttribute("scriptID");
                           // delay is read as a float, unlike the integer attributes read through
                           // ASUtils.
                           float delay = xScriptStep.getFloatAttribute("delay");
                           AFScriptEnqueue enqueue = new AFScriptEnqueue(enqScriptID, delay);
                           this.actPScript.addScriptStep(enqueue);
                        } else if(xScriptStep.getName().equals("SayRand")) {
                           AFScriptRandomQuote quote = new AFScriptRandomQuote();
                           this.actPScript.addScriptStep(quote);
                        } else if(xScriptStep.getName().equals("StopEnqueuedScript")) {
                           String stopScriptID = xScriptStep.getAttribute("scriptID");
                           AFStopEnqueue stop = new AFStopEnqueue(stopScriptID);
                           this.actPScript.addScriptStep(stop);
                        } else if(xScriptStep.getName().equals("CombineItem")) {
                           String itemA = xScriptStep.getAttribute("itemA");
                           String itemB = xScriptStep.getAttribute("itemB");
                           String resultID = xScriptStep.getAttribute("resultID");
                           AFScriptCombineItems ci = new AFScriptCombineItems(itemA, itemB, resultID);
                           this.actPScript.addScriptStep(ci);
                        } else if(xScriptStep.getName().equals("Seq")) {
                           String seqMode = xScriptStep.getAttribute("mode");
                           AFScriptSeqModeChange seqChange = new AFScriptSeqModeChange(seqMode);
                           this.actPScript.addScriptStep(seqChange);
                        } else if(xScriptStep.getName().equals("ChangeAnimLayerVis")) {
                           String charID = xScriptStep.getAttribute("charID");
                           String animName = xScriptStep.getAttribute("animName");
                           String layerName = xScriptStep.getAttribute("layerName");
                           boolean layerState = getBoolValFromText(xScriptStep.getAttribute("state"));
                           AFScriptSetLayerVisOfAnim changeAnimVis = new AFScriptSetLayerVisOfAnim(charID, animName, layerName, layerState);
                           this.actPScript.addScriptStep(changeAnimVis);
                        } else if(xScriptStep.getName().equals("ModDialogue")) {
                           boolean topicState;
                           if(xScriptStep.getAttribute("type").equals("ENABLE")) {
                              topicState = true;
                           } else {
                              topicState = false;
                           }

                           String topicID = xScriptStep.getAttribute("topicID");
                           AFScriptModDialogue md = new AFScriptModDialogue(topicID, topicState);
                           this.actPScript.addScriptStep(md);
                        } else if(xScriptStep.getName().equals("HandleFlute")) {
                           boolean glow;
                           // Unlike getBoolValFromText, the YES checks in HandleFlute, ScrollTo
                           // and ExitDialog are case-sensitive, so a lowercase yes there counts as
                           // false.
                           if(xScriptStep.getAttribute("glow").equals("YES")) {
                              glow = true;
                           } else {
                              glow = false;
                           }

                           int note = ASUtils.getIntAttribute(xScriptStep, "note");
                           AFScriptHandleFluteNote handleFluteNote = new AFScriptHandleFluteNote(note, glow);
                           this.actPScript.addScriptStep(handleFluteNote);
                        } else if(xScriptStep.getName().equals("SwitchWA")) {
                           String waFile = xScriptStep.getAttribute("waFile");
                           AFScriptSwitchWA sw = new AFScriptSwitchWA(waFile);
                           this.actPScript.addScriptStep(sw);
                        } else if(xScriptStep.getName().equals("WarpCharacter")) {
                           String charID = xScriptStep.getAttribute("chID");
                           int destX = ASUtils.getIntAttribute(xScriptStep, "destX");
                           int destY = ASUtils.getIntAttribute(xScriptStep, "destY");
                           AFScriptWarpCharacter wc = new AFScriptWarpCharacter(charID, destX, destY);
                           this.actPScript.addScriptStep(wc);
                        } else if(xScriptStep.getName().equals("ModChar")) {
                           int charModType;
                           if(xScriptStep.getAttribute("type").equals("ADD")) {
                              charModType = 2;
                           } else {
                              charModType = 1;
                           }

                           String charID = xScriptStep.getAttribute("charID");
                           String charLS = xScriptStep.getAttribute("LS");
                           AFScriptModifyChar modChar = new AFScriptModifyChar(charID, charModType, charLS);
                           this.actPScript.addScriptStep(modChar);
                        } else if(xScriptStep.getName().equals("ModOrientation")) {
                           int orient;
                           // LEFT gives 1; any other orientation gives 2.
                           if(xScriptStep.getAttribute("orientation").equals("LEFT")) {
                              orient = 1;
                           } else {
                              orient = 2;
                           }

                           String charID = xScriptStep.getAttribute("charID");
                           AFScriptModOrientation modOrient = new AFScriptModOrientation(charID, orient);
                           this.actPScript.addScriptStep(modOrient);
                        } else if(xScriptStep.getName().equals("ScrollTo")) {
                           boolean animated;
                           if(xScriptStep.getAttribute("animated").equals("YES")) {
                              animated = true;
                           } else {
                              animated = false;
                           }

                           int coord = ASUtils.getIntAttribute(xScriptStep, "coord");
                           int speed = ASUtils.getIntAttribute(xScriptStep, "speed");
                           AFScriptScrollTo scrollTo = new AFScriptScrollTo(coord, speed, animated);
                           this.actPScript.addScriptStep(scrollTo);
                        } else if(xScriptStep.getName().equals("SetScrollAnchor")) {
                           int anchorX = ASUtils.getIntAttribute(xScriptStep, "xPos");
                           int anchorY = ASUtils.getIntAttribute(xScriptStep, "yPos");
                           AFScriptSetScrollAnchor setAnc = new AFScriptSetScrollAnchor(anchorX, anchorY);
                           this.actPScript.addScriptStep(setAnc);
                        } else if(xScriptStep.getName().equals("ExitDialog")) {
                           boolean handleExit;
                           if(xScriptStep.getAttribute("handleExit").equals("YES")) {
                              handleExit = true;
                           } else {
                              handleExit = false;
                           }

                           AFScriptQuitDialogue quitDialogue = new AFScriptQuitDialogue(handleExit);
                           this.actPScript.addScriptStep(quitDialogue);
                        } else if(xScriptStep.getName().equals("ModInterface")) {
                           boolean show;
                           // show must equal SHOW exactly; any other value, in any case, gives
                           // false.
                           if(xScriptStep.getAttribute("show").equals("SHOW")) {
                              show = true;
                           } else {
                              show = false;
                           }

                           String interfaceID = xScriptStep.getAttribute("interfaceID");
                           AFScriptModifyInterface modInterface = new AFScriptModifyInterface(interfaceID, show);
                           this.actPScript.addScriptStep(modInterface);
                        } else if(xScriptStep.getName().equals("Text")) {
                           // A Text element directly inside a script adds no step. It only sets
                           // parsingPlainText and, if a bubble is pending, sets that bubble's
                           // speech ID.
                           this.parsingPlainText = true;
                           if(this.actPDisplayBubble != null) {
                              this.actPDisplayBubble.setSpeechIDWithString(xScriptStep.getAttribute("speechID"));
                           }
                        } else if(xScriptStep.getName().equals("CustomCode")) {
                           String codeID = xScriptStep.getAttribute("codeID");
                           AFScriptCustomCode customCode = new AFScriptCustomCode(codeID);
                           this.actPScript.addScriptStep(customCode);
                        } else if(xScriptStep.getName().equals("Tutorial")) {
                           String codeID = xScriptStep.getAttribute("codeID");
                           AFScriptTutorial tutorial = new AFScriptTutorial(codeID);
                           this.actPScript.addScriptStep(tutorial);
                        } else if(xScriptStep.getName().equals("SaveGame")) {
                           AFScriptSaveGame saveGame = new AFScriptSaveGame();
                           this.actPScript.addScriptStep(saveGame);
                        } else if(xScriptStep.getName().equals("StopRunningScript")) {
                           // Builds the same goID-scriptID key as completeScriptID for the block
                           // being parsed. For example, goID IT3 in block use gives IT3-use, so
                           // the step carries the key of the block that contains it.
                           String goID = String.valueOf(this.pSGOC.goID);
                           String completeID = goID + "-" + this.pScriptBlockID;
                           AFScriptStopRunningScript stopRunning = new AFScriptStopRunningScript(completeID);
                           this.actPScript.addScriptStep(stopRunning);
                        } else if(xScriptStep.getName().equals("MovHider")) {
                           String movID = xScriptStep.getAttribute("movID");
                           AFScriptMovHider movHider = new AFScriptMovHider(movID);
                           this.actPScript.addScriptStep(movHider);
                        } else if(xScriptStep.getName().equals("StartCredits")) {
                           AFScriptStartCredit startCredits = new AFScriptStartCredit();
                           this.actPScript.addScriptStep(startCredits);
                        } else if(xScriptStep.getName().equals("UnlockAch")) {
                           String achID = xScriptStep.getAttribute("achID");
                           xScriptStep.getFloatAttribute("percentage");
                           AFScriptUnlockAch unlockAch = new AFScriptUnlockAch(achID);
                           this.actPScript.addScriptStep(unlockAch);
                        }

                        ++m;
                     }

                     // The finished script joins its condition block under the loopID read from
                     // its element.
                     this.actPConditionBlock.addScript(this.actPScript, this.pLoopID);
                     ++l;
                  }

                  this.actPScriptBlock.addCondition(this.actPConditionBlock);
                  // Joins the item's goID and the block ID with a hyphen. This is the same
                  // first-second format that checkScriptBlockID and startScriptBlockWithID split
                  // apart.
                  this.actPConditionBlock.completeScriptID = String.valueOf(this.pSGOC.goID) + "-" + this.pScriptBlockID;
                  this.actPConditionBlock = null;
                  ++k;
               }
            }

            // Blocks are stored under their scriptID, the key the lookup methods take from the
            // second part of an ID.
            this.pSGOC.addScriptBlock(this.actPScriptBlock, this.pScriptBlockID);
            this.actPScriptBlock = null;
            ++j;
         }

         // An item is stored only after all of its blocks have been attached; pSGOC is then nulled
         // before the next ItemObject.
         this.goContainer.set(this.pSGOC.goID, this.pSGOC);
         this.pSGOC = null;
         ++i;
      }

   }

   /**
    * Case-insensitive: yes, Yes and YES give true, and every other string gives false.
    */
   private static boolean getBoolValFromText(String text) {
      boolean resp = false;
      if(text.equalsIgnoreCase("yes")) {
         resp = true;
      }

      return resp;
   }

   /**
    * Checks, without starting anything, whether an ID of the form first-second resolves to a block
    * with a script. The lookup mirrors startScriptBlockWithID.
    */
   public final boolean checkScriptBlockID(String scriptBlockID) {
      boolean returnMe = false;
      // Only the first two hyphen-separated parts are used. IT1-IT2 pairs two items, while
      // IT1-look asks for the look block of item IT1.
      String ScriptBlockID1 = (ASUtils.split(scriptBlockID, "-"))[0];
      String ScriptBlockID2 = (ASUtils.split(scriptBlockID, "-"))[1];
      boolean bothTypeItems = false;
      // Both parts must be at least three characters long, otherwise the result is false. Only
      // their first two characters are compared with IT.
      if(ScriptBlockID1.length() >= 3 && ScriptBlockID2.length() >= 3) {
         if(ScriptBlockID1.substring(0, 2).equals("IT") && ScriptBlockID2.substring(0, 2).equals("IT")) {
            bothTypeItems = true;
         }

         AFScriptGameObjectContainer SGOC;
         AFScriptBlock block;
         // For two items, the pair is tried in both directions: the first item's container with
         // the second ID as block key, then the second item's container with the first ID.
         if(bothTypeItems) {
            SGOC = (AFScriptGameObjectContainer)this.goContainer.get("" + ScriptBlockID1);
            if(SGOC != null) {
               block = SGOC.getScriptBlockForKey(ScriptBlockID2);
               if(block == null) {
                  AFScriptGameObjectContainer SGOC2 = (AFScriptGameObjectContainer)this.goContainer.get("" + ScriptBlockID2);
                  if(SGOC2 == null) {
                     return returnMe;
                  }

                  block = SGOC2.getScriptBlockForKey(ScriptBlockID1);
                  if(block == null) {
                     // Unlike a missing container, a missing block in the second item still counts
                     // as startable.
                     return true;
                  }
               }

               if(block.getScript() != null) {
                  returnMe = true;
               }
            } else {
               SGOC = (AFScriptGameObjectContainer)this.goContainer.get("" + ScriptBlockID2);
               if(SGOC == null) {
                  return returnMe;
               }

               block = SGOC.getScriptBlockForKey(ScriptBlockID1);
               if(block == null) {
                  // startScriptBlockWithID falls back to a random quote here too.
                  return true;
               }

               if(block.getScript() != null) {
                  returnMe = true;
               }
            }
         } else {
            // For a non-item pair, only a direct block with a script counts. The random-quote
            // fallback that startScriptBlockWithID uses for use, take and look is not considered,
            // so such an ID can give false here yet start a quote there.
            SGOC = (AFScriptGameObjectContainer)this.goContainer.get("" + ScriptBlockID1);
            if(SGOC != null) {
               AFScriptBlock block3 = SGOC.getScriptBlockForKey(ScriptBlockID2);
               if(block3 != null && block3.getScript() != null) {
                  returnMe = true;
               }
            }
         }
      }

      return returnMe;
   }

   /**
    * Resolves an ID of the form first-second to a script block and runs its script. It returns
    * true once handleScript has been called, and false when the ID is too short, no container
    * matches, or no block applies.
    */
   public final boolean startScriptBlockWithID(String scriptBlockID) {
      boolean returnMe = false;
      String ScriptBlockID1 = (ASUtils.split(scriptBlockID, "-"))[0];
      String ScriptBlockID2 = (ASUtils.split(scriptBlockID, "-"))[1];
      boolean bothTypeItems = false;
      if(ScriptBlockID1.length() >= 3 && ScriptBlockID2.length() >= 3) {
         if(ScriptBlockID1.substring(0, 2).equals("IT") && ScriptBlockID2.substring(0, 2).equals("IT")) {
            bothTypeItems = true;
         }

         AFScriptGameObjectContainer SGOC;
         AFScriptBlock block;
         // Tries the first item's container before the second's, each time using the other ID as
         // the block key.
         if(bothTypeItems) {
            SGOC = (AFScriptGameObjectContainer)this.goContainer.get(ScriptBlockID1);
            if(SGOC == null) {
               SGOC = (AFScriptGameObjectContainer)this.goContainer.get(ScriptBlockID2);
               if(SGOC == null) {
                  return returnMe;
               }

               block = SGOC.getScriptBlockForKey(ScriptBlockID1);
               if(block == null) {
                  // Both parts start with IT in this branch, so ScriptBlockID2 never equals use,
                  // take or look, and the fallback always draws from random quote container 4.
                  if(ScriptBlockID2.equals("use") || ScriptBlockID2.equals("take")) {
                     // Random quote containers are chosen by index: 1 for use and take, 0 for
                     // look, and 4 otherwise. The key is a random number within the container's
                     // scriptCount.
                     int takeScriptID = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(1).scriptCount;
                     takeScriptID = (int)Math.floor(1.0D + Math.random() * (double)(takeScriptID - 1));
                     block = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(1).getScriptBlockForKey("" + takeScriptID);
                  } else if(ScriptBlockID2.equals("look")) {
                     int lookScriptID = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(0).scriptCount;
                     // Casting to int truncates like floor for these non-negative values. With
                     // scriptCount 5, 1 + r*4 for r in [0,1) gives keys 1 to 4.
                     lookScriptID = (int)(1.0D + Math.random() * (double)(lookScriptID - 1));
                     block = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(0).getScriptBlockForKey(lookScriptID + "");
                  } else {
                     int quoteID = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(4).scriptCount;
                     // With scriptCount 5, floor(1 + r*4) gives a key from 1 to 4 as a string.
                     quoteID = (int)Math.floor(1.0D + Math.random() * (double)(quoteID - 1));
                     block = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(4).getScriptBlockForKey(quoteID + "");
                  }
               }
            } else {
               block = SGOC.getScriptBlockForKey(ScriptBlockID2);
               if(block == null) {
                  SGOC = (AFScriptGameObjectContainer)this.goContainer.get(ScriptBlockID2);
                  if(SGOC == null) {
                     return returnMe;
                  }

                  block = SGOC.getScriptBlockForKey(ScriptBlockID1);
                  if(block == null) {
                     // As above, ScriptBlockID2 starts with IT here, so only the final else branch
                     // with container 4 can run.
                     if(ScriptBlockID2.equals("use") || ScriptBlockID2.equals("take")) {
                        int takeScriptID1 = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(1).scriptCount;
                        // This form draws floor(r*n), so with scriptCount 5 the key is 0 to 4. The
                        // 1 + r*(n-1) form elsewhere gives 1 to 4.
                        takeScriptID1 = (int)Math.floor(0.0D + Math.random() * (double)(takeScriptID1 + 0));
                        block = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(1).getScriptBlockForKey("" + takeScriptID1);
                     } else if(ScriptBlockID2.equals("look")) {
                        int lookScriptID1 = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(0).scriptCount;
                        lookScriptID1 = (int)Math.floor(0.0D + Math.random() * (double)(lookScriptID1 + 0));
                        block = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(0).getScriptBlockForKey(lookScriptID1 + "");
                     } else {
                        int quoteID1 = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(4).scriptCount;
                        quoteID1 = (int)Math.floor(1.0D + Math.random() * (double)(quoteID1 - 1));
                        block = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(4).getScriptBlockForKey(quoteID1 + "");
                     }
                  }
               }
            }

            // A block without a script gives false, and nothing is started.
            AFScript script = block.getScript();
            if(script == null) {
               return false;
            }

            this.handleScript(script);
            returnMe = true;
         } else {
            // For a non-item pair, only the first part names a container; a missing container
            // gives false.
            SGOC = (AFScriptGameObjectContainer)this.goContainer.get(ScriptBlockID1);
            if(SGOC == null) {
               return returnMe;
            }

            block = null;
            if(SGOC.getScriptBlockForKey(ScriptBlockID2) != null) {
               block = SGOC.getScriptBlockForKey(ScriptBlockID2);
            }

            if(block == null) {
               // Fallback for a missing block: use and take draw from quote container 1 and look
               // from container 0. Any other block ID, such as talk, returns false without
               // starting anything.
               if(ScriptBlockID2.equals("use") || ScriptBlockID2.equals("take")) {
                  int randomIndex = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(1).scriptCount;
                  randomIndex = (int)Math.floor(1.0D + Math.random() * (double)(randomIndex - 1));
                  block = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(1).getScriptBlockForKey("" + randomIndex);
               } else {
                  if(!ScriptBlockID2.equals("look")) {
                     return false;
                  }

                  int randomIndex1 = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(0).scriptCount;
                  randomIndex1 = (int)Math.floor(1.0D + Math.random() * (double)(randomIndex1 - 1));
                  block = AFFonkContainer.getTheFonk().getRandomQuoteContainer().get(0).getScriptBlockForKey("" + randomIndex1);
               }
            }

            // The result here is true even when the block has no script, because handleScript
            // ignores a null script.
            this.handleScript(block.getScript());
            returnMe = true;
         }
      }

      return returnMe;
   }

   /**
    * Runs when actLS dispatches feedbackWasRemovedFromLS. It unregisters itself first, so a later
    * event does not start the block again, then starts the stored block and clears the ID.
    */
   public final void feedbackDone() {
      AFGameContainer.getGC().actLS.removeEventListener("feedbackWasRemovedFromLS", this.feedbackDoneListener);
      this.startScriptBlockWithID(this.waitingScriptBlockID);
      this.waitingScriptBlockID = null;
   }

   /**
    * A null script is ignored, leaving actScript null and handlingScript unchanged. Listeners are
    * registered before startScript, so events the script dispatches while it starts still reach
    * this handler.
    */
   private void handleScript(AFScript script) {
      this.actScript = script;
      if(this.actScript != null) {
         this.handlingScript = true;
         this.actScript.addEventListener("scriptFinished", this.scriptReachedEndListener);
         this.actScript.addEventListener("changeSeqMode", this.recieveSeqModeEventListener);
         this.actScript.startScript();
      }
   }

   /**
    * Only the mode text start turns sequence mode on and shows the skip button; every other value
    * turns it off. Turning it off does not hide the button; scriptReachedEnd does that.
    */
   public final void recieveSeqModeEvent(AFScriptSeqModeEvent e) {
      if(e.seqMode.equals("start")) {
         this.seqModeOn = true;
         (AFFonkContainer.getTheFonk()).seqModeON = true;
         AFGameContainer.getGC().actInterface.showSkriptSkipButton();
      } else {
         this.seqModeOn = false;
         (AFFonkContainer.getTheFonk()).seqModeON = false;
      }

   }

   /**
    * Runs when the active script dispatches scriptFinished. It removes both listeners that
    * handleScript registered. It then always resets sequence mode and hides the skip button, even
    * when no script was set.
    */
   public final void scriptReachedEnd() {
      this.handlingScript = false;
      if(this.actScript != null) {
         this.actScript.removeEventListener("scriptFinished", this.scriptReachedEndListener);
         this.actScript.removeEventListener("changeSeqMode", this.recieveSeqModeEventListener);
         this.actScript = null;
      }

      this.seqModeOn = false;
      (AFFonkContainer.getTheFonk()).seqModeON = false;
      AFGameContainer.getGC().actInterface.hideSkriptSkipButton();
      // A screen change stored in exitSwitch, savedLSID and savedEP waits until a script ends, and
      // the switch is cleared so the change is requested once.
      if(this.exitSwitch) {
         AFGameContainer.getGC().actLS.requestChangeScreenToID(this.savedLSID, this.savedEP);
         this.exitSwitch = false;
      }

   }
}
