/*
 * Builds widget elements from ids, combining a fixed set of built-in elements with elements
 * supplied by informer providers. For each enabled id of each supported WidgetInformersProvider,
 * the constructor records the provider and the original key under a side key, and it works out
 * which built-in ids the current locale allows. getElement and createElement go through
 * buildElement, which handles built-in names directly and otherwise asks the provider through the
 * most specific interface it implements. The result then passes through applyReplacement, which
 * may swap or wrap it according to a map read from widget preferences.
 */
package ru.yandex.searchlib.widget.ext;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.InformersProvider;
import ru.yandex.searchlib.informers.main.RatesInformerData;
import ru.yandex.searchlib.informers.main.TrafficInformerData;
import ru.yandex.searchlib.informers.main.WeatherInformerData;
import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.widget.MeasurableWidgetInformersProvider;
import ru.yandex.searchlib.widget.RedesignableMeasurableWidgetInformersProvider;
import ru.yandex.searchlib.widget.RedesignableWidgetInformersProvider;
import ru.yandex.searchlib.widget.WidgetInformersProvider;
import ru.yandex.searchlib.widget.ext.elements.CompositeWidgetElement;
import ru.yandex.searchlib.widget.ext.elements.NewsElement;
import ru.yandex.searchlib.widget.ext.elements.TimeElement;
import ru.yandex.searchlib.widget.ext.elements.TrafficElement;
import ru.yandex.searchlib.widget.ext.elements.WeatherElement;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.elements.battery.BatteryElement;
import ru.yandex.searchlib.widget.ext.elements.rates.RatesElementEur;
import ru.yandex.searchlib.widget.ext.elements.rates.RatesElementUsd;

public class WidgetElementProviderImpl implements WidgetElementProvider {

    /**
     * Ids of the built-in elements that are fed by informer data.
     */
    public static final String[] informerElementNames = {"Weather", "Traffic", "RatesUSD", "RatesEUR"};
    /**
     * Order of the built-in ids in getAllElementIds. TimeBig is not listed, so it is never offered
     * as an id, but buildElement still accepts it.
     */
    private static final String[] defaultElementNames = {"Time", "Weather", "RatesEUR", "RatesUSD",
            "Traffic", "Battery", "News"};
    @NonNull
    private final Context context;
    @NonNull
    private final Map<String, InformerData> informerData;
    @NonNull
    private final Map<String, WidgetInformersProvider> informerProviders;
    @NonNull
    private final Map<String, String> providerKeys;
    @NonNull
    private final List<String> defaultElements;
    /**
     * Widget size in cells, passed to measurable providers; the shorter constructors set both
     * values to -1.
     */
    private int widthCells;
    private int heightCells;
    private boolean wideLayout;
    /**
     * Maps an element id to the id that replaces or wraps it. It is null when the preference holds
     * no valid pair.
     */
    @Nullable
    private final Map<String, String> replacements;

    public WidgetElementProviderImpl(
            @NonNull final Context context,
            @NonNull final Map<String, InformerData> informersData,
            @NonNull final Collection<InformersProvider> informersProviders) {
        this(context, informersData, informersProviders, false);
    }

    public WidgetElementProviderImpl(
            @NonNull final Context context,
            @NonNull final Map<String, InformerData> informersData,
            @NonNull final Collection<InformersProvider> informersProviders,
            final boolean wideLayout) {
        this(context, informersData, informersProviders, -1, -1, wideLayout);
    }

    public WidgetElementProviderImpl(
            @NonNull final Context context,
            @NonNull final Map<String, InformerData> informersData,
            @NonNull final Collection<InformersProvider> informersProviders,
            final int widthCells,
            final int heightCells,
            final boolean wideLayout) {
        // Keeps the application context, so this object holds no reference to the caller's own
        // context.
        this.context = context.getApplicationContext();
        informerData = informersData;
        informerProviders = new HashMap<>();
        providerKeys = new HashMap<>();
        this.widthCells = widthCells;
        this.heightCells = heightCells;
        this.wideLayout = wideLayout;
        // Read once here, so preference changes made later are not seen by this instance.
        replacements = WidgetElementReplaceHelper
                .parseReplacementMap(WidgetPreferences.getElementsForReplace(this.context));
        // Collect informer providers
        for (final InformersProvider provider : informersProviders) {
            // Only providers that are WidgetInformersProvider and report isSupported contribute
            // elements.
            if (provider instanceof WidgetInformersProvider && provider.isSupported()) {
                final WidgetInformersProvider widgetInformersProvider = (WidgetInformersProvider) provider;
                for (final String key : widgetInformersProvider.getInformerIdsProvider().getEnabledIds()) {
                    // Each enabled id is stored under its side key, and providerKeys maps that key
                    // back to the original id, which buildElement passes to the provider and uses
                    // to look up informerData. When two providers yield the same side key, the
                    // later one overwrites the earlier.
                    final String elementKey = WidgetUtils.toSideKey(key);
                    informerProviders.put(elementKey, widgetInformersProvider);
                    providerKeys.put(elementKey, key);
                }
            }
        }
        // Must run after context is assigned, because isElementAvailable reads it.
        defaultElements = getEnabledDefaultElements();
    }

    @NonNull
    @Override
    public final List<String> getAllElementIds() {
        // The provider ids follow the defaults in HashMap key order.
        final Collection<String> providerKeys = informerProviders.keySet();
        final List<String> result = new ArrayList<>(defaultElements.size() + providerKeys.size());
        result.addAll(defaultElements);
        result.addAll(providerKeys);
        return result;
    }

    @NonNull
    private List<String> getEnabledDefaultElements() {
        final List<String> result = new ArrayList<>(defaultElementNames.length);
        for (final String name : defaultElementNames) {
            if (isElementAvailable(name)) {
                result.add(name);
            }
        }
        return result;
    }

    @Nullable
    @VisibleForTesting
    private WidgetElement buildElement(@NonNull final String id) {
        // News in a Turkish locale yields null here before any case is tried.
        if (!isElementAvailable(id)) {
            return null;
        }
        switch (id) {
            case "News":
                return new NewsElement(wideLayout);
            case "Weather":
                // The built-in informer elements read informerData under the fixed keys weather,
                // currency and traffic, with both rates elements sharing currency; each cast
                // expects the matching data type under its key.
                return WeatherElement.create((WeatherInformerData) informerData.get("weather"), wideLayout);
            case "RatesEUR":
                return RatesElementEur.create((RatesInformerData) informerData.get("currency"), wideLayout);
            case "RatesUSD":
                return RatesElementUsd.create((RatesInformerData) informerData.get("currency"), wideLayout);
            case "Traffic":
                return TrafficElement.create((TrafficInformerData) informerData.get("traffic"), wideLayout);
            case "Battery":
                return BatteryElement.create(context, wideLayout);
            case "Time":
                // Time and TimeBig differ only in the integer passed to TimeElement.create.
                return TimeElement.create(0, wideLayout);
            case "TimeBig":
                return TimeElement.create(1, wideLayout);
            default:
                break;
        }
        WidgetElement result = null;
        // Any other id is looked up among the providers and keys registered in the constructor; an
        // unknown id yields null.
        final WidgetInformersProvider widgetInformersProvider = informerProviders.get(id);
        final String key = providerKeys.get(id);
        if (widgetInformersProvider != null && key != null) {
            // The richest interface is tried first. The redesigned measurable form gets the cell
            // size and the layout flag, the measurable form gets the size only, the redesigned
            // form gets the flag only, and the base createElement gets just the key and the data.
            if (widgetInformersProvider instanceof RedesignableMeasurableWidgetInformersProvider) {
                final RedesignableMeasurableWidgetInformersProvider provider =
                        (RedesignableMeasurableWidgetInformersProvider) widgetInformersProvider;
                result = provider.createMeasurableRedesignedElement(
                        key, informerData.get(key), widthCells, heightCells, wideLayout);
            } else if (widgetInformersProvider instanceof MeasurableWidgetInformersProvider) {
                result = ((MeasurableWidgetInformersProvider) widgetInformersProvider)
                        .createWidgetElement(key, informerData.get(key), widthCells, heightCells);
            } else if (widgetInformersProvider instanceof RedesignableWidgetInformersProvider) {
                final RedesignableWidgetInformersProvider provider =
                        (RedesignableWidgetInformersProvider) widgetInformersProvider;
                result = provider.createRedesignedElement(key, informerData.get(key), wideLayout);
            } else {
                result = widgetInformersProvider.createElement(key, informerData.get(key));
            }
        }
        return result;
    }

    /**
     * News is the only id that can be unavailable, and only when Utils.isTurkishLocale reports
     * true for the stored context.
     */
    private boolean isElementAvailable(@NonNull final String name) {
        return !("News".equals(name) && Utils.isTurkishLocale(context));
    }

    /**
     * Built-in ids are never ready. A provider id is ready only when its provider reports
     * isConfigured, and unknown ids are not ready. ElementsLayoutState treats ready ids as
     * expandable.
     */
    @Override
    public final boolean isElementReady(@NonNull final String id) {
        switch (id) {
            case "News":
            case "Weather":
            case "RatesEUR":
            case "RatesUSD":
            case "Traffic":
            case "Time":
            case "TimeBig":
            case "Battery":
                return false;
            default:
                final WidgetInformersProvider informersProvider = informerProviders.get(id);
                return informersProvider != null && informersProvider.isConfigured();
        }
    }

    @Nullable
    @Override
    public final WidgetElement getElement(@NonNull final String id) {
        // Null when the id is unavailable or unknown.
        return applyReplacement(buildElement(id));
    }

    @Nullable
    @VisibleForTesting
    private WidgetElement applyReplacement(@Nullable final WidgetElement element) {
        WidgetElement result = null;
        if (element != null && !(element instanceof WidgetElementWrapper)) {
            result = element;
            if (replacements != null && replacements.containsKey(element.getId())) {
                final String repId = replacements.get(element.getId());
                if (repId != null) {
                    final WidgetElement newElement = buildElement(repId);
                    if (newElement instanceof WidgetElementWrapper) {
                        final WidgetElementWrapper wrapper = (WidgetElementWrapper) newElement;
                        result = wrapper.wrap(element);
                    } else if (newElement != null) {
                        result = newElement;
                    }
                }
            }
        }
        return result;
    }

    @Nullable
    @Override
    public final WidgetElement createElement(@NonNull final List<String> id) {
        final WidgetElement element;
        // A single id is built on its own when it is ready or is TimeBig; anything else, including
        // a single id that is not ready, becomes a composite. For example, ["Weather"] becomes a
        // composite holding one weather element, while ["TimeBig"] becomes the big time element
        // itself.
        if (id.size() == 1 && (isElementReady(id.get(0)) || "TimeBig".equals(id.get(0)))) {
            element = applyReplacement(buildElement(id.get(0)));
        } else {
            final List<WidgetElement> elements = new ArrayList<>(id.size());
            for (final String elementId : id) {
                // getElement works as the availability check, replacement included, so an id whose
                // element is a wrapper is skipped. The element that is added is built again
                // without replacement, so replacements apply to the composite as a whole and not
                // to its parts.
                if (getElement(elementId) != null) {
                    elements.add(buildElement(elementId));
                }
            }
            // Even an empty list is passed to CompositeWidgetElement.create, and the composite
            // then goes through applyReplacement like any single element.
            final CompositeWidgetElement widgetElement = CompositeWidgetElement.create(context, elements, wideLayout);
            element = applyReplacement(widgetElement);
        }
        return element;
    }
}
