/*
 * Lists the files in the app-specific external Documents directory, newest first, and handles the
 * row actions. View and share pass the file to FileHelper. Delete asks for confirmation, then
 * removes the file and its row.
 */
package com.lannozo.scannerdocument.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.b.BaseActivity;
import com.lannozo.scannerdocument.c.FileHelper;
import com.lannozo.scannerdocument.widget.EmptyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ListDocumentsActivity extends BaseActivity implements FilesViewAdapter.FileActionListener {

    /**
     * Kept as a field so the delete confirmation can remove the row.
     */
    FilesViewAdapter adapter;

    @Override
    public void onViewFile(int position, File file) {
        FileHelper.openFile(file, getApplicationContext());
    }

    @Override
    public void onShareFile(int position, File file) {
        FileHelper.shareFile(file, getApplicationContext());
    }

    @Override
    public void onDeleteFile(final int position, final File file) {
        // Built with the activity, not the application context, because a dialog needs a window.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_delte))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            if (file.exists()) {
                                // The row stays when the entry cannot be deleted.
                                if (file.delete() && adapter != null && adapter.getItemCount() > 0) {
                                    // Uses the position passed when the delete button was tapped,
                                    // and removes only that row from the adapter's list.
                                    adapter.removeItem(position);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_documents);


        // The cast on the next line assumes the default item animator; turning off change
        // animations stops rows from cross-fading when they update.
        EmptyRecyclerView recycler = findViewById(R.id.rv_files);
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(llm);
        recycler.setEmptyView(findViewById(R.id.empty_view_list_documents));
        // listFiles returns every entry in the directory, subdirectories included.
        File[] list = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles();
        // Comparing f2 to f1 sorts by descending modification time: an entry modified at 200 comes
        // before one modified at 100.
        Arrays.sort(list, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

        // The activity is both the action listener and the context for loading animations.
        adapter = new FilesViewAdapter(this, this);
        recycler.setAdapter(adapter);

        recycler.setHasFixedSize(true);
        // Wrapped in a new ArrayList because setItems keeps the list it is given, removeItem
        // changes it in place, and Arrays.asList returns a fixed-size list that throws on remove.
        adapter.setItems(new ArrayList<File>(Arrays.asList(list)));

    }
}
