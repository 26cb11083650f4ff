/*
 * Runs a screen that reorders the informers of one widget line and chooses how many of them are
 * shown. The fragment launches it with the line and title extras. createSettings builds the list
 * with the line's enabled elements first and the rest after them. The list, the grid-size spinner
 * and the preview all work on that single InformersOrderPreviewSettings instance.
 * flushPendingChanges stores the leading visible ids as the line's enabled elements, and finish
 * returns RESULT_OK only when those elements changed. OneLineLayoutSettings limits the preview to
 * that single line, and ElementDecoration draws the boundary between shown and hidden elements.
 */
package ru.yandex.searchlib.widget.ext.preferences.informersorder;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RemoteViews;
import android.widget.Spinner;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.WidgetElementProvider;
import ru.yandex.searchlib.widget.ext.WidgetLayoutSettings;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;
import ru.yandex.searchlib.widget.ext.WidgetSettings;
import ru.yandex.searchlib.widget.ext.WidgetSettingsImpl;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;
import ru.yandex.searchlib.widget.ext.preferences.BaseConfigurationActivity;
import ru.yandex.searchlib.widget.ext.preferences.BaseDeactivateItemDecoration;
import ru.yandex.searchlib.widget.ext.preferences.PreferencesItemsListController;
import ru.yandex.searchlib.widget.ext.preferences.WidgetPreviewSettings;

/**
 * An activity for changing elements order in a widget informers row.
 */
public class InformersOrderConfigurationActivity extends BaseConfigurationActivity {

    private RecyclerView elementsList;
    private Spinner gridSizeSpinner;

    /**
     * Created on the first updateElementsList call and reused after that. Later calls only move
     * its active boundary and replace its adapter.
     */
    PreferencesItemsListController<WidgetElementsAdapter> itemsListController;

    /**
     * Index of the widget line being edited, read from the "LINE" extra in readWidgetId; it
     * defaults to 0.
     */
    private int line;

    public static void start(
        @NonNull Fragment fragment,
        int appWidgetId,
        int line,
        @NonNull String title)
    {
        // Request code 1 identifies this screen's result in the fragment's onActivityResult. The
        // title extra becomes the window title.
        fragment.startActivityForResult(new Intent(fragment.getContext(), InformersOrderConfigurationActivity.class)
            .putExtra("LINE", line)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .putExtra("TITLE", title),
            1);
    }

    @Override
    public void applyPreviewViews(@NonNull RemoteViews views, boolean forFooter) {
        // The search line and control buttons are hidden so the preview shows just the informer
        // row being edited.
        views.setViewVisibility(R.id.searchlib_search_line, View.GONE);
        views.setViewVisibility(R.id.widget_control_buttons_line, View.GONE);
        super.applyPreviewViews(views, forFooter);
    }

    @Override
    @NonNull
    public WidgetLayoutSettings createLayoutSettings() {
        // The third argument is given infoProvider.getVersionCode(), and getMaxElementsPerLine
        // returns that value unchanged.
        return new OneLineLayoutSettings(
            getSettings(),
            line,
            infoProvider.getVersionCode()
        );
    }

    @Override
    public int getPreviewLayoutId() {
        // The preview always uses the one-line layout, whatever the stored line count.
        return 1;
    }

    @Override
    @NonNull
    public WidgetPreviewSettings createSettings() {
        WidgetSettings widgetSettings = new WidgetSettingsImpl(appWidgetId);

        WidgetElementProvider elementProvider = this.elementProvider;
        // A mutable copy of all known ids; ids placed in the first pass are removed from it so the
        // second pass does not add them again.
        Set<String> informerIds = new HashSet<>(elementProvider.getAllElementIds());
        List<WidgetElement> informers = new ArrayList<>(informerIds.size());
        // First pass: the line's enabled ids in their stored order. An id is kept only if it is
        // known, isElementReady returns false for it, and getElement returns an element.
        for (String enabledId : widgetSettings.getLines(this, line)) {
            if (informerIds.contains(enabledId) && !elementProvider.isElementReady(enabledId)) {
                WidgetElement item = elementProvider.getElement(enabledId);
                if (item != null) {
                    informers.add(item);
                    informerIds.remove(enabledId);
                }
            }
        }
        // Second pass: every remaining known id under the same readiness and null checks. These
        // come in HashSet iteration order, so their relative order is not fixed.
        for (String notEnabledId : informerIds) {
            if (!elementProvider.isElementReady(notEnabledId)) {
                WidgetElement item = elementProvider.getElement(notEnabledId);
                if (item != null) {
                    informers.add(item);
                }
            }
        }

        int transparency = WidgetPreferences.getTransparency(this, appWidgetId);
        boolean showOrgsIcon = WidgetPreferences.isTrendEnabled(this, appWidgetId);
        boolean showPersonalCollection = WidgetPreferences.isPersonalCollectionsEnabledValue(this, appWidgetId);
        // The initial visible count is the number of ids stored for the line. It counts ids that
        // the passes above may have skipped.
        int count = widgetSettings.getLines(this, line).size();
        boolean nightMode = widgetSettings.isDarkTheme(this);
        boolean showSearchLine = widgetSettings.isSearchLineEnabled(this);

        // Arguments are passed by position: the personal-collections, trend and night-mode values
        // fill the constructor's interactive, changed and showFooter parameters. The preview
        // settings return them from isEnabled, isTrendEnabled and isDarkTheme.
        return new InformersOrderPreviewSettings(informers, line, count, transparency, showPersonalCollection, showOrgsIcon,
            nightMode, showSearchLine);
    }

    @Override
    @LayoutRes
    public int getContentLayoutId() {
        return R.layout.searchlib_widget_informers_configuration_activity_content;
    }

    @Override
    public void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);

        elementsList = (RecyclerView) ViewUtils.findActivityView(this, R.id.elements_list);
        // Nested scrolling is turned off so the list scrolls together with the surrounding content
        // instead of on its own.
        elementsList.setNestedScrollingEnabled(false);
        gridSizeSpinner = (Spinner) ViewUtils.findActivityView(this, R.id.widget_grid_size_spinner);

        String[] gridSizes = getResources().getStringArray(R.array.searchlib_widget_preferences_grid_size);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.searchlib_widget_preferences_spinner_item, gridSizes);
        gridSizeSpinner.setAdapter(adapter);
        gridSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner entry is parsed as an integer count of shown elements. Picking "3"
                // moves the active boundary to position 3 and sets the preview count to 3. A
                // non-numeric entry is logged and changes nothing.
                String selectedItem = (String) parent.getItemAtPosition(position);
                try {
                    int activeSize = Integer.valueOf(selectedItem);
                    itemsListController.setActivePosition(activeSize);
                    ((InformersOrderPreviewSettings) getSettings()).count = activeSize;
                    // The preview is refreshed the same way as when a drag starts, so the new
                    // count appears at once.
                    onDragStarted();
                } catch (NumberFormatException e) {
                    Log.error("[SL:InformersOrderConfigurationActivity]", "Invalid grid size", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        updateElementsList((InformersOrderPreviewSettings) getSettings());
    }

    @Override
    public boolean readWidgetId(@NonNull Intent intent) {
        // When super cannot read a valid widget id, the line and title are not read and the caller
        // stops handling the intent.
        if (!super.readWidgetId(intent)) {
            return false;
        }

        line = intent.getIntExtra("LINE", 0);
        String title = "";
        if (intent.hasExtra("TITLE")) {
            title = intent.getStringExtra("TITLE");
        }
        // The activity keeps its default title when the extra is missing or empty.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        return true;
    }

    @Override
    public void resetSettings() {
        super.resetSettings();

        // After resetSettings the list is rebuilt from the fresh settings object, so the adapter
        // does not keep items from the discarded one.
        updateElementsList((InformersOrderPreviewSettings) getSettings());
    }

    @Override
    public void flushPendingChanges() {
        InformersOrderPreviewSettings settings = (InformersOrderPreviewSettings) getSettings();
        // Only the ids before the visible count are saved; elements after the boundary are left
        // out of the stored line.
        List<String> enabledElements = settings.getElementIds(this);
        WidgetPreferences.setEnabledElements(this, enabledElements, line, appWidgetId);
    }

    @Override
    public void finish() {
        InformersOrderPreviewSettings settings = (InformersOrderPreviewSettings) getSettings();
        // The launching fragment gets RESULT_OK only when the settings report an "ELEMENTS"
        // change, and RESULT_CANCELED otherwise. This includes leaving without edits.
        if (settings.getChangedPrefs().changedKeys.contains("ELEMENTS")) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }

    private void updateElementsList(@NonNull InformersOrderPreviewSettings settings) {
        // The boundary between shown and hidden elements is the number of enabled ids, which
        // equals the preview's visible count.
        int elementsCount = settings.getElementIds(this).size();
        if (itemsListController == null) {
            ElementDecoration divider = new ElementDecoration(this, elementsCount);
            itemsListController = new PreferencesItemsListController<>(elementsList, this, divider, false);
        } else {
            itemsListController.setActivePosition(elementsCount);
        }
        // The spinner is set to index count−1 and never below 0. For example, 3 enabled ids select
        // the third entry, and 0 ids select the first.
        gridSizeSpinner.setSelection(Math.max(elementsCount - 1, 0));
        // The adapter's selected position is the visible count, and it marks the first element
        // below the boundary.
        WidgetElementsAdapter adapter = new WidgetElementsAdapter(settings.getItems(), settings.getVisibleCount());
        itemsListController.setAdapter(adapter);
    }

    static class OneLineLayoutSettings implements WidgetLayoutSettings {

        @NonNull
        private final WidgetSettings settings;
        private final int line;
        private final int columns;

        OneLineLayoutSettings(@NonNull WidgetSettings settings, int line, int columns) {
            this.settings = settings;
            this.columns = columns;
            this.line = line;
        }

        @NonNull
        @Override
        public final List<String> getElements(@NonNull Context context, int line) {
            if (line == 0) {
                return settings.getLines(context, this.line);
            }
            return Collections.emptyList();
        }

        @Override
        public final int getLineCount() {
            return 1;
        }

        @Override
        public final int getMinLines() {
            return 0;
        }

        @Override
        public final int getMaxLines() {
            return 1;
        }

        @Override
        public final int getMaxElementsPerLine() {
            return columns;
        }
    }

    /**
     * Marks the first hidden element by adding a gap above it, drawing a divider line and drawing
     * an upper-case section title in that gap.
     */
    static class ElementDecoration extends BaseDeactivateItemDecoration {

        @NonNull
        private final String sectionTitle;
        @NonNull
        private final Paint linePaint;
        @NonNull
        private final TextPaint textPaint;

        private final int sectionPadding;
        private final int linePaddingVertical;
        private final int dividerHalfSize;
        private final int sectionTextSize;
        private final int sectionTextPaddingLeft;
        private final int sectionTextPaddingTop;

        ElementDecoration(@NonNull Context context, int firstInactivePosition) {
            super(context, firstInactivePosition);

            sectionPadding = context.getResources()
                .getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_section_padding);

            linePaddingVertical = context.getResources()
                .getDimensionPixelSize(R.dimen.searchlib_widget_informers_line_padding_vertical);

            sectionTitle = context.getResources()
                .getString(R.string.searchlib_widget_preferences_element_list_section_title)
                .toUpperCase(Utils.getLocale(context));
            sectionTextSize = context.getResources()
                .getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_section_text_size);
            sectionTextPaddingLeft = context.getResources()
                .getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_section_text_padding_left);
            sectionTextPaddingTop = context.getResources()
                .getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_section_text_padding_top);

            int dividerSize = context.getResources()
                .getDimensionPixelSize(R.dimen.searchlib_widget_preferences_element_list_divider_size);
            // The line is drawn centered on its y coordinate, so half the stroke width is used to
            // keep it inside the gap.
            dividerHalfSize = dividerSize / 2;

            int sectionTextColor = ContextCompat.getColor(context, R.color.searchlib_widget_preferences_element_list_section_text);
            int dividerColor = ContextCompat.getColor(context, R.color.searchlib_divider_color);

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(sectionTextColor);
            textPaint.setSubpixelText(true);
            textPaint.setTextSize(sectionTextSize);
            textPaint.setFakeBoldText(true);

            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setColor(dividerColor);
            linePaint.setStrokeWidth(dividerSize);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            final int position = parent.getChildAdapterPosition(view);
            if (position == firstInactivePosition) {
                // The first hidden element's offsets are replaced outright with a top gap of
                // sectionPadding, which overrides any offsets set by super.
                outRect.set(0, sectionPadding, 0, 0);
            } else if (position + 1 == firstInactivePosition) {
                // The last shown element gets extra bottom space so the shown row stays apart from
                // the divider section.
                outRect.bottom += linePaddingVertical;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            if (firstInactivePosition < parent.getChildCount()) {
                // The adapter position is used here as an index among the laid-out children; the
                // guard above skips drawing when there is no child at that index.
                View inactiveView = parent.getChildAt(firstInactivePosition);

                // Divider line and section title above the first inactive element
                float lineY = inactiveView.getTop() - sectionPadding + dividerHalfSize;
                c.drawLine(inactiveView.getLeft(), lineY, inactiveView.getRight(), lineY, linePaint);
                c.drawText(sectionTitle,
                    inactiveView.getLeft() + sectionTextPaddingLeft,
                    lineY + sectionTextPaddingTop + sectionTextSize, textPaint);
            }
        }

    }
}
