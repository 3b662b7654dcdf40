/*
 * Script step that opens a tutorial screen by ID and waits for the tutorial handler's
 * EVENT_TYPE_TUTORIALSCREEN_COMPLETE event. executeStep returns true without completing. The
 * listener detaches itself and calls stepFinished, which completes the step. dispose also detaches
 * it, so a disposed step is not completed later.
 */
package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;

public final class AFScriptTutorial extends AFScriptStep
{

    private String tutorialScreenID;

    public AFScriptTutorial
        (final String gTutID)
    {
        this.tutorialScreenID = gTutID;
    }

    @Override
    public final boolean executeStep()
    {
        AFLocationScreen.startTutorialScreen(tutorialScreenID);

        // Completion is deferred to the event; without this registration the step would never
        // complete.
        AFFonkContainer.getTheFonk().actTutorialHandler
            .addEventListener("EVENT_TYPE_TUTORIALSCREEN_COMPLETE",
                stepFinishedListener);


        return true;
    }


    /**
     * Kept in a field so the same instance is passed to both addEventListener and
     * removeEventListener.
     */
    private final EventListener stepFinishedListener = new EventListener()
    {
        @Override
        public final void listenTo(Event _event)
        {
            // Unregistering first keeps a repeated completion event from completing the step
            // twice.
            AFFonkContainer.getTheFonk().actTutorialHandler
                .removeEventListener("EVENT_TYPE_TUTORIALSCREEN_COMPLETE",
                    stepFinishedListener);
            AFScriptTutorial.this.stepFinished();
        }
    };
    public final void stepFinished()
    {
        this.stepCompleted();
    }

    @Override
    public void dispose()
    {
        AFFonkContainer.getTheFonk().actTutorialHandler
            .removeEventListener("EVENT_TYPE_TUTORIALSCREEN_COMPLETE",
                stepFinishedListener);
        this.tutorialScreenID = null;
        super.dispose();
    }


}
