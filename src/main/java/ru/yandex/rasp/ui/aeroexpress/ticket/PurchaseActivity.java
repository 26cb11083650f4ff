/*
 * Activity hosting the aeroexpress purchase screen. createIntent stores the order details as a
 * parcelable extra. onCreate reads them back and places a PurchaseFragment built from them into
 * the container. The fragment later sets this activity's result to RESULT_OK and finishes it when
 * payment completes.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl;
import ru.yandex.rasp.base.ui.BaseActivity;

public class PurchaseActivity extends BaseActivity {
    private static final String ARG_ORDER_DETAIL_INFO = "PurchaseActivity.ARG_ORDER_DETAIL_INFO";

    public PurchaseActivity() {
        super(R.layout.activity_container);
    }

    public static Intent createIntent(Context context, OrderDetailInfoWithPaymentUrl orderDetailInfo) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra(ARG_ORDER_DETAIL_INFO, orderDetailInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate in the container.
        if (savedInstanceState == null) {
            OrderDetailInfoWithPaymentUrl orderDetailInfo = getIntent().getParcelableExtra(ARG_ORDER_DETAIL_INFO);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PurchaseFragment.newInstance(orderDetailInfo))
                    .commit();
        }
    }

    @Override
    protected void initViews() {

    }
}
