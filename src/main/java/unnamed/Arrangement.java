package unnamed;

import com.badlogic.gdx.utils.Array;

/**
 * Keyed group of positions, items and links whose changes are mirrored in the game state.
 */
public final class Arrangement {
	public String key;
	public Array positions; // Placement entries
	public Array items; // Item entries
	public Array links; // Slot entries

	/**
	 * @param _text The key of the group
	 */
	public Arrangement( String _text ) {
		this.key = _text;
		this.positions = new Array();
		this.items = new Array();
		this.links = new Array();
	}
	/**
	 * Sets the layer of the matching item (adding one if none matches) and updates the game state.
	 * @param row The row of the item
	 * @param column The column of the item
	 * @param layer The layer value to set
	 */
	public final void placeItem( int row, int column, int layer ) {
		boolean found = false;
		int i = 0;
		// Every matching item is updated, since the loop does not stop at the first match.
		while ( i < items.size ) {
			final Item track = (Item)items.get(i);
			if ( track.row == column && track.column == row ) {
				track.layer = layer;
				found = true;
			}
			i++;
		}

		if ( !found ) {
			final Item track2 = new Item(row, column, layer);
			items.add(track2);
		}

		// Multiplication binds before concatenation: key "7", row 2, column 3 gives "D7_20_40".
		final String id = "D" + key + "_" + row * 10 + "_" + (column + 1) * 10;
		GameState.getInstance().getEntityFieldB(id, "D" + key);
		GameState.getInstance().setEntityValue(id, layer, "D" + key);
	}

	/**
	 * Removes the first position at the given place if present.
	 * @param row The row of the position
	 * @param column The column of the position
	 * @return True if a position was removed, false otherwise
	 */
	public final boolean removePosition( int row, int column ) {
		boolean found = false;
		int i = 0;
		while ( i < positions.size ) {
			final Placement p = (Placement) positions.get(i);
			// Placement stores its arguments swapped, so this matches the row and column passed to
			// addPosition.
			if ( p.column == row && p.row == column ) {
				positions.removeIndex(i);
				found = true;
				break;
			}
			i++;
		}
		return found;
	}

	/**
	 * Adds a position unless one with the same column value is already present.
	 * @param row The row of the position
	 * @param column The column of the position
	 */
	public final void addPosition( int row, int column ) {
		boolean found = false;
		int i = 0;
		while ( i < positions.size ) {
			// Only the column is compared, so a position with the same column but another row is
			// not added.
			if ( ((Placement)positions.get(i)).row == column ) {
				found = true;
			}
			i++;
		}
		if ( !found ) {
			final Placement p = new Placement(row, column);
			positions.add(p);
		}
	}

	/**
	 * Adds a link unless one with the same column value is already present, then marks it in the game state.
	 * @param row The row identifier for the link
	 * @param column The column identifier for the link
	 */
	public final void addLink( int row, int column ) {
		boolean found = false;
		int i = 0;
		while ( i < links.size ) {
			// Only the column is compared; an existing link with that index blocks a new one with
			// a different row.
			if ( ((Slot)links.get(i)).index == column ) {
				found = true;
			}
			i++;
		}
		if ( !found ) {
			final Slot track = new Slot(row, column);
			links.add(track);
		}

		// Same id format as placeItem, and the game state is marked even when the link already
		// existed.
		final String id = "D" + key + "_" + row * 10 + "_" + (column + 1) * 10;
		GameState val = GameState.getInstance();
		// This local shadows the field; from here on, key is the "D"-prefixed entity name.
		final String key = "D" + this.key;
		// The entity is created and stored on first use, so the mark is kept in either case.
		GraphicsType entity = (GraphicsType) val.entities.get(key);
		if ( entity != null )
			entity.markDone(id);
		else
		{
			entity = new GraphicsType(key);
			entity.markDone(id);
			val.entities.put(key, entity);
		}
	}
}
