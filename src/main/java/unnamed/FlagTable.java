/*
 * Holds per-key Records in a SaveGroup. Each setter looks up the Record for its key, creates and
 * stores one with Record's defaults if none exists, and then overwrites a single field. Setting
 * one field on a new key leaves the others at count 1, value 0, limit 999 and done false.
 */
package unnamed;

public final class FlagTable {

	public FlagTable() {
		this(null);
	}

	public FlagTable(String name) {
		this(name, (byte) 0);
	}

	private FlagTable(String name, byte unused) {
		this.name = name;
		this.records = new SaveGroup();
	}

	public final void markDone(String key) {
		Record record = (Record) this.records.get(key);

		if (record == null) {
			record = new Record(key);
			this.records.put(key, record);
		}

		record.done = true;
	}

	public final void setCount(String key, int count) {
		Record record = (Record) this.records.get(key);

		if (record == null) {
			record = new Record(key);
			this.records.put(key, record);
		}

		record.count = count;
	}

	public final void setValue(String key, int value) {
		Record record = (Record) this.records.get(key);

		if (record == null) {
			record = new Record(key);
			this.records.put(key, record);
		}

		record.value = value;
	}

	public final void setLimit(String key, int limit) {
		Record record = (Record) this.records.get(key);

		if (record == null) {
			record = new Record(key);
			this.records.put(key, record);
		}

		record.limit = limit;
	}

	public String name;
	public final SaveGroup records;
}
