/*
 * Provides a ClidManagerBehavior whose start does nothing and whose required clid types are all
 * values of ClidManager.typeLabelsByCode.
 */
package ru.yandex.common.clid;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collection;

public final class DefaultClidManagerBehavior implements ClidManagerBehavior{
    @Override
    public final void start(@NonNull Context context, @NonNull ClidManager clidManager, @NonNull ClidProvider clidProvider) throws InterruptedException {

    }

    @Override
    @NonNull
    public final Collection<String> getRequiredClidTypes() {
        return ClidManager.typeLabelsByCode.values();
    }
}
