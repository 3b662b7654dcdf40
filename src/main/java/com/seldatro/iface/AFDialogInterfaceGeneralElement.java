/*
 * Empty Sprite subclass that AFDialogInterfaceElement extends as its base.
 */
package com.seldatro.iface;

import com.prirorio.display.Sprite;

public class AFDialogInterfaceGeneralElement extends Sprite {
}
