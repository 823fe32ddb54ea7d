/*
 * Loads each font asset path once and keeps the result in a static Hashtable that every caller
 * shares; Hashtable methods are synchronized.
 */
package com.lannozo.scannerdocument.c;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

    private static Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface loadTypeface(String assetPath, Context context) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                // A failed load returns null and is not cached, so the next call with that path
                // tries again.
                return null;
            }
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
