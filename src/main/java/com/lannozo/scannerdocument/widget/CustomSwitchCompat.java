/*
 * A SwitchCompat whose fonts come from TypefaceHelper. The XML attributes pick the initial font,
 * and every setTypeface call is reduced to a style that TypefaceHelper loads.
 */
package com.lannozo.scannerdocument.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.lannozo.scannerdocument.c.TypefaceHelper;

public class CustomSwitchCompat extends SwitchCompat {

    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.applyFontFromAttributes(this, context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Skips font loading in the layout editor preview.
        if (isInEditMode()) return;
        // Bold-italic falls back to the bold font; styles 5 and 6 are passed through
        switch (style) {
            case Typeface.BOLD:
                style = Typeface.BOLD;
                break;
            case Typeface.ITALIC:
                style = Typeface.ITALIC;
                break;
            case Typeface.BOLD_ITALIC:
                style = Typeface.BOLD;
                break;
            case 5:
                style = 5;
                break;
            case 6:
                style = 6;
                break;
            // Any value not listed, NORMAL included, becomes NORMAL, so TypefaceHelper receives
            // only 0, 1, 2, 5 or 6.
            default:
                style = Typeface.NORMAL;
                break;
        }
        TypefaceHelper.applyFontStyle(this, getContext(), style);
    }

}
