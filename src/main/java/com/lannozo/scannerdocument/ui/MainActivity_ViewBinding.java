/*
 * Fills MainActivity's three cards and dark mode switch by finding each by id in the given view
 * and casting it to the field's type; the ButterKnife.bind calls in setContentView and onCreate
 * reach this class.
 */
package com.lannozo.scannerdocument.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannozo.scannerdocument.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * A missing id or a view of the wrong type stops the binding, and the quoted text names the
     * field; unbind leaves all four fields set.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.mCardViewViewTakePhoto = Utils.findRequiredViewAsType(view, R.id.cardview_take_photo, "field 'mCardViewViewTakePhoto'", CardView.class);
        mainActivity.mCardViewViewSelectFromGallery = Utils.findRequiredViewAsType(view, R.id.cardview_select_from_gallery, "field 'mCardViewViewSelectFromGallery'", CardView.class);
        mainActivity.mCardViewViewDocuments = Utils.findRequiredViewAsType(view, R.id.cardview_view_documents, "field 'mCardViewViewDocuments'", CardView.class);
        mainActivity.mSwitchDarkMode = Utils.findRequiredViewAsType(view, R.id.switch_dark_mode, "field 'mSwitchDarkMode'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
    }
}
