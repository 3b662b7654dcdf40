/*
 * Holds one BitmapFont that FontManager.dispose frees and clears.
 */
package com.prirorio.text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

final class FontMapping
{
	BitmapFont bmFont;
}
