/*
 * Non-bubbling event dispatched as asyncScriptFinished when an async script ends, carrying that
 * script, its handler and whether it contained a stop-running step.
 */
package com.seldatro.script;

import com.prirorio.events.Event;

public final class AFAsyncScriptEvent extends Event {
	public AFScript script;
	public AFScriptHandler scriptHandler;
	public boolean stopsRunning;
	
	public AFAsyncScriptEvent ( String _type, AFScript _script , AFScriptHandler _scriptHandler, boolean _stopsRunning){
		super( _type, false);
		stopsRunning = _stopsRunning;
		script = _script;
		scriptHandler = _scriptHandler;
	}
}
