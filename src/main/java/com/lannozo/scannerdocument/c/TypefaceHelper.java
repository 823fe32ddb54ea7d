/*
 * Sets Roboto fonts on TextViews. A style number, passed directly or read from XML attributes,
 * becomes an asset path. The typeface then comes from TypefaceCache, so each font file is loaded
 * once.
 */
package com.lannozo.scannerdocument.c;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannozo.scannerdocument.StyleableAttributes;

public class TypefaceHelper {

    /**
     * Maps 1 to 6 to Bold, ThinItalic, Italic, BoldItalic, Medium and Regular; any other number, 0
     * included, gives Thin.
     */
    private static String getFontPath(int fontStyle) {
        String fontPath;
        switch (fontStyle) {
            case 1:
                fontPath = "font/roboto/Roboto-Bold.ttf";
                break;
            case 2:
                fontPath = "font/roboto/Roboto-ThinItalic.ttf";
                break;
            case 3:
                fontPath = "font/roboto/Roboto-Italic.ttf";
                break;
            case 4:
                fontPath = "font/roboto/Roboto-BoldItalic.ttf";
                break;
            case 5:
                fontPath = "font/roboto/Roboto-Medium.ttf";
                break;
            case 6:
                fontPath = "font/roboto/Roboto-Regular.ttf";
                break;
            default:
                fontPath = "font/roboto/Roboto-Thin.ttf";
                break;

        }
        return fontPath;
    }

    public static void applyFontStyle(TextView view, Context context, int fontStyle) {
        applyFontAsset(view, getFontPath(fontStyle), context);
    }

    public static void applyFontFromAttributes(TextView view, Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.styleables);
        // Reads the value at index 0, falling back to 0, so a view without the attribute gets
        // Thin; a value of 5 gives Roboto-Medium.
        int fontIndex = typedArray.getInt(0, 0);
        String fontPath = getFontPath(fontIndex);
        applyFontAsset(view, fontPath, context);
        // Recycled only after the value is read, because a TypedArray must not be used after
        // recycle.
        typedArray.recycle();
    }

    public static void applyFontAsset(TextView view, String fontAsset, Context context) {
        if (fontAsset == null) {
            return;
        }
        Typeface typeface = TypefaceCache.loadTypeface(fontAsset, context);
        // If the load failed, the view keeps the typeface it already had.
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
