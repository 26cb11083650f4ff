/*
 * Computes the smallest TTL over a set of values with pooled accumulators, and decides whether one
 * informer's data has expired. An accumulator from obtain starts at Long.MAX_VALUE, meaning no
 * limit, and each merge keeps the minimum. Callers read getTtl and then release the instance back
 * into a synchronized pool of at most four.
 */
package ru.yandex.searchlib.informers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.util.Collection;
import java.util.Map;

import ru.yandex.searchlib.util.CollectionUtils;

public class TtlHelper {

    /**
     * When the pool already holds four instances, release returns false and the instance is simply
     * dropped.
     */
    private static final Pools.Pool<TtlHelper> pool = new Pools.SynchronizedPool<>(4);

    private long minTtl = Long.MAX_VALUE;

    private TtlHelper() {
    }

    @NonNull
    public static TtlHelper obtain() {
        final TtlHelper instance = pool.acquire();
        if (instance == null) {
            return new TtlHelper();
        } else {
            // A recycled instance still holds its previous minimum, so it must be reset before
            // reuse.
            instance.minTtl = Long.MAX_VALUE;
            return instance;
        }
    }

    public static long getInformersTtl(@NonNull final Context context,
                                       @NonNull final Collection<InformersRetriever> retrievers,
                                       @Nullable final Map<String, InformerData> informers) {
        final long ttl;
        if (!CollectionUtils.isMapNullOrEmpty(informers)) {
            TtlHelper ttlHelper = TtlHelper.obtain();
            try {
                for (InformersRetriever retriever : retrievers) {
                    ttlHelper.mergeTtl(retriever.getDelayAfterUpdate(context, informers));
                }

                ttl = ttlHelper.getTtl();
            } finally {
                ttlHelper.release();
            }
        } else {
            ttl = Long.MAX_VALUE;
        }

        return ttl;
    }

    public static boolean isExpired(@NonNull Context context,
                                    @NonNull TimeMachine timeMachine,
                                    @NonNull InformersRetriever retriever,
                                    @Nullable InformerData informerData) {
        if (informerData == null) {
            return true;
        }
        if (informerData instanceof TtlProvider) {
            final long ttl = ((TtlProvider) informerData).getTtl();
            final long normalizedTtl = timeMachine.adjust(ttl);

            long lastUpdated = retriever.getLastUpdateTime(context);

            // ttl == Long.MAX_VALUE is never expired
            if (ttl != Long.MAX_VALUE && System.currentTimeMillis() > lastUpdated + normalizedTtl) {
                return true;
            }
        }
        return false;
    }

    public static boolean recycle(@NonNull final TtlHelper ttlHelper) {
        // Returns the pool's answer: false when the pool is already full.
        return pool.release(ttlHelper);
    }

    public void mergeTtl(final long ttl) {
        minTtl = Math.min(minTtl, ttl);
    }

    public void mergeTtlProvider(@NonNull final TtlProvider ttlProvider) {
        // Same minimum as mergeTtl, taking the value from the provider.
        minTtl = Math.min(minTtl, ttlProvider.getTtl());
    }

    public long getTtl() {
        return minTtl;
    }

    public boolean release() {
        return recycle(this);
    }
}
