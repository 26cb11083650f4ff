package ru.yandex.searchlib.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.yandex.searchlib.json.JsonAdapter;
import ru.yandex.searchlib.json.JsonException;
import ru.yandex.searchlib.util.FileNameGenerator;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

/**
 * Every call touches the file system, so keep callers off the main thread. Each key maps to one
 * file under the app cache dir in "searchlib-json", named by FileNameGenerator.
 */
@WorkerThread
public class JsonCache {
    @NonNull
    private final File cacheDir;

    public JsonCache(@NonNull Context context) {
        cacheDir = new File(context.getCacheDir(), "searchlib-json");
    }

    @NonNull
    private File getCacheFile(@NonNull String key) throws IOException {
        String fileName = FileNameGenerator.generate(key);
        return new File(cacheDir, fileName);
    }

    /**
     * Удалить запись из кэша
     */
    public void remove(@NonNull String key) throws IOException {
        File file = getCacheFile(key);
        // A missing file counts as already removed. Only a failed delete of an existing file
        // throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("Couldn't delete file: " + file);
        }
    }

    /**
     * Прочитать из кэша json, сериализовать его из json с помощью {@link JsonAdapter}.
     *
     * @param key идентификатор для хранения и поиска данных в кэше
     * @param adapter сериализатор
     * @param <T> тип результата
     * @return объект из json-файла, если он найден
     * @throws IOException при возникновении проблем с ФС
     */
    @Nullable
    public <T> T read(@NonNull String key, @NonNull JsonAdapter<T> adapter) throws IOException {
        File file = getCacheFile(key);
        // An absent entry returns null. A file the adapter cannot parse surfaces as an IOException
        // wrapping the JsonException.
        if (!file.exists()) {
            return null;
        }

        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            try {
                return adapter.fromJson(inputStream);
            } catch (JsonException e) {
                throw new IOException(e);
            }
        } finally {
            Utils.closeStream(inputStream);
        }
    }

    /**
     * 0 means no entry. It is also returned when the file name cannot be generated.
     */
    public long getLastModified(@NonNull String key) {
        try {
            File file = getCacheFile(key);
            if (file.exists()) {
                return file.lastModified();
            }
        } catch (IOException e) {
            Log.exception("SearchLib:JsonCache", "", e);
        }
        return 0L;
    }

    /**
     * Сериализовать объект в json с помощью {@link JsonAdapter} и записать его в кэш.
     *
     * @param key идентификатор для хранения и поиска данных в кэше
     * @param data данные для сериализации в json
     * @param adapter сериализатор
     * @param <T> тип данных
     * @throws IOException при возникновении проблем с ФС
     */
    public <T> void write(@NonNull String key, @NonNull T data, @NonNull JsonAdapter<T> adapter) throws IOException {
        File file = getCacheFile(key);
        BufferedOutputStream outputStream = null;
        try {
            // The directory is created lazily on first write, because the constructor does not
            // create it.
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    throw new IOException("Couldn't create dirs for " + file);
                }
            }

            // Data goes to a sibling ".tmp" file and is then renamed over the real name. A
            // half-written file is therefore never stored under the key's name.
            File tmpFile = new File(file.getAbsolutePath() + ".tmp");
            outputStream = new BufferedOutputStream(new FileOutputStream(tmpFile));
            try {
                adapter.toJson(data, outputStream);
            } catch (JsonException e) {
                throw new IOException(e);
            }
            outputStream.close();
            outputStream = null;

            if (!tmpFile.renameTo(file)) {
                throw new IOException("Couldn't rename file from:" + tmpFile + "; to:" + file);
            }
        } finally {
            Utils.closeStream(outputStream);
        }
    }

    /**
     * Returns false both when the entry is missing and when the time cannot be set.
     */
    public boolean setLastModified(@NonNull String key, long time) {
        try {
            File file = getCacheFile(key);
            if (file.exists()) {
                return file.setLastModified(time);
            }
        } catch (IOException e) {
            Log.exception("SearchLib:JsonCache", "", e);
        }
        return false;
    }

}
