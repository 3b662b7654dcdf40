/*
 * Non-bubbling button event; buttons dispatch it as "buttonTriggered".
 */
package com.seldatro.iface;

import com.prirorio.events.Event;

public final class AFInterfaceButtonEvent extends Event {
    
    public AFInterfaceButtonEvent(String type) {
        super(type, false);
    }

}
