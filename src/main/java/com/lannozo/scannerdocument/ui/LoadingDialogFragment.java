/*
 * Shows a modal ProgressDialog with a caller-supplied message. newInstance stores the text in the
 * fragment arguments under the key "message" and sets whether the dialog can be cancelled.
 * onCreateDialog reads that argument back each time the framework builds the dialog, so the text
 * survives the fragment being recreated.
 */
package com.lannozo.scannerdocument.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lannozo.scannerdocument.R;

public class LoadingDialogFragment extends DialogFragment {
    public static final String TAG = LoadingDialogFragment.class.getSimpleName();

    /**
     * Static, so one setting applies to every instance. It is read only when a dialog is built,
     * which means changing it affects dialogs built afterwards and not one already showing.
     */
    public static boolean indeterminate = true;

    public static LoadingDialogFragment newInstance(String message, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("message", message);
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.setArguments(args);
        // Cancelability is kept as fragment state rather than in the arguments bundle.
        loadingDialogFragment.setCancelable(cancelable);
        return loadingDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = args.getString("message", null);
        if (message == null) {
            message = getString(args.getInt("message"));
            if (message == null) {
                message = getString(R.string.loading);
            }
        }

        ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage(message);
        pd.setIndeterminate(indeterminate);
        return pd;
    }
}
