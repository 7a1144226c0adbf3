/*
 * Styles TextView text with vertical gradients or a stroke, converts between dip and pixels, and
 * looks up drawable ids by name.
 */
package com.bridetra.gamehall.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.FloatMath;
import android.widget.TextView;

import com.bridetra.gamehall.views.StrokeGradientTextView;

public final class TextStyleUtils {

	public static void applyGoldGradient(TextView tv) {
		LinearGradient linearGradient;
		// The gradient runs down the first 50 pixels, and CLAMP repeats the end colour below that.
		linearGradient = new LinearGradient(0, 0, 0, 50, Color.parseColor("#a35726"), Color.parseColor("#d88f2d"), Shader.TileMode.CLAMP);
		tv.getPaint().setShader(linearGradient);
	}
	
	public static void applyGradient(TextView tv,String start,String end) {
		LinearGradient linearGradient;
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		linearGradient = new LinearGradient(0, 0, 0, 50, Color.parseColor(start), Color.parseColor(end), Shader.TileMode.CLAMP);
		tv.getPaint().setShader(linearGradient);
	}

	public static void setStyledText(StrokeGradientTextView textView,String text) {
		textView.setText(text);
		textView.setStrokeGradient("#a12714", 2, "#fff7cf", "#ffdf04", 15);
		textView.setTextShadow(3, 0, 3, "#60511602");
	}

	public static int dipToPxCeil(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds up after adding 0.5: 10 dip at density 1.5 gives ceil(15.5) = 16.
		return (int) FloatMath.ceil(dip * scale + 0.5f);
	}
	
	public static int pxToDip(Context context,float px){
		float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 15 px at density 1.5 gives ceil(10.5) = 11.
		return (int) FloatMath.ceil(px / scale + 0.5f);
	}
	
	public static int getDrawableId(Context context,String name){
		// Returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + name, null, null);
	}
	
}
