/*
 * Loads two standard-quote XML files at construction and turns each QuoteBlock into an
 * AFStandardQuoteContainer of AFScriptBlocks, each holding condition blocks of scripts built from
 * Sentence, SoundBubble and CustomCode steps. Containers from the first parsed file go to
 * goContainerRobert and those from any later one to goContainerLaura, chosen by parseCounter. At
 * play time the list is picked by whether the current player is a PCLaura, a type number picks a
 * container by position, and a random numeric key picks the script block. The act… fields are
 * scratch state shared across the single parse pass and are nulled once each piece is stored.
 */
package com.seldatro;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.seldevan.util.ASUtils;
import com.seldatro.gameobjects.universal.PCLaura;
import com.seldatro.script.AFScript;
import com.seldatro.script.scriptelements.AFScriptBlock;
import com.seldatro.script.scriptelements.AFScriptConditionBlock;
import com.seldatro.script.scripttype.AFScriptCustomCode;
import com.seldatro.script.scripttype.AFScriptDisplayBubble;
import com.seldatro.script.scripttype.AFScriptDisplaySoundBubble;
import com.seldatro.script.scripttype.AFScriptSeqModeChange;

import com.badlogic.gdx.utils.SerializationException;

public final class AFStandardQuoteHandler {
    /**
     * Containers are kept in the order their QuoteBlocks appear in the file, so index 0 is the
     * first block; getRandomScriptBlockForType relies on this order.
     */
    Array<AFStandardQuoteContainer> goContainerRobert = new Array<AFStandardQuoteContainer>();
    Array<AFStandardQuoteContainer> goContainerLaura = new Array<AFStandardQuoteContainer>();
    /**
     * The <code>AFStandardQuoteContainer</code> for the actual quote block.
     */
    AFStandardQuoteContainer pSGOC;
    /**
     * The <code>String</code> for the actual parsed scriptblock <code>String</code>.
     */
    String pScriptBlockID;
    /**
     * The <code>int</code> for the actual LoopID in loop situations.
     */
    private int pLoopID;
    /**
     * The <code>AFScriptBlock</code> for the actual parsed scriptblock.
     */
    AFScriptBlock actPScriptBlock;
    /**
     * The <code>AFScriptConditionBlock</code> for the actual parsed condition.
     */
    AFScriptConditionBlock actPConditionBlock;
    /**
     * The <code>AFScript</code> for the actual parsed script.
     */
    AFScript actPScript;
    AFScriptDisplayBubble actPDisplayBubble;
    String actParsedText;
    String currentStringVal;
    private int parseCounter = 0;
    private boolean parsingPlainText;

    public AFStandardQuoteHandler() {
        // The file name carries the localization ending from AFFonkContainer, so each language
        // loads its own quote file.
        String localStringRobert = "media/Data/StandardQuotes/CH00_Standard_Quotes" + AFFonkContainer.getTheFonk().getLocalizationEnding() + ".xml";

        XmlReader localXmlParserRobert = new XmlReader();
        try {
            // A SerializationException is printed and this file's quotes are skipped; construction
            // continues with the second file.
            parseXML(localXmlParserRobert.parse(TIWAndroidMain.fileAccess.get(localStringRobert)));
        } catch (SerializationException e) {
            e.printStackTrace();
        }

        String localStringLaura = "media/Data/StandardQuotes/CH01_Standard_Quotes" + AFFonkContainer.getTheFonk().getLocalizationEnding() + ".xml";

        XmlReader localXmlParserLaura = new XmlReader();
        try {
            parseXML(localXmlParserLaura.parse(TIWAndroidMain.fileAccess.get(localStringLaura)));
        } catch (SerializationException e) {
            e.printStackTrace();
        }

    }


    /**
     * Walks QuoteBlock, Scripts, ScriptBlock, ConditionBlock, Script and then the step elements,
     * building one container per QuoteBlock and adding it to the list picked by parseCounter.
     */
    private void parseXML(XmlReader.Element givenXML) {
        Array<XmlReader.Element> qb = givenXML.getChildrenByName("QuoteBlock");

        for (int i = 0; i < qb.size; i++) {
            pSGOC = new AFStandardQuoteContainer(qb.get(i).getAttribute("Type"));

            XmlReader.Element ek = qb.get(i).getChildByName("Scripts");
            Array<XmlReader.Element> ekList = ek.getChildrenByName("ScriptBlock");
            for (int j = 0; j < ekList.size; j++) {
                pScriptBlockID = ekList.get(j).getAttribute("scriptID");
                actPScriptBlock = new AFScriptBlock(pScriptBlockID);

                if (ekList.size > 0) {
                    // go through the conditions
                    Array<XmlReader.Element> cList = ekList.get(j).getChildrenByName("ConditionBlock");
                    for (int k = 0; k < cList.size; k++) {
                        actPConditionBlock = new AFScriptConditionBlock(3);

                        Array<XmlReader.Element> sList = cList.get(k).getChildrenByName("Script");
                        for (int l = 0; l < cList.get(k).getChildCount(); l++) {
                            // go through the scripts
                            actPScript = new AFScript(pScriptBlockID);

                            // Every script begins with a "start" sequence-mode step, placed before
                            // any step read from the XML.
                            AFScriptSeqModeChange actSeqStart = new AFScriptSeqModeChange("start");
                            actPScript.addScriptStep(actSeqStart);

                            // loopID is read once per Script element and passed along with the
                            // finished script to the condition block.
                            pLoopID = ASUtils.getIntAttribute(sList.get(l), "loopID");
                            for (int m = 0; m < sList.get(l).getChildCount(); m++) {
                                XmlReader.Element xScriptStep = sList.get(l).getChild(m);

                                // Each step element is tested against every step name in turn; an
                                // element with any other name adds no step.
                                if (!xScriptStep.getName().equals("Sentence")) {
                                } else {
                                    // create new sentence for scriptstep
                                    actPDisplayBubble = new AFScriptDisplayBubble(xScriptStep.getAttribute("talkingCharacter"), xScriptStep.getAttribute("mood"));
                                    actPDisplayBubble.setSpeechIDWithString(xScriptStep.getChildByName("Text").getAttribute("speechID"));

                                    actParsedText = xScriptStep.getChildByName("Text").getText();
                                    actPDisplayBubble.setText(actParsedText);
                                    actParsedText = null;

                                    actPScript.addScriptStep(actPDisplayBubble);
                                    actPDisplayBubble = null;
                                }

                                if (!xScriptStep.getName().equals("SoundBubble")) {
                                } else {
                                    // create new sound bubble for scriptstep
                                    AFScriptDisplaySoundBubble displaySound = new AFScriptDisplaySoundBubble(ASUtils.getIntAttribute(xScriptStep, "xPos"), ASUtils.getIntAttribute(xScriptStep, "yPos"), xScriptStep.getAttribute("text"));
                                    actPScript.addScriptStep(displaySound);

                                    // The presence of speechID is checked on the SoundBubble
                                    // itself. The value is read from its Text child when there is
                                    // one, otherwise from the SoundBubble itself.
                                    if (xScriptStep.getAttribute("speechID", null) != null) {
                                        XmlReader.Element soundText = xScriptStep.getChildByName("Text");
                                        displaySound.setSpeechIDWithString(soundText != null ? soundText.getAttribute("speechID") : xScriptStep.getAttribute("speechID"));
                                    }
                                }

                                if (xScriptStep.getName().equals("Text")) {
                                    parsingPlainText = true;
                                    if (actPDisplayBubble != null) {
                                        actPDisplayBubble.setSpeechIDWithString(xScriptStep.getChildByName("Text").getAttribute("speechID"));
                                    }
                                }

                                if (!xScriptStep.getName().equals("CustomCode")) {
                                } else {
                                    // create new custom code for scriptstep
                                    AFScriptCustomCode customCode = new AFScriptCustomCode(xScriptStep.getAttribute("codeID"));
                                    actPScript.addScriptStep(customCode);
                                }


                            } // END M
                            actPConditionBlock.addScript(actPScript, pLoopID);

                            // load up comletescript id
                            // put a Constant and the ScriptBlockID in front
                            actPConditionBlock.completeScriptID = "RAND-" + pScriptBlockID;
                        }

                        actPScriptBlock.addCondition(actPConditionBlock);
                        actPConditionBlock = null;
                    }

                }

                // Stored under its scriptID, which getScriptBlockForKey later looks up as the
                // string form of the random number; a duplicate scriptID replaces the earlier
                // block but still raises scriptCount.
                pSGOC.scriptBlocks.set(pScriptBlockID, actPScriptBlock);
                pSGOC.scriptCount += 1;

                // clear the variables
                this.actPScriptBlock = null;
            }

            // parseCounter is 0 only during the first parseXML call, so the first file fills
            // goContainerRobert and every later call fills goContainerLaura.
            if (parseCounter == 0) {
                goContainerRobert.add(pSGOC);
            } else {
                goContainerLaura.add(pSGOC);
            }
            pSGOC = null;
        }
        // Incremented once per file, after all of its QuoteBlocks are stored.
        parseCounter++;
    }

    public final Array<AFStandardQuoteContainer> getRandomQuoteContainer() {
        Array<AFStandardQuoteContainer> returnContainer = goContainerRobert;
        // The current player is read from the global game container at call time, so the choice
        // follows a player switch.
        if (AFGameContainer.getGC().actLS.actPlayer instanceof PCLaura) {
            returnContainer = goContainerLaura;
        } else {
        }
        return returnContainer;
    }

    public final AFScriptBlock getRandomScriptBlockForType(int gType) {

        AFStandardQuoteContainer actSQC = null;
        Array<AFStandardQuoteContainer> actSQContainer = getRandomQuoteContainer();
        // Types 1 to 5 select containers 0 to 4 in QuoteBlock file order, and any other value
        // falls back to the first container; an index at or beyond the list's size throws from
        // Array.get.
        switch (gType) {
            case 1:
                actSQC = actSQContainer.get(0);
                break;
            case 2:
                actSQC = actSQContainer.get(1);
                break;
            case 3:
                actSQC = actSQContainer.get(2);
                break;
            case 4:
                actSQC = actSQContainer.get(3);
                break;
            case 5:
                actSQC = actSQContainer.get(4);
                break;
            default:
                actSQC = actSQContainer.get(0);
        }
        // With n stored blocks scriptCount is n + 1, so this draws an integer from 1 to n: for
        // three blocks 1 + random × 3 lies in [1, 4) and floors to 1, 2 or 3, and with no blocks
        // the result is always 1.
        long scriptNumber = (long) Math.floor(1 + (Math.random() * (actSQC.scriptCount - 1)));

        // The number is used as a string key, so blocks are expected to have scriptIDs "1" to "n";
        // a missing key falls back to the "IT_XY" block or null.
        return actSQC.getScriptBlockForKey(String.valueOf(scriptNumber));
    }
}
