/*
 * Non-bubbling event carrying only its type, such as stepFinished or scriptFinished.
 */
package com.seldatro.script;

import com.prirorio.events.Event;

public final class AFScriptEvent extends Event {
	public AFScriptEvent ( String _type ){
		super( _type, false );
	}
}
