/*
 * Shows the ticket tariffs for one trip segment and search date. start puts the segment uid and
 * date into intent extras. onCreate reads them, builds the adapter with them and asks
 * TicketTypeViewModel to load tariffs, whose LiveData drives showTariffs, which switches between
 * the list and a placeholder and logs the count. A separate link opens the buying rules in a
 * viewer app.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.AeroexpressTicketTypeAdapter;
import ru.yandex.rasp.base.recycler.decoration.OffsetDecoration;
import ru.yandex.rasp.base.ui.ToolbarActivity;
import ru.yandex.rasp.data.model.Tariff;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;
import ru.yandex.rasp.util.AnalyticsUtil;

public class ChooseTicketTypeActivity extends ToolbarActivity {

    @BindView(R.id.choose_ticket_type_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.choose_ticket_type_placeholder)
    DataPlaceholder mDataPlaceholder;

    @NonNull
    private AeroexpressTicketTypeAdapter ticketTypeAdapter;

    @Override
    protected void setupToolbar() { }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_ticket_type_activity;
    }

    @NonNull
    @Override
    protected Integer getTitleResId() {
        return R.string.ticket_type_title;
    }

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static void start(@NonNull Context context, @NonNull String segmentUid, @NonNull String fromSearchDate) {
        Intent i = new Intent(context, ChooseTicketTypeActivity.class);
        i.putExtra("trip_segment_uid", segmentUid);
        i.putExtra("from_search_date", fromSearchDate);
        context.startActivity(i);
    }

    @OnClick(R.id.choose_ticket_type_buying_rules)
    public void onBuyingRulesClicked() {
        // The rules address comes from a string resource and is opened with ACTION_VIEW by
        // whichever app handles it.
        Uri uri = Uri.parse(getResources().getString(R.string.aeroexpress_tickets_buy_rules));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        AnalyticsUtil.AeroexpressSellingEvents.trackBuyingRulesClicked();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent i = getIntent();
        // Only the segment uid is required. A missing date arrives as null and is passed on
        // unchanged.
        if (!i.hasExtra("trip_segment_uid")) {
            throw new IllegalStateException("Segment uid is missing");
        }
        String segmentUid = i.getStringExtra("trip_segment_uid");
        String fromDate = i.getStringExtra("from_search_date");

        ticketTypeAdapter = new AeroexpressTicketTypeAdapter(this, segmentUid, fromDate);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(ticketTypeAdapter);
        mRecyclerView.addItemDecoration(new OffsetDecoration(
            getResources().getDimensionPixelSize(R.dimen.aeroexpress_tariff_details_margin),
            true
        ));

        TicketTypeViewModel model = ViewModelProviders.of(this).get(TicketTypeViewModel.class);
        model.getTariffs().observe(this, this::showTariffs);
        model.loadTariffs(segmentUid, fromDate);
    }

    private void showTariffs(@Nullable List<Tariff> tariffList) {
        // A null or empty list shows the placeholder, and a non-empty one shows the content and
        // fills the adapter.
        if (tariffList != null && !tariffList.isEmpty()) {
            mDataPlaceholder.showContent();
            ticketTypeAdapter.setItems(tariffList);
        } else {
            mDataPlaceholder.showPlaceholder();
        }

        // An empty list logs a count of 0, while a null list logs nothing.
        if (tariffList != null) {
            AnalyticsUtil.AeroexpressSellingEvents.trackTariffsShown(tariffList.size());
        }
    }

}
