/*
 * Connects FillTravelCardActivity's webView and progressBar fields to the views with ids webview
 * and progress_bar in the given root, and clears them again on unbind. findRequiredViewAsType
 * fails when a view is absent or of another type.
 */
package ru.yandex.rasp.ui.travelCards;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class FillTravelCardActivity_ViewBinding implements Unbinder {
  private FillTravelCardActivity target;

  @UiThread
  public FillTravelCardActivity_ViewBinding(FillTravelCardActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillTravelCardActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
