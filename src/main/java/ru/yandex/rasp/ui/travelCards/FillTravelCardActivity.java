/*
 * Shows a travel card top-up web page in a WebView and watches page loads to detect payment
 * success or failure. onCreate clears web cookies when the stored uid changed and restores the
 * card number. initWebView then builds the page URL from the card type, device uuid and card
 * number, resolves it asynchronously, and falls back to the plain URL on error. A card number
 * delivered through onActivityResult rebuilds the URL and reloads the page. The inner
 * WebViewClient reports analytics and, on success, closes the screen after two seconds.
 */
package ru.yandex.rasp.ui.travelCards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.metricawrapper.MetricaIdentifierProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarActivity;
import ru.yandex.rasp.navigation.RecognitionRouterHelper;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.CookieUtils;
import ru.yandex.rasp.util.Prefs;
import java.util.Objects;

import timber.log.Timber;

public class FillTravelCardActivity extends ToolbarActivity {

    public static final String EXTRA_FROM_SCREEN = "EXTRA_FROM_SCREEN";
    private static final String EXTRA_TRAVEL_CARD = "EXTRA_TRAVEL_CARD";
    private static final String EXTRA_CARD_NUMBER = "EXTRA_CARD_NUMBER";
    /**
     * Read only from a result Intent in onActivityResult; this activity never writes it.
     */
    private static final String EXTRA_RESULT_CARD_NUMBER = "EXTRA_RESULT_CARD_NUMBER";

    /**
     * Matched by startsWith in the WebViewClient, so a success or fail URL that carries a query
     * string or extra path after this prefix still counts.
     */
    private static final String paymentSuccessUrl = String.format("https://%s/payments/internal/success", "yoomoney.ru");
    private static final String paymentFailUrl = String.format("https://%s/payments/internal/fail", "yoomoney.ru");

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Set in initWebView from the launch Intent; buildUrl and the menu methods dereference it, so
     * they rely on onCreate having run initWebView first.
     */
    private TravelCard travelCard;
    @Nullable
    private StartupClientIdentifierData identifierData;
    /**
     * Kept across recreation by onSaveInstanceState; may be null, which buildUrl sends as an empty
     * customerNumber.
     */
    private String cardNumber;

    private RecognitionRouterHelper recognitionRouterHelper;

    @Nullable
    private Disposable disposable;

    /**
     * travelCard and fromScreen must not be null, because initWebView rejects a missing value with
     * requireNonNull; cardNumber may be null.
     */
    public static void start(@NonNull Context context, @NonNull TravelCard travelCard,
                             @NonNull String fromScreen, @Nullable String cardNumber) {
        Intent intent = new Intent(context, FillTravelCardActivity.class);
        intent.putExtra(EXTRA_TRAVEL_CARD, travelCard);
        intent.putExtra(EXTRA_FROM_SCREEN, fromScreen);
        intent.putExtra(EXTRA_CARD_NUMBER, cardNumber);
        context.startActivity(intent);
    }

    public FillTravelCardActivity() {
        super(R.layout.fragment_webview_browser);
    }

    @Override
    protected void setupContent() {
        ButterKnife.bind(this);
    }

    @Override
    protected Integer getTitleResId() {
        return R.string.fill_travel_card_toolbar_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("Open FullTravelCard");
        recognitionRouterHelper = App.from(this).getApplicationComponent().getRecognitionRouterHelper();
        long currRtn = Prefs.getCurrentUid();
        long lastRtn = Prefs.getLastCookieUid();
        // Web cookies are dropped when the stored id is missing or differs from the current one
        if (lastRtn == 0 || lastRtn != currRtn) {
            CookieUtils.clearCookies(this);
        }
        // Saved after the check so the next opening compares against it. Example: current 42 with
        // stored 17 clears cookies and saves 42, so a later opening with 42 keeps them. A current
        // uid of 0 is saved as 0, so cookies are cleared every time.
        Prefs.setLastCookieUid(currRtn);
        App.from(this).getApplicationComponent().getWebCookieSynchronizer().sync();
        // Saved state wins over the Intent, so a number replaced through onActivityResult survives
        // recreation.
        if (savedInstanceState == null) {
            cardNumber = getIntent().getStringExtra(EXTRA_CARD_NUMBER);
        } else {
            cardNumber = savedInstanceState.getString(EXTRA_CARD_NUMBER);
        }
        // Must follow the cardNumber assignment, since initWebView calls buildUrl, which reads it.
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted. Only an OK result with a non-empty number replaces the
        // current one, and that reload skips the URL resolver.
        if (resultCode == RESULT_OK) {
            String cardNumber = data == null ? null : data.getStringExtra(EXTRA_RESULT_CARD_NUMBER);
            if (!TextUtils.isEmpty(cardNumber)) {
                this.cardNumber = cardNumber;
                webView.loadUrl(buildUrl());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_CARD_NUMBER, cardNumber);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        Intent intent = getIntent();
        TravelCard travelCard = (TravelCard) intent.getSerializableExtra(EXTRA_TRAVEL_CARD);
        Objects.requireNonNull(travelCard);
        this.travelCard = travelCard;
        String fromScreen = intent.getStringExtra(EXTRA_FROM_SCREEN);
        Objects.requireNonNull(fromScreen);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FillTravelCardWebViewClient(travelCard, fromScreen));
        identifierData = new MetricaIdentifierProvider(this).getLocalIdentifiers(this);
        // The same string is both the resolver's input and the fallback loaded on error.
        String fallbackUrl = buildUrl();
        // On failure the plain url is loaded instead of the resolved one
        disposable = App.from(this).getApplicationComponent().getWebUrlResolver().resolve(fallbackUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<String>) url -> {
                            // observeOn delivers this on the main thread, where WebView calls must
                            // run.
                            webView.loadUrl(url);
                        }, throwable -> {
                            Timber.e(throwable);
                            webView.loadUrl(fallbackUrl);
                        }
                );
    }

    @NonNull
    private String buildUrl() {
        // Uri.Builder encodes the parts, and toLowerCase uses the default locale. Example: card
        // constant ABC, uuid u1 and number 123 give path /webapps/transport/abc with query
        // platform=android&yaSuburban=1&uuid=u1&customerNumber=123.
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("yoomoney.ru")
                .appendPath("webapps")
                .appendPath("transport")
                .appendPath(travelCard.name().toLowerCase())
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("yaSuburban", "1");
        // A missing identifier or card number still adds the parameter, with an empty value.
        builder.appendQueryParameter("uuid", identifierData == null
                ? ""
                : identifierData.getUuid());
        builder.appendQueryParameter("customerNumber", cardNumber == null ? "" : cardNumber);
        return builder.build().toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fill_travel_card_menu, menu);
        // Reads travelCard, so the menu must be built after onCreate has run initWebView.
        boolean isActionRecognitionVisible = App.from(this).getApplicationComponent().getTravelCardRecognitionHelper().isRecognitionAvailable(travelCard);
        menu.findItem(R.id.menu_action_recognition).setVisible(isActionRecognitionVisible);
        Timber.d("isActionRecognitionVisible = %s", isActionRecognitionVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the recognition click; every other item goes to the base class.
        if (item.getItemId() == R.id.menu_action_recognition) {
            recognitionRouterHelper.openRecognition(this, travelCard);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late resolver result from calling loadUrl on a destroyed WebView.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void closeAfterDelay() {
        // finish is posted to the WebView's message queue and runs 2000 ms later.
        webView.postDelayed(this::finish, 2000);
    }

    /**
     * Inner, not static, so it can reach progressBar and closeAfterDelay of the enclosing
     * activity.
     */
    private class FillTravelCardWebViewClient extends WebViewClient {

        @NonNull
        private TravelCard card;
        @NonNull
        private String fromScreen;

        FillTravelCardWebViewClient(@NonNull TravelCard card, String fromScreen) {
            this.card = card;
            this.fromScreen = fromScreen;
        }

        @Override
        public void onPageFinished(@NonNull WebView view, @NonNull String url) {
            Timber.d("onPageFinished");
            view.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // Success both schedules closing and reports; failure only reports and leaves the page
            // open.
            if (isSuccessUrl(url)) {
                Timber.d("isPaymentSuccess");
                closeAfterDelay();
                AnalyticsUtil.TravelCardsEvents.reportPaymentSuccess(card.name().toLowerCase(), fromScreen);
            } else if (isFailUrl(url)){
                Timber.d("isPaymentFailed");
                AnalyticsUtil.TravelCardsEvents.reportPaymentFail(card.name().toLowerCase(), fromScreen);
            }
        }

        private boolean isSuccessUrl(@NonNull String redirectUrl) {
            return redirectUrl.startsWith(paymentSuccessUrl);
        }

        private boolean isFailUrl(@NonNull String redirectUrl) {
            return redirectUrl.startsWith(paymentFailUrl);
        }
    }
}
