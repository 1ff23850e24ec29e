/*
 * A Material Button that, when inflated from XML, loads its typeface from an asset named by the
 * CustomFont attribute at index 0. If the attribute at index 1 gives a positive size, it also
 * rescales its text by the stored font_setting_size preference.
 */
package com.ads.control.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import com.velvatra.cloudexplorer.R;
import com.rey.material.widget.Button;

import util.AdPrefs;
import util.DimenUtils;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String customFont = typedArray.getString(0);
        Typeface typeface = null;
        try {
            // With no font attribute, the name comes from the regular string resource, so the path
            // fonts/<name>.ttf is always built from a non-null name.
            if (customFont == null) {
                customFont = context.getString(R.string.regular);
            }
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
        } catch (Exception e) {
            Log.e("TextView", "Unable to load typeface: " + e.getMessage());
        }
        if (typeface != null) {
            setTypeface(typeface);
        }
        typedArray.recycle();

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // A default of 0 means that a missing or zero size attribute skips rescaling.
        int textSize = typedArray.getDimensionPixelSize(1, 0);
        if (textSize > 0) {
            try {
                // The offset is how far the declared size sits above 3dp; a stored setting of 2
                // gives dpToPx(3) plus that offset.
                int offset = textSize - DimenUtils.dpToPx(context, 3.0F);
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
