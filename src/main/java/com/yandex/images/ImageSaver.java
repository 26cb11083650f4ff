/*
 * Saves a bitmap as a JPEG in a subfolder of the shared Pictures directory and then opens it,
 * doing the file work on AsyncTask's thread pool. The public calls run on the main thread. save
 * checks the write-storage permission and starts a task. The task picks a fresh file name, writes
 * and syncs the file, and reports the file or null to an optional callback on the background
 * thread. requestPermission and getMissingPermissions let the caller obtain that permission first,
 * since save does nothing without it.
 */
package com.yandex.images;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.alicekit.core.utils.IOUtils;
import com.yandex.alicekit.core.utils.IntentUtils;
import com.yandex.alicekit.core.utils.Log;
import com.yandex.alicekit.core.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageSaver {

    public interface ImageSaveCallback {

        /**
         * WorkerThread
         */
        void onSaved(@Nullable File saveFile);
    }

    @NonNull
    private final Activity activity;

    public ImageSaver(@NonNull final Activity activity) {
        this.activity = activity;
    }

    /**
     * WorkerThread
     */
    @Nullable
    private File writeJpeg(@NonNull File parentFolder, @NonNull Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(parentFolder);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            // sync forces the compressed bytes to storage before openFile is called on the file;
            // any IOException returns null, and the stream is closed on every path.
            out.getFD().sync();
            openFile(parentFolder);
        } catch (final IOException e) {
            Log.e("[ImageSaver]", "failed to save photo", e);
            return null;
        } finally {
            IOUtils.closeQuietly(out);
        }

        return parentFolder;
    }

    private void openFile(@NonNull File file) {
        IntentUtils.openFile(activity, file);
    }

    /**
     * WorkerThread
     */
    @Nullable
    @WorkerThread
    private File saveToNewFile(@NonNull Bitmap bitmap) {
        // The timestamp has one-second resolution, so saves within the same second share it and
        // are told apart by the index added below.
        final String fileName = "PHOTO_" +
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                        .format(new Date());
        final File parentFolder = getPhotoDir();
        if (parentFolder == null) {
            Log.w("[ImageSaver]", "unable to access the Yandex dir");
            return null;
        }

        // Counts up from 0 until a name is free; if _0 and _1 already exist, the bitmap goes to
        // _2.jpg.
        int index = 0;
        while (true) {
            final File file = new File(parentFolder, fileName + "_" + index + ".jpg");
            if (!file.exists()) {
                return writeJpeg(file, bitmap);
            }
            index++;
        }
    }

    @Nullable
    private File getPhotoDir() {
        final File dir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Yandex"
        );
        // Creates the folder and any missing parents; null when it is absent and cannot be made,
        // which saveToNewFile logs and reports as a failed save.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    private static class SaverTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak so a queued task does not keep the saver, and with it the activity, alive; if the
         * saver is collected first, the task ends without calling the callback.
         */
        @NonNull
        private final WeakReference<ImageSaver> saverRef;
        @NonNull
        private final Bitmap bitmap;
        @Nullable
        private final ImageSaveCallback callback;

        SaverTask(@NonNull final ImageSaver saver,
                  @NonNull final Bitmap bitmap,
                  @Nullable final ImageSaveCallback callback) {
            this.saverRef = new WeakReference<>(saver);
            this.bitmap = bitmap;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            final ImageSaver saver = saverRef.get();
            if (saver == null) {
                return null;
            }
            final File saveFile = saver.saveToNewFile(bitmap);
            if (callback != null) {
                // The callback runs on the background thread, with null when the folder was
                // unavailable or the write failed.
                callback.onSaved(saveFile);
            }
            return null;
        }
    }

    @MainThread
    private void startSaveTask(@NonNull Bitmap bitmap, @Nullable ImageSaveCallback callback) {
        // THREAD_POOL_EXECUTOR lets several saves run in parallel instead of queuing behind other
        // AsyncTasks on the serial default.
        new SaverTask(this, bitmap, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @MainThread
    public void requestPermission(int requestCode) {
        if (!PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(activity,
                    requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @MainThread
    public void save(@NonNull Bitmap bitmap) {
        save(bitmap, null);
    }

    @MainThread
    public void save(@NonNull Bitmap bitmap, @Nullable ImageSaveCallback callback) {
        // Without the permission nothing is saved and the callback is never called, so callers
        // should check getMissingPermissions or call requestPermission first.
        if (!PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        startSaveTask(bitmap, callback);
    }

    @MainThread
    @NonNull
    public String[] getMissingPermissions() {
        // Returns either the single missing permission or an empty array, never null.
        if (!PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[0];
    }
}
