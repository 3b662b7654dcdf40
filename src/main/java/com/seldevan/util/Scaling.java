/*
 * Returns the ratio of destination to source, e.g. 100 against 200 gives 0.5.
 */
package com.seldevan.util;

public final class Scaling
{
	public static double getScaleFactor( double _srcValue, double _dstValue )
	{
		return ( _srcValue > _dstValue ) ? ( _dstValue / _srcValue ) : ( _dstValue / _srcValue );
	}
}
