/*
 * Extends the libGDX orthographic camera with separate projection and view matrices plus two
 * scratch vectors, all package-visible.
 */
package com.seldevan.gdx;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public final class ParallaxCamera extends OrthographicCamera {
	Matrix4 projectionMatrix = new Matrix4();
	Matrix4 viewMatrix = new Matrix4();
	
	Vector3 tmpPosition = new Vector3();
	Vector3 tmpDirection = new Vector3();
	
	
}
