/*
 * Text view that draws its own text as an outline plus a gradient fill. Callers set up two paints
 * either through setStrokeGradient, which parses colour strings and converts dip values to pixels,
 * or through configurePaints directly. onDraw then draws the text with the stroke paint and again
 * at the same spot with the fill paint, replacing TextView's own drawing.
 */
package com.bridetra.gamehall.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridetra.gamehall.helper.TextStyleUtils;

/**
 * 
 * 渐变色描边字体
 * 
 */
public class StrokeGradientTextView extends TextView {
	private final Paint fillPaint = new Paint();
	private final Paint strokePaint = new Paint();
	
	public StrokeGradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
 
	/**
	 * @param strokeColorResource
	 *            描边色
	 * @param strokeWidth
	 *             描边大小
	 * @param startGradientColor
	 *            渐变色 开始色
	 * @param endGradientColor
	 *            渐变色 结束色
	 * @param height
	 *            渐变长度
	 */
	public void setStrokeGradient(String strokeColorResource,
			float strokeWidth, String startGradientColor,
			String endGradientColor, int height) {
		// Color.parseColor throws IllegalArgumentException on an unknown string, before any paint
		// is changed.
		int color = Color.parseColor(strokeColorResource);
		strokeWidth = TextStyleUtils.dipToPxCeil(this.getContext(),
				strokeWidth);
		int startColor = Color.parseColor(startGradientColor);
		int endColor = Color.parseColor(endGradientColor);
		int[] colors = { startColor, endColor };
		height = TextStyleUtils.dipToPxCeil(this.getContext(), height);
		
		// Vertical gradient from y 0 to height px; CLAMP keeps the end colour for text below that.
		Shader shader = new LinearGradient(0, 0, 0, height, colors, null,
				Shader.TileMode.CLAMP);
		
		configurePaints(color, strokeWidth, shader);
	}
	
	/**
	 * @param strokeColor
	 *            描边色
	 * @param strokeWidth
	 *            描边大小
	 * @param shader
	 *            文字填充
	 */
	public void configurePaints(int strokeColor, float strokeWidth, Shader shader) {
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setFilterBitmap(true);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(strokeColor);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStyle(Paint.Style.STROKE);
		
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);
		fillPaint.setFilterBitmap(true);
		fillPaint.setShader(shader);
		fillPaint.setStrokeJoin(Paint.Join.ROUND);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		// Text size is copied now, so a later setTextSize reaches these paints only after another
		// configurePaints call.
		final float textSize = getTextSize();
		strokePaint.setTextSize(textSize);
		fillPaint.setTextSize(textSize);
	}
	

	public void setTextShadow(float radius, float dx, float dy, String color) {
		strokePaint.setShadowLayer(radius, dx, dy, Color.parseColor(color));
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {

		String text = getText().toString();
		// Before the first measure pass, measures unconstrained and widens by two stroke widths,
		// e.g. 100 px plus stroke 3 gives 106, so the outline isn't clipped.
		if(getMeasuredWidth() == 0){
			measure(0, 0);  
			setWidth((int) (getMeasuredWidth() + strokePaint
					.getStrokeWidth() * 2));
		}
		
		// Centres the text horizontally, e.g. a width of 106 and text of 80 puts x at 13.
		final float x = (getMeasuredWidth() - strokePaint
				.measureText(text)) / 2;

		final float y = getBaseline();

		canvas.drawText(text, x, y, strokePaint);
		canvas.drawText(text, x, y, fillPaint);
	}
	
}
