/*
 * Runs a list of SteppedTask steps in order, one at a time. start sets running and runs the step
 * at stepIndex, attaching two listeners to it: "stepFinished" leads to advance, which moves on to
 * the next step, and "changeSeqMode" is re-dispatched from the sequence through handleSeqMode.
 * When advance passes the last step it resets stepIndex and running, dispatches
 * AsyncScriptFinishedEvent or ScriptFinishedEvent depending on asyncMode, then clears every step's
 * stepped flag. addStep adjusts the interrupted and active flags of neighbouring steps as they are
 * queued.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class ScriptSequence extends BaseLipSync {
	public String name;
	public Array steps;
	public SteppedTask currentStep;
	public GameObjectController host;
	public boolean asyncMode;
	/**
	 * Index into steps of the step being run; set back to 0 after the last step and by reset.
	 */
	private int stepIndex;
	/**
	 * Set by start and cleared when the sequence ends or is reset; runCurrentStep does nothing
	 * while it is false.
	 */
	private boolean running;
	private final EventListener stepFinishedListener = new StepFinishedListener(this);
	private final EventListener seqModeListener = new SeqModeChangeListener(this);
	/**
	 * Becomes true once any SetActiveSequenceAction is added and is never cleared here; sent as
	 * the async flag of AsyncScriptFinishedEvent.
	 */
	private boolean hasAsyncStep;

	public ScriptSequence(String name) {
		this.name = name;
		this.stepIndex = 0;
		this.steps = new Array();
		this.hasAsyncStep = false;
	}

	private void runCurrentStep() {
		if(this.running) {
			if(this.currentStep != null) {
				// Detaching the previous step first means that step can no longer call advance or
				// relay a mode change after the sequence has moved on.
				this.currentStep.removeEventListener("stepFinished", this.stepFinishedListener);
				this.currentStep.removeEventListener("changeSeqMode", this.seqModeListener);
				this.currentStep = null;
			}

			this.currentStep = (SteppedTask)this.steps.get(this.stepIndex);
			if(!this.currentStep.stepped) {
				this.currentStep.addEventListener("stepFinished", this.stepFinishedListener);
				this.currentStep.addEventListener("changeSeqMode", this.seqModeListener);
				this.currentStep.isComplete();
			} else {
				this.currentStep.addEventListener("stepFinished", this.stepFinishedListener);
				this.currentStep.addEventListener("changeSeqMode", this.seqModeListener);
				this.currentStep.isComplete();
			}
		}

	}

	public final void advance() {
		// Example: with 3 steps, finishing index 2 makes stepIndex 3, which equals size, so the
		// sequence ends and stepIndex returns to 0.
		++this.stepIndex;
		if(this.stepIndex >= this.steps.size) {
			this.stepIndex = 0;
			this.running = false;
			if(this.asyncMode) {
				this.dispatchEvent(new AsyncScriptFinishedEvent("asyncScriptFinished", this, this.host, this.hasAsyncStep));
			} else {
				this.dispatchEvent(new ScriptFinishedEvent("scriptFinished"));
			}

			// Listeners of the finished event run before this loop, so they still see the stepped
			// flags set; clearing them lets a later start replay every step.
			if(this.steps != null) {
				Iterator iterator = this.steps.iterator();

				while (iterator.hasNext()) {
					SteppedTask step = (SteppedTask) iterator.next();
					step.stepped = false;
				}
			}
		} else {
			this.runCurrentStep();
		}

	}

	public final void addStep(SteppedTask step) {
		// The first step added skips all of these flag adjustments and is simply appended.
		if(this.steps.size > 0) {
			SteppedTask previous = (SteppedTask) this.steps.get(this.steps.size - 1);
			// Two DialogueSteps in a row: the earlier one gets interrupted set to false.
			if(step instanceof DialogueStep && previous instanceof DialogueStep) {
				previous.interrupted = false;
			}

			// Adding a SceneChangeAction clears interrupted on every step already queued and on
			// the new step itself.
			if(step instanceof SceneChangeAction) {
				for (int i = 0; i < steps.size; i++)
					((SteppedTask)steps.get(i)).interrupted = false;

				step.interrupted = false;
			}

			if(!(step instanceof DialogueStep)) {
				SteppedTask last = (SteppedTask) this.steps.get(this.steps.size - 1);
				step.active = true;
				// A SetFlagTask directly after another SetFlagTask deactivates the earlier one, so
				// only the later of the pair stays active.
				if(step instanceof SetFlagTask && last instanceof SetFlagTask) {
					last.active = false;
				}
			}
		}

		this.steps.add(step);
		if(step instanceof SetActiveSequenceAction) {
			this.hasAsyncStep = true;
		}

	}

	/**
	 * Wraps the step's tag in a new TaggedEvent so listeners of the sequence receive
	 * "changeSeqMode" from the sequence rather than from the step.
	 */
	final void handleSeqMode(TaggedEvent taggedEvent) {
		TaggedEvent paddedSeqModeEvent = new TaggedEvent("changeSeqMode", taggedEvent.tag, false);
		this.dispatchEvent(paddedSeqModeEvent);
	}

	public final void start() {
		this.running = true;
		this.runCurrentStep();
	}

	public final void skipStep() {
		// Does nothing while no step is current, such as before the first start or after reset.
		if(this.currentStep != null) {
			this.currentStep.step();
		}

	}

	public final void reset() {
		// Must follow a start, since currentStep is used here without a null check.
		this.currentStep.removeEventListener("stepFinished", this.stepFinishedListener);
		this.currentStep.removeEventListener("changeSeqMode", this.seqModeListener);

		for(int i = 0; i < this.steps.size; ++i) {
			SteppedTask step = (SteppedTask) this.steps.get(i);
			// Runs onStep then finishStep on every step, not only the current one, and clears
			// stepped so the next start begins again at step 0.
			step.onStep();
			step.finishStep();
			step.stepped = false;
		}

		this.currentStep = null;
		this.stepIndex = 0;
		this.running = false;
	}

	public final void release() {
		// Final teardown: after this steps is null, so addStep and start can no longer be used,
		// and the host has been disposed.
		this.name = null;
		if(this.steps != null) {
			Iterator iterator = this.steps.iterator();

			while (iterator.hasNext()) {
				SteppedTask step = (SteppedTask) iterator.next();
				step.clearEvents();
			}

			this.steps.clear();
			this.steps = null;
		}

		if(this.host != null) {
			this.host.dispose();
			this.host = null;
		}

	}
}
