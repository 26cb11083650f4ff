/*
 * Keeps at most one canceller per integer task id; put cancels the previous holder of that id
 * before replacing it.
 */
package com.yandex.passport.legacy.lx;

import java.util.HashMap;
import java.util.Map;

public class CompositeUniqueCanceller {
    private Map<Integer, Canceller> cancellers = new HashMap<>();

    public void put(int taskId, Canceller canceller) {
        cancel(taskId);
        cancellers.put(taskId, canceller);
    }

    /**
     * The entry stays in the map after cancel, so a later put or cancelAll calls cancel on it
     * again.
     */
    public void cancel(int taskId) {
        Canceller canceller = cancellers.get(taskId);
        if (canceller != null) {
            canceller.cancel();
        }
    }

    public void cancelAll() {
        for (Canceller canceller : cancellers.values()) {
            canceller.cancel();
        }
        cancellers.clear();
    }
}
