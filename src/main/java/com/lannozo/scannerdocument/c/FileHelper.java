/*
 * Turns the app's files into content URIs from its FileProvider and sends them out of the app: as
 * a media-scanner broadcast, as an ACTION_VIEW intent, or as an ACTION_SEND intent wrapped in a
 * chooser. openFile and shareFile both get their URI through getFileUri. The file must therefore
 * lie under a root that the provider's paths declare, or getUriForFile throws
 * IllegalArgumentException.
 */
package com.lannozo.scannerdocument.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

public class FileHelper {

    /**
     * The file's content URI from the app's FileProvider, whose authority is the package name
     * followed by ".provider".
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void notifyMediaScanner(Uri uri, Context context) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(uri);
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * Opens the file in another app. Callers pass the application context, hence the new task.
     */
    public static void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is guessed from the extension alone, so "a_cropped.jpg" gives image/jpeg,
        // and an unknown extension gives a null type.
        intent.setDataAndType(getFileUri(context, file), URLConnection.guessContentTypeFromName(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(URLConnection.guessContentTypeFromName(file.getName()));
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, file.getName());
        // The chooser is the activity actually started, so it carries the read grant and the
        // new-task flag as well as the wrapped intent.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
