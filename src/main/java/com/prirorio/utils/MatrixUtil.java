package com.prirorio.utils;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;

/**
 * A utility class containing several methods that help when working with the <code>Matrix3</code>
 * class and its inherent 2D transformations.*/
public final class MatrixUtil
{
	/**
	 * Applies only the 2D affine part of the matrix to (x, y), ignoring the third row. A null
	 * resultPoint is replaced by a new Vector2.
	 */
	public static Vector2	transformCoords			(Matrix3 matrix, float x, float y, Vector2 resultPoint)
	{
		if (resultPoint==null)
			resultPoint = new Vector2();

		resultPoint.x = matrix.val[Matrix3.M00] * x + matrix.val[Matrix3.M01] * y + matrix.val[Matrix3.M02];
		resultPoint.y = matrix.val[Matrix3.M10] * x + matrix.val[Matrix3.M11] * y + matrix.val[Matrix3.M12];

		return resultPoint;
	}
}
