/*
 * Binds a full trip-segment row on top of the base fields. Compact mode shows a days-of-run line;
 * otherwise the row gets a countdown to departure, a cancellation status and a discount badge.
 * Either way it adds an alarm icon, stops text, facility icons and a price area. bind resets
 * priceButtonShown, calls the base bind, then bindPrice picks one of several price sources. When a
 * train selling offer exists, the price view is restyled as a buy button and its order URL is
 * kept; a click on the price container then passes that URL to the selling listener.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.SuburbanSellingType;
import ru.yandex.rasp.data.model.TrainTariff;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.tariff.TariffInfo;
import ru.yandex.rasp.feature.discount.domain.model.DiscountKey;
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.model.trip.TripSegmentItem;
import ru.yandex.rasp.ui.main.search.TripSegmentSellingListener;
import ru.yandex.rasp.ui.view.DepartureInTimeTextView;
import ru.yandex.rasp.ui.view.OnDiscountClickListener;
import ru.yandex.rasp.ui.view.ViewVtbDiscountBadge;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.CollectionUtils;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.ThemeUtils;
import ru.yandex.rasp.util.preferences.Prefs;

public class SegmentViewHolderFull extends SegmentViewHolderBase {
    @NonNull
    @BindView(R.id.departure_in)
    DepartureInTimeTextView departureInTextView;
    @NonNull
    @BindView(R.id.days)
    TextView daysTextView;
    /**
     * Clickable wrapper around the buy button; only bindSellingPrice makes it visible, and its
     * clicks reach onPriceClicked.
     */
    @BindView(R.id.trip_price_container)
    LinearLayout priceContainer;

    @NonNull
    @BindView(R.id.stops)
    protected TextView stops;
    @NonNull
    @BindView(R.id.alarm_clock)
    AppCompatImageView alarmClockIcon;
    @NonNull
    @BindView(R.id.cancelledTitle)
    TextView cancelledTitleTextView;
    @NonNull
    @BindView(R.id.cancelledSubtitle)
    TextView cancelledSubtitleTextView;
    @NonNull
    @BindView(R.id.view_badge_vtb)
    ViewVtbDiscountBadge viewVtbDiscountBadge;
    /**
     * Same view as the base class's price field, since both use R.id.price; the price branches
     * here overwrite what the base bind wrote.
     */
    @BindView(R.id.price)
    protected TextView priceTextView;
    /**
     * Spinner shown instead of the price while train tariffs are still being polled.
     */
    @BindView(R.id.load_tariffs_progress)
    protected ProgressBar sellingProgressBar;

    /**
     * Order URL of the cheapest selling tariff; while it is null, a click on the price container
     * does nothing.
     */
    private String orderUrl;
    /**
     * Value of that tariff, reported together with a click.
     */
    private Double priceValue;

    /**
     * Item from the latest bind; onPriceClicked reads it for the segment id and tariff.
     */
    private TripSegmentItem segmentItem;
    /**
     * True only after bindSellingPrice has shown the buy button for the current item; bind clears
     * it first.
     */
    private boolean priceButtonShown = false;
    /**
     * Selects the days-of-run binding in bind instead of the departure countdown.
     */
    boolean compactMode;
    /**
     * Search id and station ids are passed through to the selling analytics events and nowhere
     * else.
     */
    private String searchId;
    private long fromId;
    private long toId;
    /**
     * On/off state for the selling button, shared across rows.
     */
    private final ShowSellingButtonProvider sellingButtonProvider;
    private final TripSegmentSellingListener sellingListener;
    private final OnDiscountClickListener discountClickListener;

    public SegmentViewHolderFull(Context context, View itemView, boolean compactMode,
                                 String searchId, long fromId, long toId,
                                 ShowSellingButtonProvider sellingButtonProvider,
                                 TripSegmentSellingListener sellingListener,
                                 OnDiscountClickListener discountClickListener) {
        super(context, itemView);
        this.searchId = searchId;
        this.fromId = fromId;
        this.toId = toId;
        this.compactMode = compactMode;
        this.sellingButtonProvider = sellingButtonProvider;
        this.sellingListener = sellingListener;
        this.discountClickListener = discountClickListener;
    }

    /**
     * Compact layout: hides the countdown, platform and cancellation views, then builds a days
     * line with its first letter upper-cased and the except text appended after ", ". E.g. days
     * "daily" with except "Sun" gives "Daily, " followed by the trip_except_format text for "Sun".
     * With no days, the line is only that except text; with neither, it is hidden. The discount
     * badge is always hidden here.
     */
    private void bindDays(TripSegmentItem segment) {
        departureInTextView.setVisibility(View.GONE);
        platform.setVisibility(View.GONE);
        cancelledTitleTextView.setVisibility(View.GONE);
        cancelledSubtitleTextView.setVisibility(View.GONE);
        TripSegment item = segment.getTripSegment();
        StringBuilder days = null;
        if (!TextUtils.isEmpty(item.getDays())) {
            days = new StringBuilder(item.getDays());
            days.setCharAt(0, Character.toUpperCase(days.charAt(0)));
        }
        String except = item.getExcept();
        if (!TextUtils.isEmpty(except)) {
            if (days != null) {
                days.append(", ");
            } else {
                days = new StringBuilder();
            }
            days.append(context.getString(R.string.trip_except_format, except));
        }
        if (days != null) {
            daysTextView.setVisibility(View.VISIBLE);
            daysTextView.setText(days.toString());
        } else {
            daysTextView.setVisibility(View.GONE);
        }
        viewVtbDiscountBadge.setVisibility(View.GONE);
    }

    /**
     * The countdown shows only when bindDeparture reports that it should and getCancelled() is
     * null; the row fades once the train has departed.
     */
    private void bindDepartureTime(TripSegmentItem segmentItem) {
        daysTextView.setVisibility(View.GONE);
        TripSegment segment = segmentItem.getTripSegment();
        boolean currentDepartureInVisibility = departureInTextView.bindDeparture(segment.getDeparture(), segment.getDepartureUtc());
        currentDepartureInVisibility = currentDepartureInVisibility && segment.getCancelled() == null;
        departureInTextView.setVisibility(currentDepartureInVisibility ? View.VISIBLE : View.GONE);
        setFaded(TripSegmentHelper.isDeparted(segment));
        bindCancelled(segmentItem.getTripSegment());
        bindVtbBadge(segmentItem.getDiscount());
    }

    /**
     * Returns the tariff with the smallest value, or null for a null or empty list, so
     * Collections.min never receives an empty list, on which it would throw
     * NoSuchElementException.
     */
    private TrainTariff getMinTariff(List<TrainTariff> tariffs) {
        if (tariffs == null || tariffs.size() == 0) {
            return null;
        }

        return Collections.min(tariffs, SegmentViewHolderFull::compareTariffs);
    }

    /**
     * Ascending order by getValue, with equal values returning 0; e.g. 120 against 95 gives 1.
     */
    private static int compareTariffs(TrainTariff lhs, TrainTariff rhs) {
        if (lhs.getValue() > rhs.getValue()) {
            return 1;
        }
        return lhs.getValue() < rhs.getValue() ? -1 : 0;
    }

    /**
     * After clearing earlier styling, takes the first price source that applies: a spinner while
     * tariffs are polled and no selling info exists yet; the buy button for TRAIN selling info;
     * the cheapest accessory train tariff; a main entry from the tariff info list; otherwise the
     * plain segment price.
     */
    private void bindPrice(TripSegment segment) {
        resetPriceViews();
        SellingInfo sellingInfo = segment.getSellingInfo();
        // Polling counts only when train keys exist; with polling on but no keys, the later
        // branches decide.
        if (sellingInfo == null && segment.getTrainTariffsPolling() && segment.getTrainKeys() != null && !segment.getTrainKeys().isEmpty()) {
            priceTextView.setVisibility(View.GONE);
            sellingProgressBar.setVisibility(View.VISIBLE);
        } else if (sellingInfo != null && sellingInfo.getType() == SuburbanSellingType.TRAIN) {
            bindSellingPrice(segment);
        } else if (segment.getAccessorySellingInfo() != null && segment.getAccessorySellingInfo().getTrainTariffs() != null
                && !segment.getAccessorySellingInfo().getTrainTariffs().isEmpty()) {
            bindMinPrice(segment.getAccessorySellingInfo().getTrainTariffs());
        } else if (hasTariffInfo(segment)) {
            bindTariffInfo(segment.getTariffInfoList(), segment.isShowOnlyMcdTariff());
        } else {
            bindPlainPrice(segment);
        }
    }

    /**
     * Undoes everything bindSellingPrice may have applied to the reused price view: padding, text
     * color, button background, tags, container and spinner. It also clears orderUrl, so a click
     * does nothing until a selling offer is bound again.
     */
    private void resetPriceViews() {
        tariffTitle.setVisibility(View.GONE);
        priceContainer.setVisibility(View.GONE);
        sellingProgressBar.setVisibility(View.GONE);
        priceTextView.setPadding(0, 0, 0, 0);
        priceTextView.setTextColor(ContextCompat.getColor(context, ThemeUtils.getThemeAttrResourceId(context, R.attr.tripText)));
        priceTextView.setTag(null);
        priceTextView.setTag(R.drawable.buy_ticket_suburban_mini_button_background, null);
        priceTextView.setBackground(null);
        priceTextView.setVisibility(View.VISIBLE);
        orderUrl = null;
    }

    private void bindPlainPrice(TripSegment segment) {
        if (segment.hasPrice()) {
            priceTextView.setText(StringUtil.formatPrice(segment.getTariff(), segment.getCurrency()));
        } else {
            priceTextView.setText(null);
        }
    }

    /**
     * The caller guarantees a non-empty list, so minTariff is non-null. One tariff uses the
     * one-price format, more use the "from" format; e.g. [300, 150] shows 150 with the "from"
     * format.
     */
    private void bindMinPrice(List<TrainTariff> tariffList) {
        TrainTariff minTariff = getMinTariff(tariffList);
        String price = StringUtil.formatPrice(minTariff.getValue(), minTariff.getCurrency());
        int formatResId = tariffList.size() == 1 ? R.string.trip_segment_one_price_text_format : R.string.trip_segment_price_from_text_format;
        priceTextView.setText(context.getString(formatResId, price));
    }

    /**
     * isAtPrices is passed to findTariff as skipMcd. Without a matching main tariff, title and
     * price become INVISIBLE rather than GONE, so they keep their layout space.
     */
    private void bindTariffInfo(List<TariffInfo> tariffInfoList, boolean isAtPrices) {
        priceTextView.setVisibility(View.VISIBLE);
        orderUrl = null;
        TariffInfo tariffInfo = findTariff(tariffInfoList, isAtPrices);
        if (tariffInfo == null) {
            tariffTitle.setVisibility(View.INVISIBLE);
            priceTextView.setVisibility(View.INVISIBLE);
        } else {
            tariffTitle.setText(StringUtil.formatTariffTitle(tariffInfo.getTitle()));
            tariffTitle.setVisibility(View.VISIBLE);
            String price = StringUtil.formatPrice(tariffInfo.getPriceInfo().getValue(), tariffInfo.getPriceInfo().getCurrency());
            priceTextView.setText(price);
            priceTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops show only for non-empty text and only when the user setting allows them.
     */
    private boolean isStopsVisible(String stopsText) {
        return !TextUtils.isEmpty(stopsText) && Prefs.getShowTrainStopsEnabled();
    }

    /**
     * getCancelled is tri-state. Null hides both lines. True shows the full-cancel title with the
     * subtitle INVISIBLE. False shows the partial-cancel title and a subtitle from the helper,
     * which is INVISIBLE when the helper returns null.
     */
    private void bindCancelled(TripSegment segment) {
        Boolean isCancelled = segment.getCancelled();
        if (isCancelled == null) {
            cancelledTitleTextView.setVisibility(View.GONE);
            cancelledSubtitleTextView.setVisibility(View.GONE);
            return;
        }
        cancelledTitleTextView.setVisibility(View.VISIBLE);

        if (isCancelled) {
            cancelledTitleTextView.setText(R.string.trip_search_item_full_canceled_title);
            cancelledSubtitleTextView.setVisibility(View.INVISIBLE);
        } else {
            cancelledTitleTextView.setText(R.string.trip_search_item_canceled_title);
            String cancelledText = SegmentViewHolderHelper.getCancelledText(segment,
                    null,
                    null,
                    context.getString(R.string.trip_search_item_canceled_subtitle_format));
            cancelledSubtitleTextView.setVisibility(cancelledText == null ? View.INVISIBLE : View.VISIBLE);
            cancelledSubtitleTextView.setText(cancelledText);
        }
    }

    /**
     * True when the list has at least one main tariff; findTariff can still return null with
     * isAtPrices false if every main tariff is "mcd".
     */
    private boolean hasTariffInfo(TripSegment segment) {
        return segment.getTariffInfoList() != null
                && !segment.getTariffInfoList().isEmpty()
                && CollectionUtils.any(segment.getTariffInfoList(), TariffInfo::isMain);
    }

    /**
     * Shown only for a discount with the key this badge handles, with the percent filled into a
     * short description string. The click handler is attached only when a listener was supplied,
     * so the handler below never runs with a null listener.
     */
    private void bindVtbBadge(TripDiscount discount) {
        if (discount == null || discount.getKey() != DiscountKey.VTB) {
            viewVtbDiscountBadge.setVisibility(View.GONE);
            return;
        }

        final String discountString = context.getString(R.string.badge_vtb_description_template_short, discount.getPercent());
        viewVtbDiscountBadge.setVisibility(View.VISIBLE);
        viewVtbDiscountBadge.setDiscountText(discountString);
        if (discountClickListener != null) {
            viewVtbDiscountBadge.setOnClickListener(view -> onVtbDiscountClicked(discount, view));
        }
    }

    /**
     * Reports the tap with the "search.results" source before forwarding the discount.
     */
    private void onVtbDiscountClicked(TripDiscount discount, View view) {
        AnalyticsUtil.VtbDiscount.reportTapped("search.results");
        discountClickListener.onDiscountClick(discount);
    }

    /**
     * Turns the price view into a buy button for the cheapest selling tariff. It stores that
     * tariff's URL and value, formats the price in "RUR", pads and recolors the text, sets the
     * button background and marks the view with a tag keyed by that drawable id. Without a
     * cheapest tariff it returns early and leaves the reset state.
     */
    private void bindSellingPrice(TripSegment segment) {
        SellingInfo sellingInfo = segment.getSellingInfo();
        TrainTariff minTariff = sellingInfo == null ? null : getMinTariff(sellingInfo.getTrainTariffs());
        if (minTariff == null) return;

        orderUrl = minTariff.getOrderUrl();
        priceValue = minTariff.getValue();

        priceContainer.setVisibility(View.VISIBLE);

        //text
        int horizontalPadding = Math.round(context.getResources().getDimension(R.dimen.price_button_horizontal_offset));
        int verticalPadding = Math.round(context.getResources().getDimension(R.dimen.price_button_vertical_offset));
        priceTextView.setText(StringUtil.formatPrice(priceValue, "RUR"));
        priceTextView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        //text color
        priceTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
        //button bg
        priceTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.buy_ticket_suburban_mini_button_background));
        priceTextView.setTag(R.drawable.buy_ticket_suburban_mini_button_background, "bg");
        priceTextView.setVisibility(View.VISIBLE);
        priceButtonShown = true;
        // The provider is shared across rows, so the display event is reported only by the row
        // that first enables it.
        if (!sellingButtonProvider.getEnabled()) {
            sellingButtonProvider.enable();
            AnalyticsUtil.SellingTicketEvents.reportButtonDisplayedInCell(fromId, toId, searchId);
        }

    }

    /**
     * priceButtonShown is cleared first, so getSellingPriceView returns no view for an item
     * without a selling offer. The base bind runs next, and its travel-time, platform and price
     * output is then replaced here where needed.
     */
    @Override
    public void bind(TripSegmentItem segmentWrapper) {
        priceButtonShown = false;
        super.bind(segmentWrapper);
        this.segmentItem = segmentWrapper;

        if (compactMode) {
            bindDays(segmentWrapper);
        } else {
            bindDepartureTime(segmentWrapper);
        }
        alarmClockIcon.setVisibility(segmentItem.isAlarmClockEnabled() ? View.VISIBLE : View.GONE);
        TripSegment segment = segmentItem.getTripSegment();

        // Sets the travel time again with the flag false, replacing the text the base bind wrote
        // with true.
        SegmentViewHolderHelper.setTravelTimeText(segment, travelTime, false);
        // The stops text is trimmed, its first letter upper-cased, and the first occurrence of the
        // except phrase set in bold. Only the stops side is lower-cased before the search, so the
        // resource phrase must already be lower-case to match.
        String stops = segment.getStops() != null ? segment.getStops().trim() : null;
        if (isStopsVisible(stops)) {
            StringBuilder stopsText = new StringBuilder(stops);
            stopsText.setCharAt(0, Character.toUpperCase(stopsText.charAt(0)));
            SpannableString spannableStops = new SpannableString(stopsText.toString());
            String exceptText = context.getString(R.string.search_station_except_text);
            int index = stops.toLowerCase().indexOf(exceptText);
            if (index != -1) {
                spannableStops.setSpan(new StyleSpan(Typeface.BOLD),
                        index,
                        index + exceptText.length(),
                        0);
            }
            this.stops.setText(spannableStops);
            this.stops.setVisibility(View.VISIBLE);
        } else {
            this.stops.setVisibility(View.GONE);
        }

        SegmentViewHolderHelper.addFacilityIcons(context, segment.getFacilities(), facilitiesContainer, false, false);

        // Runs last so it decides the final state of the price view that the base bind also wrote.
        bindPrice(segment);
    }

    /**
     * Also applies the same alpha to the days line directly.
     */
    @Override
    protected void setFaded(boolean isFaded) {
        super.setFaded(isFaded);
        float fadeAlpha = isFaded ? 0.5f : 1.0f;
        daysTextView.setAlpha(fadeAlpha);
    }

    /**
     * @return the price text view while the selling button is shown, otherwise null.
     */
    public View getSellingPriceView() {
        return priceButtonShown ? priceTextView : null;
    }

    /**
     * Runs from the click on the price container that the binding wires up. It returns unless a
     * selling offer has set orderUrl and a listener exists. Otherwise it passes the URL to the
     * listener and reports the press with the segment id, URL, price value and tariff.
     */
    @OnClick
    public void onPriceClicked() {
        if (orderUrl == null || sellingListener == null) return;
        TripSegment segment = segmentItem.getTripSegment();
        sellingListener.onSegmentSellingRequested(orderUrl);
        AnalyticsUtil.SellingTicketEvents.reportButtonPressedInCell(fromId, toId, searchId, segment.getId(), orderUrl, priceValue, segment.getTariff());
    }
}
