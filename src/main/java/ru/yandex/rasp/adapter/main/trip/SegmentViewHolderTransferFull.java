/*
 * A trip list row for a segment that may be followed by a transfer. bind runs the base binding,
 * shows the station titles, then looks at the next adapter item: when it is a transfer segment,
 * the row shows the wait from this arrival to that departure and, if the station codes differ, a
 * station-change note. Fading then follows the adapter's expanded segment, facility icons are
 * drawn small beside the text, and the tariff is bound last. The adapter is held only for these
 * neighbour and expanded-segment lookups.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import ru.yandex.rasp.R;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.tariff.TariffInfo;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.model.trip.ITripItem;
import ru.yandex.rasp.model.trip.TripSegmentItem;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;

public class SegmentViewHolderTransferFull extends SegmentViewHolderBase {
    @BindView(R.id.departure_station)
    TextView departureStation;

    @BindView(R.id.arrival_station)
    TextView arrivalStation;

    @BindView(R.id.transfer_duration)
    TextView transferDuration;

    @BindView(R.id.transfer_station_change)
    TextView transferStationChange;

    /**
     * When true, bind leaves the faded state as it is.
     */
    boolean collapsed;

    private TripBaseRecyclerAdapter adapter;

    /**
     * Raw list of the segment's tariff ids, assigned only when bindTariff finds a tariff to show.
     */
    List tariffIds;

    SegmentViewHolderTransferFull(Context context, TripBaseRecyclerAdapter adapter, View itemView, boolean collapsed) {
        super(context, itemView);
        this.adapter = adapter;
        this.collapsed = collapsed;
    }

    /**
     * findTariff, inherited, picks the tariff from the segment's list under its
     * isShowOnlyMcdTariff flag. With no tariff the title is GONE but the price is INVISIBLE, so
     * the price still keeps its space in the layout.
     */
    private void bindTariff(TripSegment segment) {
        TariffInfo tariffInfo = findTariff(segment.getTariffInfoList(), segment.isShowOnlyMcdTariff());
        if (tariffInfo == null) {
            tariffTitle.setVisibility(View.GONE);
            price.setVisibility(View.INVISIBLE);
            return;
        }
        tariffIds = segment.getTariffIds();
        String priceString = StringUtil.formatPrice(tariffInfo.getPriceInfo().getValue(), tariffInfo.getPriceInfo().getCurrency());
        price.setText(priceString);
        tariffTitle.setText(tariffInfo.getTitle());
        price.setVisibility(View.VISIBLE);
        tariffTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(TripSegmentItem item) {

        super.bind(item);
        TripSegment segment = item.getTripSegment();
        // Null or empty titles fall back to the literal "Unknown"; toTitle is reused later in the
        // station-change text.
        String fromTitle = TextUtils.isEmpty(segment.getFromTitle()) ? "Unknown" : segment.getFromTitle();
        String toTitle = TextUtils.isEmpty(segment.getToTitle()) ? "Unknown" : segment.getToTitle();
        departureStation.setText(fromTitle);
        arrivalStation.setText(toTitle);

        // A transfer, if any, is the item right after this row; the bound check stops reads past
        // the last item, and a non-segment item counts as no transfer.
        int transferSegmentPos = getAdapterPosition() + 1;
        TripSegment transferSegment = null;
        if (transferSegmentPos < adapter.getItemCount()) {
            ITripItem segmentItem = adapter.getItemAt(transferSegmentPos);
            transferSegment = segmentItem instanceof TripSegmentItem ? ((TripSegmentItem) segmentItem).getTripSegment() : null;
        }

        if (transferSegment != null && transferSegment.isTransferSegment()) {
            transferDuration.setVisibility(View.VISIBLE);

            ZonedDateTime transferInstant = TimeUtil.parseZonedDateTime(segment.getArrivalUtc(), 5);
            ZonedDateTime noTransferInstant = TimeUtil.parseZonedDateTime(transferSegment.getDepartureUtc(), 5);
            // Minutes from this segment's arrival to the next segment's departure, both parsed
            // from UTC strings, e.g. 10:20 to 10:55 gives 35; the long is cast to int for
            // formatting.
            long minutes = ChronoUnit.MINUTES.between(transferInstant, noTransferInstant);

            transferDuration.setText(context.getString(
                    R.string.transfer_duration_format,
                    TimeUtil.formatDurationWithStyle((int) minutes, false)
            ));

            // Station codes are compared, not titles; when they differ, the note names this
            // arrival title and the next departure title.
            if (!TextUtils.equals(segment.getTo(), transferSegment.getFrom())) {
                String transferStationName = transferSegment.getFromTitle();
                transferStationName = TextUtils.isEmpty(transferStationName) ? "Unknown" : transferStationName;

                transferStationChange.setVisibility(View.VISIBLE);
                transferStationChange.setText(context.getString(
                        R.string.transfer_stations_format,
                        toTitle,
                        transferStationName
                ));
            } else {
                transferStationChange.setVisibility(View.GONE);
            }

        } else {
            transferDuration.setVisibility(View.GONE);
            transferStationChange.setVisibility(View.GONE);
        }

        if (!collapsed) {
            // Fading follows the adapter's expanded segment, not this row's own segment.
            boolean isDeparted = TripSegmentHelper.isDeparted(adapter.getExpandedSegment());
            setFaded(isDeparted);
        }

        // Small text-side icons with no right padding.
        SegmentViewHolderHelper.addFacilityIcons(context, segment.getFacilities(), facilitiesContainer, true, false);

        bindTariff(segment);
    }

    @Override
    protected void setFaded(boolean faded) {
        super.setFaded(faded);
        float alpha = faded ? 0.5f : 1;
        departureStation.setAlpha(alpha);
        arrivalStation.setAlpha(alpha);
        transferDuration.setAlpha(alpha);
        transferStationChange.setAlpha(alpha);
    }
}
