/*
 * Connects a RecyclerView of widget preference items to a vertical list, drag-to-reorder through a
 * drag handle, and an optional decoration that marks items from a given position as inactive.
 * setAdapter wires a new touch listener, ItemTouchHelper and adapter on each call, removes the
 * previous touch listener, and then syncs the active position. setActivePosition keeps the
 * decoration and the adapter's selected position aligned.
 */
package ru.yandex.searchlib.widget.ext.preferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.yandex.searchlib.ui.DragHandleItemTouchListener;
import ru.yandex.searchlib.ui.SimpleItemTouchHelperCallback;
import ru.yandex.searchlib.widget.ext.R;

public class PreferencesItemsListController<T extends BaseWidgetPreferencesAdapter> {

    @NonNull
    final RecyclerView recyclerView;

    @NonNull
    final WidgetPreviewChangeListener previewChangeListener;

    @Nullable
    private final BaseDeactivateItemDecoration deactivateDecoration;

    /**
     * When true, the whole list is rebound after a handle touch that started a drag.
     */
    final boolean notifyOnDrop;

    /**
     * Kept so the next setAdapter call can remove it from the RecyclerView before adding a new
     * one.
     */
    @Nullable
    private DragHandleItemTouchListener dragHandleListener;

    public PreferencesItemsListController(
            @NonNull final RecyclerView recyclerView,
            @NonNull final WidgetPreviewChangeListener previewChangeListener,
            @Nullable final BaseDeactivateItemDecoration deactivateDecoration,
            final boolean notifyOnDrop) {
        this.recyclerView = recyclerView;
        this.previewChangeListener = previewChangeListener;
        this.deactivateDecoration = deactivateDecoration;
        // The decoration is added once here rather than in setAdapter, so replacing the adapter
        // does not add it again.
        if (deactivateDecoration != null) {
            recyclerView.addItemDecoration(deactivateDecoration);
        }
        this.notifyOnDrop = notifyOnDrop;
    }

    /**
     * The decoration's first inactive position is always updated, but the adapter is rebound only
     * when its selection actually changes.
     */
    public final void setActivePosition(final int position) {
        if (deactivateDecoration != null) {
            deactivateDecoration.setFirstInactivePosition(position);
        }

        final BaseWidgetPreferencesAdapter adapter = (BaseWidgetPreferencesAdapter) recyclerView.getAdapter();
        if (adapter != null && adapter.getSelectedPosition() != position) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    public final void setAdapter(@NonNull final T adapter) {
        if (dragHandleListener != null) {
            recyclerView.removeOnItemTouchListener(dragHandleListener);
        }

        // A new vertical, non-reversed layout manager is set on every call.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));

        dragHandleListener = new DragHandleItemTouchListener(R.id.drag_handle) {

            @Override
            public final boolean onHandleTouchFinished(
                    @NonNull final RecyclerView.ViewHolder handle, final boolean dragStarted) {
                // A touch that ended without starting a drag returns false and notifies nobody.
                if (dragStarted) {
                    previewChangeListener.onDragStarted();
                    if (notifyOnDrop) {
                        // Posting defers the rebind to a later pass of the main message queue,
                        // after the current touch handling has returned.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    return true;
                }
                return false;
            }

        };

        final SimpleItemTouchHelperCallback itemTouchHelperCallback = new SimpleItemTouchHelperCallback(true, false,
                dragHandleListener);

        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        // The listener receives the helper before it is registered for touches.
        dragHandleListener.itemTouchHelper = itemTouchHelper;

        recyclerView.addOnItemTouchListener(dragHandleListener);

        recyclerView.setAdapter(adapter);
        // The callback gets the adapter only after the adapter is set on the RecyclerView, and the
        // helper is attached last, once the callback is complete.
        itemTouchHelperCallback.adapter = adapter;
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The adapter already has this selection, so this call only updates the decoration and
        // does not rebind.
        setActivePosition(adapter.getSelectedPosition());
    }

}
