/*
 * Recycler adapter that lists recent searches, each in the same item layout. A holder shows both
 * station titles and a hint saying when the search was made. Tapping an item reports false to the
 * listener, loads the search into the trip form, and sends an analytics event. The event carries
 * both stations' ESR codes, the search's last-used time and the current time.
 */
package ru.yandex.rasp.ui.main.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.HeaderFooterRecyclerAdapter;
import ru.yandex.rasp.ui.main.view.v2.SuburbsTripFormView;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.TimeUtil;

public class RecentSearchesAdapter extends HeaderFooterRecyclerAdapter<RecentSearchInfo> {

    private Context context;
    private SuburbsTripFormView tripFormView;
    private RecentSearchListener listener;

    public RecentSearchesAdapter(Context context,
                                 List<RecentSearchInfo> items,
                                 RecentSearchListener listener,
                                 SuburbsTripFormView tripFormView) {

        super(context, items);

        this.context = context;
        this.tripFormView = tripFormView;
        this.listener = listener;
    }

    /**
     * The view type is ignored, so every row uses the recent-search item layout.
     */
    @Override
    protected int getLayoutResId(int i) {
        return R.layout.list_item_recent_search;
    }

    @Override
    protected BindableViewHolder createViewHolder(View view, int viewType) {
        return new RecentSearchViewHolder(view);
    }

    protected class RecentSearchViewHolder extends BindableViewHolder<RecentSearchInfo> {

        @BindView(R.id.recent_search_departure_station)
        TextView departureStation;
        @BindView(R.id.recent_search_arrival_station)
        TextView arrivalStation;
        @BindView(R.id.recent_search_hint)
        TextView hint;

        /**
         * Set in bind and read by onClickItem, which acts on the search currently shown by this
         * holder.
         */
        private RecentSearchInfo recentSearch;

        RecentSearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A timestamp of 0 means no known time and shows the early hint. Otherwise today's and
         * yesterday's searches show only the time, and older ones show a dd.MM.yyyy date plus the
         * time.
         */
        private String buildHint(RecentSearchInfo recentSearchInfo) {
            if (recentSearchInfo.getTimestamp() == 0) {
                return context.getResources().getString(R.string.recent_search_early_hint);
            }

            String time = TimeUtil.Locale.formatTime(recentSearchInfo.getTimestamp());
            // The date is formatted up front even though only the fallback format uses it.
            String date = TimeUtil.formatDateWithPattern(new Date(recentSearchInfo.getTimestamp()), "dd.MM.yyyy");

            if (TimeUtil.Locale.isToday(recentSearchInfo.getTimestamp())) {
                return context.getResources()
                        .getString(R.string.recent_search_hint_today_text_format, time);
            } else if (TimeUtil.Locale.isYesterday(recentSearchInfo.getTimestamp())) {
                return context.getResources()
                        .getString(R.string.recent_search_hint_yesterday_text_format, time);
            }

            return context.getResources()
                    .getString(R.string.recent_search_hint_date_text_format, date, time);
        }

        @Override
        public void bind(RecentSearchInfo item) {
            departureStation.setText(item.getDepartureStation().getTitle());
            arrivalStation.setText(item.getArrivalStation().getTitle());
            hint.setText(buildHint(item));

            recentSearch = item;
        }

        /**
         * The annotation carries no view id, so the binding class attaches it to the whole item
         * view.
         */
        @OnClick
        public void onClickItem() {
            // Reports the toggle as disabled before filling the trip form with this search's
            // stations.
            listener.onSearchToggled(false);
            tripFormView.setRecentTrip(recentSearch);

            // Both times use the dd-MM-yyyy, HH:mm pattern. The current time marks when the item
            // was chosen.
            String timestamp = TimeUtil.formatDateWithPattern(new Date(), "dd-MM-yyyy, HH:mm");
            // Uses the same zero check as buildHint, so a search with no known time reports "None"
            // as its last use.
            String lastUsed = recentSearch.getTimestamp() != 0
                    ? TimeUtil.formatDateWithPattern(new Date(recentSearch.getTimestamp()), "dd-MM-yyyy, HH:mm")
                    : "None";

            AnalyticsUtil.RecentSearchEvents.reportChooseItem(
                    recentSearch.getDepartureStation().getEsr(),
                    recentSearch.getArrivalStation().getEsr(),
                    lastUsed,
                    timestamp
            );
        }
    }
}
