/*
 * Abstract list view holder that fills one trip-segment row with the parts common to the row
 * layouts: train status, departure, travel and arrival times, platform, on-demand stop marker,
 * train type, title and a plain price. The constructor binds the view fields through ButterKnife,
 * so the views exist before bind is called. bind reads the TripSegment from the item and hands
 * most formatting to SegmentViewHolderHelper. The subclass overrides bind, calls this one first,
 * and reuses findTariff and setFaded to pick a main tariff and dim a row.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.tariff.TariffInfo;
import ru.yandex.rasp.model.helpers.TrainHelper;
import ru.yandex.rasp.model.trip.TripSegmentItem;
import ru.yandex.rasp.ui.main.view.CanceledTextView;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.ViewUtils;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.preferences.Prefs;

public abstract class SegmentViewHolderBase extends BindableViewHolder<TripSegmentItem> {
    /**
     * Tariff code that findTariff compares against to separate "mcd" tariffs from the others.
     */
    private static String mcdCode = "mcd";
    /**
     * Used to resolve strings, colors and theme resources while binding.
     */
    Context context;
    /**
     * Bound as optional, so it stays null when the inflated layout has no such view.
     */
    @Nullable
    @BindView(R.id.facilities_container)
    LinearLayout facilitiesContainer;
    // Views
    @NonNull
    @BindView(R.id.info)
    TextView info;
    @NonNull
    @BindView(R.id.departure_time)
    CanceledTextView departureTime;
    @NonNull
    @BindView(R.id.travel_time)
    TextView travelTime;
    @NonNull
    @BindView(R.id.arrival_time)
    TextView arrivalTime;
    @NonNull
    @BindView(R.id.platform)
    TextView platform;
    @NonNull
    @BindView(R.id.train_type)
    TextView trainType;
    @NonNull
    @BindView(R.id.train_title)
    TextView trainTitle;
    @NonNull
    @BindView(R.id.price)
    TextView price;
    @NonNull
    @BindView(R.id.on_demand_stop)
    TextView onDemandStop;
    @BindView(R.id.tariff_title)
    TextView tariffTitle;

    /**
     * ButterKnife.bind picks the binding class for the runtime type, so a subclass instance also
     * gets its own fields set here, before its constructor body runs.
     */
    SegmentViewHolderBase(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * A holder is reused for other items, so trainType and price get an explicit visibility on
     * both branches and show no stale state.
     */
    public void bind(TripSegmentItem segmentWrapper) {
        TripSegment segment = segmentWrapper.getTripSegment();
        SegmentViewHolderHelper.showTrainStatus(context, segment.getDepartureStDepartureState(), segment.getDepartureStArrivalState(), info);
        SegmentViewHolderHelper.setDepartureTimeText(segment, departureTime);
        SegmentViewHolderHelper.setTravelTimeText(segment, travelTime, true);
        SegmentViewHolderHelper.setArrivalTimeText(segment, arrivalTime);
        SegmentViewHolderHelper.setDeparturePlatform(segment, platform);
        SegmentViewHolderHelper.setArrivalOnDemandVisibility(segment, onDemandStop, context);

        if (segment.hasType()) {
            trainType.setVisibility(View.VISIBLE);
            String typeTitle = TrainHelper.getTripTypeTitle(context, segment.getExpressType());
            int color = ContextCompat.getColor(context, R.color.express_base_text_color);
            // A subtype overrides both color and title; if its color string cannot be parsed, the
            // theme color stays and only the title changes.
            if (segment.getSubtype() != null) {
                try {
                    color = Color.parseColor(segment.getSubtype().getColor());
                } catch (IllegalArgumentException iae) {
                    // Color.parseColor throws IllegalArgumentException on an unrecognised format;
                    // the error is only logged.
                    L.logVerbose(iae);
                }
                typeTitle = segment.getSubtype().getTitle();
            }
            // Html.fromHtml strips markup and decodes entities; any remaining CR and LF become
            // spaces so the type stays on one line.
            String trainTypeText = StringUtil.normalizeText(Html.fromHtml(typeTitle).toString()
                    .replace("\n", " ").replace("\r", " "));
            trainType.setText(trainTypeText);
            trainType.setTextColor(color);
        } else {
            trainType.setVisibility(View.GONE);
        }

        String title = StringUtil.formatTitle(segment.getTitle());
        // The number is prefixed only when the user setting is on and the segment has a non-empty
        // number; otherwise only the formatted title shows.
        if (Prefs.getShowTrainNameSettings() && !TextUtils.isEmpty(segment.getNumber())) {
            trainTitle.setText(context.getString(R.string.trip_train_name_with_number_format,
                    segment.getNumber(),
                    title));
        } else {
            trainTitle.setText(title);
        }
        // Plain tariff and currency; the full subclass later rewrites this same view in its own
        // price binding.
        if (segment.hasPrice()) {
            price.setVisibility(View.VISIBLE);
            price.setText(StringUtil.formatPrice(segment.getTariff(), segment.getCurrency()));
        } else {
            price.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first main tariff whose "is mcd" test equals skipMcd. With true, that is a main
     * "mcd" tariff, falling back to any main tariff; with false, a main non-"mcd" tariff, or null.
     * E.g. [A main "mcd", B main "x"]: true gives A, false gives B; with [B] alone, true gives B
     * through the fallback.
     */
    TariffInfo findTariff(List<TariffInfo> tariffs, boolean skipMcd) {
        // Null or empty input yields null without iterating.
        if (tariffs == null || tariffs.isEmpty()) {
            return null;
        }
        for (TariffInfo tariff : tariffs) {
            boolean isMcd = mcdCode.equals(tariff.getCode());
            if (tariff.isMain() && skipMcd == isMcd) {
                return tariff;
            }
        }
        if (skipMcd) {
            for (TariffInfo tariff : tariffs) {
                if (tariff.isMain()) {
                    return tariff;
                }
            }
        }
        return null;
    }

    /**
     * Dims the whole row to half opacity or restores it fully; the full subclass passes the
     * departed flag so past trains look faded.
     */
    protected void setFaded(boolean isFaded) {
        ViewUtils.setAlphaRecursive(itemView, isFaded ? 0.5f : 1.0f);
    }
}
