/*
 * A Material TextView that, when inflated from XML, takes its typeface from an asset named by the
 * CustomFont attribute at index 0, or the regular string if that is absent. When index 1 gives a
 * positive pixel size, it shifts that size by the stored font_setting_size preference.
 */
package com.ads.control.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.velvatra.cloudexplorer.R;
import com.rey.material.widget.TextView;

import util.AdPrefs;
import util.DimenUtils;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String customFont = typedArray.getString(0);
        Typeface typeface = null;
        try {
            if (customFont == null) {
                customFont = context.getString(R.string.regular);
            }
            // A missing asset throws here; the error is logged and the view keeps the typeface set
            // by its superclass.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
        } catch (Exception e) {
            Log.e("TextView", "Unable to load typeface: " + e.getMessage());
        }
        if (typeface != null) {
            setTypeface(typeface);
        }
        typedArray.recycle();

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // The attributes are obtained a second time because the first TypedArray was already
        // recycled.
        int textSize = typedArray.getDimensionPixelSize(1, 0);
        if (textSize > 0) {
            try {
                int offset = textSize - DimenUtils.dpToPx(context, 3.0F);
                // The setting plus one, converted to pixels, replaces the 3dp base of the declared
                // size, so only the offset above 3dp is kept.
                textSize = DimenUtils.dpToPx(context, AdPrefs.getInt("font_setting_size") + 1) + offset;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } catch (Exception e) {
                // Fall back to a fixed size step when the stored font setting can't be read
                int offset = textSize - DimenUtils.dpToPx(context, 3.0F);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 4.0F) + offset);
            }
        }
        typedArray.recycle();
    }

}
