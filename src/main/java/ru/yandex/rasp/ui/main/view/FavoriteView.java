/*
 * Renders one saved route as a row with three parts: a line of upcoming departure times built from
 * styled spans, a line with the departure and arrival station titles, and controls to swap the
 * stations or drag the row. bind() drives each update. It sets up the swap and drag controls,
 * builds the times text from the Favorite's status and today's trip, sets the top padding, and
 * replaces the layout listener so the same text is applied again after each layout pass. A tap on
 * swap plays a rotation, and the listener gets the bound adapter position only when that rotation
 * ends. ACTION_DOWN on the drag handle starts a drag through the drag listener. Both listeners may
 * stay null, and then their events are dropped.
 */
package ru.yandex.rasp.ui.main.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.FavoriteTripRecyclerAdapter;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.FavoriteTrip;
import ru.yandex.rasp.data.model.FavoriteTripSegment;
import ru.yandex.rasp.model.helpers.TripSegmentHelper;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.ViewUtils;
import ru.yandex.rasp.util.spannable.CenteredImageSpan;
import ru.yandex.rasp.util.spannable.CustomTypefaceSpan;

import timber.log.Timber;

public class FavoriteView extends LinearLayout {

    @BindView(R.id.favorite_times)
    TextView times;
    @BindView(R.id.favorite_stations)
    TextView stations;
    @BindView(R.id.favorite_swap_container)
    View swapContainer;
    @BindView(R.id.favorite_swap_stations)
    View swapStations;
    @BindView(R.id.favorite_drag_view)
    View dragView;

    /**
     * Set by setOnStartDragListener or setUpDragView. While null, touches on the drag handle start
     * nothing.
     */
    @Nullable
    private FavoriteTripRecyclerAdapter.OnStartDragListener dragListener;
    /**
     * Gets the adapter position once the swap rotation ends. While null, the animation still plays
     * but nobody is told.
     */
    @Nullable
    private FavoriteView.SwapStationsOnClickListener swapStationsListener;
    /**
     * Kept so the next bind can remove it before adding its own. Without that, a recycled row
     * would pile up listeners, and each one would apply the text of an earlier bind.
     */
    @Nullable
    private View.OnLayoutChangeListener timesLayoutListener;

    public FavoriteView(@NonNull final Context context) {
        this(context, null);
    }

    public FavoriteView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // The layout is inflated into this view before binding, because ButterKnife.bind looks the
        // child ids up under this view and needs them to exist.
        inflate(context, R.layout.view_layout_favorite, this);
        ButterKnife.bind(this);
    }

    @NonNull
    private Spannable createStatusText(final int status, final boolean isActual) {
        final SpannableString text;
        switch (status) {
            case 2:
                text = new SpannableString(getResources().getString(R.string.favorites_no_trips));
                break;
            case 3:
                if (isActual) {
                    text = new SpannableString(getResources().getString(R.string.favorites_no_today));
                } else {
                    text = new SpannableString(getResources().getString(R.string.favorites_no_trips));
                }
                break;
            default:
                text = new SpannableString(getResources().getString(R.string.favorites_loading));
                break;
        }

        text.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.favorite_times_span_size)),
                0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TypedValue value = new TypedValue();
        // With resolveRefs set to true the attribute is followed to its final value, and
        // value.data is used directly as the ARGB colour.
        getContext().getTheme().resolveAttribute(R.attr.favoriteEmptyColor, value, true);
        int color = value.data;
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return text;
    }

    @NonNull
    private SpannableString buildTimesText(@NonNull final Favorite item) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        if (item.getStatus() == 0) {
            appendPlaceholder(builder, getResources().getString(R.string.favorites_loading));
        } else {
            final FavoriteTrip trip = item.getTodayTrip();

            if (trip != null) {
                final List<FavoriteTripSegment> segments = trip.getSegments();
                // The sort reorders the list returned by getSegments in place.
                // countDepartedSegments depends on ascending order, because it stops at the first
                // segment that has not departed.
                Collections.sort(segments, FavoriteView::compareDepartures);

                // first is the index of the first segment that still counts as upcoming, and it
                // equals the size when none do.
                final int first = countDepartedSegments(segments);
                if (first >= segments.size()) {
                    // no departures left today, show message
                    appendPlaceholder(builder, getResources().getString(R.string.favorites_no_today));
                } else {
                    final int totalMax = 12;
                    // Example: 20 segments, 3 of them departed. Then first = 3 and last = min(3 +
                    // 12, 20) = 15, so segments 3 to 14 are shown, twelve in all.
                    final int last = Math.min(first + totalMax, segments.size());

                    // fill text with segments
                    for (int i = first; i < last; ++i) {
                        final FavoriteTripSegment segment = segments.get(i);

                        builder.append(TripSegmentHelper.getFavoriteDepartureText(segment));
                        appendSegment(builder, segment);
                    }

                    // the first five-character time gets the medium font, the rest a smaller size
                    builder.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.medium)),
                            0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This span starts at offset 5 and runs to the end, so it covers the spacing,
                    // the icons and every later time.
                    builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.favorite_times_span_size)),
                            5, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else { // trip == null
                if (item.getHasAllDaysTrip()) {
                    appendPlaceholder(builder, getResources().getString(R.string.favorites_no_trips_today_text));
                } else {
                    // no trip for today
                    final Spannable errorText = createStatusText(item.getStatus(), item.isActual());
                    builder.append(errorText);
                }
            }
        }

        return SpannableString.valueOf(builder);
    }

    /**
     * Counts the leading segments for which TimeUtil.isBeforeNow(departureUtc, 5) is true and
     * stops at the first false. Example: past, past, future, past gives 2. The result is only
     * meaningful for a list sorted by departure.
     */
    private int countDepartedSegments(final List<FavoriteTripSegment> allSegments) {
        int first = 0;

        for (int i = 0; i < allSegments.size(); ++i) {
            if (TimeUtil.isBeforeNow(allSegments.get(i).getDepartureUtc(), 5)) {
                first++;
            } else {
                break;
            }
        }
        return first;
    }

    /**
     * Swap and drag controls are set first. isNoTripsToday is true exactly when buildTimesText
     * took its createStatusText branch, and only that case gets the extra top offset. Every other
     * case resets the padding to zero, so a recycled row does not keep an old offset.
     */
    public void bind(@NonNull Favorite item, int adapterPosition, boolean selected, boolean isForTrains, boolean isFromArea) {
        updateSwapControls(isForTrains, isFromArea, adapterPosition);

        final SpannableString timesValue = buildTimesText(item);

        if (isNoTripsToday(item)) {
            float paddingPixels = getResources().getDimension(R.dimen.empty_favorite_offset);
            times.setPadding(0, Math.round(paddingPixels), 0, 0);
        } else {
            times.setPadding(0, 0, 0, 0);
        }

        // The previous bind's listener is removed before a new one holding this bind's text is
        // added.
        times.removeOnLayoutChangeListener(timesLayoutListener);
        timesLayoutListener = new FavoriteView.TimesLayoutChangeListener(timesValue);
        times.addOnLayoutChangeListener(timesLayoutListener);
        // The text is applied now, and again by the listener after each layout, for example when
        // the width of times changes.
        setTimesText(timesValue);

        // A missing station is formatted as an empty string, so the format still gets two
        // arguments.
        stations.setText(getContext().getString(R.string.favorites_stations_format,
                item.getDepartureStation() == null ? "" : item.getDepartureStation().getTitle(),
                item.getArrivalStation() == null ? "" : item.getArrivalStation().getTitle()));

        setSelected(selected);
        // A row that is not selected tints the drag icon with the theme's favoriteIconFilter
        // colour. A selected row passes 0 instead.
        if (!selected) {
            TypedValue value = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.favoriteIconFilter, value, true);
            int ic_color = value.data;
            ((ImageView)dragView).setColorFilter(ic_color);
        } else {
            ((ImageView)dragView).setColorFilter(0);
        }
    }

    private void updateSwapControls(boolean isForTrains, boolean isFromArea, int adapterPosition) {
        // The container is disabled each time and its click listener cleared, so only the
        // swapStations child reacts to taps.
        swapContainer.setEnabled(false);
        swapContainer.setClickable(false);
        swapContainer.setOnClickListener(null);

        // The drag handle is shown only for trains. The swap button is hidden for trains and for
        // rows that start from an area.
        dragView.setVisibility(isForTrains ? VISIBLE : GONE);
        swapStations.setVisibility(isFromArea || isForTrains ? GONE : VISIBLE);
        // The lambda captures this bind's adapterPosition, and the next bind replaces it.
        if (swapStations != null) swapStations.setOnClickListener(view -> onSwapClick(adapterPosition, view));
    }

    /**
     * Mirrors the branch conditions of buildTimesText: status other than 0, no trip for today, and
     * no all-days trip.
     */
    private boolean isNoTripsToday(@NonNull Favorite item) {
        return item.getStatus() != 0 &&
                item.getTodayTrip() == null &&
                !item.getHasAllDaysTrip();
    }

    /**
     * Orders segments ascending by getDeparture() through its compareTo.
     */
    private static int compareDepartures(@NonNull final FavoriteTripSegment o1, @NonNull final FavoriteTripSegment o2) {
        return o1.getDeparture().compareTo(o2.getDeparture());
    }

    public void setOnStartDragListener(@NonNull final FavoriteTripRecyclerAdapter.OnStartDragListener startDragListener) {
        this.dragListener = startDragListener;
    }

    public void setSwapStationsOnClickListener(@NonNull final FavoriteView.SwapStationsOnClickListener listener) {
        this.swapStationsListener = listener;
    }

    private void onSwapClick(int adapterPosition, final View view) {
        // The rotation moves away from 0 once the animation starts and is set back to 0 in
        // onAnimationEnd, so further taps while it is animating are ignored.
        if (swapStations.getRotation() != 0) {
            return;
        }
        swapStations.animate()
                .rotation(-180)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // Rotation is set back to 0 so the icon stands upright again and the next
                        // tap gets past the guard. Only after that is the listener told.
                        swapStations.setRotation(0);
                        if (swapStationsListener != null) {
                            swapStationsListener.onSwap(adapterPosition);
                        }

                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {

                    }
                })
                .start();
    }

    /**
     * Stores the listener and hooks the drag handle's touches to the given ViewHolder, which is
     * what onStartDrag receives.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setUpDragView(@NonNull final FavoriteTripRecyclerAdapter.OnStartDragListener startDragListener,
                              @NonNull final RecyclerView.ViewHolder viewHolder) {
        setOnStartDragListener(startDragListener);

        dragView.setOnTouchListener((view, motionEvent) -> onDragTouch(viewHolder, view, motionEvent));
    }

    /**
     * Only ACTION_DOWN starts a drag. Returning false leaves the event unconsumed, so the handle's
     * normal touch handling still runs.
     */
    private boolean onDragTouch(@NonNull final RecyclerView.ViewHolder viewHolder, final View v, final MotionEvent motionEvent) {
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            if (dragListener != null) {
                dragListener.onStartDrag(viewHolder);
            }
        }
        return false;
    }

    /**
     * Called right after a segment's departure text is appended, so the last five characters of
     * builder are taken as that time. A cancelled segment gets a strikethrough and the attention
     * colour on those characters. An express segment with a subtype uses the colour parsed from
     * the subtype, and a parse failure is logged and the default colour kept. Three spaces always
     * follow as a separator.
     */
    private void appendSegment(@NonNull final SpannableStringBuilder builder, @NonNull final FavoriteTripSegment segment) {
        int color = ContextCompat.getColor(getContext(), R.color.express_base_text_color);

        if (segment.isCancelled()) {
            color = ContextCompat.getColor(getContext(), R.color.attention);
            builder.setSpan(new StrikethroughSpan(), builder.length() - 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(color), builder.length() - 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (segment.isExpress() && segment.getSubtype() != null) {
            try {
                color = Color.parseColor(segment.getSubtype().getColor());
            } catch (IllegalArgumentException e) {
                Timber.e(e);
            }
        }

        // For a cancelled express segment, color already holds the attention colour, so the time
        // and the icon both use it.
        if (segment.isExpress()) {
            builder.setSpan(new ForegroundColorSpan(color), builder.length() - 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append("  ");
            // mutate() stops the colour filter from spreading to other places that use the same
            // drawable resource.
            final Drawable expressDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_trip_icon).mutate();
            expressDrawable.setBounds(0, 0, expressDrawable.getIntrinsicWidth(), expressDrawable.getIntrinsicHeight());
            expressDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            // The image span sits on the second of the two spaces just appended, and the first one
            // stays as a gap.
            builder.setSpan(new CenteredImageSpan(expressDrawable), builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        builder.insert(builder.length(), "   ");
    }

    /**
     * The size and colour spans start at 0 and cover everything in builder, not only s.
     */
    private void appendPlaceholder(final SpannableStringBuilder builder, final String s) {
        builder.append(s);
        builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.favorite_times_span_size)),
                0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.favoriteEmptyColor, value, true);
        int color = value.data;
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    private void setTimesText(@NonNull SpannableString text) {
        // The regex matches a space, then up to two digits, an optional colon and an optional
        // digit, then "…". It goes to ViewUtils.ellipsizeByPattern together with the view and the
        // text.
        ViewUtils.ellipsizeByPattern(times, text, Pattern.compile(" \\d?\\d?:?\\d?…"));
    }

    /**
     * Called from TimesLayoutChangeListener with the text that the listener holds.
     */
    private static void applyTimesText(FavoriteView view, final SpannableString value) {
        view.setTimesText(value);
    }

    /**
     * onSwap gets the adapter position that was captured when the row was bound.
     */
    public interface SwapStationsOnClickListener {
        void onSwap(int numberItem);
    }

    /**
     * Holds the text of the bind that created it, and applies that text again after each layout
     * change of times.
     */
    private class TimesLayoutChangeListener implements View.OnLayoutChangeListener {
        private SpannableString text;

        public TimesLayoutChangeListener(SpannableString text) {
            this.text = text;
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            applyTimesText(FavoriteView.this, text);
        }
    }
}
