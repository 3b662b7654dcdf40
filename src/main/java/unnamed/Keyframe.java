/*
 * A named float value with an offset that starts at 0.
 */
package unnamed;

public final class Keyframe {
	public String name;
	public float value;
	public float offset;

	public Keyframe(String text, float value) {
		name = text;
		this.value = value;
		offset = 0.0f;
	}

}
