/*
 * Shows text through a scene2d Label drawn inside a display container, with an invisible Quad
 * child that gives the field its bounds. All constructors chain into the full one, which scales
 * the font size by 1.5, picks a font from FontManager, wraps the text and centers it by default.
 * Rendering places the label inside the field's width and height according to the alignment
 * values, then renders the children. Setters for text, size, alignment, color and font update the
 * Label and lay it out again.
 */
package com.prirorio.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.prirorio.display.Quad;

public final class TextField extends DisplayObjectContainer
{
	public Label textField;
	private final DisplayObject mHitArea;
	
	private String text;
	private String fontName;
	private int fontSize;
	
	// alignment values: 0 = left/top, 1 = center, 2 = right/bottom
	private int mHAlign;
	private int mVAlign;
	
	private boolean mRequiresRedraw;
	boolean wrap;
	
	public TextField(int _width, int _height, String _text)
	{
		this(_width, _height, _text, "MottiFont-Regular");
	}
	
	public TextField(int _width, int _height, String _text, String _font)
	{
		this(_width, _height, _text, _font, 12);
	}
	
	public TextField(int _width, int _height, String _text, String _font, int _fontSize)
	{ 
		this(_width, _height, _text, _font, _fontSize, 0);
	}
	
	public TextField(int _width, int _height, String _text, String _font, int _fontSize, int _color)
	{
		this(_width, _height, _text, _font, _fontSize, _color, (byte) 0);
	}
	
	public TextField(int _width, int _height, String _text, String _font, int _fontSize, int _color, byte _bold)
	{
		// Example: the default size 12 becomes 18, which is not in FontManager.fontSizes, so
		// getFont returns the first font; 45 gives 67.5, truncated to 67.
		int scaledFontSize = (int) (_fontSize * 1.5f);
			
		fontName = _font;
		fontSize = scaledFontSize;
		text = _text;
		
		mHAlign = 1;
		mVAlign = 1;
		
		Color label_color= new Color();
		// The int is read as 0xRRGGBB with no alpha channel, so alpha is set to fully opaque
		// afterwards.
		Color.rgb888ToColor(label_color, _color);
		label_color.a = 1.0f;
		
		
		Label.LabelStyle style = new Label.LabelStyle(FontManager.getFont(_font, scaledFontSize), label_color);
		textField = new Label(_text, style);

		setWrap(true);
		
		textField.setWidth(_width);
		textField.setHeight(_height);
		
		updateAlignment();
		
		textField.layout();
		
		// Fully transparent, but it sets the field's size because getBounds is taken from it.
		mHitArea = new Quad(_width, _height);
		mHitArea.alpha(0.0f);
		addChild(mHitArea);
	}
	
	public final void setWrap(boolean _wrap)
	{
		wrap = _wrap;
		textField.setWrap(_wrap);
		textField.layout();
	}
	
	@Override
	public final Rectangle getBounds(DisplayObject targetSpace, Rectangle resultRect)
	{
		return mHitArea.getBounds(targetSpace, resultRect);
	}
	
	public final void text(String _text)
	{
		text = _text;
		
		textField.setText(_text);
		textField.layout();
	}
	
	@Override
	public final void render(SpriteBatch _batch, ShapeRenderer _shapeRenderer, float parentAlpha)
	{  
		if(textField != null)
		{	
			float x = 0;
			float y = 0;
			
			// Example: a width of 200 and a label width of 150 give x = 25 when centered and x =
			// 50 when right-aligned.
			if(mHAlign == 2)
				x = 0 + (width() - textField.getWidth());
			else if(mHAlign == 1)
				x = (width() - textField.getWidth())/2f;
			
			if(mVAlign == 2)
				y = 0 + (height() - textField.getHeight());
			else if(mVAlign == 1)
				y = (height() - textField.getHeight())/2f;
			
			textField.setPosition(x, y);
		    textField.draw(_batch, mAlpha * parentAlpha);
		}
		
		super.render(_batch, _shapeRenderer, parentAlpha);
	}
	
	@Override
	public final void color(int value)
	{
		Label.LabelStyle style = textField.getStyle();
		// Writes into the existing style color and leaves its alpha unchanged.
		Color.rgb888ToColor(style.fontColor, value);
		textField.setStyle(style);
		
		super.color(value);
	}
	
	public final Rectangle textBounds()
	{  
		Rectangle resultRect = new Rectangle();
		// A wrapped label fills its set width, so that width is used; unwrapped text reports its
		// own preferred width.
		resultRect.set(0, 0, wrap? textField.getWidth() : textField.getPrefWidth(), textField.getPrefHeight());
		return resultRect;
	}
	
	@Override public final void width(float value)
	{
		// Resizes the container, the label and the hit area together so bounds and text layout
		// agree.
		super.width(value);
		textField.setWidth(value);
		mHitArea.width(value);
	}

	@Override public final void height(float value)
	{
		super.height(value);
		textField.setHeight(value);
		mHitArea.height(value);
	}
	
	@Override
	public final DisplayObject hitTest(Vector2 localPoint, boolean forTouch)
	{
		return super.hitTest(localPoint, forTouch);
	}
	
	public final void hAlign(int value)
	{  
		boolean found = (value == 0 || value == 1 || value == 2);
		// Values outside 0 to 2 throw; an unchanged value does no work.
		if(!found) throw new RuntimeException("Invalid horizontal align: " + value);
		if(mHAlign != value)
		{
			mHAlign = value;
			mRequiresRedraw = true;
			updateAlignment();
		}
	}
	
	public final void vAlign(int value)
	{  
		boolean found = (value == 0 || value == 1 || value == 2);
		if(!found) throw new RuntimeException("Invalid vertical align: " + value);
		if(mVAlign != value)
		{
			mVAlign = value;
			mRequiresRedraw = true;
			updateAlignment();
		}
	}
	
	// maps the field's alignment values to libGDX Align flags
	private void updateAlignment()
	{  
		int ah = Align.center;
		int av = Align.center;
		
		if(mHAlign == 0) 
			ah = Align.left;
		else if(mHAlign == 2) 
			ah = Align.right;
		
		if(mVAlign == 0) 
			av = Align.top;
		else if(mVAlign == 2) 
			av = Align.bottom;
		
		// Combines both flags, for example hAlign 0 and vAlign 2 give Align.left | Align.bottom.
		textField.setAlignment(ah|av);
		textField.layout();
	}
	
	public final void fontName(String _name)
	{		
		if(!_name.equals(fontName))
		{
			fontName = _name;
			
			Label.LabelStyle style = textField.getStyle();
			// Uses the stored size, which the constructor already scaled by 1.5.
			style.font = FontManager.getFont(fontName, fontSize);
			textField.setStyle(style);
			textField.layout();
		}
	}
	
	public final void fontSize(int _fontSize)
	{
		if(_fontSize != fontSize)
		{
			// Stored as given and not scaled by 1.5 the way the constructor scales its size.
			fontSize = _fontSize;
			
			Label.LabelStyle style = textField.getStyle();
			style.font = FontManager.getFont(fontName, fontSize);
			textField.setStyle(style);
			textField.layout();
		}
	}
}
