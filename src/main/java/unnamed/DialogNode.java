/*
 * Base node for greetings, options and exits: an ordered list of sentences plus a cursor over it.
 * advanceSentence moves the cursor one step. When it reaches a script reference, it dispatches a
 * "dialogElementScriptFound" event, which DialogManager forwards.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class DialogNode extends BaseLipSync {
	
	public boolean checked;
	public int markedOptionId;
	public Array sentences;
	public int sentenceIndex;
	public int variant;
	public RecordBase currentSentence;
	public int id;
	public int fatherId;
	
	public DialogNode() {
		this.sentences = new Array();
		this.sentenceIndex = 0;
	}
	
	/**
	 * Returns 1 for a text sentence and 2 for a script sentence, after dispatching its event.
	 * Returns 0 once the list is used up, leaving currentSentence on the last sentence read.
	 */
	public final int advanceSentence() {
		
		if (this.sentenceIndex < this.sentences.size) {
			this.currentSentence = (RecordBase) this.sentences.get(this.sentenceIndex);
			this.sentenceIndex++;
			if (this.currentSentence instanceof NamedItem) {
				dispatchEvent(new DialogScriptEvent("dialogElementScriptFound", this.currentSentence.description));
				return 2;
			}
			return 1;
		}
		return 0;
	}

	public final void dispose() {
		if (this.sentences != null) {
			Iterator iterator = this.sentences.iterator();
			while (iterator.hasNext()) {
				RecordBase sentence = (RecordBase) iterator.next();
				sentence.kind = null;
				sentence.name = null;
				sentence.packageName = null;
				sentence.module = null;
				sentence.source = null;
				sentence.description = null;
			}
			this.sentences.clear();
			this.sentences = null;
		}
		if (this.currentSentence != null) this.currentSentence = null;
	}
}
