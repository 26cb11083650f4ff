/*
 * Presents several id providers as one, returning the union of their enabled ids and, separately,
 * the union of their disabled ids. Each union is built on first request with double-checked
 * locking and then kept, so later changes in member providers are not reflected here.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CombinedInformerIdsProvider implements InformerIdsProvider {

    /**
     * One lock guards both lazily built sets, which are filled independently of each other.
     */
    @NonNull
    private final Object lock = new Object();
    @NonNull
    private final List<InformerIdsProvider> providers;
    /**
     * Volatile so a set assigned inside the lock is seen fully built by threads that skip the
     * lock.
     */
    @Nullable
    private volatile Set<String> idsCache;
    @Nullable
    private volatile Set<String> secondaryIdsCache;

    public CombinedInformerIdsProvider(@NonNull final List<InformerIdsProvider> providers) {
        this.providers = providers;
    }

    @NonNull
    @Override
    public Set<String> getEnabledIds() {
        if (idsCache == null) {
            synchronized (lock) {
                if (idsCache == null) {
                    // Ids reported by several providers collapse into one entry; example: {a, b}
                    // and {b, c} give {a, b, c}.
                    Set<String> ids = new HashSet<>();
                    for (InformerIdsProvider idsProvider : providers) {
                        ids.addAll(idsProvider.getEnabledIds());
                    }

                    // Assigned only once the set is complete, so no thread ever sees a partial
                    // union.
                    idsCache = ids;
                }
            }
        }

        return idsCache;
    }

    @NonNull
    @Override
    public Set<String> getDisabledIds() {
        if (secondaryIdsCache == null) {
            synchronized (lock) {
                if (secondaryIdsCache == null) {
                    Set<String> secondaryIds = new HashSet<>();
                    for (InformerIdsProvider idProvider : providers) {
                        Set<String> providerIds = idProvider.getDisabledIds();
                        secondaryIds.addAll(providerIds);
                    }
                    secondaryIdsCache = secondaryIds;
                }
            }
        }
        return secondaryIdsCache;
    }
}
