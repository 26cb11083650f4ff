/*
 * Binds DirectionSelectActivity's selecting list and progress bar by id with ButterKnife. It fails
 * with an error naming the field if a view is missing or has the wrong type. unbind drops only the
 * reference to the activity and leaves the activity's view fields set.
 */
package ru.yandex.rasp.ui.search;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.search.view.SelectingView;

public class DirectionSelectActivity_ViewBinding implements Unbinder {

    private DirectionSelectActivity target;

    @UiThread
    public DirectionSelectActivity_ViewBinding(DirectionSelectActivity target, View view) {
        this.target = target;

        target.selectView = (SelectingView) Utils.findRequiredViewAsType(view, R.id.selecting_view, "field 'selectView'", SelectingView.class);
        target.progressBar = (ProgressBar) Utils.findRequiredViewAsType(view, R.id.load_directions_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
