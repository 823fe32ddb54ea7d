/*
 * Looks up each view field of ResultTakePhotoActivity by id under the given root view and casts it
 * to the field's declared type. The quoted field name labels the error raised when a view is
 * missing or has the wrong type.
 */
package com.lannozo.scannerdocument.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.widget.CustomButton;

import me.pqpo.smartcropperlib.view.CropImageView;

public class ResultTakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * The view tree under source must already contain every id below, or construction fails on the
   * first missing one.
   */
  public ResultTakePhotoActivity_ViewBinding(ResultTakePhotoActivity target, View source) {
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'cropImageView'", CropImageView.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", CustomButton.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", CustomButton.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'buttonSave'", Button.class);
    target.imageViewResult = Utils.findRequiredViewAsType(source, R.id.im_result_crop, "field 'imageViewResult'", ImageView.class);
    target.mFabRotateLeft = Utils.findRequiredViewAsType(source, R.id.fab_rotate_left, "field 'mFabRotateLeft'", FloatingActionButton.class);
    target.mFabRotateRight = Utils.findRequiredViewAsType(source, R.id.fab_rotate_right, "field 'mFabRotateRight'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}
