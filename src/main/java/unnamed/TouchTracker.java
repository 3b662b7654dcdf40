/*
 * Tracks touches for the game camera. touchDown unprojects the screen point through the camera
 * into world coordinates in touchPosition, and touchUp resets releasedPoint. Both handlers return
 * false, so this adapter never consumes an event.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

final class TouchTracker extends InputAdapter {
	final MainApp owner;
	final Vector3 touchPosition = new Vector3();
	/**
	 * -1 in every coordinate marks that no release point is held.
	 */
	final Vector3 releasedPoint = new Vector3(-1.0F, -1.0F, -1.0F);
	final Vector3 tempPoint = new Vector3();
	final Camera camera;

	public TouchTracker(MainApp owner, Camera camera) {
		super();
		this.owner = owner;
		this.camera = camera;
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		this.camera.unproject(touchPosition.set(x, y, 0.0F));
		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		this.releasedPoint.set(-1.0F, -1.0F, -1.0F);
		return false;
	}
}
