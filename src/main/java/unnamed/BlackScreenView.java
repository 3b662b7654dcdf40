/*
 * A plain Android view whose every draw fills the whole canvas with black, giving a solid black
 * screen tied to the main activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.seldevan.tiwdroid.MainActivity;

public final class BlackScreenView extends View
{
	final MainActivity activity;
	Paint blackPaint;
	Paint paint;

	public BlackScreenView(MainActivity paramMainActivity, Context context)
	{
		super(context);
		this.blackPaint = new Paint();
		this.paint = new Paint();
		this.activity = paramMainActivity;

	}

	// PUBLIC METHODS
	@Override
	public final void onDraw(Canvas canvas)
	{
		// The color is set again on each draw, so nothing else has to configure the paint before
		// the first frame.
		this.blackPaint.setColor(Color.BLACK);
		canvas.drawRect((float)0, (float)0, (float)(canvas.getWidth()),
				(float)(canvas.getHeight()), this.blackPaint);
	}
}
