/*
 * RecyclerView adapter that renders FilterItem rows, each either as a tappable text line or as a
 * spinner of choices, and routes the user's pick to one optional listener. getItemViewType maps
 * isSingle() to view type 1 and anything else to 2, and getLayoutResId and createViewHolder branch
 * on that same number, so the three must change together. Both holders report through
 * notifyFilterSelected with the chosen element, the item's count value and the holder's adapter
 * position.
 */
package ru.yandex.rasp.adapter.main.filter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.model.filter.FilterItem;
import ru.yandex.rasp.model.filter.FilterItemElement;
import ru.yandex.rasp.util.AnalyticsUtil;

public class FiltersAdapter extends RecyclerAdapter<FilterItem> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterItemElement element, int count, int position);
    }

    private OnFilterSelectedListener listener;

    public FiltersAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        if (viewType == 2) {
            return R.layout.list_item_filter_spiner;
        }
        return R.layout.list_item_filters;
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isSingle() ? 1 : 2;
    }

    @Override
    protected BindableViewHolder createViewHolder(View itemView, int viewType) {
        if (viewType == 2) {
            return new FilterSpinnerViewHolder(itemView);
        }
        return new TextViewHolder(itemView);
    }

    private final class TextViewHolder extends BindableViewHolder<FilterItem> {

        private TextView titleView;

        public TextViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.station_title);
        }

        @Override
        public void bind(FilterItem item) {
            // Only the first element is used, so a tap on this row always reports that same
            // element.
            FilterItemElement element = item.getItems().get(0);
            Context context = titleView.getContext();
            titleView.setText(context.getString(R.string.departure_from, element.getTitle(context)));
            titleView.setActivated(item.isSelected());
            // The click handler is set again on every bind because the holder is recycled for
            // other items, and the lambda captures this item's element and count.
            titleView.setOnClickListener(view -> onTitleClick(element, item, view));
        }

        private void onTitleClick(FilterItemElement element, FilterItem item, View view) {
            dispatchSelection(element, item.getCount());
        }

        private void dispatchSelection(FilterItemElement element, int count) {
            // getAdapterPosition() is RecyclerView's current position, which is -1 (NO_POSITION)
            // once the holder is detached; it is passed on unchanged.
            FiltersAdapter.this.notifyFilterSelected(element, count, getAdapterPosition());
        }
    }

    private final class FilterSpinnerViewHolder extends BindableViewHolder<FilterItem> {

        private AppCompatSpinner spinner;
        private FilterItemSpinnerAdapter spinnerAdapter;

        public FilterSpinnerViewHolder(View itemView) {
            super(itemView);
            spinner = itemView.findViewById(R.id.spinner_filters);
            spinnerAdapter = new FilterItemSpinnerAdapter(itemView.getContext());

            spinner.setAdapter(spinnerAdapter);
        }

        @Override
        public void bind(FilterItem item) {
            // Clearing before addAll leaves the spinner with only this item's elements, in the
            // order of item.getItems(), so the position in onItemSelected indexes that list
            // directly.
            spinnerAdapter.clear();
            spinnerAdapter.addAll(item.getItems());
            spinner.setActivated(item.isSelected());
            // The selection listener is removed while the stored index is applied and installed
            // only afterwards, so the setSelection call runs with no listener attached; false
            // applies it without animation.
            spinner.setOnItemSelectedListener(null);
            spinner.setSelection(item.getSelectedIndex(), false);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    dispatchSelection(item.getItems().get(position), item.getCount());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // no op
                }
            });
            spinner.setOnTouchListener((view, motionEvent) -> onSpinnerTouch(item, view, motionEvent));
        }

        // Consumes every touch except the release, which is turned into a click
        private static boolean onSpinnerTouch(FilterItem item, View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // 3 is the count SearchFilter gives its tariff item, so only the tariff spinner
                // reports the tariff button click, once per release, before performClick opens the
                // popup.
                if(item.getCount() == 3) {
                    AnalyticsUtil.TariffsEvents.reportTripSearchTariffButtonClick();
                }
                view.performClick();
                return false;
            }
            return true;
        }

        private void dispatchSelection(FilterItemElement element, int count) {
            FiltersAdapter.this.notifyFilterSelected(element, count, getAdapterPosition());
        }
    }

    private void notifyFilterSelected(FilterItemElement element, int count, int position) {
        // The field is read once into a local so the null check and the call use the same
        // reference.
        OnFilterSelectedListener listener = this.listener;
        if (listener != null) {
            listener.onFilterSelected(element, count, position);
        }
    }

}
