/*
 * Collects cancellers so one call cancels them all; cancelAll also empties the list, so later adds
 * start a fresh batch.
 */
package com.yandex.passport.legacy.lx;

import java.util.ArrayList;
import java.util.List;

public class CompositeCanceller {

    private List <Canceller> cancellers = new ArrayList<>();

    public void add(Canceller canceller) {
        cancellers.add(canceller);
    }

    public void cancelAll() {
        for (Canceller canceller : cancellers) {
            canceller.cancel();
        }
        cancellers.clear();
    }
}
