package com.lannozo.scannerdocument.ui;

import android.view.View;

import androidx.appcompat.widget.r0;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.lannozo.scannerdocument.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.mCardViewViewTakePhoto = a_2.c(view, R.id.cardview_take_photo, "field 'mCardViewViewTakePhoto'", CardView.class);
        mainActivity.mCardViewViewSelectFromGallery = a_2.c(view, R.id.cardview_select_from_gallery, "field 'mCardViewViewSelectFromGallery'", CardView.class);
        mainActivity.mCardViewViewDocuments = a_2.c(view, R.id.cardview_view_documents, "field 'mCardViewViewDocuments'", CardView.class);
        mainActivity.mSwitchDarkMode = a_2.c(view, R.id.switch_dark_mode, "field 'mSwitchDarkMode'", r0.class);
    }
}
