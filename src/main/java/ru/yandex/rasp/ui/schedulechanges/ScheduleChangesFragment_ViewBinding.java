/*
 * Connects the fragment's layout to ScheduleChangesFragment. After the toolbar binding runs, it
 * fills the list, progress bar and direction-title fields, and it routes clicks on the
 * today-schedule button to onTodayScheduleButtonClick().
 */
package ru.yandex.rasp.ui.schedulechanges;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarFragment_ViewBinding;

public class ScheduleChangesFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  private ScheduleChangesFragment target;

  private View todayScheduleButton;

  @UiThread
  public ScheduleChangesFragment_ViewBinding(ScheduleChangesFragment target, View source) {
    // The parent binding fills the toolbar views of ToolbarFragment before this class fills its
    // own fields.
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.schedule_changes_recycler, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.schedule_changes_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.directionTitleTextView = Utils.findRequiredViewAsType(source, R.id.direction_title, "field 'directionTitleTextView'", TextView.class);
    // The view is looked up only for its click listener; the fragment has no field for the button.
    view =Utils.findRequiredView(source, R.id.schedule_changes_today_schedule_button, "method 'onTodayScheduleButtonClick'");
    todayScheduleButton = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one, so a
    // double tap does not set the result and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTodayScheduleButtonClick();
      }
    });
  }
}
