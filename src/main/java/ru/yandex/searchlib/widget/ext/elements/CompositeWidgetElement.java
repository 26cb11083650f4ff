/*
 * Groups several widget elements into one row that is shown as a single element. create builds the
 * row's id and title by joining those of the children and picks a container layout.
 * createRemoteViews nests each child's views into that container, and updateViews then lets each
 * child update the shared result. Sort order, background color and icon are not defined for a
 * group and throw UnsupportedOperationException, so callers must not ask a composite for them.
 */
package ru.yandex.searchlib.widget.ext.elements;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchlib.widget.ext.R;

public class CompositeWidgetElement implements WidgetElement {

    /**
     * Children in display order. Null entries are skipped when views are built and updated.
     */
    @NonNull
    private List<WidgetElement> elements;

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @NonNull
    private String id;

    @NonNull
    private String description;

    @LayoutRes
    private final int layoutRes;

    private CompositeWidgetElement(@NonNull String id, @NonNull String description, @NonNull List<WidgetElement> elements, @LayoutRes int layoutRes) {
        this.id = id;
        this.description = description;
        this.elements = elements;
        this.layoutRes = layoutRes;
    }

    /**
     * Builds the id by joining child ids with a comma and the title by joining child titles with a
     * comma and a space. For example, children Time and Traffic give the id "Time,Traffic". The
     * list is stored as passed, without a copy.
     */
    @NonNull
    public static CompositeWidgetElement create(@NonNull Context context, @NonNull List<WidgetElement> elements,
                                                boolean roundedCorners) {
        List<String> ids = new ArrayList<>(elements.size());
        List<String> descriptions = new ArrayList<>(elements.size());
        for (WidgetElement element : elements) {
            ids.add(element.getId());
            descriptions.add(element.getTitle(context));
        }
        final String id = TextUtils.join(",", ids);
        final String description = TextUtils.join(", ", descriptions);
        return roundedCorners
                ? new CompositeWidgetElement(id, description, elements, R.layout.searchlib_widget_rounded_corners_design_elements_container)
                : new CompositeWidgetElement(id, description, elements, R.layout.searchlib_widget_elements_container);
    }

    @NonNull
    @Override
    public String getTitle(@NonNull Context context) {
        return description;
    }

    @Override
    public int getSortOrder() {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    public RemoteViews createRemoteViews(@NonNull Context context) {
        // Each child's own RemoteViews is appended to the row view in list order, so the row shows
        // the children in that order.
        final RemoteViews views = new RemoteViews(context.getPackageName(), layoutRes);
        for (WidgetElement element : elements) {
            if (element != null) {
                views.addView(R.id.searchlib_widget_elements_line, element.createRemoteViews(context));
            }
        }
        return views;
    }

    @Override
    public int getBackgroundColor(@NonNull Context context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateViews(@NonNull Context context, @NonNull RemoteViews remoteViews, int appWidgetId) {
        // All children update the same RemoteViews, which already holds their nested views from
        // createRemoteViews, so each child sets its views by id within the whole row.
        for (WidgetElement element : elements) {
            if (element != null) {
                element.updateViews(context, remoteViews, appWidgetId);
            }
        }
    }

    @Override
    public int getIcon() {
        throw new UnsupportedOperationException();
    }
}
