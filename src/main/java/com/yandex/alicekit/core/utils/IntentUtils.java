package com.yandex.alicekit.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Opens files and folders in the apps that handle them.
 */
public class IntentUtils {

    private static final String TAG = "IntentUtils";

    public static boolean openFile(@NonNull Activity activity, @NonNull File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (file.isDirectory()) {
            // Directories get the fixed type "resource/folder", so only apps that match that type
            // can receive the intent.
            intent.setDataAndType(uri, "resource/folder");
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            intent.setDataAndType(uri, type == null ? "*/*" : type);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity to open " + file, e);
            return false;
        } catch (FileUriExposedException e) {
            Log.e(TAG, "Cannot share file uri for " + file, e);
            return false;
        }
    }
}
