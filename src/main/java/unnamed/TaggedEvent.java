/*
 * An Event that also carries a string tag beside its name and flag.
 */
package unnamed;

public final class TaggedEvent extends Event {
	public String tag;

	public TaggedEvent(String eventName, String eventTag, boolean obj) {
		super(eventName, obj);
		tag = eventTag;
	}

}
