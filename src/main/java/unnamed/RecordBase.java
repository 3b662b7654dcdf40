/*
 * Field holder shared by records; each subclass fills only the fields it uses.
 */
package unnamed;

/**
 * Common fields of records.
 */
public class RecordBase {
	public int index;
	public String kind;
	public String name;
	public String packageName;
	public String module;
	public String source;
	public String description;	
}
