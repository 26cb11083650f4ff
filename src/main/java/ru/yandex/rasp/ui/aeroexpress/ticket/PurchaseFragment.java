/*
 * Shows a payment page in a WebView and closes the host activity with RESULT_OK once payment is
 * done. onViewCreated injects dependencies, builds the view model and starts a load sequence that
 * PurchaseWebChromeClient advances on each full load: a first page, then about:blank, then the
 * order's payment URL. Completion comes either from PurchaseWebViewClient catching a navigation to
 * the view model's completed URL, or from the page posting a success status through
 * TrustJavaScriptInterface. That second path schedules completePayment two seconds later on the
 * shared handler, whose queue is cleared on completion and in onDestroy.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.api.selling.OrderDetailInfoWithPaymentUrl;
import ru.yandex.rasp.base.ui.ToolbarFragment;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.am.PassportInteractor;

import timber.log.Timber;

public class PurchaseFragment extends ToolbarFragment {
    private static final String ARG_ORDER_DETAIL_INFO = "PurchaseFragment.ARG_ORDER_DETAIL_INFO";
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it carries the delayed completion.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.purchase_webview)
    WebView webView;
    @Inject
    public PurchaseViewModelFactory viewModelFactory;
    @Inject
    public PassportInteractor passportInteractor;
    /**
     * Read from the arguments in onCreate and used only to fetch the payment URL for the third
     * load step.
     */
    private OrderDetailInfoWithPaymentUrl orderDetailInfo;
    private PurchaseViewModel viewModel;

    public static PurchaseFragment newInstance(OrderDetailInfoWithPaymentUrl orderDetailInfo) {
        Bundle data = new Bundle();
        data.putParcelable(ARG_ORDER_DETAIL_INFO, orderDetailInfo);

        PurchaseFragment purchaseFragment = new PurchaseFragment();
        purchaseFragment.setArguments(data);
        return purchaseFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_purchase;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("AE purchase: start WebView");
        // The arguments are set by newInstance; requireArguments throws if the fragment was
        // created without them.
        orderDetailInfo = requireArguments().getParcelable(ARG_ORDER_DETAIL_INFO);
    }

    @Override
    public void onDestroy() {
        // Drops a pending delayed completion so that completePayment cannot run after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must come before the next line, because ViewModelProvider needs viewModelFactory already
        // set.
        App.from(requireContext()).getComponent().inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PurchaseViewModel.class);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new PurchaseWebViewClient());
        webView.setWebChromeClient(new PurchaseWebChromeClient());

        // Сначала yandex.ru, затем about:blank и только потом страница оплаты (см. PurchaseWebChromeClient)
        webView.loadUrl("https://yandex.ru");

        // Через этот интерфейс страница оплаты присылает сообщения, в том числе о статусе платежа
        webView.addJavascriptInterface(new TrustJavaScriptInterface(handler), "mobileTrustCompat");

        AnalyticsUtil.AeroexpressSellingEvents.reportPurchaseScreenShown(passportInteractor.isAuthorized());
    }

    private void completePayment() {
        Timber.d("AE purchase: onPaymentCompleted");
        // Clears any other delayed completion still queued, for example from a second success
        // message posted within the two-second wait, so those do not finish the activity again.
        handler.removeCallbacksAndMessages(null);
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached; then nothing is set or finished.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    private boolean isPaymentSuccessMessage(String message) {
        // The literal "undefined" is not valid JSON, so it is rejected here instead of being
        // logged as a parse error.
        if ("undefined".equals(message)) {
            return false;
        }
        try {
            // True only for an object shaped like
            // {"type":"payment-status","data":{"value":"success"}}, with extra keys allowed; any
            // other type or value, or a missing key, gives false.
            JSONObject json = new JSONObject(message);
            return (json.has("type")
                    && "payment-status".equals(json.getString("type"))
                    && json.has("data")
                    && json.getJSONObject("data").has("value")
                    && "success".equals(json.getJSONObject("data").getString("value")));
        } catch (JSONException e) {
            // Malformed text, or a "data" value that is not an object, lands here; it is logged
            // and the method returns false.
            Timber.e(e);
        }
        return false;
    }

    /**
     * States of the load sequence, advanced only when progress reaches 100 in
     * PurchaseWebChromeClient.
     */
    private enum Step {GETTING_COOKIES, ABOUT_BLANK, LOADING_NEEDED_URL}

    private class PurchaseWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Timber.d("AE purchase: onReceivedSslError");
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.d("AE purchase: shouldOverrideUrlLoading");
            Timber.d(url);
            boolean needOverrideUrlLoading = false;
            if (isPurchaseFinishUrl(url)) {
                // Completes immediately here, without the two-second delay used on the JavaScript
                // path.
                completePayment();
                needOverrideUrlLoading = true;
            }
            return needOverrideUrlLoading;
        }

        private boolean isPurchaseFinishUrl(String url) {
            // Prefix match: with completed URL X, both X and X followed by a query string count as
            // finished.
            return url.startsWith(viewModel.getPaymentCompletedUrl());
        }
    }

    private class PurchaseWebChromeClient extends WebChromeClient {
        private Step step = Step.GETTING_COOKIES;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Timber.d(
                    "AE purchase: onProgressChanged step = %s, newProgress = %s",
                    step.name(),
                    newProgress
            );

            // Показываем WebView, когда страница оплаты загрузилась больше чем наполовину.
            if (newProgress > 50 && step == Step.LOADING_NEEDED_URL) {
                webView.setVisibility(View.VISIBLE);
            } else if (newProgress == 100) {
                // In LOADING_NEEDED_URL, a progress of 100 already satisfies the first branch, so
                // the switch acts only in the first two steps. Example: the first page at 100
                // loads about:blank, about:blank at 100 loads the payment URL, and the payment
                // page at 51 becomes visible.
                switch (step) {
                    case GETTING_COOKIES:
                        webView.loadUrl("about:blank");
                        // loadUrl returns without waiting, so the progress callbacks for
                        // about:blank arrive after the step has changed.
                        step = Step.ABOUT_BLANK;
                        break;
                    case ABOUT_BLANK:
                        // orderDetailInfo was set in onCreate, which runs before onViewCreated, so
                        // it is available by the time this step is reached.
                        webView.loadUrl(orderDetailInfo.getPaymentUrl());
                        step = Step.LOADING_NEEDED_URL;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private class TrustJavaScriptInterface {
        private final Handler handler;

        public TrustJavaScriptInterface(Handler handler) {
            this.handler = handler;
        }

        @JavascriptInterface
        public void postMessage(@NonNull String message) {
            if (isPaymentSuccessMessage(message)) {
                Timber.d("AE purchase: PaymentStatusCompleted by response message");
                // Завершаем оплату с задержкой в 2 секунды.
                handler.postDelayed(
                        PurchaseFragment.this::completePayment,
                        2000L
                );
            }
        }
    }
}
