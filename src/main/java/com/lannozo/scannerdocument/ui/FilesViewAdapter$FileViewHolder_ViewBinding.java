/*
 * Fills a FileViewHolder's annotated fields by finding each view by id in the row and casting it
 * to the field's type. The ButterKnife.bind call in BaseViewHolder's constructor reaches this
 * class for FileViewHolder rows.
 */
package com.lannozo.scannerdocument.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.widget.CustomTextView;

public class FilesViewAdapter$FileViewHolder_ViewBinding implements Unbinder {
    public FilesViewAdapter$FileViewHolder_ViewBinding(FilesViewAdapter.FileViewHolder fileViewHolder, View view) {
        fileViewHolder.mLayoutRoot = Utils.findRequiredViewAsType(view, R.id.root_layout_item, "field 'mLayoutRoot'", LinearLayout.class);
        fileViewHolder.mTvFileName = Utils.findRequiredViewAsType(view, R.id.tv_file_name, "field 'mTvFileName'", CustomTextView.class);
        fileViewHolder.mTvFileDate = Utils.findRequiredViewAsType(view, R.id.tv_file_date, "field 'mTvFileDate'", CustomTextView.class);
        fileViewHolder.mIconExpand = Utils.findRequiredViewAsType(view, R.id.icon_expand, "field 'mIconExpand'", ImageView.class);
        // The options panel is cast to CardView, so expandable_layout_options in the layout has to
        // be one.
        fileViewHolder.mExpandableLayout = Utils.findRequiredViewAsType(view, R.id.expandable_layout_options, "field 'mExpandableLayout'", CardView.class);
        fileViewHolder.mButonviewPdf = Utils.findRequiredViewAsType(view, R.id.button_view_pdf, "field 'mButonviewPdf'", ImageView.class);
        fileViewHolder.mButonSharePdf = Utils.findRequiredViewAsType(view, R.id.button_share_pdf, "field 'mButonSharePdf'", ImageView.class);
        fileViewHolder.mButonDeletePdf = Utils.findRequiredViewAsType(view, R.id.button_delete_pdf, "field 'mButonDeletePdf'", ImageView.class);
    }

    /**
     * Nothing is cleared, so the view holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
