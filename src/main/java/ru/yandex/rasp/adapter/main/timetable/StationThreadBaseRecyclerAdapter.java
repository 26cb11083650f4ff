/*
 * Base for the station timetable lists. It keeps the full thread list in threads, while the
 * superclass holds what is displayed. applyCollapse decides whether the display is the whole list
 * or a tail starting a few threads before the first one not yet departed relative to date.
 * Subclasses supply the row holder, whose base bind fills title, time, express type, stops and
 * platform and reads showStops from the adapter. StationsThreadFilter keeps threads whose
 * direction equals the query, and one string matches all.
 */
package ru.yandex.rasp.adapter.main.timetable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.trip.SegmentViewHolderHelper;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.HeaderFooterRecyclerAdapter;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.model.helpers.StationThreadHelper;
import ru.yandex.rasp.model.helpers.TrainHelper;
import ru.yandex.rasp.ui.main.view.StrokeableTextView;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;
import javax.inject.Inject;

import ru.yandex.rasp.util.UgcHelper;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.preferences.Prefs;

public abstract class StationThreadBaseRecyclerAdapter extends HeaderFooterRecyclerAdapter<StationThread> {

    /**
     * Injected in the constructor through the application component reached from the context.
     */
    @Inject
    UgcHelper ugcHelper;

    protected Date date;
    protected boolean showDays;
    protected boolean showStops;

    /**
     * The same list object is handed to the superclass. setItems refills it in place so
     * applyCollapse and getPastCount always work on the newest full data.
     */
    private final List<StationThread> threads;
    /**
     * Set only when applyCollapse trims: it is the number of departed threads kept above the first
     * upcoming one, at most 3. The other branches leave the previous value.
     */
    private int shownCount;
    private Context context;
    private boolean collapsed;

    public StationThreadBaseRecyclerAdapter(final Context context, final List<StationThread> threads, final Date date,
                                            final boolean showDays, final boolean showStops) {

        super(context, threads);
        App.from(context).getApplicationComponent().inject(this);
        this.date = date;
        this.context = context;
        this.showDays = showDays;
        this.showStops = showStops;
        this.threads = threads;
    }

    @Override
    protected int getLayoutResId(final int viewType) {
        return R.layout.list_item_station_thread;
    }

    @Override
    public void setItems(final List<StationThread> items) {
        // The items are copied into threads before the superclass is updated, so the full list
        // matches the new data.
        threads.clear();
        threads.addAll(items);
        super.setItems(items);
    }

    /**
     * Применяет или снимает эффект "свернуто",
     * то есть оставляет три рейса перед текущим временем.
     *
     * @return {@code true} если действительно применен
     */
    public boolean applyCollapse(final boolean collapsed) {
        // Recorded before any early return, so getCollapsed reports the request even when the list
        // is empty.
        this.collapsed = collapsed;
        if (threads != null && threads.size() != 0) {
            if (collapsed) {
                // Puts back at position 0 the first threads.size() - getSize() threads. These are
                // the ones left out when the displayed items are the tail set by the trimming
                // branch below. This branch always returns false.
                addAllAt(threads.subList(0, threads.size() - getSize()),
                        0);
                return false;
            }

            // Counted over threads, the same list it is used to index.
            final int pastCount = getPastCount();

            // Trims only when some threads have departed and some have not. With none departed or
            // all departed, the full list is shown.
            if (pastCount != 0 && pastCount != threads.size()) {

                // Keeps up to three departed threads. For example, 10 threads with 5 departed
                // gives pastCount 5 and shownCount 3, so threads 2 to 9 are displayed and the
                // method returns true because 2 are hidden. With pastCount 2, both are kept,
                // nothing is hidden and the result is false.
                if (pastCount < 3) {
                    shownCount = pastCount;
                } else {
                    shownCount = 3;
                }
                super.setItems(threads.subList(pastCount - shownCount, threads.size()));
                return pastCount - shownCount != 0;
            }
            super.setItems(threads);
        }
        return false;
    }

    /**
     * Вернет индекс первого будущего рейса.
     *
     * @return индекс первого будущего рейса
     */
    public int getPastCount() {
        // Counted over threads, the full list applyCollapse indexes. Stops at the first thread not
        // yet departed, so a departed one after it is not counted. If every thread has departed,
        // threads.size() is returned.
        int i;
        for (i = 0; i < threads.size(); i++) {
            // Compared against the date field, so the count changes once setDate stores a new
            // date.
            if (!StationThreadHelper.hasDeparted(threads.get(i), date)) {
                return i;
            }
        }
        return i;
    }

    public Date getDate() {
        return date;
    }

    public int getShownCount() {
        return shownCount;
    }

    public boolean getCollapsed() {
        return collapsed;
    }

    public void setShowDays(boolean showDays) {
        this.showDays = showDays;
        notifyDataSetChanged();
    }

    public void setShowStops(final boolean showStops) {
        this.showStops = showStops;
        // showStops is read in bind, so rebinding every row applies the new value to the visible
        // rows.
        notifyDataSetChanged();
    }

    /**
     * Only stores the date. Rows already bound and the current collapse keep the old date until
     * they are rebound or applyCollapse runs again.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public Filter getFilter() {
        return new StationsThreadFilter();
    }

    public abstract class StationThreadViewHolder extends BindableViewHolder<StationThread> {

        /**
         * Two theme attributes resolved in the constructor: index 0 is the plain row selector and
         * index 1 the banded one.
         */
        private final int[] favoriteAttrs = new int[]{
                R.attr.favoritesSelector,
                R.attr.favoritesSelectorBand};

        @BindView(R.id.station_thread_thread_name)
        TextView title;

        @BindView(R.id.station_thread_express)
        TextView express;

        @BindView(R.id.station_thread_train_departure)
        StrokeableTextView departure;

        @BindView(R.id.station_thread_stops)
        TextView stops;

        @BindView(R.id.station_thread_no_seat)
        TextView noSeat;

        @BindView(R.id.station_thread_days)
        TextView days;

        @BindView(R.id.station_thread_platform)
        TextView platform;

        @BindView(R.id.station_thread_info_view)
        TextView infoView;

        @BindView(R.id.delay_info)
        TextView delayInfoTextView;

        private Drawable selectorDrawable;
        private Drawable selectorBandDrawable;
        private StationThread thread;

        public StationThreadViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // When the theme lacks these drawables, the light variants from resources are used, so
            // every row still gets a background.
            try {
                final TypedArray favoritesDrawables = getContext().obtainStyledAttributes(favoriteAttrs);
                selectorDrawable = favoritesDrawables.getDrawable(0);
                selectorBandDrawable = favoritesDrawables.getDrawable(1);
                favoritesDrawables.recycle();
            } catch (Resources.NotFoundException e) {
                L.logVerbose(e);
                selectorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.list_item_favorites_selector_light);
                selectorBandDrawable = ContextCompat.getDrawable(getContext(), R.drawable.list_item_favorites_selector_band_light);
            }
        }

        private String buildTitle(StationThread thread) {
            String trip = StringUtil.formatTitle(thread.getTitle());
            // The number prefix depends on a global preference read at every bind, so a change
            // shows up only when rows are rebound.
            if (Prefs.getShowTrainNameSettings() && !TextUtils.isEmpty(thread.getNumber())) {
                trip = getContext().getString(R.string.trip_train_name_with_number_format, thread.getNumber(), trip);
            }
            return trip;
        }

        private boolean hasDeparture(StationThread thread) {
            return !TextUtils.isEmpty(thread.getDeparture());
        }

        public void bind(StationThread thread) {
            this.thread = thread;

            // Backgrounds alternate by adapter position: even rows get the band drawable and odd
            // rows the plain one.
            final Drawable backgroundDrawable = getAdapterPosition() % 2 == 0 ? selectorBandDrawable : selectorDrawable;
            itemView.setBackground(backgroundDrawable);

            title.setText(buildTitle(thread));
            SegmentViewHolderHelper.showTrainStatus(context, thread.getDepartureState(), thread.getArrivalState(), delayInfoTextView);
            final String departure = thread.getDeparture();

            final boolean hasDeparture = hasDeparture(thread);
            // Without a departure time the row shows the arrival time instead, colours time and
            // title with dateFormTextColor, and shows the noSeat label. The local departure string
            // shadows the view field, hence the this.departure qualifier.
            this.departure.setText(TimeUtil.trimDateToHours(!hasDeparture ? thread.getArrival() : departure));
            final TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(hasDeparture ? R.attr.tripText : R.attr.dateFormTextColor, typedValue, true);
            final int color = typedValue.data;
            this.departure.setTextColor(color);
            noSeat.setVisibility(hasDeparture ? View.GONE : View.VISIBLE);
            title.setTextColor(color);

            // Runs after the theme colour is applied, so a late thread's time ends up in the delay
            // colour.
            if (thread.isLate()) {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText(R.string.trip_thread_possible_delay);
                this.departure.setTextColor(ContextCompat.getColor(getContext(), R.color.delay_text_color));
            } else {
                infoView.setVisibility(View.GONE);
            }

            if (thread.isExpress()) {
                String expressText = TrainHelper.getTripTypeTitle(getContext(), thread.getExpressType());
                int expressColor = ContextCompat.getColor(getContext(), R.color.express_base_text_color);
                // A subtype replaces the express type's title and, when its colour string parses,
                // its colour. An unparsable colour leaves the base express colour in place.
                if (thread.getSubtype() != null) {
                    expressText = thread.getSubtype().getTitle();
                    try {
                        expressColor = Color.parseColor(thread.getSubtype().getColor());
                    } catch (IllegalArgumentException e) {
                        L.logVerbose(e);
                    }
                }
                // Html.fromHtml strips markup and decodes entities, and line breaks become spaces
                // so the label stays on one line.
                expressText = Html.fromHtml(expressText).toString().replace("\n", " ").replace("\r", " ");
                express.setText(expressText);
                express.setTextColor(expressColor);
                express.setVisibility(View.VISIBLE);
            } else {
                express.setVisibility(View.GONE);
            }

            final String stopsString = thread.getStops();
            // The trim check also hides stop lists made only of whitespace.
            if (!TextUtils.isEmpty(stopsString) && !TextUtils.isEmpty(stopsString.trim()) && showStops) {
                final StringBuilder builder = new StringBuilder(stopsString);
                builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));

                final SpannableString stopsSpannable = new SpannableString(builder.toString());

                final String exceptText = getContext().getString(R.string.search_station_except_text);
                // The index is found in the lowercased stops string but applied to the capitalized
                // copy. It still lines up because only the first character changed case.
                final int exceptIndex = stopsString.toLowerCase().indexOf(exceptText);
                if (exceptIndex != -1) {
                    stopsSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                            exceptIndex, exceptIndex + exceptText.length(), 0);
                }

                this.stops.setText(stopsSpannable);
                this.stops.setVisibility(View.VISIBLE);
            } else {
                this.stops.setVisibility(View.GONE);
            }
            // The text is set on every bind, while visibility depends only on hasPlatform;
            // subclasses may hide it again after this runs.
            platform.setText(thread.getDeparturePlatform());
            platform.setVisibility(thread.hasPlatform() ? View.VISIBLE : View.GONE);
        }
    }

    protected class StationsThreadFilter extends RecyclerAdapter<StationThread>.RecyclerAdapterFilter {

        @Override
        protected boolean matches(StationThread item, String query) {
            // Checked first, so the select-all query keeps every thread, even threads with no
            // direction.
            if (query.equals(getContext().getString(R.string.select_all_directions_text).toLowerCase())) {
                return true;
            }
            if (!TextUtils.isEmpty(item.getDirection())) {
                // This is an exact match after lowercasing; the query arrives already lowercased
                // from performFiltering.
                return item.getDirection().toLowerCase().equals(query);
            }
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults filterResults = new FilterResults();
            // An empty constraint yields an empty result, not the full list.
            if (TextUtils.isEmpty(constraint)) {
                filterResults.values = new ArrayList<>(0);
                filterResults.count = 0;
            } else {
                final String query = constraint.toString().toLowerCase();

                final List<StationThread> items;
                // The original items are copied while holding lock and then filtered outside it.
                // Filter runs performFiltering on a worker thread while the list may change.
                synchronized (lock) {
                    items = new ArrayList<>(getOriginalItems());
                }
                final int size = items.size();
                final ArrayList<StationThread> found = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    final StationThread item = items.get(i);
                    if (matches(item, query)) {
                        found.add(item);
                    }
                }
                filterResults.values = found;
                filterResults.count = found.size();
            }
            return filterResults;
        }
    }
}
