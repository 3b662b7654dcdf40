/*
 * Loads the shared standard quote scripts from two localized XML files and serves a random one per
 * chapter. The constructor parses the CH00 file into defaultQuotes and the CH01 file into
 * alternateQuotes, routing by fileIndex, which parseQuotes advances after each document. Each
 * QuoteBlock becomes a SceneScriptSet and each ScriptBlock an EventSequence. Each ConditionBlock
 * becomes a Condition3 of ScriptSequences built from Sentence, SoundBubble and CustomCode steps.
 * getRandomQuote chooses the list by the current player's type, the set by chapter, and a script
 * by a random numeric key.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;

public final class StandardQuotes {

    /**
     * Working state of parseQuotes, kept in fields and cleared as each piece is stored;
     * GameController.dispose nulls these fields.
     */
    SceneScriptSet currentType;
    String currentScriptId;
    EventSequence currentScript;
    Condition3 currentCondition;
    ScriptSequence currentSequence;
    DialogueStep currentSentence;
    String currentText;
    String speechBuffer;
    private int loopId;
    private boolean hasText;
    /**
     * The alternate list is used while the player is a CharacterAnimator.
     */
    Array defaultQuotes;
    Array alternateQuotes;
    /**
     * Counts the documents parsed: 0 routes blocks to defaultQuotes, and any higher value routes
     * them to alternateQuotes.
     */
    private int fileIndex;

    public StandardQuotes() {
        this.defaultQuotes = new Array();
        this.alternateQuotes = new Array();
        this.fileIndex = 0;
        // With language suffix "_EN", this reads CH00_Standard_Quotes_EN.xml. If this parse throws
        // IOException, fileIndex stays 0 and the CH01 blocks land in defaultQuotes instead.
        String path = "media/Data/StandardQuotes/CH00_Standard_Quotes" + MainGame.getInstance().getLanguageSuffixAlt() + ".xml";
        XmlReader reader = new XmlReader();
        try {
            XmlReader.Element xml = reader.parse(MainApp.settings.resolveFile(path));
            this.parseQuotes(xml);
        } catch (IOException err) {
            err.printStackTrace();
        }
        String path2 = "media/Data/StandardQuotes/CH01_Standard_Quotes" + MainGame.getInstance().getLanguageSuffixAlt() + ".xml";
        XmlReader alternateReader = new XmlReader();
        try {
            XmlReader.Element xml2 = alternateReader.parse(MainApp.settings.resolveFile(path2));
            this.parseQuotes(xml2);
        } catch (IOException errAlt) {
            errAlt.printStackTrace();
        }
    }

    /**
     * Each QuoteBlock needs a Scripts child; without one, getChildByName returns null and the
     * chained call throws NullPointerException.
     */
    private void parseQuotes(XmlReader.Element element) {
        Array messageBlocks = element.getChildrenByName("QuoteBlock");
        for (int i = 0; i < messageBlocks.size; i++) {
            this.currentType = new SceneScriptSet(((XmlReader.Element) messageBlocks.get(i)).getAttribute("Type"));
            var scriptBlocks = ((XmlReader.Element) messageBlocks.get(i)).getChildByName("Scripts").getChildrenByName("ScriptBlock");
            for (int j = 0; j < scriptBlocks.size; j++) {
                this.currentScriptId = ((XmlReader.Element) scriptBlocks.get(j)).getAttribute("scriptID");
                this.currentScript = new EventSequence(this.currentScriptId);
                if (scriptBlocks.size > 0) {
                    var textNodes = ((XmlReader.Element) scriptBlocks.get(j)).getChildrenByName("ConditionBlock");
                    for (int l = 0; l < textNodes.size; l++) {
                        this.currentCondition = new Condition3(3);
                        var soundBubbles = ((XmlReader.Element) textNodes.get(l)).getChildrenByName("Script");
                        // m runs over every child of the ConditionBlock but indexes the list of
                        // Script children, so each child is taken to be a Script element.
                        for (int m = 0; m < ((XmlReader.Element) textNodes.get(l)).getChildCount(); m++) {
                            this.currentSequence = new ScriptSequence(this.currentScriptId);
                            // Every sequence begins with a "start" mode step, placed before its
                            // content steps.
                            var startStep = new ChangeSeqModeAction("start");
                            this.currentSequence.addStep(startStep);
                            this.loopId = TextUtils.getIntAttribute((XmlReader.Element) soundBubbles.get(m), "loopID");
                            for (int k = 0; k < ((XmlReader.Element) soundBubbles.get(m)).getChildCount(); k++) {
                                XmlReader.Element textNode = ((XmlReader.Element) soundBubbles.get(m)).getChild(k);
                                // For a Sentence, the speaker and mood come from attributes, the
                                // speechID of its Text child goes to setMessage, and the Text's
                                // content goes to setSpeaker.
                                if (textNode.getName().equals("Sentence")) {
                                    this.currentSentence = new DialogueStep(textNode.getAttribute("talkingCharacter"), textNode.getAttribute("mood"));
                                    this.currentSentence.setMessage(textNode.getChildByName("Text").getAttribute("speechID"));
                                    this.currentText = textNode.getChildByName("Text").getText();
                                    this.currentSentence.setSpeaker(this.currentText);
                                    this.currentText = null;
                                    this.currentSequence.addStep(this.currentSentence);
                                    this.currentSentence = null;
                                }
                                if (textNode.getName().equals("SoundBubble")) {
                                    // For a SoundBubble, the step takes the integer xPos and yPos
                                    // and the text attribute; a label is set only when the bubble
                                    // has a speechID attribute, and it is read from the bubble's
                                    // Text child.
                                    var bubble = new WalkStep(TextUtils.getIntAttribute(textNode, "xPos"), TextUtils.getIntAttribute(textNode, "yPos"), textNode.getAttribute("text"));
                                    this.currentSequence.addStep(bubble);
                                    if (textNode.getAttribute("speechID", null) != null) {
                                        bubble.setLabel(textNode.getChildByName("Text").getAttribute("speechID"));
                                    }
                                }
                                if (textNode.getName().equals("Text")) {
                                    this.hasText = true;
                                    if (this.currentSentence != null) {
                                        this.currentSentence.setMessage(textNode.getChildByName("Text").getAttribute("speechID"));
                                    }
                                }
                                if (textNode.getName().equals("CustomCode")) {
                                    var customCode = new CustomCodeStep(textNode.getAttribute("codeID"));
                                    this.currentSequence.addStep(customCode);
                                }
                            }
                            // Each sequence joins the condition with its loopID. The key, for
                            // example "RAND-3" for scriptID "3", is rewritten with the same value
                            // on each pass.
                            this.currentCondition.addEntry(this.currentSequence, this.loopId);
                            this.currentCondition.key = "RAND-" + this.currentScriptId;
                        }
                        this.currentScript.addStep(this.currentCondition);
                        this.currentCondition = null;
                    }
                }
                // Scripts are keyed by scriptID; a repeated ID replaces the earlier script but
                // still raises scriptCount.
                this.currentType.scripts.put(this.currentScriptId, this.currentScript);
                this.currentType.scriptCount++;
                this.currentScript = null;
            }
            if (this.fileIndex == 0) {
                this.defaultQuotes.add(this.currentType);
            } else {
                this.alternateQuotes.add(this.currentType);
            }
            this.currentType = null;
        }
        this.fileIndex++;
    }

    /**
     * Requires a controller with a current scene; a CharacterAnimator player selects the alternate
     * list.
     */
    public final Array getQuoteList() {
        return GameController.getInstance().currentScene.player instanceof CharacterAnimator ? this.alternateQuotes : this.defaultQuotes;
    }

    /**
     * Chapters 1 to 5 map to list entries 0 to 4, and anything else maps to entry 0, so the chosen
     * list needs an entry for each chapter used.
     */
    public final EventSequence getRandomQuote(int chapter) {
        Array quotes = this.getQuoteList();
        SceneScriptSet quoteSet;
        switch (chapter) {
            case 1:
                quoteSet = (SceneScriptSet) quotes.get(0);
                break;
            case 2:
                quoteSet = (SceneScriptSet) quotes.get(1);
                break;
            case 3:
                quoteSet = (SceneScriptSet) quotes.get(2);
                break;
            case 4:
                quoteSet = (SceneScriptSet) quotes.get(3);
                break;
            case 5:
                quoteSet = (SceneScriptSet) quotes.get(4);
                break;
            default:
                quoteSet = (SceneScriptSet) quotes.get(0);
                break;
        }
        int scriptCount = quoteSet.scriptCount;
        // scriptCount is one more than the number of scripts parsed. With 3 scripts it is 4, and
        // Math.random in [0, 1) gives floor(1 + r * 3), an index of 1, 2 or 3. That index is
        // looked up as key "1", "2" or "3", with the IT_XY fallback.
        int index = (int) Math.floor(1.0 + Math.random() * (scriptCount - 1));
        return quoteSet.getScript(String.valueOf(index));
    }
}
