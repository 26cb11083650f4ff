/*
 * Row for a trip segment with transfer points: it shows a live status line, a departure countdown,
 * departure, travel and arrival times, an optional price, a transfer count and a line of transfer
 * titles separated by arrow icons. The constructor resolves two themed backgrounds before
 * ButterKnife fills the view fields. bind marks the row selected when its uid matches the
 * adapter's expanded segment, which swaps in the band background, and dims the row by its own
 * departure unless collapsed.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.model.trip.TripSegmentItem;
import ru.yandex.rasp.ui.main.view.CanceledTextView;
import ru.yandex.rasp.ui.view.DepartureInTimeTextView;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.logger.L;
import ru.yandex.rasp.util.spannable.CenteredImageSpan;

public class TransferViewHolder extends BindableViewHolder<TripSegmentItem> {

    @BindView(R.id.info)
    @NonNull
    TextView info;

    @BindView(R.id.departure_in)
    @NonNull
    DepartureInTimeTextView departureIn;

    @BindView(R.id.departure_in_space)
    @NonNull
    View departureInSpace;

    @BindView(R.id.departure_time)
    @NonNull
    CanceledTextView departureTime;

    @BindView(R.id.travel_time)
    @NonNull
    TextView travelTime;

    @BindView(R.id.arrival_time)
    @NonNull
    TextView arrivalTime;

    @BindView(R.id.transfer_count)
    @NonNull
    TextView transferCount;

    @BindView(R.id.transfer_cost)
    @NonNull
    TextView transferCost;

    @BindView(R.id.transfer_info)
    @NonNull
    TextView transferInfo;

    @BindView(R.id.icon_expand_collapse)
    @NonNull
    ImageView expandCollapseIcon;

    /**
     * Theme attributes in this order; TypedArray indexes 0 and 1 match it.
     */
    private static final int[] favoritesAttrs = { R.attr.favoritesSelector, R.attr.favoritesSelectorBand };

    private Drawable favoritesDrawable;
    private Drawable favoritesBandDrawable;

    Context context;

    private TripBaseRecyclerAdapter adapter;

    boolean collapsed;

    TransferViewHolder(Context context, TripBaseRecyclerAdapter adapter, View itemView, boolean collapsed) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;
        this.collapsed = collapsed;

        // If the theme cannot resolve either attribute, the light selector drawables are used
        // instead.
        try {
            TypedArray ta = context.obtainStyledAttributes(favoritesAttrs);

            favoritesDrawable = ta.getDrawable(0);
            favoritesBandDrawable = ta.getDrawable(1);

            ta.recycle();
        } catch (Resources.NotFoundException e) {
            L.logVerbose(e);

            this.favoritesDrawable = ContextCompat.getDrawable(this.context, R.drawable.list_item_favorites_selector_light);
            this.favoritesBandDrawable = ContextCompat.getDrawable(this.context, R.drawable.list_item_favorites_selector_band_light);
        }

        ButterKnife.bind(this, itemView);
    }

    /**
     * Builds a leading space carrying the man icon, then for each point three spaces with an arrow
     * on the middle one, followed by the title. After the first point the text is 1 + 3 characters
     * long, so the arrow spans index 2 to 3. At most three titles appear: with five points the
     * third is followed by " ..." and the loop stops.
     */
    private SpannableString buildTransferInfo(List<TripSegment.TransferPoint> transferPoints) {
        // mutate gives this drawable its own state so setting bounds does not change other users
        // of the resource; one separator drawable serves every arrow span in the string.
        Drawable transferStart = ContextCompat.getDrawable(context, R.drawable.ic_transfer_man).mutate();
        int intrinsicWidth = transferStart.getIntrinsicWidth();
        int intrinsicHeight = transferStart.getIntrinsicHeight();
        transferStart.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        Drawable transferSeparator = ContextCompat.getDrawable(context, R.drawable.ic_transfer_points_arrow).mutate();
        transferSeparator.setBounds(0, 0, transferSeparator.getIntrinsicWidth(), transferSeparator.getIntrinsicHeight());
        SpannableStringBuilder transferInfoString = new SpannableStringBuilder(" ");
        transferInfoString.setSpan(new CenteredImageSpan(transferStart), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int transferCount = transferPoints.size();
        for (int i = 0; i < transferCount; i++) {
            TripSegment.TransferPoint transferPoint = transferPoints.get(i);
            transferInfoString.append("   ");
            int start = transferInfoString.length();
            transferInfoString.setSpan(
                    new CenteredImageSpan(transferSeparator),
                    start - 2,
                    start - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            transferInfoString.append(transferPoint.getTitle());

            if (i == 2 && transferCount > 3) {
                transferInfoString.append(" ...");
                break;
            }
        }

        return SpannableString.valueOf(transferInfoString);
    }

    @Override
    public void bind(TripSegmentItem item) {
        TripSegment segment = item.getTripSegment();

        // Status comes from the two states at the departure station: its departure and its
        // arrival.
        SegmentViewHolderHelper.showTrainStatus(context, segment.getDepartureStDepartureState(), segment.getDepartureStArrivalState(), info);

        // bindDeparture reports whether there is a countdown to show; the spacer copies that
        // visibility so the gap goes with it.
        final boolean contains = departureIn.bindDeparture(segment.getDeparture(), segment.getDepartureUtc());
        departureIn.setVisibility(contains ? View.VISIBLE : View.GONE);
        departureInSpace.setVisibility(departureIn.getVisibility());
        SegmentViewHolderHelper.setDepartureTimeText(segment, departureTime);
        SegmentViewHolderHelper.setTravelTimeText(segment, travelTime, true);
        SegmentViewHolderHelper.setArrivalTimeText(segment, arrivalTime);

        TripSegment expandedSegment = adapter.getExpandedSegment();
        // Selected only when an expanded segment exists and has the same uid.
        setSelectedState(expandedSegment != null && expandedSegment.getUid().equals(segment.getUid()));

        if (segment.hasPrice()) {
            transferCost.setVisibility(View.VISIBLE);

            // The tariff is formatted with the segment currency and placed into the cost format
            // string.
            transferCost.setText(context.getString(R.string.transfer_cost_format, String.valueOf(
                    StringUtil.formatPrice(segment.getTariff().doubleValue(), segment.getCurrency()))));
        } else {
            transferCost.setVisibility(View.GONE);
        }

        List<TripSegment.TransferPoint> transferPoints = segment.getTransferPoints();
        if (transferPoints == null || transferPoints.isEmpty()) {
            transferCount.setVisibility(View.GONE);
            transferInfo.setVisibility(View.GONE);
        } else {
            transferCount.setVisibility(View.VISIBLE);
            transferInfo.setVisibility(View.VISIBLE);

            // The size is passed twice: once to choose the plural form and once as the format
            // argument.
            String transfersText = context.getResources().getQuantityString(
                    R.plurals.transfer_count_plurals,
                    transferPoints.size(),
                    transferPoints.size()
            );

            transferCount.setText(transfersText);
            transferInfo.setText(buildTransferInfo(transferPoints));
        }

        // Unlike the full transfer row, dimming here follows this segment's own departure.
        if (!collapsed) {
            setDimmed(TripSegmentHelper.isDeparted(segment));
        }
    }

    /**
     * The expand icon is activated when the row is not selected, and the band background marks the
     * selected row.
     */
    public void setSelectedState(boolean selected) {
        expandCollapseIcon.setActivated(!selected);
        itemView.setBackground(selected ? favoritesBandDrawable : favoritesDrawable);
    }

    protected void setDimmed(boolean dimmed) {
        float alpha = dimmed ? 0.5f : 1;
        info.setAlpha(alpha);
        departureIn.setAlpha(alpha);
        departureTime.setAlpha(alpha);
        travelTime.setAlpha(alpha);
        arrivalTime.setAlpha(alpha);
        transferCount.setAlpha(alpha);
        transferCost.setAlpha(alpha);
        transferInfo.setAlpha(alpha);
    }
}
