/*
 * Base adapter for lists of located items in which each row shows a title supplied by the subclass
 * through getItemTitle and, when the layout has one, a formatted distance. createViewHolder gives
 * every row a NameDistanceViewHolder, whose bind fills both views from the item using distanceTo
 * from the parent adapter.
 */
package ru.yandex.rasp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapterWithLocation;
import ru.yandex.rasp.data.model.Locationable;
import ru.yandex.rasp.util.location.DistanceUtil;

@Deprecated
public abstract class NameDistanceRecyclerAdapter<T extends Locationable> extends RecyclerAdapterWithLocation<T> {

    public NameDistanceRecyclerAdapter(Context context, List<T> items) {
        super(context, items);
    }

    protected String distanceText(Locationable item) {
        return DistanceUtil.formatDistance(distanceTo(item));
    }

    protected abstract String getItemTitle(T item);

    @Override
    protected BindableViewHolder createViewHolder(View view, int viewType) {
        return new NameDistanceViewHolder(view);
    }

    protected class NameDistanceViewHolder extends BindableViewHolder<T> {
        protected TextView nameView;
        protected TextView distanceView;

        public NameDistanceViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.distanceView = (TextView) view.findViewById(R.id.distance);

            // Only the name view is mandatory; a layout without R.id.distance is accepted, and
            // bind then skips the distance.
            if (nameView == null) {
                throw new IllegalStateException(NameDistanceViewHolder.class.getSimpleName() +
                        " should contain TextView with [R.id.name]");
            }
        }

        @Override
        public void bind(T item) {
            nameView.setText(getItemTitle(item));

            if (distanceView != null) {
                distanceView.setText(distanceText(item));
                // A distance of exactly 0 hides the label with INVISIBLE, which keeps its space in
                // the layout; the text is still set first.
                distanceView.setVisibility(distanceTo(item) == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
