/*
 * Base screen that applies the saved dark theme before the activity is created and binds annotated
 * views whenever a layout is set. It also shows and hides one loading dialog per screen, found by
 * its fragment tag: the show methods reuse that dialog and count each call, and dismissDialog
 * resets the count and closes it.
 */
package com.lannozo.scannerdocument.b;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.c.DarkModePrefs;
import com.lannozo.scannerdocument.ui.LoadingDialogFragment;

public class BaseActivity extends AppCompatActivity {

    /**
     * Counts show calls since the last dismiss; dismissDialog puts it back to 0.
     */
    private int dialogDepth = 0;

    public void dismissDialog() {
        // Any exception from the lookup or the dismissal is printed and dropped, so callers never
        // see it.
        try {
            dialogDepth = 0;
            LoadingDialogFragment loadingFragment = (LoadingDialogFragment) getSupportFragmentManager()
                    .findFragmentByTag(LoadingDialogFragment.TAG);

            if (loadingFragment != null && dialogDepth <= 0) {
                dialogDepth = 0;
                loadingFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String message) {
        showDialogWithFlag(message, false);
    }

    public void showDialogWithFlag(String message, boolean cancelable) {
        dialogDepth++;

        LoadingDialogFragment loadingFragment = (LoadingDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(LoadingDialogFragment.TAG);

        if (loadingFragment == null) {
            loadingFragment = LoadingDialogFragment.newInstance(message, cancelable);
        }

        // When the tagged dialog is already added, the call only raises the count.
        if (!loadingFragment.isAdded()) {
            loadingFragment.setCancelable(cancelable);
            loadingFragment.show(getSupportFragmentManager(), LoadingDialogFragment.TAG);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme runs before super.onCreate and before any layout is inflated, so every view
        // gets the dark theme; with the preference off, the activity keeps the theme it already
        // has.
        if (DarkModePrefs.isDarkMode()) {
            setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int resLayoutId) {
        super.setContentView(resLayoutId);
        // Binding right after the layout is set fills @BindView fields, so subclasses can use them
        // as soon as setContentView returns.
        ButterKnife.bind(this);
    }
}
