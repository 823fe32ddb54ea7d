/*
 * Stand-in for SmartCropper's CropImageView, which no registry here serves: an ImageView that
 * shows the image to crop, and crops to the whole shown image. It detects no document border and
 * has no corner handles to drag.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap imageToCrop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageToCrop(Bitmap bitmap) {
        imageToCrop = bitmap;
        setImageBitmap(bitmap);
    }

    /**
     * Returns a new bitmap of the shown image, or null when none is shown.
     */
    public Bitmap crop() {
        return imageToCrop == null ? null : imageToCrop.copy(Bitmap.Config.ARGB_8888, false);
    }
}
