/*
 * Shows a photo for cropping, then lets the user rotate and save the result. onCreate decodes the
 * image named by the intent extra into the crop view. cropImage crops in the background and swaps
 * the crop view for a result view with save and rotate buttons. The rotate handlers turn that
 * result by plus or minus 90 degrees. saveResult writes it as a JPEG, tells the media scanner,
 * clears the Pictures directory and closes the screen. Rotation and saving both work on
 * croppedBitmap, so a crop must finish before either one runs.
 */
package com.lannozo.scannerdocument.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.b.BaseActivity;
import com.lannozo.scannerdocument.c.BitmapRotator;
import com.lannozo.scannerdocument.c.FileHelper;
import com.lannozo.scannerdocument.widget.CustomButton;
import com.lannozo.scannerdocument.widget.TouchScaleListener;

import java.io.File;
import java.io.FileOutputStream;

import me.pqpo.smartcropperlib.view.CropImageView;
import org.apache.commons.io.FileUtils;

public class ResultTakePhotoActivity extends BaseActivity {

    /**
     * Intent extra key, prefixed with the canonical class name. Its value is the photo URI in
     * string form.
     */
    public static final String EXTRA_URI_PHOTO = ResultTakePhotoActivity.class.getCanonicalName() + "#EXTRA_URI_PHOTO";

    private Uri imageUri;
    @BindView(R.id.iv_crop)
    CropImageView cropImageView;
    /**
     * Set only in the two tasks' onPostExecute methods, and null until the first crop completes.
     */
    private Bitmap croppedBitmap;
    @BindView(R.id.button_ok)
    CustomButton buttonOk;
    @BindView(R.id.button_cancel)
    CustomButton buttonCancel;
    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.im_result_crop)
    ImageView imageViewResult;
    @BindView(R.id.fab_rotate_left)
    FloatingActionButton mFabRotateLeft;
    @BindView(R.id.fab_rotate_right)
    FloatingActionButton mFabRotateRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_take_photo);

        // Each view gets its own listener, because one TouchScaleListener drives a single spring.
        buttonOk.setOnTouchListener(new TouchScaleListener());
        buttonCancel.setOnTouchListener(new TouchScaleListener());
        buttonSave.setOnTouchListener(new TouchScaleListener());
        mFabRotateLeft.setOnTouchListener(new TouchScaleListener());
        mFabRotateRight.setOnTouchListener(new TouchScaleListener());

        // The launching intent must carry this extra.
        imageUri = Uri.parse(getIntent().getStringExtra(EXTRA_URI_PHOTO));

        // If decoding fails, the error is only logged and the crop view stays empty.
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            cropImageView.setImageToCrop(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cropImage(View view) {
        // The thread-pool executor lets the crop run alongside other AsyncTasks, instead of
        // waiting on the default serial queue.
        new CropImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void rotate_left(View view){
        // The angle in degrees is the task's only argument and is read as ints[0].
        new RotateImageTask().execute(-90);
    }

    public void rotate_right(View view){
        new RotateImageTask().execute(90);
    }

    public void cancelCropImage(View view) {
        super.onBackPressed();
    }

    public void saveResult(View view) {

        // Keeps the text before the first dot of the last path segment. For example,
        // ".../scan.1.jpg" becomes "scan", and the file is saved as "scan_cropped.jpg".
        String imageScanName = new File(imageUri.toString()).getName().split("\\.")[0];

        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                imageScanName + "_cropped.jpg");
        // An earlier result with the same name is replaced.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

            // This runs only if compress and flush did not throw, so a failed write leaves the
            // Pictures directory and the screen as they were.
            FileHelper.notifyMediaScanner(FileHelper.getFileUri(this, file), getApplicationContext());
            cleanPicturesDirectory();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cleanPicturesDirectory() {
        try {
            // Deletes the contents of the app's external Pictures directory but keeps the
            // directory itself. A failure is only logged.
            FileUtils.cleanDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class CropImageTask extends AsyncTask<Bitmap, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            return cropImageView.crop();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            dismissDialog();
            croppedBitmap = bitmap;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the crop view and OK button so the crop cannot run again. Shows the
                    // cropped image with the save and rotate controls in their place.
                    cropImageView.setImageBitmap(null);
                    cropImageView.setVisibility(View.GONE);
                    buttonOk.setVisibility(View.GONE);
                    imageViewResult.setVisibility(View.VISIBLE);
                    imageViewResult.setImageBitmap(croppedBitmap);
                    buttonSave.setVisibility(View.VISIBLE);
                    mFabRotateLeft.setVisibility(View.VISIBLE);
                    mFabRotateRight.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog stays up until onPostExecute dismisses it.
            showDialog(getString(R.string.adjusting_image));

        }
    }

    private class RotateImageTask extends AsyncTask<Integer, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(Integer... ints) {
            return BitmapRotator.rotateBitmap(croppedBitmap, ints[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            dismissDialog();
            // The rotated bitmap replaces the stored one, so the next rotation builds on it and
            // saving writes the rotated image.
            croppedBitmap = bitmap;
            imageViewResult.setImageBitmap(croppedBitmap);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(getString(R.string.rotating_image));
        }
    }
}
