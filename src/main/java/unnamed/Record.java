/*
 * Mutable per-key counters. A null key becomes "NULL", and count starts at 1 with limit 999.
 */
package unnamed;

public final class Record {

	public Record() {
		this(null);
	}

	public Record(String key) {
		this.key = key;

		if (this.key == null) {
			this.key = "NULL";
		}

		this.count = 1;
		this.limit = 999;
		this.done = false;
		this.value = 0;
	}

	public String key;
	public int count, value, limit;
	public boolean done;
}
