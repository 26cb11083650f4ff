/*
 * Supplies a fixed set of clids: the values of ClidManager.clidTypes, copied into a HashSet once
 * at class initialization with duplicates merged. initialize does nothing.
 */
package ru.yandex.common.clid;

import android.content.Context;
import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class ClidManagerBehaviorImpl implements ClidManagerBehavior {
    private static final Set<String> clidValues = new HashSet<String>(ClidManager.clidTypes.values());

    @Override
    @NonNull
    public Set<String> getClids() {
        // The same shared set goes to every caller.
        return clidValues;
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull ClidManager manager, @NonNull ClidProvider clidProvider) throws InterruptedException {
    }
}
