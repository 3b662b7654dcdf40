/*
 * Holds one dialog block: its option nodes, exit nodes and child blocks, plus whether it has a
 * father block and that block's id. Options are looked up by id alone or by id and variant. The
 * enable and seen setters change every option with the given id and report whether any matched.
 * dispose tears down children, options and exits recursively and leaves the lists null, so no
 * lookup may follow it.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class DialogBlock {
	
	public int id;
	/**
	 * hasFather and fatherId name the block that DialogManager.finishBlock selects after this
	 * block ends.
	 */
	public boolean hasFather;
	public int fatherId;
	
	public Array children;
	public Array options;
	public Array exits;
	
	public DialogBlock(int id, boolean hasFather, int fatherId) {
		this.id = id;
		this.hasFather = hasFather;
		this.fatherId = fatherId;
		
		this.children = new Array();
		this.options = new Array();
		this.exits = new Array();
	}
	
	/**
	 * Returns the first option with this id in list order, whatever its variant, or null if none
	 * matches.
	 */
	public final SymbolState findOption(int id) {
		SymbolState option = null;
		for (int i = 0; i < this.options.size; i++) {
			option = (SymbolState) this.options.get(i);
			if (option.id == id) return option;
		}
		return null;
	}
	
	public final SymbolState findOptionMatching(int id, int variant) {
		SymbolState option = null;
		for (int i = 0; i < this.options.size; i++) {
			option = (SymbolState) this.options.get(i);
			if (option.id == id && option.variant == variant) return option;
		}
		return null;
	}
	
	public final void dispose() {
		// Clean up children blocks
		if (this.children != null) {
			Iterator iterator = this.children.iterator();
			while (iterator.hasNext()) {
				DialogBlock child = (DialogBlock) iterator.next();
				child.dispose();
			}
			this.children.clear();
			this.children = null;
		}
		
		// Clean up options
		if (this.options != null) {
			Iterator iterator = this.options.iterator();
			while (iterator.hasNext()) {
				SymbolState option = (SymbolState) iterator.next();
				option.dispose();
			}
			this.options.clear();
			this.options = null;
		}
		
		// Clean up exits
		if (this.exits != null) {
			Iterator iterator = this.exits.iterator();
			while (iterator.hasNext()) {
				DialogExit exit = (DialogExit) iterator.next();
				exit.dispose();
			}
			this.exits.clear();
			this.exits = null;
		}
	}
	
	/**
	 * Sets checked on every option that shares the id, not only the first; the true result tells
	 * callers that something changed and may be persisted.
	 */
	public final boolean setOptionEnabled(int id, boolean value) {
		SymbolState option = null;
		boolean result = false;
		
		for (int i = 0; i < this.options.size; i++) {
			option = (SymbolState) this.options.get(i);
			if (option.id == id) {
				option.checked = value;
				result = true;
			}
		}
		
		return result;
	}
	
	public final DialogExit findExit(int id) {
		for (int i = 0; i < this.exits.size; i++) {
			DialogExit exit = (DialogExit) this.exits.get(i);
			if (exit.id == id) {
				return exit;
			}
		}
		return null;
	}

	/**
	 * Finds the option with the same id whose variant is one higher than the matched one. For
	 * example, id 3 with variant 1 yields the id-3 option with variant 2, and null once the last
	 * variant is reached.
	 */
	public final SymbolState findNextOption(int id, int variant) {
		SymbolState currentOption = this.findOptionMatching(id, variant);
		SymbolState option = null;
		
		for (int i = 0; i < this.options.size; i++) {
			option = (SymbolState) this.options.get(i);
			if (option.id == id && option.variant == currentOption.variant + 1) {
				return option;
			}
		}
		return null;
	}
	
	/**
	 * Sets finished on every option with this id and returns whether any matched.
	 */
	public final boolean markOptionSeen(int id) {
		SymbolState option = null;
		boolean result = false;
		
		for (int i = 0; i < this.options.size; i++) {
			option = (SymbolState) this.options.get(i);
			if (option.id == id) {
				option.finished = true;
				result = true;
			}
		}
		
		return result;
	}
}
