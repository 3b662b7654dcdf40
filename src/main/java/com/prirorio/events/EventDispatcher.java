package com.prirorio.events;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.display.DisplayObject;

/** The EventDispatcher class is the base class for all classes that dispatch events. 
 *  This is the Starling version of the Flash event dispatching system.
 */
public class EventDispatcher
{
	/**
	 * Created on the first addEventListener; null means no listeners of any type.
	 */
	private KeyValueDictionary mEventListeners;
	private static Array<Array<EventDispatcher>> sBubbleChains = new Array<Array<EventDispatcher>>();
	
    /** Registers an event listener at a certain object. */
    public void addEventListener(String type, EventListener listener)
	{
		if (mEventListeners == null)
		{
			mEventListeners = new KeyValueDictionary();
		}
		Array<EventListener> listeners = (Array<EventListener>)mEventListeners.get(type);
		if (listeners == null)
		{
			listeners = new Array<EventListener>();
			listeners.add(listener);
			mEventListeners.set(type, listeners);
		}
		else
		{
		    // The same listener object is added only once per type.
		    if (!listeners.contains(listener, true)) listeners.add(listener);
		}
    }

    /** Removes an event listener from the object. */
    public void removeEventListener(String type, EventListener listener)
	{
		if (mEventListeners != null)
		{
			Array<EventListener> listeners = (Array<EventListener>)mEventListeners.get(type);
		    if (listeners != null)
			{
				int numListeners = listeners.size;
                // Removal builds a new array instead of editing in place, so a dispatch already
                // looping over the old array still reaches every listener it started with.
                Array<EventListener> remainingListeners = new Array<EventListener>();

                for (int i=0; i<numListeners; ++i)
				{
					EventListener otherListener = listeners.get(i);
                    if (otherListener != listener) remainingListeners.add(otherListener);
                }

				mEventListeners.set(type, remainingListeners);
			}		
		}
    }
    
    /** Removes all event listeners with a certain type, or all of them if type is null. */
    public void removeEventListeners(String type)
	{
		// A null type clears every type and drops the dictionary.
		if (type != null && mEventListeners != null)
		{
            mEventListeners.set(type, null);
		} 
		else if ( mEventListeners != null )
		{
			mEventListeners.clear();
			mEventListeners = null;
		}
    }
     
    /** Dispatches an event to all objects that have registered listeners for its type. 
     *  If an event with enabled 'bubble' property is dispatched to a display object, it
     *  will travel up along the line of parents, until it either hits the root object or
     *  someone stops its propagation manually. */ 
    public final void dispatchEvent(Event event)
	{
        // To avoid any undesired side-effects, we buffer "bubble" and "target".
        // That way, users can't change them in their event handlers.
		boolean bubbles = event.bubbles();
		
        // A non-bubbling event with no listener here does no work; a bubbling one always walks the
        // parents, because ancestors may listen.
        if (bubbles || (mEventListeners != null && mEventListeners.get(event.type()) != null))
		{
			EventDispatcher previousTarget = event.target();
			event.setTarget(this);
			
            if (bubbles && this instanceof DisplayObject)
			{
                // determine the object's chain of parents
                Array<EventDispatcher> chain;
                int length = 1;
		
                // Chains are pooled and returned empty, so nested dispatches each take their own
                // array.
                if (sBubbleChains.size > 0)
				{
                    chain = sBubbleChains.pop();
                    chain.add(this);
                }
                else
				{
                    chain = new Array<EventDispatcher>();
                    chain.add(this);
                }
				
				DisplayObject current = (DisplayObject)this;
				 
                while ( (current = current.parent()) != null)
				{
					chain.add(current);
					length ++;
				}
				
                // invoke event listeners at each object
                for (int i=0; i<length; ++i)
				{
                    // Walks from this object to the root and stops after the first object whose
                    // listeners asked to stop propagation.
                    if ( chain.get(i).invokeEvent(event) ) break;
                }
            
                // clean up	(the chain is cleared, not disposed!)
                chain.clear();
                sBubbleChains.add(chain);
            }
            else
			{
                // no bubbling - simply invoke event listeners on this object
                invokeEvent(event);
			}
            
            // reset 'target' if it was modified by a user
            if (previousTarget != null) 
			{
				// The target is restored only when it was set before; otherwise it stays this
				// object after dispatch.
				event.setTarget(previousTarget);
			}
        }		
	}

    /** Invokes the listeners of this object; returns if propagation should stop. */
    final boolean invokeEvent(Event event)
	{
		Array<EventListener> listeners = null;
		
		if(mEventListeners != null)listeners = (Array<EventListener>) mEventListeners.get(event.type());
	
		int numListeners = listeners == null ? 0 : listeners.size;
		if (numListeners > 0)
		{
			event.setCurrentTarget(this);
			
			// The size is reread on each pass, so listeners added to this type during the loop are
			// called in the same dispatch.
			for (int i=0; i<listeners.size; ++i)
			{
				EventListener listener = listeners.get(i);
				
				listener.listenTo(event);
				
				// An immediate stop skips the remaining listeners here; a plain stop lets them all
				// run and is reported afterwards.
				if (event.stopsImmediatePropagation()) return true;
				
			}
			
        	return event.stopsPropagation();
		}
        else
		{
            return false;
        }
    }
    
    /** Dispatches an event with the given parameters to all objects that have registered 
     *  listeners for the given type. The method uses an internal pool of event objects to
     *  avoid allocations. */
    public final void dispatchEventWith(String type, boolean bubbles)
	{
        if (bubbles || hasEventListener(type))
		{
			// The pooled event goes back to the pool right after dispatch, so handlers must not
			// keep it.
			Event event = Event.fromPool(type, bubbles);
			dispatchEvent(event);
			Event.toPool(event);
		}
    }
    
    /** Returns if there are listeners registered for a certain event type. */ 
    public final boolean hasEventListener(String type)
	{
		if (mEventListeners != null)
		{
			Array<EventListener> listeners = (Array<EventListener>)mEventListeners.get(type);
			// An array emptied by removal counts as having no listeners.
			return listeners != null && listeners.size > 0;
		}
		return false;
    }	
	
	
	
}
