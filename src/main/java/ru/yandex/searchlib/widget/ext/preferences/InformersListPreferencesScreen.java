/*
 * Preferences page where the user picks how many widget elements are visible and drags them into
 * order. onViewCreated finds the RecyclerView. onActivityCreated runs after the base class has
 * loaded previewSettings: it fills a spinner with grid sizes from resources, preselects the
 * current visible element count and builds the list. Choosing a size updates the adapter's fixed
 * count, the decoration's boundary and previewSettings, then redraws the preview. Dropping a
 * dragged row also redraws it.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

import ru.yandex.searchlib.ui.DragHandleItemTouchListener;
import ru.yandex.searchlib.ui.SimpleItemTouchHelperCallback;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.ViewUtils;
import ru.yandex.searchlib.widget.ext.R;
import ru.yandex.searchlib.widget.ext.elements.WidgetElement;

public class InformersListPreferencesScreen extends PreferencesScreen {
    private static final String TAG = "InformersListPreferencesScreen";

    private RecyclerView elementsList;
    private DragHandleItemTouchListener dragHandleListener;
    private DeactivateItemDecoration decoration;

    /**
     * Replaced in onActivityCreated by the current number of visible elements.
     */
    private int gridSize = 4;

    private void populateList(@NonNull RecyclerView target, @NonNull List<WidgetElement> elements) {
        target.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The previous listener and decoration are removed so that repeated calls do not stack
        // touch handlers or draw dividers twice.
        if (dragHandleListener != null) {
            target.removeOnItemTouchListener(dragHandleListener);
        }

        // Drags start from the view with id drag_handle; a drop redraws the preview so it shows
        // the new order.
        dragHandleListener = new DragHandleItemTouchListener(R.id.drag_handle) {
            @Override
            public void onItemDropped(@NonNull RecyclerView.ViewHolder viewHolder) {
                previewRenderer.renderPreview();
            }
        };

        SimpleItemTouchHelperCallback itemTouchHelperCallback = new SimpleItemTouchHelperCallback(true, false, dragHandleListener);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        // The listener and the helper refer to each other: the listener starts drags through the
        // helper, and the callback reports back to the listener.
        dragHandleListener.setItemTouchHelper(itemTouchHelper);

        target.addOnItemTouchListener(dragHandleListener);

        // The adapter's fixed count and the decoration's boundary both start at 4, the same as
        // gridSize's default; setGridSize replaces both with the chosen size.
        WidgetElementsAdapter adapter = new WidgetElementsAdapter(elements, 4);
        target.setAdapter(adapter);
        // The callback gets the adapter so that moves made by dragging reach it.
        itemTouchHelperCallback.setItemTouchHelperAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(target);

        if (decoration != null) {
            target.removeItemDecoration(decoration);
        }
        decoration = new DeactivateItemDecoration(getContext(), 4);
        target.addItemDecoration(decoration);
    }

    /**
     * The adapter and decoration are updated before notifyDataSetChanged so the rebound rows and
     * the new offsets both use the new boundary. For example, size 3 makes rows 0..2 active and
     * puts the divider above row 3. This reads the adapter and decoration created in populateList.
     */
    void setGridSize(int size) {
        gridSize = size;
        WidgetElementsAdapter adapter = (WidgetElementsAdapter) elementsList.getAdapter();
        adapter.setFixedCount(gridSize);
        decoration.setSelectedPosition(gridSize);
        adapter.notifyDataSetChanged();

        previewSettings.setGridSize(size);
        previewRenderer.renderPreview();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Spinner gridSizeSpinner = ViewUtils.findViewById(getView(), R.id.widget_grid_size_spinner);
        String[] gridSizes = getResources().getStringArray(R.array.searchlib_widget_preferences_grid_size);
        gridSizeSpinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.searchlib_widget_preferences_spinner_item, gridSizes));

        gridSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entries come from the string array; an entry that is not a number is logged and
                // ignored.
                String size = (String) parent.getItemAtPosition(position);
                try {
                    setGridSize(Integer.valueOf(size));
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Invalid grid size", e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A count of N selects spinner position N-1, which matches only if the array lists sizes
        // from 1 upward; a count of 0 is clamped to position 0.
        gridSize = previewSettings.getVisibleElements(getContext()).size();
        gridSizeSpinner.setSelection(Math.max(gridSize - 1, 0));

        // setGridSize needs the adapter and decoration built here, so it depends on the spinner's
        // selection callback arriving after this method returns.
        populateList(elementsList, previewSettings.getElements());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.searchlib_widget_informers_list_preferences_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        elementsList = ViewUtils.findViewById(view, R.id.elements_list);
        elementsList.setNestedScrollingEnabled(false);
    }

    static class Factory implements PreferencesScreenFactory {

        @Override
        @NonNull
        public PreferencesScreen createScreen() {
            return new InformersListPreferencesScreen();
        }

        @Override
        public int getTitleResId() {
            return R.string.searchlib_widget_preferences_screen_informers;
        }
    }

}
