/*
 * Connects a list row's views to the fields of ScheduleChangesAdapter.ViewHolder. The constructor
 * looks up the date, body and divider views in the row, and unbind() clears those fields and the
 * held target.
 */
package ru.yandex.rasp.ui.schedulechanges;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class ScheduleChangesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleChangesAdapter.ViewHolder target;

  @UiThread
  public ScheduleChangesAdapter$ViewHolder_ViewBinding(ScheduleChangesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find the view id in the row layout and, where a type is given, that type;
    // otherwise it throws instead of leaving the field null.
    target.date = Utils.findRequiredViewAsType(source, R.id.schedule_change_date, "field 'date'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.schedule_change_body, "field 'body'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.schedule_change_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleChangesAdapter.ViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.body = null;
    target.divider = null;
  }
}
