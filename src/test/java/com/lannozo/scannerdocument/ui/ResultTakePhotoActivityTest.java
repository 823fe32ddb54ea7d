/*
 * Checks the crop-and-rotate screen on a small photo whose content is known. OK crops the image
 * behind a progress dialog and replaces the crop view with the result view and its buttons. The
 * rotate buttons turn the result by their net angle, cancel finishes the screen, and save writes
 * the rotated result to Documents, empties Pictures and announces the file to the media scanner.
 * Native graphics give the drawing and the JPEG round trip real pixels, and the red corner shows
 * which way the image turned.
 */
package com.lannozo.scannerdocument.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lannozo.scannerdocument.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTakePhotoActivityTest extends ScreenTestBase {

    private ResultTakePhotoActivity activity;

    /**
     * Opens the screen as MainActivity does after the camera returns, on a photo in Pictures.
     * Robolectric's MediaStore hands the screen a blank 100x100 bitmap for any URI, so the crop
     * view is then given the photo itself: 40x20, white, with a red square in its top-left corner.
     */
    @Before
    public void openWithPhoto() throws Exception {
        // Runs AsyncTask work on the calling thread, so a crop or save completes within the click
        // and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The red square covers x and y from 0 to 10 of the 40x20 photo.
        new Canvas(photo).drawRect(0, 0, 10, 10, red());
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JPEG_1_2.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(app, ResultTakePhotoActivity.class)
                .putExtra(ResultTakePhotoActivity.EXTRA_URI_PHOTO, Uri.fromFile(file).toString());
        activity = Robolectric.buildActivity(ResultTakePhotoActivity.class, intent).setup().get();
        assertEquals(100, ((BitmapDrawable) activity.cropImageView.getDrawable()).getBitmap().getWidth());
        activity.cropImageView.setImageToCrop(photo);
    }

    private static Paint red() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        return paint;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap result() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.im_result_crop)).getDrawable()).getBitmap();
    }

    private static boolean isRed(int pixel) {
        // Thresholds are used rather than equality because JPEG compression and filtering shift
        // pure red.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    @Test
    public void okCropsTheShownImageBehindTheLoadingDialog() {
        click(R.id.button_ok);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        // The dialog is already dismissed, because the background work ran synchronously inside
        // the click.
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, activity.cropImageView.getVisibility());
        assertEquals(View.GONE, activity.buttonOk.getVisibility());
        for (int id : new int[]{R.id.im_result_crop, R.id.button_save, R.id.fab_rotate_left, R.id.fab_rotate_right}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(40, result().getWidth());
        assertEquals(20, result().getHeight());
        // (2,2) lies inside the red square, so the crop neither turned nor flipped the image.
        assertTrue(isRed(result().getPixel(2, 2)));
    }

    @Test
    public void rotationsAddUp() {
        click(R.id.button_ok);

        click(R.id.fab_rotate_right);
        click(R.id.fab_rotate_right);
        click(R.id.fab_rotate_left);

        // Net +90 degrees: the top-left corner has turned to the top-right.
        assertEquals(20, result().getWidth());
        assertEquals(40, result().getHeight());
        // Clockwise, a point (x, y) of the 40x20 image moves to (19 - y, x), so the square now
        // spans x 10 to 19 and y 0 to 10: (17,2) is red and (2,2) is not.
        assertTrue(isRed(result().getPixel(17, 2)));
        assertFalse(isRed(result().getPixel(2, 2)));
        // No dialog is left showing once the rotations are done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelLeavesTheScreen() {
        click(R.id.button_cancel);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheRotatedScanToDocumentsAndEmptiesPictures() {
        click(R.id.button_ok);
        click(R.id.fab_rotate_right);

        click(R.id.button_save);

        // The saved name is the photo's base name followed by _cropped.jpg.
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "JPEG_1_2_cropped.jpg");
        Bitmap scan = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(20, scan.getWidth());
        assertEquals(40, scan.getHeight());
        // An empty array, rather than null, means the photo was deleted while the Pictures
        // directory itself still exists.
        assertArrayEquals(new File[0], app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The scan broadcast is expected to be the last one sent.
        Intent scanned = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanned.getAction());
        assertTrue(scanned.getData().getPath().endsWith("JPEG_1_2_cropped.jpg"));
        assertTrue(activity.isFinishing());
    }
}
