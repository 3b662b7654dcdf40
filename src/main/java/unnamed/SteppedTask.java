/*
 * Base script step: step() completes at once by setting stepped and firing "stepFinished". onStep
 * and onReset are empty hooks, isComplete returns false, and clearEvents sets eventMap to null.
 */
package unnamed;

public class SteppedTask extends BaseLipSync {
	public boolean stepped = false;
	public DataMap eventMap = new DataMap();
	public boolean interrupted;
	public boolean active = true;
	
	public void step() {
		finishStep();
	}
	
	public void onStep() {}
	
	public final void finishStep() {
		stepped = true;
		fireEvent(new ScriptFinishedEvent("stepFinished"));
	}
	
	public boolean isComplete() {
		return false;
	}
	
	public void onReset() {}
	
	public void clearEvents() {
		eventMap = null;
	}
}
