/*
 * ButterKnife binding that fills the fragment's webView and progressBar from the inflated layout
 * after the base toolbar binding has run.
 */
package ru.yandex.rasp.ui.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarFragment_ViewBinding;

public class WebViewBrowserFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private WebViewBrowserFragment target;

  @UiThread
  public WebViewBrowserFragment_ViewBinding(WebViewBrowserFragment target, View source) {
    // The base binding runs first so that toolbar fields are bound before this fragment's own
    // views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, and the message names
    // the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }
}
