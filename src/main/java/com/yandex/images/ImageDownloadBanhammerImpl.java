/*
 * Keeps the time each URL's ban ends, both in memory and in private SharedPreferences, so bans
 * last across restarts. initialize must be called once with a Handler. On that Handler it loads
 * bans that have not ended into the map and deletes the rest. ban sets an end time twelve hours
 * ahead and posts the write to the Handler. isBanned reads only the in-memory map.
 */
package com.yandex.images;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArraySet;

import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.Clock;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class ImageDownloadBanhammerImpl implements ImageDownloadBanhammer {

    @VisibleForTesting
    static final long BAN_DURATION_MILLIS = TimeUnit.HOURS.toMillis(12);

    /**
     * Maps a URL to the clock time in milliseconds when its ban ends. The map is concurrent
     * because the load posted to the Handler may run alongside ban and isBanned calls.
     */
    @NonNull
    private final Map<String, Long> bannedUntil = new ConcurrentHashMap<>(64);
    @NonNull
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    @NonNull
    private final SharedPreferences preferences;
    @Nullable
    private Handler handler;

    ImageDownloadBanhammerImpl(@NonNull final Context context) {
        preferences = context.getSharedPreferences(
                "alicekit_images_banhammer_preferences",
                Context.MODE_PRIVATE);
    }

    private static long now() {
        return Clock.getInstance().getCurrentTimeMillis();
    }

    @Override
    public void initialize(@NonNull final Handler handler) {
        // Only the first call gets past compareAndSet. A second call fails the assertion and keeps
        // the first Handler.
        if (!initialized.compareAndSet(false, true)) {
            Assert.fail("Attempted to initialize banhammer twice");
            return;
        }
        this.handler = handler;
        this.handler.post(() -> {
            final Set<String> outdatedKeys = new ArraySet<>();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                if (entry.getValue() instanceof Long) {
                    final Long until = (Long) entry.getValue();
                    if (until > now()) {
                        bannedUntil.put(entry.getKey(), until);
                        continue;
                    }
                }
                // Keys whose value is not a Long, or whose ban has already ended, are removed from
                // preferences.
                outdatedKeys.add(entry.getKey());
            }

            if (!outdatedKeys.isEmpty()) {
                SharedPreferences.Editor editor = preferences.edit();
                for (String key : outdatedKeys) {
                    editor.remove(key);
                }
                editor.apply();
            }
        });
    }

    @Override
    public boolean isBanned(@NonNull final String url) {
        final Long bannedUntilMillis = bannedUntil.get(url);
        if (bannedUntilMillis == null) {
            return false;
        }
        // Example: with a ban ending at 1000 and now at 999, the difference is -1, so the URL is
        // banned. At now 1000 the ban has ended.
        return (now() - bannedUntilMillis) < 0;
    }

    @Override
    public void ban(@NonNull final String url) {
        final long until = now() + BAN_DURATION_MILLIS;
        // The in-memory ban applies even before initialization. Only the write to preferences is
        // skipped.
        bannedUntil.put(url, until);
        final Handler handler = this.handler;
        if (!initialized.get() || handler == null) {
            Assert.fail("Attempted to ban url before initializing banhammer");
            return;
        }

        handler.post(() -> preferences.edit().putLong(url, until).apply());
    }

}
