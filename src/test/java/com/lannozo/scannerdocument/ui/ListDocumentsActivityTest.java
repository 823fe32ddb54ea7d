/*
 * Drives the document list through the home screen's card and checks its rows against empty files
 * written to the app's external Documents directory with chosen modification times. Each test
 * writes its files before open(), since rows are read right after setup. The helpers read rows
 * through the RecyclerView's holders, which exist only for positions that have been laid out. The
 * tests cover order and dates, the empty view, the expandable action panel with its themed arrow
 * icons, the view and share intents, and deletion behind a confirmation dialog.
 */
package com.lannozo.scannerdocument.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannozo.scannerdocument.R;
import com.lannozo.scannerdocument.c.DarkModePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class ListDocumentsActivityTest extends ScreenTestBase {

    /**
     * Writes an empty file, since the checks read only names and dates.
     */
    private File document(String name, long lastModified) throws Exception {
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name);
        new FileOutputStream(file).close();
        file.setLastModified(lastModified);
        return file;
    }

    /**
     * Opens the list from the home screen's documents card.
     */
    private ListDocumentsActivity open() {
        // The list is reached by the card's click, so the intent MainActivity builds for it is
        // exercised too.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.mCardViewViewDocuments.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ListDocumentsActivity list = Robolectric.buildActivity(ListDocumentsActivity.class, intent).setup().get();
        // Runs whatever the screen posted during setup, so the rows are bound before row() reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static View row(ListDocumentsActivity list, int position) {
        // For a position that is not laid out, the holder lookup gives null and this line throws.
        return ((RecyclerView) list.findViewById(R.id.rv_files)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int iconResId(View row) {
        // Robolectric's drawable shadow records the resource id a drawable was created from, so
        // icons can be compared by id.
        return shadowOf(((ImageView) row.findViewById(R.id.icon_expand)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsDocumentsNewestFirstWithTheirDates() throws Exception {
        // The two times lie far apart, and b is written second and is newer, so newest-first puts
        // b at row 0.
        long older = 1_700_000_000_000L;
        long newer = 1_750_000_000_000L;
        document("a_cropped.jpg", older);
        document("b_cropped.jpg", newer);

        ListDocumentsActivity list = open();

        assertEquals(View.GONE, list.findViewById(R.id.empty_view_list_documents).getVisibility());
        assertEquals("b_cropped.jpg", text(row(list, 0), R.id.tv_file_name));
        // The expected text is formatted here in the same default zone and pattern as the row, so
        // the check holds in any time zone.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(newer)), text(row(list, 0), R.id.tv_file_date));
        assertEquals("a_cropped.jpg", text(row(list, 1), R.id.tv_file_name));
    }

    @Test
    public void showsTheEmptyViewWithoutDocuments() {
        // No files are written, so the Documents directory holds nothing.
        ListDocumentsActivity list = open();

        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view_list_documents).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rv_files).getVisibility());
    }

    @Test
    public void arrowExpandsAndCollapsesTheActionsWithTheThemesIcons() throws Exception {
        document("a_cropped.jpg", 1_700_000_000_000L);
        View row = row(open(), 0);
        View panel = row.findViewById(R.id.expandable_layout_options);
        // A collapsed row shows the down arrow, in its black variant under the light theme.
        assertEquals(R.mipmap.ic_arrow_down_black, iconResId(row));

        row.findViewById(R.id.icon_expand).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.mipmap.ic_arrow_up_black, iconResId(row));

        row.findViewById(R.id.icon_expand).performClick();
        // Expanding is checked at once, but collapsing is animated, so 300 ms of looper time runs
        // before the panel reads GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.mipmap.ic_arrow_down_black, iconResId(row));

        // The preference takes effect on a newly created screen, so a fresh list is opened to see
        // the white icons.
        DarkModePrefs.setDarkMode(true);
        ListDocumentsActivity dark = open();
        row = row(dark, 0);
        assertEquals(R.mipmap.ic_arrow_down_white, iconResId(row));
        row.findViewById(R.id.icon_expand).performClick();
        assertEquals(R.mipmap.ic_arrow_up_white, iconResId(row));

        // A holder that is recycled for a row starts collapsed again.
        RecyclerView recycler = dark.findViewById(R.id.rv_files);
        // The holder expanded just above is bound again directly, and no looper time is run, so
        // the reset must be immediate rather than animated.
        dark.adapter.onBindViewHolder((FilesViewAdapter.FileViewHolder) recycler.findViewHolderForAdapterPosition(0), 0);
        assertEquals(View.GONE, row.findViewById(R.id.expandable_layout_options).getVisibility());
        assertEquals(R.mipmap.ic_arrow_down_white, iconResId(row));
    }

    @Test
    public void viewOpensAndShareSendsTheFileThroughItsContentUri() throws Exception {
        document("a_cropped.jpg", 1_700_000_000_000L);
        View row = row(open(), 0);

        row.findViewById(R.id.button_view_pdf).performClick();
        // The view intent is started from the application context, so the application's shadow
        // records it, not the activity's.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type comes from the .jpg extension through URLConnection's guess.
        assertEquals("image/jpeg", view.getType());
        Uri uri = view.getData();
        // The authority is the package name plus ".provider", as FileHelper builds it.
        assertEquals("com.lannozo.scannerdocument.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("a_cropped.jpg"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        row.findViewById(R.id.button_share_pdf).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share must use the same content URI as the view intent, compared with equals.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteRemovesTheFileAndItsRowOnlyOnceConfirmed() throws Exception {
        File file = document("a_cropped.jpg", 1_700_000_000_000L);
        document("b_cropped.jpg", 1_750_000_000_000L);
        ListDocumentsActivity list = open();
        // Row 1 is the older a_cropped.jpg, because b is newer and comes first.
        View row = row(list, 1);

        row.findViewById(R.id.button_delete_pdf).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.confirm_delte), shadowOf(dialog).getMessage());
        // The negative button cancels, so the file and both rows must stay.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertEquals(2, list.adapter.getItemCount());

        // The same row view is tapped again, and this time the positive button confirms.
        row.findViewById(R.id.button_delete_pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(1, list.adapter.getItemCount());
        // The remaining file has moved up to position 0.
        assertEquals("b_cropped.jpg", list.adapter.getItem(0).getName());

        // Deleting the last one shows the empty view.
        row(list, 0).findViewById(R.id.button_delete_pdf).performClick();
        // Removing the only remaining item must switch the screen from the list to the empty view.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view_list_documents).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.rv_files).getVisibility());
    }
}
