/*
 * Tracks which adapter position holds the floating item and reports it to a listener. One data
 * observer stays registered on the current adapter. Every adapter change event, and every adapter
 * swap, makes the observer rescan the items. It then calls the listener with the first position
 * the adapter marks as floating, or RecyclerView.NO_POSITION when there is none or no adapter.
 */
package com.yandex.suggest.richview.view.floating;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

class FloatingItemPositionNotifier<T extends RecyclerView.Adapter & HasFloatingViewHolder> {
    @NonNull
    private final Listener listener;
    @NonNull
    private final RecyclerView.AdapterDataObserver dataObserver;
    @Nullable
    private T adapter;

    interface Listener {
        void onPositionChanged(final int position);
    }

    FloatingItemPositionNotifier(@NonNull final Listener listener) {
        this.listener = listener;
        this.dataObserver = new InnerAdapterDataObserver();
    }

    /**
     * Moves the single observer from the old adapter to the new one, so it is never registered on
     * two adapters at once. It then fires onChanged directly, because swapping adapters raises no
     * data event of its own. With a null adapter the listener receives NO_POSITION.
     */
    private void setAdapter(@Nullable final T newAdapter) {
        final T oldAdapter = adapter;
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(dataObserver);
        }
        adapter = newAdapter;
        dataObserver.onChanged();
    }

    void updateAdapter(@Nullable final RecyclerView.Adapter adapter) {
        // Adapters that do not implement HasFloatingViewHolder are treated as null, which makes
        // the listener receive NO_POSITION.
        final T floatingViewAdapter = (adapter instanceof HasFloatingViewHolder ? (T)adapter : null);
        setAdapter(floatingViewAdapter);
    }

    private class InnerAdapterDataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Linear scan from position 0 that returns the first match. With 10 items where only
         * position 3 is floating it returns 3; when several positions are floating, only the
         * lowest one is reported.
         */
        private int findFloatingPosition() {
            if (adapter == null) {
                return RecyclerView.NO_POSITION;
            }
            final int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (adapter.isFloatingPosition(i)) {
                    return i;
                }
            }
            return RecyclerView.NO_POSITION;
        }

        private void notifyListener() {
            listener.onPositionChanged(findFloatingPosition());
        }

        @Override
        public void onChanged() {
            notifyListener();
        }

        @Override
        public void onItemRangeChanged(final int positionStart, final int itemCount) {
            notifyListener();
        }

        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            notifyListener();
        }

        @Override
        public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
            notifyListener();
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            notifyListener();
        }

        @Override
        public void onItemRangeChanged(final int positionStart, final int itemCount, @Nullable final Object payload) {
            notifyListener();
        }
    }
}
