/*
 * Rotates a whole bitmap about its origin through an Android Matrix rotation.
 */
package com.lannozo.scannerdocument.c;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotator {

    /**
     * Returns a new bitmap turned by the given degrees; positive turns clockwise.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // At 90 or 270 degrees, width and height swap, so a 40x20 bitmap comes back 20x40.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
