/*
 * Keeps only the packages whose clid type, as reported by ClidManager, is "searchapp".
 */
package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ru.yandex.common.clid.ClidManager;

public class SearchappPackageUtils {

    @NonNull
    public static Collection<String> filterSearchappPackages(@NonNull final ClidManager clidManager,
                                                             @NonNull final Set<String> packages) {
        Set<String> result = null;

        // A package whose lookup throws is skipped, so one bad entry does not stop the scan.
        for (final String packageName : packages) {
            try {
                if ("searchapp".equals(
                        clidManager.getClidTypeForPackage(packageName))) {
                    if (result == null) {
                        result = new HashSet<>();
                    }
                    result.add(packageName);
                }
            } catch (Exception ignored) {
            }
        }

        // The set is created only on the first match. With no matches, an immutable empty set is
        // returned.
        return result != null
                ? result
                : Collections.<String>emptySet();
    }
}
