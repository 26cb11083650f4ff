/*
 * Screen that shows a promo and hands user actions to a presenter. onCreate reads the PromoData
 * from the "promo_data" extra and creates a PromoViewPresenterImpl, or finishes when the extra is
 * missing or null. onResume attaches the activity as the view, which makes the presenter call
 * showPromo, and onPause detaches it. The dismiss, back and install actions go to the presenter,
 * which calls close() or showMarketNotFound() back on this activity.
 */
package ru.yandex.searchlib.promo;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternal;
import ru.yandex.searchlib.util.ViewUtils;

public class PromoActivity extends AppCompatActivity implements PromoView {

    private static final String TAG = "PromoActivity";

    @NonNull
    PromoViewPresenter presenter;

    @Override
    public void showMarketNotFound() {
        Toast.makeText(this, R.string.android_market_not_found, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPromo(@NonNull PromoData promoData) {
        ImageView image = (ImageView) ViewUtils.findView(this, R.id.promo_image);
        // An image resource id of 0 means no image was set on the builder, so the image view is
        // hidden.
        if (promoData.getImageResId() != 0) {
            image.setImageResource(promoData.getImageResId());
        } else {
            image.setVisibility(View.GONE);
        }
        TextView headText = (TextView) ViewUtils.findView(this, R.id.head_text);
        headText.setText(promoData.getHeadText());
        TextView subText = (TextView) ViewUtils.findView(this, R.id.sub_text);
        if (!TextUtils.isEmpty(promoData.getSubText())) {
            subText.setText(promoData.getSubText());
        } else {
            subText.setVisibility(View.GONE);
        }


        // showPromo runs on every attach, but a ViewStub leaves the hierarchy once inflated. On
        // later calls findViewById returns null and the buttons already inflated are reused.
        ViewStub stub = (ViewStub) findViewById(R.id.opt_mode_buttons);
        if (stub != null) {
            stub.setLayoutResource(R.layout.searchlib_splashscreen_opt_in_buttons);
            stub.inflate();
        }

        ViewUtils.findView(this, R.id.button_not_interested).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // false marks an explicit "not interested" tap, as opposed to the back
                        // key, which passes true.
                        presenter.dismiss(false);
                    }
                }
        );

        Button yesText = (Button) ViewUtils.findView(this, R.id.button_positive);

        yesText.setText(getString(R.string.searchlib_promo_download_button));
        yesText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onInstallClicked();
                    }
                }
        );
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        presenter.dismiss(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlib_promo_activity);
        Bundle args = getIntent().getExtras();
        if (args == null || !args.containsKey("promo_data")) {
            finish();
        } else {
            // A key that is present can still map to null, so the parcelable is checked again.
            PromoData promoData = args.getParcelable("promo_data");
            if (promoData == null) {
                finish();
            } else {
                presenter = new PromoViewPresenterImpl(SearchLibInternal.getPromoManager(), promoData);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }
}
