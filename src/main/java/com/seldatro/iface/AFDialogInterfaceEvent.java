/*
 * Dialog-interface event that forwards its type and bubbling flag unchanged.
 */
package com.seldatro.iface;

import com.prirorio.events.Event;

public final class AFDialogInterfaceEvent extends Event{    
    public AFDialogInterfaceEvent(String type, boolean bubbles) {
        super(type, bubbles);
    }
}
