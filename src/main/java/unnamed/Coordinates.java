/*
 * Holds a three-axis pivot point as public floats, each starting at 0.
 */
package unnamed;

public final class Coordinates extends BaseObject
{
	public float pivotX;
	public float pivotY;
	public float pivotZ;
}
