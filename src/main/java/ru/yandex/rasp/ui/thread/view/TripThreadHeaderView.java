/*
 * Renders the header of a trip thread screen: the thread name, running days, stops, facility icons
 * and main tariffs, plus a buy-ticket button whose state follows the selling data of the chosen
 * segment. setTripThread fills the static part and stores the date and station codes.
 * updateSegment must come after it, since it does nothing until formattedDate, fromCode and toCode
 * are set; it then switches between a loading spinner, a bound buy button and a hidden button. The
 * buy click reads segment, orderUrl and price written by bindSegment, and the flags set through
 * the setters, so setIsCredistoryEnabled has to be called before setTripThread to affect the
 * banner.
 */
package ru.yandex.rasp.ui.thread.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.trip.SegmentViewHolderHelper;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.SellingTariff;
import ru.yandex.rasp.data.model.Subtype;
import ru.yandex.rasp.data.model.SuburbanSellingType;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.data.model.TripThread;
import ru.yandex.rasp.data.model.tariff.TariffInfo;
import ru.yandex.rasp.feature.discount.domain.model.DiscountKey;
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount;
import ru.yandex.rasp.feature.verticals.trains.webview.activity.TrainsWebViewActivity;
import ru.yandex.rasp.model.tariffs.FilterData;
import ru.yandex.rasp.ui.dialog.CredistoryDescriptionDialogFragment;
import ru.yandex.rasp.ui.tariffs.TariffsDialogFragment;
import ru.yandex.rasp.ui.tariffs.ThreadTariffView;
import ru.yandex.rasp.ui.thread.TripSegmentWithDiscount;
import ru.yandex.rasp.ui.tickets.FillPersonalDataActivity;
import ru.yandex.rasp.ui.view.OnDiscountClickListener;
import ru.yandex.rasp.ui.view.ViewCredistoryBanner;
import ru.yandex.rasp.ui.view.ViewVtbDiscountBanner;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.CollectionUtils;
import ru.yandex.rasp.util.Interactions;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.ViewUtils;

import timber.log.Timber;

public class TripThreadHeaderView extends LinearLayout {

    @BindView(R.id.trip_thread_days_express) TextView expressTextView;
    @BindView(R.id.trip_thread_canceled) TextView cancelledTextView;
    @BindView(R.id.trip_thread_name) TextView nameTextView;
    @BindView(R.id.trip_thread_days) TextView daysTextView;
    @BindView(R.id.trip_thread_stops) TextView stopsTextView;
    @BindView(R.id.trip_thread_delay) TextView delaysTextView;
    @BindView(R.id.facilities_container) LinearLayout facilitiesContainer;

    @BindView(R.id.buy_ticket_suburban_button) Button buyTicketSuburbanButton;
    @BindView(R.id.load_tariffs_progress) ProgressBar loadTariffsProgress;
    @BindView(R.id.view_banner_vtb) ViewVtbDiscountBanner viewVtbDiscountBanner;
    @BindView(R.id.view_credistory_banner) ViewCredistoryBanner viewCredistoryBanner;

    @BindView(R.id.tariffs_block) LinearLayout tariffsBlockView;
    @BindView(R.id.first_thread_tariff) ThreadTariffView firstThreadTariffView;
    @BindView(R.id.second_thread_tariff) ThreadTariffView secondThreadTariffView;
    @BindView(R.id.tariff_empty_line) View tariffsBlockEmptyLine;
    @BindView(R.id.all_tariffs_button) Button tariffButtonView;

    private String tripId;
    /**
     * Trip date in year-month-day form, set by setTripThread; it goes to analytics and the
     * personal data form, and while it is null updateSegment returns without doing anything.
     */
    private String formattedDate;
    private String displayDate;
    private String fromCode;
    private String toCode;
    private String threadTitle;
    private String threadNumber;
    private String canonicalUid;
    private String ugcContext;
    /**
     * Price of the selling tariff chosen in bindSegment, shown on the buy button and sent with
     * both buy-button analytics events.
     */
    private double price;
    private Date tripDate;
    private Long extraId;
    /**
     * Read only inside setTripThread, so a change takes effect on the next setTripThread call.
     */
    private boolean credistoryEnabled;
    /**
     * Read at click time: with an order URL, true opens the in-app web view and false fires an
     * external ACTION_VIEW intent.
     */
    private boolean trainsEnabled;
    /**
     * Limits the discount banner appearance event to one report per view instance, however many
     * times bindSegment runs.
     */
    private boolean vtbAnalyticsSent = false;

    /**
     * Last segment passed to bindSegment; it stays null until a segment with a non-null buy button
     * model is bound, and the buy click does nothing while it is null.
     */
    private TripSegment segment;

    @Nullable
    private OnDiscountClickListener discountClickListener;

    /**
     * Set when the selling type is TRAIN and cleared for any other type. While it is null, the buy
     * button leads to the personal data form instead of an order page.
     */
    @Nullable
    private String orderUrl;
    /**
     * Constructor context; the tariff dialog and the credistory banner cast it to
     * FragmentActivity.
     */
    private Context context;
    /**
     * Opened by the callback given to the credistory dialog; while null, that callback does
     * nothing.
     */
    @Nullable
    private String credistoryUrl;

    public TripThreadHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public TripThreadHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here, so the layout is inflated and the views bound once per instance.
     */
    public TripThreadHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    /**
     * Builds the buy button model from the segment's selling info and tariffs through the helper.
     * A null model leaves every view and field as it was, so a spinner shown earlier stays
     * visible. Otherwise it stores the order URL, price and segment, swaps the spinner for the
     * button, and shows the discount banner only for DiscountKey.VTB.
     */
    private void bindSegment(TripSegment segment, @Nullable TripDiscount tripDiscount, boolean trainThread) {
        TripThreadHeaderViewHelper.SellingTariffBuyButtonView sellingTariff =
                TripThreadHeaderViewHelper.createBuyButtonView(segment.getSellingInfo(), segment.getSellingTariffs(), trainThread);

        if (sellingTariff == null) {
            return;
        }

        // Only a TRAIN selling type keeps an order URL; any other type clears it, so a URL from an
        // earlier segment is not reused by the buy click.
        if (sellingTariff.getSuburbanSellingType() == SuburbanSellingType.TRAIN)  {
            orderUrl = sellingTariff.getOrderUrl();
        } else {
            orderUrl = null;
        }

        price = sellingTariff.getPrice();
        this.segment = segment;

        loadTariffsProgress.setVisibility(GONE);
        buyTicketSuburbanButton.setVisibility(VISIBLE);

        // Bold price line plus a small secondary text; the date part comes from getDateByTrip.
        ViewUtils.setSpannedExpandableText(
                buyTicketSuburbanButton,
                ViewUtils.buildBoldPrice(context, context.getString(R.string.buy_tickets_text_format, getDateByTrip()), StringUtil.formatPrice(price)),
                context.getString(R.string.buy_tickets_small_text)
        );

        if (tripDiscount != null && tripDiscount.getKey() == DiscountKey.VTB) {
            viewVtbDiscountBanner.setVisibility(View.VISIBLE);
            viewVtbDiscountBanner.setTitle(context.getString(R.string.banner_vtb_title_template, tripDiscount.getPercent()));
            viewVtbDiscountBanner.setOnClickListener(v -> {
                onVtbBannerClick(tripDiscount, v);
            });
            if (!vtbAnalyticsSent) {
                AnalyticsUtil.VtbDiscount.reportAppear("train.route");
                vtbAnalyticsSent = true;
            }
        } else {
            viewVtbDiscountBanner.setVisibility(View.GONE);
        }

        // Reported on every bind that gets this far, unlike the discount banner event above.
        AnalyticsUtil.SellingTicketEvents.reportButtonDisplayedInThread(
                fromCode, toCode, formattedDate, segment.getId(), orderUrl, price, segment.getTariff());
    }

    /**
     * With no listener set, the tap is ignored and no tap event is reported.
     */
    private void onVtbBannerClick(TripDiscount tripDiscount, View view) {
        if (discountClickListener != null) {
            AnalyticsUtil.VtbDiscount.reportTapped("train.route");
            discountClickListener.onDiscountClick(tripDiscount);
        }
    }

    /**
     * Formats the price with the tariff's own currency and makes the view visible; hiding views is
     * left to the caller.
     */
    private void bindTariffView(ThreadTariffView tariffView, TariffInfo tariffInfo) {
        String price = StringUtil.formatPrice(tariffInfo.getPriceInfo().getValue(), tariffInfo.getPriceInfo().getCurrency());
        tariffView.setTitleAndValue(tariffInfo.getTitle(), price);
        tariffView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows at most the first two tariffs flagged as main, in list order, and hides the block
     * unless both lists are non-empty. For example, three main tariffs show the first two, a
     * single main tariff hides the second view, and lists with no main entry hide the whole block.
     */
    private void updateTariffs(List<TariffInfo> tariffsInfo, List<Long> tariffsList) {
        final List<TariffInfo> mainTariffs;

        if (hasTariffs(tariffsInfo, tariffsList)) {
            mainTariffs = CollectionUtils.filter(tariffsInfo, TariffInfo::isMain);
        } else {
            mainTariffs = Collections.emptyList();
        }

        if (mainTariffs.isEmpty()) {
            tariffsBlockView.setVisibility(View.GONE);
        } else {
            bindTariffView(firstThreadTariffView, mainTariffs.get(0));
            tariffsBlockEmptyLine.setVisibility(View.VISIBLE);
            if (mainTariffs.size() > 1) {
                bindTariffView(secondThreadTariffView, mainTariffs.get(1));
            } else {
                secondThreadTariffView.setVisibility(View.GONE);
            }

            tariffsBlockView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Short day-month form of the trip date for the buy button, or null before setTripThread has
     * stored a date.
     */
    @Nullable
    private String getDateByTrip() {
        return tripDate == null ? null : TimeUtil.formatDayMonth(tripDate, false);
    }

    /**
     * Uses the same check as updateTariffs, but the button can show while the block is hidden,
     * when both lists are filled and no tariff is main. The listener captures the lists and
     * selectedTariffId of this call.
     */
    private void setupTariffButton(List<TariffInfo> tariffInfo, List<Long> tariffsList, String selectedTariffId) {
        if (hasTariffs(tariffInfo, tariffsList)) {
            tariffButtonView.setOnClickListener(view -> onTariffButtonClick(tariffsList, selectedTariffId, view));
            tariffButtonView.setVisibility(View.VISIBLE);
        } else {
            tariffButtonView.setVisibility(View.GONE);
        }
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, inflater.inflate(R.layout.view_layout_trip_thread_header, this, true));
    }

    /**
     * False when either list is null or empty.
     */
    private boolean hasTariffs(List<TariffInfo> tariffsInfo, List<Long> tariffsList) {
        return tariffsInfo != null && !tariffsInfo.isEmpty() && tariffsList != null && !tariffsList.isEmpty();
    }

    private void onTariffButtonClick(List<Long> tariffsList, String selectedTariffId, View view) {
        showTariffsDialog(tariffsList, selectedTariffId);
    }

    private void onCredistoryBannerClick(FragmentManager fragmentManager, View view) {
        showCredistoryDialog(fragmentManager);
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback handed to the credistory dialog.
     */
    private Unit openCredistoryUrl() {
        if (credistoryUrl != null) {
            Interactions.openUrl(getContext(), credistoryUrl);
        }
        return Unit.INSTANCE;
    }

    /**
     * If the constructor context is not a FragmentActivity, the cast fails, the exception is
     * logged, and the dialog is not shown and the click event is not reported.
     */
    private void showTariffsDialog(List<Long> tariffsList, String selectedTariff) {
        try {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            TariffsDialogFragment.Companion.newInstance(tariffsList, selectedTariff).show(fm, "TripThreadHeader");
            AnalyticsUtil.TariffsEvents.reportThreadTariffButtonClick();
        } catch (ClassCastException ex) {
            Timber.e(ex);
        }
    }

    /**
     * Reports the tap before the dialog is shown; the dialog's callback is openCredistoryUrl.
     */
    private void showCredistoryDialog(FragmentManager fragmentManager) {
        AnalyticsUtil.CredistoryEvent.reportTapped("train.route");
        CredistoryDescriptionDialogFragment.showDialog(fragmentManager, "train.route", this::openCredistoryUrl);
    }

    @OnClick(R.id.buy_ticket_suburban_button)
    public void onBuyTicketSuburbanClicked() {
        // segment is set only by bindSegment, so taps before a segment is bound do nothing, not
        // even analytics.
        if (segment == null) {
            return;
        }

        // The press is reported before any navigation, even in the branch below where nothing
        // opens.
        AnalyticsUtil.SellingTicketEvents.reportButtonPressedInThread(
                fromCode, toCode, formattedDate, segment.getTripId(), orderUrl, price, segment.getTariff());

        // No order URL, meaning a non-TRAIN selling type: opens the personal data form for the
        // segment's stations and uid, with the stored extra id and a filter built from the
        // departure station.
        if (orderUrl == null) {
            if (formattedDate != null) {
                FillPersonalDataActivity.start(
                        context,
                        formattedDate,
                        segment.getFrom(),
                        segment.getTo(),
                        extraId,
                        segment.getUid(),
                        new FilterData(segment.getFrom(), true, true),
                        "thread_screen"
                );
            }
        } else {
            Timber.d("Open order url: orderUrl = %s", orderUrl);
            Uri orderUri = Uri.parse(orderUrl);
            // The flag is read at tap time, so changing it affects the next tap.
            if (trainsEnabled) {
                TrainsWebViewActivity.start(context, orderUri.toString());
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, orderUri);
                context.startActivity(intent);
                // Only the external intent path notifies the tips manager.
                App.from(context).getApplicationComponent().getTipsManager().onOrderUrlOpened();
            }
        }
    }

    /**
     * Picks one of four outcomes: no segment shows the spinner; no selling data, non-empty train
     * keys and polling on show the spinner; any selling data binds the button; no selling data
     * with polling off hides button, banner and spinner.
     */
    public void updateSegment(@Nullable TripSegmentWithDiscount segmentWithDiscount, boolean trainThread) {
        if (formattedDate == null || fromCode == null || toCode == null) {
            return;
        }

        // A null wrapper is handled the same as a wrapper without a segment.
        TripSegment updatedTripSegment = segmentWithDiscount != null ? segmentWithDiscount.getTripSegment() : null;
        TripDiscount tripDiscount = segmentWithDiscount != null ? segmentWithDiscount.getTripDiscount() : null;

        if (updatedTripSegment == null) {
            buyTicketSuburbanButton.setVisibility(View.GONE);
            viewVtbDiscountBanner.setVisibility(View.GONE);
            // The cancellation text hides as well; it is set again only when a segment arrives.
            cancelledTextView.setVisibility(View.GONE);
            loadTariffsProgress.setVisibility(VISIBLE);
        } else {
            final SellingInfo sellingInfo = updatedTripSegment.getSellingInfo();
            final List<SellingTariff> sellingTariffs = updatedTripSegment.getSellingTariffs();

            // getSellingTariffs must not return null, as isEmpty is called on it directly.
            final boolean noSellingData = sellingInfo == null && sellingTariffs.isEmpty();
            // Example: no selling info, empty tariffs, two train keys and polling on keep the
            // spinner up. With polling on but no train keys, no branch matches and the views keep
            // their previous state.
            if (noSellingData && updatedTripSegment.getTrainKeys() != null && !updatedTripSegment.getTrainKeys().isEmpty()
                    && updatedTripSegment.getTrainTariffsPolling()) {
                buyTicketSuburbanButton.setVisibility(View.GONE);
                viewVtbDiscountBanner.setVisibility(View.GONE);
                loadTariffsProgress.setVisibility(VISIBLE);
            } else if (!noSellingData) {
                bindSegment(updatedTripSegment, tripDiscount, trainThread);
            } else if (!updatedTripSegment.getTrainTariffsPolling()) {
                buyTicketSuburbanButton.setVisibility(View.GONE);
                viewVtbDiscountBanner.setVisibility(View.GONE);
                loadTariffsProgress.setVisibility(View.GONE);
            }
            
            // The cancellation text is refreshed for every segment, whichever selling branch ran;
            // a null text hides the view.
            Context context = getContext();
            String canceled = SegmentViewHolderHelper.getCancelledText(
                    updatedTripSegment,
                    context.getString(R.string.trip_thread_full_canceled),
                    context.getString(R.string.trip_thread_canceled_without_stations),
                    context.getString(R.string.trip_thread_canceled_format)
            );

            cancelledTextView.setVisibility(canceled == null ? View.GONE : View.VISIBLE);
            cancelledTextView.setText(canceled);
        }
    }

    public void setCredistoryUrl(@Nullable final String credistoryUrl) {
        this.credistoryUrl = credistoryUrl;
    }

    public void setIsCredistoryEnabled(final boolean credistoryEnabled) {
        this.credistoryEnabled = credistoryEnabled;
    }

    public void setIsTrainsEnabled(final boolean trainsEnabled) {
        this.trainsEnabled = trainsEnabled;
    }

    public void setOnDiscountClickListener(@Nullable final OnDiscountClickListener listener) {
        discountClickListener = listener;
    }

    /**
     * Fills the static header from the thread and stores the date, station codes and ids used by
     * later calls. A subtype takes priority over expressText for both label and color, and the
     * label is hidden only when both are absent. It also reports the shown event when ugcContext
     * is set, and lays out the tariff block, the all-tariffs button and the credistory banner.
     */
    public void setTripThread(@NonNull TripThread tripThread, @Nullable Subtype subtype,
                              @Nullable String expressText, @NonNull Date tripDate, @Nullable String fromCode,
                              @Nullable String toCode, @NonNull String tripId, @Nullable String ugcContext,
                              @Nullable String selectedTariffId, @Nullable Long extraId) {
        if (TextUtils.isEmpty(expressText) && subtype == null) {
            expressTextView.setVisibility(GONE);
        } else {
            int textColor = ContextCompat.getColor(getContext(), R.color.express_base_text_color);

            if (subtype != null) {
                expressText = subtype.getTitle();
                try {
                    // A color string that Color.parseColor rejects keeps the default express
                    // color.
                    textColor = Color.parseColor(subtype.getColor());
                } catch (IllegalArgumentException e) {
                    Timber.e(e);
                }
            }

            // HTML is rendered to plain text, and each line break becomes a space so the label
            // carries none.
            CharSequence formattedExpressText = Html.fromHtml(expressText);
            formattedExpressText = formattedExpressText.toString().replaceAll("[\n\r]", " ");
            expressTextView.setText(formattedExpressText);
            expressTextView.setTextColor(textColor);

            expressTextView.setVisibility(VISIBLE);
        }

        this.tripDate = tripDate;
        nameTextView.setText(tripThread.getTitle());
        // Setting this, along with both station codes, is what lets updateSegment run.
        this.formattedDate = TimeUtil.formatDateWithPattern(tripDate, "yyyy-MM-dd");
        this.displayDate = TimeUtil.formatDayMonth(tripDate, true);
        this.threadTitle = tripThread.getTitle();
        this.threadNumber = tripThread.getNumber();
        this.canonicalUid = tripThread.getCanonicalUid();
        this.tripId = tripId;
        this.extraId = extraId;
        this.ugcContext = ugcContext;
        this.fromCode = fromCode;
        this.toCode = toCode;

        // Running days with the first letter upper-cased, followed after a comma by the except
        // clause when the thread has one.
        StringBuilder days = new StringBuilder();
        days.append(tripThread.getDays());
        char upperCase = Character.toUpperCase(days.charAt(0));
        days.setCharAt(0, upperCase);

        if (!TextUtils.isEmpty(tripThread.getExcept())) {
            days.append(", ");
            days.append(getContext().getString(R.string.trip_except_format, tripThread.getExcept()));
        }
        daysTextView.setText(days.toString());

        // Stops are trimmed first, so text made only of whitespace hides the view instead of
        // showing blank.
        final String string = tripThread.getStops() != null ? tripThread.getStops().trim() : null;
        if (!TextUtils.isEmpty(string)) {
            StringBuilder stops = new StringBuilder(string);
            upperCase = Character.toUpperCase(stops.charAt(0));
            stops.setCharAt(0, upperCase);
            stopsTextView.setVisibility(VISIBLE);
            stopsTextView.setText(stops.toString());
        } else {
            stopsTextView.setVisibility(GONE);
        }

        if (tripThread.hasFacilities()) {
            SegmentViewHolderHelper.addFacilityIcons(context, tripThread.getFacilities(), facilitiesContainer, false, true);
            facilitiesContainer.setVisibility(VISIBLE);
        }

        if (this.ugcContext != null) {
            AnalyticsUtil.UgcEvents.reportThreadShown(tripId, this.ugcContext, formattedDate, threadNumber, canonicalUid);
        }

        // Both tariff parts read the same two lists.
        updateTariffs(tripThread.getTariffInfoList(), tripThread.getTariffIds());
        setupTariffButton(tripThread.getTariffInfoList(), tripThread.getTariffIds(), selectedTariffId);

        // Unlike showTariffsDialog, this cast has no ClassCastException handler, so when the flag
        // is on the context must be a FragmentActivity.
        if (credistoryEnabled) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            boolean isBannerAdded = viewCredistoryBanner.getVisibility() == View.VISIBLE;
            viewCredistoryBanner.setVisibility(View.VISIBLE);
            // Report the banner only when it becomes visible
            if (!isBannerAdded) {
                AnalyticsUtil.CredistoryEvent.reportAppear("train.route");
            }
            // The listener is replaced on every call and captures the current fragment manager.
            viewCredistoryBanner.setOnClickListener(v -> onCredistoryBannerClick(fm, v));
        } else {
            viewCredistoryBanner.setVisibility(View.GONE);
        }
    }
}
