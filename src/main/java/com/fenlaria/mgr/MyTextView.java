/*
 * Draws text with a coloured outline by keeping a second TextView whose paint uses the STROKE
 * style and drawing it under the normal text. onMeasure copies this view's size, font, gravity and
 * text into the outline view and measures both with the same specs. setLayoutParams and onLayout
 * forward to it so both line up. The outline only appears after setMyStroke has been called. The
 * other setters change the fill colour, shadow and font.
 */
package com.fenlaria.mgr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class MyTextView extends TextView
{
	/**
	 * Null until setMyStroke runs. onDraw relies on isStroke, which is set in the same method that
	 * creates this view.
	 */
	private TextView strokeTv = null;
    private Paint mPaint;
    private Context mContext;
    private boolean isStroke = false;
    
	public MyTextView(Context context)
    {
        super(context);
        mContext = context;
        mPaint = getPaint();
    }
	
	/**
	 * Colour parts run from 0 to 1 and are truncated to 0 to 255, so 0.5 gives 127. Each call
	 * makes a fresh outline view.
	 */
	public void setMyStroke(float strokeR, float strokeG, float strokeB, float strokeSize)
	{
		isStroke = true;
		if (isStroke)
		{
			strokeTv = new TextView(mContext);
		}
		if (strokeTv!=null)
		{
			Paint paint = strokeTv.getPaint();
			paint.setStrokeWidth(strokeSize);           //描边宽度  
			paint.setStyle(Paint.Style.STROKE);  //描边种类
			paint.setARGB(255, (int)(strokeR*255), (int)(strokeG*255), (int)(strokeB*255));
			strokeTv.setTextColor(paint.getColor());
		}
	}
	
	/**
	 * Opacity is scaled the same way, so 0.5 gives an alpha of 127. The Paint only packs the ARGB
	 * into one colour int.
	 */
	public void setMyShadow(float shadowBlur, float _r, float _g, float _b, float _dx, float _dy, float shadowOpacity)
	{
		Paint paint = new Paint();
		paint.setARGB((int)(255*shadowOpacity), (int)(_r*255), (int)(_g*255), (int)(_b*255));
		setShadowLayer(shadowBlur, _dx, _dy, paint.getColor());
	}
	
	public void setMyColor(float _r, float _g, float _b)
	{
		mPaint.setARGB(255, (int)(_r*255), (int)(_g*255), (int)(_b*255));
     
		setTextColor(mPaint.getColor());
	}
	
	/**
	 * If this runs before setMyStroke, the new outline view still gets the font, because onMeasure
	 * copies mPaint's typeface into it.
	 */
	public void setMyFontName(String name)
	{
		mPaint.setTypeface(Typeface.create(name, Typeface.NORMAL));
		if (strokeTv!=null)
		{
			Paint sPaint = strokeTv.getPaint();
			sPaint.setTypeface(Typeface.create(name, Typeface.NORMAL));
		}
	}
	
	private void test()
	{
		
	}
	
    /**
     * The outline is drawn first, so the fill covers its middle and only its edge shows around
     * each glyph.
     */
    @Override 
    protected void onDraw(Canvas canvas) { 
    	if (isStroke) 
    	{
    		strokeTv.draw(canvas); 
    	}
    	super.onDraw(canvas);
    } 
    
    @Override 
    public void setLayoutParams (ViewGroup.LayoutParams params) 
    { 
        super.setLayoutParams(params); 
        if (strokeTv!=null)
        {
        	strokeTv.setLayoutParams(params); 
        }
    } 
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	if (strokeTv!=null)
    	{
	        // Copies the text, size, font and gravity into the outline view so both measure and draw alike.
	        strokeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
	        strokeTv.setTypeface(mPaint.getTypeface());
	        strokeTv.setGravity(getGravity());
	        CharSequence tt = strokeTv.getText();
	        // Text is copied only when it differs, so repeated measures do not reset it.
	        // postInvalidate schedules a redraw with the new outline.
	        if (tt == null || !tt.equals(getText()))
	        {
	        	strokeTv.setText(getText());
	            postInvalidate();
	        }
    	}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (strokeTv!=null)
        {
        	strokeTv.measure(widthMeasureSpec, heightMeasureSpec); 
        }
    } 

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, 
                int bottom)
    {
    	 super.onLayout(changed, left, top, right, bottom);
        if (strokeTv!=null)
        {
        	strokeTv.layout(left, top, right, bottom); 
        }
    } 
}
