/*
 * Fragment that shows a web page whose URL and cache preference arrive in its arguments. Once the
 * view is created it reads those arguments, configures the WebView, and starts loading. A nested
 * client keeps all link navigation inside this view and swaps the progress bar for the page when
 * loading ends.
 */
package ru.yandex.rasp.ui.browser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarFragment;

public class WebViewBrowserFragment extends ToolbarFragment {

    @BindView(R.id.webview) WebView webView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview_browser;
    }

    @Override
    protected String getTitleText() {
        // The title is fixed and does not depend on which URL is shown.
        return getString(R.string.buying_rules_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments nothing is loaded, so the progress bar is never hidden by the client.
        if (args != null) {
            // A missing URL falls back to an empty string, which is still passed to loadUrl.
            String url = args.getString("extra_url", "");
            final boolean useCacheWithoutNetwork = args.getBoolean("extra_use_cache_without_network", false);
            loadPage(url, useCacheWithoutNetwork);
        }
    }

    private void loadPage(String url, boolean useCacheWithoutNetwork) {
        // The client must be set before loadUrl so that the first page's finish callback reaches
        // it.
        webView.setWebViewClient(new MyWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // When the flag is false, the WebView's default cache mode is left in place.
        if (useCacheWithoutNetwork) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.loadUrl(url);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every clicked link inside this WebView
            // rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Fires for every finished page, so these calls repeat harmlessly on later
            // navigations.
            view.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
