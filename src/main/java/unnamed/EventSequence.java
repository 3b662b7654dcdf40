/*
 * Picks the next ScriptSequence to run from an ordered list of Condition3 entries. nextStep takes
 * the first entry whose condition holds and chooses one of its sequences by a per-key visit count
 * kept in the current location's state sheet. It then writes that sheet's counter and index for
 * the key. After dispose the list is null, so nextStep and addStep must not be called.
 */
package unnamed;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;

public final class EventSequence {
	private final int mode;
	public String name;
	private Array steps;

	public EventSequence(String id) {
		name = id;
		mode = 0;
		steps = new Array();
	}

	public final ScriptSequence nextStep() {
		int match = 0;
		int i = 0;
		for (; i < steps.size; i++) {
			Condition3 step = (Condition3) steps.get(i);
			// Evaluate condition
			int cond = 0;
			// Type 1 compares the two operands. Ops 1000 to 1002 compare evaluate results with ==,
			// < and >, and ops 2000 and 2001 combine evaluateCondition results with AND and OR.
			// Any other op leaves cond at 0. Types 2 and 3 always match.
			switch (step.type) {
			case 1: {
				switch (step.op) {
				case 1000:
					cond = (step.evaluate(step.left) == step.evaluate(step.right)) ? 1
							: 0;
					break;
				case 1001:
					cond = (step.evaluate(step.left) < step.evaluate(step.right)) ? 1
							: 0;
					break;
				case 1002:
					cond = (step.evaluate(step.left) > step.evaluate(step.right)) ? 1
							: 0;
					break;
				case 2000:
					cond = (step.evaluateCondition(step.left) && step
							.evaluateCondition(step.right)) ? 1 : 0;
					break;
				case 2001:
					cond = (step.evaluateCondition(step.left) || step
							.evaluateCondition(step.right)) ? 1 : 0;
					break;
				}
			}
				break;
			case 2:
				cond = 1;
				break;
			case 3:
				cond = 1;
				break;
			}
			if (cond != 0) {
				match = 1;
				break;
			}
		}
		// No step matched
		if (match == 0)
			return (ScriptSequence) null;

		// i still points at the matched entry, because the loop broke there.
		Condition3 cur = (Condition3) steps.get(i);
		// Has this key been touched before?
		if (GameState.getInstance()
				.getSheet(GameController.getInstance().currentScene.locationId)
				.getBlockCount(cur.key) != 0) {
			// A key seen before resumes at its visit count, clamped to limit - 1 when past the
			// last entry. For example, 3 entries, limit 3 and count 5 give index 2.
			cur.index = GameState
					.getInstance()
					.getSheet(
							GameController.getInstance().currentScene.locationId)
					.getBlockCount(cur.key);
			if (cur.index >= cur.entries.size)
				cur.index = cur.limit - 1;
		}
		ScriptSequence e = (ScriptSequence) cur.entries.get(cur.index);

		// Increment the counter for this key
		int count = GameState
				.getInstance()
				.getSheet(GameController.getInstance().currentScene.locationId)
				.registerBlock(cur.key) + 1;
		GameStateStore counterSheet = GameState.getInstance()
				.getSheet(GameController.getInstance().currentScene.locationId);
		String counterKey = cur.key;
		if (counterKey == null) {
			throw new RuntimeException(
					"AFGameStateLSSet: ERROR! Trying to save a nil BlockID!");
		}
		// The stored counter is one more than the value registerBlock returned.
		counterSheet.blockCounters.put(counterKey, count);

		// Store the index separately for per-key sequences
		GameStateStore indexSheet = GameState.getInstance()
				.getSheet(GameController.getInstance().currentScene.locationId);
		String indexKey = cur.key;
		int nextIndex = cur.index + 1;
		if (indexKey == null) {
			throw new RuntimeException(
					"AFGameStateLSSet: ERROR! Trying to save a nil BlockID!");
		}
		// The stored index is one past the entry just returned, so the next visit moves on.
		indexSheet.blockIndices.put(indexKey, nextIndex);

		// The in-memory index advances and is clamped the same way as above.
		cur.index++;
		if (cur.index >= cur.entries.size)
			cur.index = cur.limit - 1;

		return e;
	}

	public final void dispose() {
		name = null;
		if (steps != null) {
			Iterator itStep = steps.iterator();
			while (itStep.hasNext()) {
				Object obj = itStep.next();
				Condition3 step = (Condition3) obj;
				step.left = null;
				step.right = null;
				if (step.handler != null) {
					step.handler.release();
					step.handler = null;
				}
				if (step.entries != null) {
					Iterator it = step.entries.iterator();
					while (it.hasNext()) {
						Object ob = it.next();
						ScriptSequence seq = (ScriptSequence) ob;
						seq.release();
					}
					step.entries.clear();
					step.entries = null;
				}
				step.key = null;
			}

			steps.clear();
			steps = null;
		}
	}

	public final void addStep(Condition3 condition3) {
		steps.add(condition3);
	}

}
