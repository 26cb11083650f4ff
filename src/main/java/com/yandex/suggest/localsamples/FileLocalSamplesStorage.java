/*
 * Persists sample strings as a JSON array in the file "ssdk_samples" under the given data
 * directory. Each string is keyed by a long time value and kept in a map ordered by
 * DescComparator. On the first getSamples the map is read from that file or, when no file exists,
 * built from the LocalSamples source and written out at once; the result is then held in cache.
 * Later reads copy the cached values, and removeSample edits the cache and rewrites the whole
 * file.
 */
package com.yandex.suggest.localsamples;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.helpers.DescComparator;
import com.yandex.suggest.helpers.StreamHelper;
import com.yandex.suggest.utils.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileLocalSamplesStorage implements LocalSamplesStorage {
    @NonNull
    private final Object lock = new Object();
    @NonNull
    private final LocalSamples source;
    @NonNull
    private final File file;
    @Nullable
    @VisibleForTesting
    volatile Map<Long, String> cache = null;

    public FileLocalSamplesStorage(@NonNull final LocalSamples source, @NonNull final File dataDir) {
        this.source = source;
        this.file = new File(dataDir, "ssdk_samples");
    }

    /**
     * Writes every entry as an object with "text" and "time" fields, in the map's iteration order.
     * JSON or IO errors are only logged, so the caller cannot tell whether the file was written.
     */
    private void saveSamples(@NonNull final Map<Long, String> samples) {
        try {
            final JSONArray jsonArray = new JSONArray();
            for (Map.Entry<Long, String> entry : samples.entrySet()) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("text", entry.getValue());
                jsonObject.put("time", entry.getKey());
                jsonArray.put(jsonObject);
            }
            StreamHelper.writeFile(this.file, jsonArray.toString());
            if (Log.isEnabled()) {
                Log.debug("[SSDK:SamplesStorage]", "Samples are saved to file: '" + this.file + "': '" + samples + "'");
            }
        } catch (JSONException | IOException e) {
            Log.error("[SSDK:SamplesStorage]", "Local samples write error", e);
        }
    }

    @NonNull
    private Map<Long, String> loadSamples() {
        if (this.file.exists()) {
            return readSamplesFile();
        }

        return createDefaultSamples();
    }

    @NonNull
    private Map<Long, String> readSamplesFile() {
        // Entries parsed before a JSON or IO error are kept: the error is logged and the partial
        // map returned, so an unreadable file yields an empty map.
        final Map<Long, String> samples = new TreeMap<>(new DescComparator());
        try {
            final String json = StreamHelper.readFile(this.file);
            final JSONArray jsonArray = new JSONArray(json);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                final JSONObject date = jsonArray.getJSONObject(i);
                final long time = date.getLong("time");
                final String text = date.getString("text");
                samples.put(time, text);
            }
            if (Log.isEnabled()) {
                Log.debug("[SSDK:SamplesStorage]", "Samples are read from file: '" + samples + "'");
            }
        } catch (JSONException | IOException e) {
            Log.error("[SSDK:SamplesStorage]", "Local samples read error", e);
        }
        return samples;
    }

    @NonNull
    private Map<Long, String> createDefaultSamples() {
        final Map<Long, String> samples = new TreeMap<>(new DescComparator());
        // Gives each default sample a distinct negative key counting down, so three source samples
        // get -1, -2 and -3.
        long time = -1;
        for (String sample : this.source.getSamples()) {
            samples.put(time--, sample);
        }
        return samples;
    }

    @NonNull
    @Override
    @WorkerThread
    public List<String> getSamples() {
        // Double-checked: load and publish happen once under the lock, and the samples are saved
        // only when no file existed yet. The field is set last, so other threads never see a
        // half-filled map.
        if (this.cache == null) {
            synchronized (this.lock) {
                if (this.cache == null) {
                    final boolean fileExisted = this.file.exists();
                    final Map<Long, String> samples = loadSamples();
                    if (!fileExisted) {
                        saveSamples(samples);
                    }
                    this.cache = samples;
                }
            }
        }
        synchronized (this.lock) {
            // Copies under the lock so a concurrent removeSample cannot change the map while it is
            // iterated, and the caller gets a list it may keep.
            return new ArrayList<>(this.cache.values());
        }
    }

    @Override
    @WorkerThread
    public void removeSample(@NonNull final String sample) {
        synchronized (this.lock) {
            if (this.cache == null) {
                return;
            }

            // Looks up the key holding this text; when there is none, nothing is removed and the
            // file is not rewritten.
            final Long key = CollectionHelper.findKey(this.cache, sample);
            if (key != null) {
                this.cache.remove(key);
                saveSamples(this.cache);
            }
        }
    }
}
