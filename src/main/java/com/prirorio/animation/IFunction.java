package com.prirorio.animation;

/**
 * A callback, called like AS3's Function.apply with thisArg. The framework passes null.
 */
public interface IFunction
{
	void apply(Object thisArg);
}
