/*
 * Variant whose on-screen inventory button is always hidden.
 */
package com.seldatro;

public final class TIWAndroidMainFireTV extends TIWAndroidMain {

	protected TIWAndroidMainFireTV() {
		super(null, null);
	}

	public final boolean isInventoryButtonVisible() {
		return false;
	}
}
