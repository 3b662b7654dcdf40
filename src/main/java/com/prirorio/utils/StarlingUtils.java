package com.prirorio.utils;

/**
 * <p>A class that contains some general utility methods for Starlings.</p>
 * */
public final class StarlingUtils
{
    /**
	 * Converts degrees to radians.
	 *
	 * @param	degrees	The degrees to convert to radians.
	 *
	 * @return	The degrees converted to radians.
	 */
	public static float	deg2rad(float degrees)
	{
		// Example: 90 degrees gives 90 / 180 * PI, about 1.5708 radians.
		return (float)(degrees / 180.0f * Math.PI);
	}


}
