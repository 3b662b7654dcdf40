package unnamed;

/**
 * Walk event carrying an area id, empty when built from the type alone.
 */
public final class WalkEvent extends Event {

    public String areaId;

    public WalkEvent(String type) {
    	this(type, "");
    }

    public WalkEvent(String type, String areaId) {
    	super(type, true);
    	this.areaId = areaId;
    }
    
}
