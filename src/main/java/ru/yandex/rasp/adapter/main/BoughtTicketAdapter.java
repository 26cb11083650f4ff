/*
 * Shows purchased tickets: route, price, tariff, passenger name, a status line and a QR image. The
 * QR image is read from a file in the cache directory whose path is built from the ticket's QR
 * URL. When that file is missing, the OnItemUpdateListener is asked to produce it. A tap on the QR
 * area opens the full-size QR screen once the image has loaded, and otherwise repeats that
 * request. The status turns gray and switches to an expired text three hours after the ticket's
 * expiration, and the arrow toggles the direction text with animations.
 */
package ru.yandex.rasp.adapter.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.timessquare.R;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.ZonedDateTime;

import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.data.model.BoughtTicket;
import ru.yandex.rasp.model.helpers.QrCodeHelper;
import ru.yandex.rasp.ui.aeroexpress.ticket.QrCodeModalActivity;
import ru.yandex.rasp.ui.main.tickets.OnItemUpdateListener;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;

public class BoughtTicketAdapter extends RecyclerAdapter<BoughtTicket> {

    @NonNull
    private OnItemUpdateListener updateListener;
    @NonNull
    private Picasso picasso;
    /**
     * Grace period after expiration before a ticket shows as expired: 3 hours, or 10,800,000 ms.
     */
    private final long expiryMillis = TimeUnit.HOURS.toMillis(3);
    @NonNull
    private Context context;

    public BoughtTicketAdapter(@NonNull Context context,
                               @NonNull OnItemUpdateListener updateListener) {
        super(context);
        this.updateListener = updateListener;
        this.picasso = Picasso.a(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return 2131558504;
    }

    @NonNull
    @Override
    protected BindableViewHolder<BoughtTicket> createItemViewHolder(@NonNull View view, int viewType) {
        return new BoughtTicketViewHolder(view);
    }

    protected class BoughtTicketViewHolder extends BindableViewHolder<BoughtTicket> {
        @BindView(2131361904)
        ConstraintLayout mBoughtTicketView;
        @BindView(2131361897)
        TextView mBoughtTicketDirectionText;
        @BindView(2131361900)
        TextView mBoughtTicketPriceText;
        @BindView(2131361903)
        TextView mBoughtTicketTypeText;
        @BindView(2131361898)
        TextView mBoughtTicketInfoText;
        @BindView(2131361899)
        TextView mBoughtTicketPassengerFioText;
        @BindView(2131361901)
        ImageView mBoughtTicketQrCode;
        @BindView(2131362051)
        ImageView mDirectionsOpenArrow;
        /**
         * QR URL of the ticket bound last; onQrCodeClicked rebuilds the file path from it.
         */
        @NonNull
        private String qrKey;
        /**
         * Reset on every bind because holders are reused; set only by the image load callback for
         * the current file.
         */
        private boolean qrLoaded = false;
        /**
         * Toggled by the arrow; true means the direction text is shown and the arrow is turned 180
         * degrees.
         */
        private boolean expanded = false;

        BoughtTicketViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.a(this, view);
        }

        @NonNull
        private String formatInfo(int tripCount, @NonNull String tripDate, @NonNull String expire) {
            final Resources res = context.getResources();
            // tripCount picks the plural form and is also the value formatted into it.
            final String tripCountStr = res.getQuantityString(2131755012, tripCount, tripCount);
            final String text = itemView.getResources().getString(2131821469);
            // The template receives the trip count text, the trip date and the expiry text, in
            // that order.
            return String.format(text, tripCountStr, tripDate, expire);
        }

        @NonNull
        private String getQrCodePath(@NonNull String qrCodeKey) {
            final String text = itemView.getResources().getString(2131821264);
            // The same key always gives the same path, so bind and onQrCodeClicked agree on where
            // the file lives.
            return String.format(text, context.getCacheDir().getPath(), qrCodeKey);
        }

        @NonNull
        private String formatPassengerName(@NonNull String name, @NonNull String surname) {
            final String text = itemView.getResources().getString(2131820601);
            // The template receives the surname first, then the name.
            return String.format(text, surname, name);
        }

        @NonNull
        private String formatTicketType(@NonNull String type) {
            final String typeName = StringUtil.capitalize(type);
            final String text = itemView.getResources().getString(2131820616);
            return String.format(text, typeName);
        }

        private void bindStatus(@NonNull BoughtTicket ticket) {
            final ZonedDateTime now = TimeUtil.now();
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTimeInMillis(now.o().c());
            Date expDate = nowCal.getTime();
            String infoText;
            int color;
            // A ticket counts as expired only once now passes its expiration plus three hours;
            // with an expiration at 10:00, 12:59 still shows trip info and 13:01 shows the expired
            // text.
            if (expDate.getTime() > ticket.getExpirationDateValue().getTime() + expiryMillis) {
                infoText = getContext().getString(2131821468);
                color = ContextCompat.getColor(getContext(), R.color.darker_gray);
            } else {
                infoText = formatInfo(ticket.getTripCount(), ticket.getTripDateFormatted(), ticket.getExpirationDateFormatted());
                color = ContextCompat.getColor(getContext(), 2131099692);
            }

            mBoughtTicketInfoText.setTextColor(color);
            mBoughtTicketInfoText.setText(infoText);
        }

        @Override
        public void bind(@NonNull BoughtTicket obj) {
            mBoughtTicketDirectionText.setText(obj.getRoute());
            final String price = StringUtil.formatPrice(obj.getPrice(), "RUR");
            mBoughtTicketPriceText.setText(price);
            mBoughtTicketTypeText.setText(formatTicketType(obj.getTariff()));
            mBoughtTicketPassengerFioText.setText(formatPassengerName(obj.getPassengerFirstName(), obj.getPassengerSurname()));
            bindStatus(obj);
            qrKey = obj.getQrCodeUrl();
            // Cleared before a new load, so a recycled holder does not treat the previous ticket's
            // image as loaded.
            qrLoaded = false;
            String qrCodePath = getQrCodePath(obj.getQrCodeUrl());
            File qrCodeFile = new File(qrCodePath);
            // If the file is missing, qrLoaded stays false and the listener is asked to
            // create the file.
            if (qrCodeFile.exists()) {
                // qrLoaded turns true only when Picasso calls a; b leaves it false, so a later tap
                // asks for the file again.
                picasso.a(qrCodeFile).a(mBoughtTicketQrCode, new Callback() {
                    @Override
                    public void a() {
                        qrLoaded = true;
                    }

                    @Override
                    public void b() {
                    }
                });
            } else {
                // The listener gets both the QR URL and the path where the file is expected.
                updateListener.onItemUpdate(obj.getQrCodeUrl(), qrCodePath);
            }

            QrCodeHelper.applyQrCodeSize(context, mBoughtTicketQrCode);

            // Views removed from the ticket layout disappear without the transition's animation.
            mBoughtTicketView.getLayoutTransition().setDuration(LayoutTransition.DISAPPEARING, 0);
        }

        @OnClick(2131361896)
        public void onDirectionsOpenArrowClicked() {
            expanded = !expanded;
            // Collapsing fades the text over 300 ms, then hides it and notifies the adapter so the
            // list redraws the shorter row; expanding shows the text at once.
            if (!expanded) {
                mDirectionsOpenArrow.animate()
                        .rotation(0f)
                        .start();
                mBoughtTicketDirectionText.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mBoughtTicketDirectionText.setVisibility(View.GONE);
                                notifyItemChanged(getAdapterPosition());
                            }
                        });
            } else {
                mDirectionsOpenArrow.animate()
                        .rotation(180f)
                        .start();
                // Alpha goes back to 1 because a collapse leaves it at 0.
                mBoughtTicketDirectionText.setAlpha(1f);
                mBoughtTicketDirectionText.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(2131361902)
        public void onQrCodeClicked() {
            // Before the image has loaded, the tap re-requests the file; analytics records which
            // of the two cases happened.
            if (!qrLoaded) {
                updateListener.onItemUpdate(qrKey, getQrCodePath(qrKey));
            } else {
                QrCodeModalActivity.start(getContext(), getQrCodePath(qrKey));
            }
            AnalyticsUtil.AeroexpressSellingEvents.reportQrCodeClicked(qrLoaded);
        }

    }
}
