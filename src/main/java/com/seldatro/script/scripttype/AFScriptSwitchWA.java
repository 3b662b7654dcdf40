/*
 * Script step that makes the active location screen switch to another walk area file, completing
 * right after requesting the switch. The file path is built once in the constructor from the
 * name's prefix. A listener-based handler is also provided that detaches itself from the walk
 * container's waLoadedComplete event and completes the step.
 */
package com.seldatro.script.scripttype;

import com.seldevan.util.ASUtils;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptStep;

public final class AFScriptSwitchWA extends AFScriptStep
{
    private String waFileName;

    public AFScriptSwitchWA(String gFileName)
    {
        // For "Cave_02" the first split part is "Cave", giving "Data/WalkAreas/Cave/Cave_02".
        String[] tempArray = ASUtils.split(gFileName, "_");
        this.waFileName = "Data/WalkAreas/" + tempArray[0] + "/" + gFileName;
    }

    @Override
    public final boolean executeStep()
    {
        if(AFGameContainer.getGC().actLS == null)
        {
            return false;
        }
        AFGameContainer.getGC().actLS.switchWalkContainer
            (this.waFileName);
        this.stepCompleted();

        return true;
    }


    final EventListener newWALoadedListener = new EventListener()
    {
        @Override
        public final void listenTo(Event _event)
        {
            newWALoaded();
        }
    };
    /**
     * Removes its own listener before completing, so a later waLoadedComplete event cannot
     * complete the step again.
     */
    public void newWALoaded()
    {
        AFGameContainer.getGC().actLS.actWalkContainer.removeEventListener
            ("waLoadedComplete", this.newWALoadedListener);
        this.stepCompleted();
    }


    @Override
    public void dispose()
    {
        this.waFileName = null;
        super.dispose();
    }
}
