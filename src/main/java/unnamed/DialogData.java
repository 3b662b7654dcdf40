/*
 * Holds a parsed dialog's greetings and blocks under one dialog id. findStartGreeting returns the
 * greeting with id 1 and copies a stored value between two GameState keys. applyStates reads a
 * stored code for each greeting and each option from GameState: 5 checks the item, 6 unchecks it,
 * and 999 on an option writes its current state back. It also passes saved option variants to the
 * given Arrangement.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class DialogData {
	
	public String name;
	public int id;
	
	public Array greetings;
	public Array blocks;
	
	public DialogData(int id) {
		this.id = id;
		this.greetings = new Array();
		this.blocks = new Array();
	}
	
	public final DialogBlock findBlock(int id) {
		DialogBlock block = null;
		for (int i = 0; i < this.blocks.size; i++) {
			block = (DialogBlock) this.blocks.get(i);
			if (block.id == id) return block;
		}
		return null;
	}
	
	/**
	 * Only the greeting with id 1 starts a dialog. Before it is returned, the value read under
	 * section "G1" and key "D<id>1" is written under key "D<id>"; for dialog 7 that means reading
	 * "D71" and writing "D7".
	 */
	public final Greeting findStartGreeting() {
		Greeting greeting = null;
		for (int i = 0; i < this.greetings.size; i++) {
			greeting = (Greeting) this.greetings.get(i);
			if (greeting.id == 1) {
				String section = "G" + greeting.id;
				int count = GameState.getInstance().getEntityFieldB(section, "D" + this.id + "1");
				GameState.getInstance().setEntityValue(section, count, "D" + this.id);
				return greeting;
			}
		}
		return null;
	}
	
	public final void applyStates(Arrangement arrangement) {
		// Apply states to greetings
		for (int i = 0; i < this.greetings.size; i++) {
			DialogNode greeting = (DialogNode) this.greetings.get(i);
			String section = "G" + greeting.id;
			String branch = "D" + this.id;
			
			int finished = GameState.getInstance().getEntityFieldC(section, branch);
			if (finished == 5) {
				greeting.checked = true;
			} else if (finished == 6) {
				greeting.checked = false;
			}
		}
		
		// Apply states to blocks
		for (int i = 0; i < this.blocks.size; i++) {
			DialogBlock block = (DialogBlock) this.blocks.get(i);
			
			for (int j = 0; j < block.options.size; j++) {
				DialogNode option = (DialogNode) block.options.get(j);
				String branch = "D" + this.id;
				// Builds the option's section key: dialog 7, block 2, option 0 gives "D7_20_10".
				// DialogManager.advance, continueDialog and applyScriptFlag use the same format,
				// so they must stay in step.
				String section = "D" + this.id + "_" + (block.id * 10) + "_" + ((option.id + 1) * 10);
				
				int finished = GameState.getInstance().getEntityFieldC(section, branch);
				if (finished == 5) {
					block.setOptionEnabled(option.id, true);
				} else if (finished == 6) {
					block.setOptionEnabled(option.id, false);
				} else if (finished == 999) {
					GameState.getInstance().setEntityFlag(section, option.checked, branch);
				}
				
				// Read the stored flag, creating missing state entries on the way
				GameState state = GameState.getInstance();
				StateGroup group = (StateGroup) state.entities.get(branch);
				boolean flagged;
				// A missing group is created empty and counts as unflagged. A missing entry inside
				// an existing group is created before its flag is read.
				if (group == null) {
					StateGroup newGroup = new StateGroup(branch);
					state.entities.put(branch, newGroup);
					flagged = false;
				} else {
					StateEntry entry = (StateEntry) group.entries.get(section);
					if (entry == null) {
						entry = new StateEntry(section);
						group.entries.put(section, entry);
					}
					flagged = entry.flag;
				}
				if (flagged) {
					((SymbolState) option).finished = true;
				}
				
				// Set the saved option variant
				int variant = GameState.getInstance().getEntityFieldB(section, branch);
				// 999 skips the step. Any other value is recorded in the arrangement for this
				// block and option, where DialogManager.advance later looks it up.
				if (variant != 999) {
					arrangement.placeItem(block.id, option.id, variant);
				}
			}
		}
	}
}
