/*
 * Builds the ordered set of informer names the extended widget can show. The fixed element names
 * from WidgetElementProviderImpl come first, followed by the side keys of each informers provider
 * that is a WidgetInformersProvider and reports itself supported. The set is stored in a static
 * field after the first build, and later calls return that same mutable instance. Changes in
 * provider support after that first build are therefore not reflected.
 */
package ru.yandex.searchlib.widget.ext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.widget.WidgetInformersProvider;

public class WidgetExtInformersHolder {
    @Nullable
    private static Set<String> cachedInformerNames;

    @NonNull
    public static Set<String> getInformerNames() {
        if (cachedInformerNames != null) {
            return cachedInformerNames;
        }
        final Collection<InformersProvider> informersProviders = SearchLibInternalCommon.getInformersProviders();
        // Capacity counts every side key plus the fixed names, duplicates included, so it can only
        // oversize the set.
        int capacity = 0;
        for (final InformersProvider provider : informersProviders) {
            if (provider instanceof WidgetInformersProvider && provider.isSupported()) {
                capacity += WidgetUtils.getSideKeys((WidgetInformersProvider) provider).size();
            }
        }
        capacity += WidgetElementProviderImpl.informerElementNames.length;
        final Set<String> informerNames = new LinkedHashSet<>(capacity);
        Collections.addAll(informerNames, WidgetElementProviderImpl.informerElementNames);
        for (final InformersProvider provider : informersProviders) {
            if (provider instanceof WidgetInformersProvider && provider.isSupported()) {
                informerNames.addAll(WidgetUtils.getSideKeys((WidgetInformersProvider) provider));
            }
        }
        cachedInformerNames = informerNames;
        return informerNames;
    }
}
