/*
 * A one-line text label that works as a button. An invisible quad sized from the rendered text
 * catches touches for it. While a touch over the quad is in its began or moved phase, the label
 * takes the hover colour; otherwise it returns to the idle colour. When a touch ends on the quad,
 * the button dispatches a bubbling "buttonTouch" AFMenuEvent. The constructor, changeTextTo,
 * onTouch and dispose all share the label and the quad.
 */
package com.seldatro.screen.menu;

import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;
import com.prirorio.text.TextField;

public final class AFMenuTextButton extends Sprite
{
	private TextField textField;
    private final int idleColor;
    private final int hoverColor;
	private Quad touchCatcher;
	private final boolean activated;

	public AFMenuTextButton(int _width, int _height, String _text, int _fontSize)
	{
		this(_width,_height,_text,_fontSize,"MottiFont-Regular");		
	}
	
	private AFMenuTextButton(int _width, int _height, String _text, int _fontSize, String _font)
	{
        textField = new TextField(_width, _height, _text, _font, _fontSize, 16777215);
        idleColor = 16777215;
		textField.color( idleColor );
		textField.setWrap(false);
		textField.hAlign(1);
		// Putting the pivot at half the field width makes x() set the label's horizontal centre.
		textField.pivotX(textField.width() *0.5f);
		super.addChild(textField);

        this.hoverColor = 14851386;
        
        // The catcher is 20% wider than the rendered text (for example, 200 wide becomes 240) and
        // is centred with its own pivot, so it lines up with the centred label.
        touchCatcher = new Quad(textField.textBounds().width*1.2f,_height);
        touchCatcher.pivotX(touchCatcher.width()*0.5f);
        // Zero alpha hides the quad, but it stays on the display list as the touch target.
        touchCatcher.alpha(0);
        touchCatcher.y(textField.textBounds().y*0.8f);
        super.addChild(touchCatcher);
        touchCatcher.addEventListener("touch", onTouchListener);

		activated = true;
	}

	public final void changeTextTo( String _text)
	{
		this.textField.text(_text);

        // The catcher is resized to the exact text bounds, without the constructor's 1.2 widening.
        this.touchCatcher.width(this.textField.textBounds().width);
        this.touchCatcher.height(this.textField.textBounds().height);
	}

    /**
     * This listener instance is kept in a field so that dispose can remove the same object it
     * registered.
     */
    final EventListener onTouchListener = new EventListener()
    {
        @Override
        public final void listenTo(final Event _event)
        {
            AFMenuTextButton.this.onTouch((TouchEvent)_event);
        }
    };

	final void onTouch(final TouchEvent _event)
	{
		if(textField != null)
		{
			final Touch ended = _event.getTouch(touchCatcher, "ended");
			final Touch hov = _event.getTouch(touchCatcher, "moved");
			final Touch moved = _event.getTouch(touchCatcher, "began");
			
			// The local names do not match the phases: moved holds the began touch and hov holds
			// the moved touch.
			if (moved == null && hov == null)
            {
				textField.color(idleColor);
			}
            else
            {
				textField.color(hoverColor);
			}
			if(ended != null && activated)
			{
				// The event is created with its second argument set to true, so listeners on
				// containers above this button can receive it.
				final AFMenuEvent buttonEvent = new AFMenuEvent("buttonTouch", true);
				dispatchEvent(buttonEvent);
			}
		}
	}

    @Override
    public final void dispose()
    {
        // This detaches the children without disposing them, then disposes each one explicitly
        // below.
        this.removeChildren(0, -1, false);

        touchCatcher.removeEventListener("touch", onTouchListener);
        touchCatcher.dispose();
        touchCatcher = null;

        if(textField != null)
        {
            textField.dispose();
            textField = null;
        }

        super.dispose();
    }

}
