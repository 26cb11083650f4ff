/*
 * Lists tariffs for one route. Each row, filled through the TicketTypeViewHolder_ViewBinding
 * class, shows the tariff name, its price formatted with the RUR currency code, and its
 * description. Tapping a row opens the ticket purchase screen with that tariff and the from and to
 * stations given to the constructor, then records the choice in analytics.
 */
package ru.yandex.rasp.adapter.main;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.data.model.Tariff;
import ru.yandex.rasp.ui.aeroexpress.ticket.InputDataBuyTicketActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.StringUtil;

public class AeroexpressTicketTypeAdapter extends RecyclerAdapter<Tariff> {

    @NonNull
    private final String fromStation;

    @NonNull
    private final String toStation;

    public AeroexpressTicketTypeAdapter(@NonNull Context context,
                                        @NonNull String fromStation,
                                        @NonNull String toStation) {
        super(context);
        this.fromStation = fromStation;
        this.toStation = toStation;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type uses this one layout.
        return 2131558518;
    }

    @NonNull
    @Override
    protected BindableViewHolder<Tariff> createItemViewHolder(@NonNull View view, int viewType) {
        return new TicketTypeViewHolder(view);
    }

    /**
     * A non-static inner class, so click handling can read the adapter's station fields and
     * getItem.
     */
    protected class TicketTypeViewHolder extends BindableViewHolder<Tariff> implements View.OnClickListener {
        @BindView(2131362576)
        TextView mTicketName;
        @BindView(2131362577)
        TextView mTicketPrice;
        @BindView(2131362574)
        TextView mTicketDescription;

        TicketTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.a(this, itemView);
        }

        @Override
        public void bind(@NonNull Tariff obj) {
            mTicketName.setText(obj.getName());

            // The currency code is fixed; only the amount comes from the tariff.
            final String price = StringUtil.formatPrice(obj.getPrice(), "RUR");
            mTicketPrice.setText(price);
            mTicketDescription.setText(obj.getDescription());
        }

        @Override
        @OnClick
        public void onClick(View v) {
            // The item is looked up at click time from the holder's current position instead of
            // being kept from bind, so it matches the row after list changes.
            final Tariff tariff = getItem(getAdapterPosition());

            // The purchase screen is started before the analytics event, which records only the
            // tariff name.
            InputDataBuyTicketActivity.start(v.getContext(), tariff, fromStation, toStation);
            AnalyticsUtil.AeroexpressSellingEvents.reportTicketTypeSelected(tariff.getName());
        }
    }
}
