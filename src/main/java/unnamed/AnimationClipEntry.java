/*
 * Wraps a named frame array in a new PointInPolygon clip that starts out enabled and not yet
 * started.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class AnimationClipEntry
{
	public String name;
	public boolean enabled;
	public boolean started;
	public PointInPolygon clip;

	public AnimationClipEntry(Array frames, String name)
	{
		this.name = name;
		this.clip = new PointInPolygon(frames, this.name);
		enabled = true;
		started = false;
	}
}
