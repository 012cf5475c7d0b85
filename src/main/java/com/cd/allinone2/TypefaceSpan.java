/*
 * Applies a typeface to text, loaded once from the assets' fonts folder, setting it on the paint
 * both when text is measured and when it is drawn, so widths match what is drawn.
 */
package com.cd.allinone2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {

	private Typeface typeface;

	public TypefaceSpan(Context context, String typefaceName) {
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ typefaceName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(typeface);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(typeface);
	}
}
