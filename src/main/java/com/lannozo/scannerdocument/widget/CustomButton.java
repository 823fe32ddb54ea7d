/*
 * A Button that loads its fonts through TypefaceHelper. The constructor applies a font named in
 * the XML attributes, and each setTypeface call is reduced to a style that TypefaceHelper then
 * loads.
 */
package com.lannozo.scannerdocument.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lannozo.scannerdocument.c.TypefaceHelper;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.applyFontFromAttributes(this, context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // In the layout editor preview, fonts are not loaded.
        if (isInEditMode()) return;
        // Bold-italic falls back to the bold font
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
            // Any other value, including NORMAL, becomes NORMAL.
            default:
                style = Typeface.NORMAL;
                break;
        }
        TypefaceHelper.applyFontStyle(this, getContext(), style);
    }

}
