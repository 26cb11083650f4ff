/*
 * Keeps byte arrays as files in one directory, each file named from its key's hash code and
 * length. get and put catch their IOExceptions and only log them, so a failed read looks like a
 * miss and a failed write is lost. The directory is created on the first put, not in the
 * constructor; contains, get and remove work on the same derived file name.
 */
package ru.yandex.searchlib.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

/**
 * Keeps loaded blobs as files in one folder, named by a hash of their key.
 */
public class FileCache {
    private static final String TAG = "[SL:FileCache]";

    @NonNull
    private final File directory;

    public FileCache(@NonNull final File directory) {
        this.directory = directory;
    }

    @NonNull
    public static FileCache create(@NonNull final Context context, @NonNull final String name) {
        return new FileCache(new File(context.getCacheDir(), name));
    }

    @NonNull
    public File getFile(@NonNull final String key) {
        // Hex hash plus key length: a 4-character key with hash 255 maps to ff_4, a negative hash
        // such as -1 to ffffffff_4; keys with equal hash and length share one file.
        return new File(directory, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public boolean contains(@NonNull final String key) {
        return getFile(key).isFile();
    }

    @Nullable
    public byte[] get(@NonNull final String key) {
        final File file = getFile(key);
        // A missing file, or a directory at that path, counts as a miss.
        if (!file.isFile()) {
            return null;
        }
        RandomAccessFile input = null;
        try {
            input = new RandomAccessFile(file, "r");
            // The whole file is read in one go; if it shrinks meanwhile, readFully throws and the
            // read becomes a miss.
            final byte[] data = new byte[(int) input.length()];
            input.readFully(data);
            return data;
        } catch (IOException e) {
            Log.error(TAG, "Could not read " + file, e);
            return null;
        } finally {
            Utils.closeStream(input);
        }
    }

    public void put(@NonNull final String key, @NonNull final byte[] data) {
        // Makes the folder on the first write; if that fails the data is dropped with a warning.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Log.warn(TAG, "Could not create " + directory);
            return;
        }
        FileOutputStream output = null;
        try {
            // Replaces any file already stored under the same key.
            output = new FileOutputStream(getFile(key));
            output.write(data);
        } catch (IOException e) {
            Log.error(TAG, "Could not write " + key, e);
        } finally {
            Utils.closeStream(output);
        }
    }

    public void remove(@NonNull final String key) {
        // The delete result is ignored, so removing a key that was never stored does nothing.
        getFile(key).delete();
    }
}
