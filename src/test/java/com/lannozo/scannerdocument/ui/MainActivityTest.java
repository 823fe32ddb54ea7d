/*
 * Launches the home screen with various intent actions and checks its cards, dark-mode switch,
 * launcher shortcuts, fonts, press animation, and the camera, gallery and permission flows.
 * launch() sets the action on an explicit intent, so a shortcut's action reaches MainActivity as
 * the shortcuts XML sends it. Outgoing intents and permission requests are read from Robolectric's
 * shadows rather than carried out. Results come back through callOnActivityResult, receiveResult
 * or onRequestPermissionsResult. Request code 101 belongs to the camera path and 102 to the
 * gallery path.
 */
package com.lannozo.scannerdocument.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.c.DarkModePrefs;
import com.lannozo.scannerdocument.c.TypefaceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends ScreenTestBase {

    private MainActivity launch(String action) {
        // setClass makes the intent explicit, so any action string reaches MainActivity the way a
        // shortcut's would.
        Intent intent = new Intent(action).setClass(app, MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String label(Activity activity, int cardId) {
        // The label is taken as the card's first child, so moving it within the card's layout
        // breaks these checks.
        return ((TextView) ((ViewGroup) activity.findViewById(cardId)).getChildAt(0)).getText().toString();
    }

    private static boolean isLightTheme(Activity activity) {
        TypedValue value = new TypedValue();
        // The final true follows attribute references through the theme, and a nonzero data means
        // the attribute is true, which tells the light theme from the dark one.
        activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void homeScreenShowsThreeLabelledCardsAndTheDarkModeSwitch() {
        MainActivity activity = launch(Intent.ACTION_MAIN);

        assertEquals(app.getString(R.string.take_photo), label(activity, R.id.cardview_take_photo));
        assertEquals(app.getString(R.string.select_from_gallery), label(activity, R.id.cardview_select_from_gallery));
        assertEquals(app.getString(R.string.scanned_documents), label(activity, R.id.cardview_view_documents));
        assertTrue(activity.mCardViewViewDocuments.isShown());
        assertTrue(activity.mSwitchDarkMode.isShown());
        // The switch starts unchecked because no dark choice has been saved yet.
        assertFalse(activity.mSwitchDarkMode.isChecked());
    }

    @Test
    public void darkModeSwitchSavesTheChoiceAndReopensScreensDark() {
        MainActivity activity = launch(Intent.ACTION_MAIN);
        assertTrue(isLightTheme(activity));

        // The click toggles the switch and fires its listener, which saves the choice and restarts
        // the screen.
        activity.mSwitchDarkMode.performClick();

        assertTrue(DarkModePrefs.isDarkMode());
        // The old instance finishes and a new MainActivity intent is queued, because a theme
        // applies only when an activity is created.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertFalse(isLightTheme(restarted));
        assertTrue(restarted.mSwitchDarkMode.isChecked());
        // A different screen created afterwards is dark as well, which shows the choice is stored
        // rather than held by the restarted instance.
        assertFalse(isLightTheme(Robolectric.buildActivity(ListDocumentsActivity.class).setup().get()));
    }

    @Test
    public void eachLauncherShortcutTapsItsCard() throws Exception {
        // Without GET_META_DATA, metaData comes back null.
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new ComponentName(app, MainActivity.class), PackageManager.GET_META_DATA);
        // The android.app.shortcuts meta-data holds the resource id of the shortcuts XML.
        XmlResourceParser parser = app.getResources().getXml(info.metaData.getInt("android.app.shortcuts"));
        List<String> actions = new ArrayList<>();
        // Walks every tag in the XML and keeps the android:action of each intent element, in
        // declaration order.
        for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlResourceParser.START_TAG && parser.getName().equals("intent")) {
                actions.add(parser.getAttributeValue("http://schemas.android.com/apk/res/android", "action"));
            }
        }
        // The list is compared in order, so reordering the shortcuts in the XML fails this check.
        assertEquals(Arrays.asList("TAKE_PHOTO", "SELECT_FROM_GALLERY", "SEE_SCANNED_DOCUMENTS"), actions);

        // With no permissions granted, the camera and gallery shortcuts first ask for them, with
        // codes 101 and 102, while the documents shortcut needs none and opens the list straight
        // away.
        assertEquals(101, shadowOf(launch("TAKE_PHOTO")).getLastRequestedPermission().requestCode);
        assertEquals(102, shadowOf(launch("SELECT_FROM_GALLERY")).getLastRequestedPermission().requestCode);
        assertEquals(ListDocumentsActivity.class.getName(),
                shadowOf(launch("SEE_SCANNED_DOCUMENTS")).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void labelsSwitchAndButtonsUseTheRobotoAssets() {
        MainActivity activity = launch(Intent.ACTION_MAIN);
        // The screen is given a file URI that points at no file, and it still sets up far enough
        // to show its OK button.
        Activity result = Robolectric.buildActivity(ResultTakePhotoActivity.class,
                new Intent().putExtra(ResultTakePhotoActivity.EXTRA_URI_PHOTO, "file:///none.jpg")).setup().get();

        // assertSame passes only if the views hold the very instance loadTypeface returns here, so
        // this relies on that method handing back one instance per path.
        Object thin = TypefaceCache.loadTypeface("font/roboto/Roboto-Thin.ttf", app);
        assertSame(thin, ((TextView) ((ViewGroup) activity.mCardViewViewTakePhoto).getChildAt(0)).getTypeface());
        assertSame(thin, activity.mSwitchDarkMode.getTypeface());
        assertSame(thin, ((TextView) result.findViewById(R.id.button_ok)).getTypeface());
    }

    @Test
    public void pressedCardShrinksAndComesBackOnRelease() {
        View card = launch(Intent.ACTION_MAIN).mCardViewViewTakePhoto;

        // A touch down at (10,10) inside the card starts the shrink, and 3 s of looper time lets
        // it settle at scale 0.9.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0.9f, card.getScaleX(), 0.01f);

        // A cancel, like a release, brings the scale back to 1.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, card.getScaleX(), 0.01f);
    }

    @Test
    public void takePhotoHandsTheCameraAFileAndOpensTheResult() {
        // With both permissions already granted, the click skips the request and goes straight to
        // the camera.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager can resolve one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        activity.mCardViewViewTakePhoto.performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lannozo.scannerdocument.provider", output.getAuthority());
        // The photo file already exists in the external Pictures directory before any camera
        // returns.
        File[] photos = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);
        // The name is JPEG_, then eight digits, an underscore, six digits, an underscore, any
        // suffix, and .jpg.
        assertTrue(photos[0].getName().matches("JPEG_\\d{8}_\\d{6}_.*\\.jpg"));

        // The system may destroy the home screen while the camera is open.
        activity = controller.recreate().get();
        // The result carries no data, yet the next intent still names the photo, so the new
        // instance must recover the file path saved before recreation.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultTakePhotoActivity.class.getName(), result.getComponent().getClassName());
        // The extra is the plain file URI string, not the content URI handed to the camera.
        assertEquals(Uri.fromFile(photos[0]).toString(), result.getStringExtra(ResultTakePhotoActivity.EXTRA_URI_PHOTO));
    }

    @Test
    public void selectFromGalleryOpensTheImageChooserAndThePickedImage() {
        // The gallery path checks only storage permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch(Intent.ACTION_MAIN);

        activity.mCardViewViewSelectFromGallery.performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult matches the result to the recorded request, so its request code need not
        // be known here.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultTakePhotoActivity.class.getName(), result.getComponent().getClassName());
        // The picked content URI is passed on unchanged, as a string.
        assertEquals(picked.toString(), result.getStringExtra(ResultTakePhotoActivity.EXTRA_URI_PHOTO));
    }

    @Test
    public void deniedPermissionsShowWhatIsMissing() {
        MainActivity activity = launch(Intent.ACTION_MAIN);
        int denied = PackageManager.PERMISSION_DENIED;

        activity.mCardViewViewTakePhoto.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        // With both permissions denied, the toast names camera and storage together.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{denied, denied});
        assertEquals(app.getString(R.string.missing_permission_camera_write_external), ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With camera granted and storage denied, the message names storage only.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{denied, PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.missing_permission_write_external), ShadowToast.getTextOfLatestToast());

        // Counting toasts from here shows that one gallery denial adds exactly one toast.
        int shown = ShadowToast.shownToastCount();
        activity = launch(Intent.ACTION_MAIN);
        activity.mCardViewViewSelectFromGallery.performClick();
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        activity.onRequestPermissionsResult(102, request.requestedPermissions, new int[]{denied});
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.missing_permission_write_external), ShadowToast.getTextOfLatestToast());
    }
}
