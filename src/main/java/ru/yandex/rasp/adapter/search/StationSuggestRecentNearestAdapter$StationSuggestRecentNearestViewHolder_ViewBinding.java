/*
 * Wires the suggestion row holder's icon and region views: the constructor looks up each view in
 * the row's view and stores it in the holder, and unbind later clears both fields.
 */
package ru.yandex.rasp.adapter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StationSuggestRecentNearestAdapter$StationSuggestRecentNearestViewHolder_ViewBinding implements Unbinder {
  private StationSuggestRecentNearestAdapter.StationSuggestRecentNearestViewHolder target;

  @UiThread
  public StationSuggestRecentNearestAdapter$StationSuggestRecentNearestViewHolder_ViewBinding(StationSuggestRecentNearestAdapter.StationSuggestRecentNearestViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so a layout without these
    // views fails when the row is bound, not later when it is drawn.
    target.icon = Utils.findRequiredViewAsType(source, 2131362529, "field 'icon'", ImageView.class);
    target.regionTextView = Utils.findRequiredViewAsType(source, 2131363151, "field 'regionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StationSuggestRecentNearestAdapter.StationSuggestRecentNearestViewHolder target = this.target;
    // The target is set to null on the first unbind, so a second call fails instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.regionTextView = null;
  }
}
