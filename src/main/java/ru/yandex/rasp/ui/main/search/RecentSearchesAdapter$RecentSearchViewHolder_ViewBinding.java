/*
 * Wires a recent-search view holder to its item view. It looks up the three text views by id and
 * routes clicks on the whole item view to the holder's onClickItem through a debouncing listener.
 * unbind reverses both steps and leaves the binding unusable afterwards.
 */
package ru.yandex.rasp.ui.main.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class RecentSearchesAdapter$RecentSearchViewHolder_ViewBinding implements Unbinder {
  private RecentSearchesAdapter.RecentSearchViewHolder target;

  private View clickView;

  @UiThread
  public RecentSearchesAdapter$RecentSearchViewHolder_ViewBinding(
      final RecentSearchesAdapter.RecentSearchViewHolder target, View source) {
    this.target = target;

    // The description string names the target field and is used in the error message when a
    // required view is missing or has the wrong type.
    target.departureStation = Utils.findRequiredViewAsType(source, R.id.recent_search_departure_station, "field 'departureStation'", TextView.class);
    target.arrivalStation = Utils.findRequiredViewAsType(source, R.id.recent_search_arrival_station, "field 'arrivalStation'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.recent_search_hint, "field 'hint'", TextView.class);
    // The whole item view handles the click
    clickView = source;
    // The debouncing listener drops taps that arrive in quick succession, so one tap leads to one
    // onClickItem call.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchesAdapter.RecentSearchViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departureStation = null;
    target.arrivalStation = null;
    target.hint = null;

    // Removing the listener stops the item view from calling back into a holder whose views were
    // cleared.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
