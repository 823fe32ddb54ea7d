/*
 * Home screen with cards to take a photo, pick an image or open the document list, and a switch
 * for dark mode. The photo and gallery flows first check runtime permissions (request codes 101
 * and 102), then start an external activity (codes 1 and 2). On success, the image Uri is passed
 * as a string to ResultTakePhotoActivity. The photo path set in createImageFile is read back after
 * the camera returns and is kept in the saved instance state between those steps. A launch intent
 * action can start one of the cards' flows directly.
 */
package com.lannozo.scannerdocument.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.b.BaseActivity;
import com.lannozo.scannerdocument.c.DarkModePrefs;
import com.lannozo.scannerdocument.c.FileHelper;
import com.lannozo.scannerdocument.widget.TouchScaleListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends BaseActivity {

    /**
     * These fields are filled when the layout is bound, and each card gets a TouchScaleListener in
     * onCreate.
     */
    @BindView(R.id.cardview_take_photo)
    CardView mCardViewViewTakePhoto;
    @BindView(R.id.cardview_select_from_gallery)
    CardView mCardViewViewSelectFromGallery;
    @BindView(R.id.cardview_view_documents)
    CardView mCardViewViewDocuments;
    @BindView(R.id.switch_dark_mode)
    SwitchCompat mSwitchDarkMode;

    /**
     * Absolute path of the file given to the camera: written by createImageFile, read by
     * onPhotoCaptured, saved in onSaveInstanceState and restored in onCreate.
     */
    private String photoPath;

    /**
     * Creates an empty .jpg in the app-specific Pictures directory. Its name is "JPEG_", the time
     * as yyyyMMdd_HHmmss, "_" and a number that File.createTempFile adds to keep names unique. The
     * absolute path is also stored in photoPath.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        photoPath = image.getAbsolutePath();
        return image;
    }

    private void onPhotoCaptured() {
        Uri contentUri = Uri.fromFile(new File(photoPath));
        FileHelper.notifyMediaScanner(contentUri, this);

        Intent intent = new Intent(MainActivity.this, ResultTakePhotoActivity.class);
        // The Uri is passed as a string extra, the same form the gallery branch of
        // onActivityResult uses.
        intent.putExtra(ResultTakePhotoActivity.EXTRA_URI_PHOTO, contentUri.toString());
        startActivity(intent);
    }

    /**
     * Returns whether all the given permissions are granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or null array counts as granted, and so does an empty array; the first
        // denied permission returns false.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // false lets the picker also offer images that are not stored on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, false);
        String chooserTitle = "Complete Action Using";
        Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
        // Request code 2 marks the result as a gallery pick in onActivityResult.
        startActivityForResult(chooserIntent, 2);
    }

    private void recreateActivity() {
        // The restart reuses this activity's intent, including any launch action, which the new
        // instance's onCreate handles again. BaseActivity.onCreate in that instance applies the
        // saved theme.
        finish();
        startActivity(getIntent());
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void showMissingPermissionsToast() {
        // Only reached from the 101 result, which takePhoto requests only on API 23 and above,
        // where checkSelfPermission exists.
        boolean cameraPermissionGranted = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean writeExternalPermissionGranted = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        int messageId;
        // If both are denied, the combined message shows; if only the camera is denied, the camera
        // message shows; otherwise, for example camera granted and storage denied, the storage
        // message shows.
        if (!cameraPermissionGranted && !writeExternalPermissionGranted) {
            messageId = R.string.missing_permission_camera_write_external;
        } else if (!cameraPermissionGranted) {
            messageId = R.string.missing_permission_camera;
        } else {
            messageId = R.string.missing_permission_write_external;
        }
        Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show();
    }

    /**
     * The gallery flow asks only for storage, so one message covers its denial.
     */
    private void showStorageDeniedToast() {
        Toast.makeText(this, getString(R.string.missing_permission_write_external), Toast.LENGTH_SHORT).show();
    }

    private void dispatchTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                // An IOException is only printed, and the user sees no message.
                e.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoUri = FileHelper.getFileUri(this, photoFile);
                // With EXTRA_OUTPUT the camera writes the full image to this Uri, so the request 1
                // branch of onActivityResult uses photoPath instead of the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Request code 1 marks the result as a camera capture in onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result that is not RESULT_OK, is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onPhotoCaptured();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked image comes back as the returned intent's data Uri.
                Uri uri = data.getData();
                Intent intent = new Intent(MainActivity.this, ResultTakePhotoActivity.class);
                intent.putExtra(ResultTakePhotoActivity.EXTRA_URI_PHOTO, uri.toString());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may outlive this screen, so the photo's path is kept with the saved state.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The switch is set before its listener is attached, so showing the saved state does not
        // trigger a theme change and restart.
        mSwitchDarkMode.setChecked(DarkModePrefs.isDarkMode());

        mSwitchDarkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean darkMode) {

                // setTheme here affects only views inflated afterwards; the visible change comes
                // from the restart, where BaseActivity.onCreate applies the saved preference.
                setTheme(darkMode ? R.style.ThemeDark : R.style.ThemeLight);
                // Saved before the restart so the new instance reads the new value.
                DarkModePrefs.setDarkMode(darkMode);
                recreateActivity();
            }
        });

        mCardViewViewTakePhoto.setOnTouchListener(new TouchScaleListener());
        mCardViewViewSelectFromGallery.setOnTouchListener(new TouchScaleListener());
        mCardViewViewDocuments.setOnTouchListener(new TouchScaleListener());

        // Actions "TAKE_PHOTO", "SELECT_FROM_GALLERY" and "SEE_SCANNED_DOCUMENTS" trigger a card;
        // any other action, such as the launcher's MAIN, matches no case and does nothing.
        if (getIntent() != null && getIntent().getAction() != null) {
            String action = getIntent().getAction();
            switch (action) {
                case "TAKE_PHOTO":
                    // performClick runs the card's click handling as if the user had tapped it.
                    mCardViewViewTakePhoto.performClick();
                    break;
                case "SELECT_FROM_GALLERY":
                    mCardViewViewSelectFromGallery.performClick();
                    break;
                case "SEE_SCANNED_DOCUMENTS":
                    mCardViewViewDocuments.performClick();
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back at the start of onCreate when the activity is recreated.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // Results come in the order requested by takePhoto
                if (grantResults.length > 0
                        && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && permissions[1].equals(Manifest.permission.CAMERA)
                        ) {
                    // Both must be granted; if either is denied, the toast names what is missing.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        dispatchTakePhoto();
                    } else {
                        showMissingPermissionsToast();
                    }
                }
                break;
            }
            case 102: {
                // Only storage was requested, so index 0 holds its result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else {
                    showStorageDeniedToast();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Takes a View, like a click handler; below API 23 permissions are granted at install, so the
     * picker opens directly.
     */
    public void selectFromGallery(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Code 102 sends the answer to the gallery branch of onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            } else {
                pickFromGallery();
            }
        } else {
            pickFromGallery();
        }
    }

    public void takePhoto(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The order matters: onRequestPermissionsResult expects storage at index 0 and camera
            // at index 1.
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (!hasPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions,
                        101);
            } else {
                dispatchTakePhoto();
            }
        } else {
            dispatchTakePhoto();
        }
    }

    /**
     * Opens the document list with no extras.
     */
    public void viewDocuments(View v) {
        startActivity(new Intent(MainActivity.this, ListDocumentsActivity.class));
    }

}
