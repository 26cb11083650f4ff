/*
 * ButterKnife binding for PurchaseFragment: the constructor runs the toolbar base binding with the
 * same fragment and view, then finds purchase_webview in the view and assigns it to webView
 * through Utils.d.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarFragment_ViewBinding;

public class PurchaseFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private PurchaseFragment fragment;

  @UiThread
  public PurchaseFragment_ViewBinding(PurchaseFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.webView = Utils.d(source, R.id.purchase_webview, "field 'webView'", WebView.class);
  }
}
