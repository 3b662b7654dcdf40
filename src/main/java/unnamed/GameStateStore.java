/*
 * Keeps named save-state entries in separate SaveGroup maps: flags as Toggle, scenes as ItemData,
 * blocks as CharacterData, plus integer maps for block ids and block counts. Setters update an
 * existing entry in place, or create one and store it under the given key. Getters fall back to
 * defaults when a key is missing: false, 0, 999 or a freshly created scene. getObjectValue reads
 * the shared tag from whichever group a numeric selector picks.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class GameStateStore {

	public GameStateStore() {
		this(null);
	}

	public GameStateStore(String name) {
		this.name = name;
		this.flags = new SaveGroup();
		this.blocks = new SaveGroup();
		this.scenes = new SaveGroup();
		this.objects = new SaveGroup();
		this.blockCounts = new SaveGroup();
		this.blockIds = new SaveGroup();
	}

	/**
	 * Selectors 2001 to 2004 pick flags, scenes, blocks or objects. Any other selector, or a
	 * missing key, returns 999.
	 */
	public final int getObjectValue(int field, String key) {
		Named item = null;

		switch (field) {
			case 2001: item = (Named) this.flags.get(key);
				break;
			case 2002: item = (Named) this.scenes.get(key);
				break;
			case 2003: item = (Named) this.blocks.get(key);
				break;
			case 2004: item = (Named) this.objects.get(key);
				break;
			default:
				break;
		}

		return (item != null) ? item.tag : 999;
	}

	/**
	 * A missing key counts as 0 rather than failing.
	 */
	public final int getBlockCount(String key) {
		return (this.blockCounts.get(key) != null) ? this.blockCounts.getInt(key) : 0;
	}

	/**
	 * An existing scene is rewritten in place and its tag set to 4343; a new one keeps the tag its
	 * constructor gives. Positions are truncated toward zero, so (3.7, -1.5) becomes (3, -1).
	 * Always returns true.
	 */
	public final boolean setScene(String key, Vector2 pos, String chapterId, String startId, boolean flag) {
		ItemData item = (ItemData) this.scenes.get(key);

		if (item != null) {
			item.stateId = null;
			item.stateId = startId;
			item.setGroup(chapterId);
			item.setPosition((int) pos.x, (int) pos.y);
			item.active = flag;
			item.tag = 4343;
		} else {
			item = new ItemData(key, chapterId, flag, startId);
			item.setPosition((int) pos.x, (int) pos.y);
			this.scenes.put(key, item);
		}

		return true;
	}

	public final boolean setFlag(String key, boolean flag) {
		Toggle item = (Toggle) this.flags.get(key);

		if (item != null) {
			item.enabled = flag;
			item.tag = 4343;
		} else {
			item = new Toggle(key, flag);
			this.flags.put(key, item);
		}

		return true;
	}

	/**
	 * A known key returns its stored id. An unknown key is recorded with 0 and returns 0. An
	 * unknown null key throws instead.
	 */
	public final int registerBlock(String key) {
		int value = 0;

		if (this.blockIds.get(key) != null) {
			value = this.blockIds.getInt(key);
		} else {

			if (key == null) {
				throw new RuntimeException("AFGameStateLSSet: ERROR! Trying to save a nil BlockID!");
			}

			this.blockIds.putInt(key, 0);
		}

		return value;
	}

	/**
	 * Same update-or-create pattern as setScene, applied to blocks.
	 */
	public final boolean setBlock(String key, Vector2 pos, String tankId, String animBlockId, boolean flag) {
		CharacterData block = (CharacterData) this.blocks.get(key);

		if (block != null) {

			if (block.stateId != null) {
				block.stateId = null;
			}

			block.stateId = animBlockId;
			block.setGroup(tankId);
			block.setPosition((int) pos.x, (int) pos.y);
			block.active = flag;
			block.tag = 4343;
		} else {
			block = new CharacterData(key, tankId, flag, animBlockId);
			block.setPosition((int) pos.x, (int) pos.y);
			this.blocks.put(key, block);
		}

		return true;
	}

	public final boolean getFlag(String key) {
		Toggle item = (Toggle) this.flags.get(key);
		return (item == null) ? false : item.enabled;
	}

	/**
	 * Unlike the other lookups, a missing scene is created with group "MG", active true, state
	 * "startState" and position (0,0), then stored, so later calls return that same object.
	 */
	public final ItemData getOrCreateScene(String key) {
		ItemData item = (ItemData) this.scenes.get(key);

		if (item == null) {
			item = new ItemData(key, "MG", true, "startState");
			item.setPosition(0, 0);
			this.scenes.put(key, item);
		}

		return item;
	}

	public final CharacterData findBlock(String key) {
		CharacterData block = (CharacterData) this.blocks.get(key);
		return (block == null) ? null : block;
	}

	private String name;
	private final SaveGroup flags, scenes, objects;
	public SaveGroup blocks;
	public final SaveGroup blockIds;
	public final SaveGroup blockCounts;
}
