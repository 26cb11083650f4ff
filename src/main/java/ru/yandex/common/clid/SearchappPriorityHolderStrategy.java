package ru.yandex.common.clid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.TreeSet;

import ru.yandex.searchlib.util.SearchappPackageUtils;

/**
 * Gives the search app precedence: when a trusted search app shares clids, it holds the entry
 * point; otherwise the requested application does.
 */
public class SearchappPriorityHolderStrategy implements ChooseHolderStrategy {

    @Nullable
    @Override
    public String choose(@Nullable final String requestedApplication,
                         @NonNull final String myPackage,
                         @NonNull final String packageName,
                         @NonNull final String type,
                         @NonNull final ClidManager clidManager) {
        final Collection<String> searchapps;
        try {
            searchapps = SearchappPackageUtils.filterSearchappPackages(clidManager,
                    clidManager.getClidPackages());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return requestedApplication;
        }
        if (searchapps.isEmpty() || searchapps.contains(requestedApplication)) {
            return requestedApplication;
        }
        // Sorted, so every app sharing clids picks the same search app.
        return new TreeSet<>(searchapps).first();
    }
}
