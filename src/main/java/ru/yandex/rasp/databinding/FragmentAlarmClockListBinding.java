/*
 * Holds typed references to the alarm clock list screen's views, taken once from an inflated
 * layout so callers need not look views up by id. The static bind method resolves each required
 * child under the given root in a fixed order and passes them to the private constructor. If any
 * child is absent, bind throws instead of returning a partly filled object. getRoot hands back the
 * same root that was bound.
 */
package ru.yandex.rasp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;

public final class FragmentAlarmClockListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView alarmClockList;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final DataPlaceholder dataPlaceholder;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    private FragmentAlarmClockListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView alarmClockList, @NonNull ConstraintLayout container, @NonNull DataPlaceholder dataPlaceholder, @NonNull ContentLoadingProgressBar progressBar) {
        this.rootView = rootView;
        this.alarmClockList = alarmClockList;
        this.container = container;
        this.dataPlaceholder = dataPlaceholder;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlarmClockListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the view it
        // was looking for, so the error after the block names the first missing one in lookup
        // order.
        missingId: {
            id = R.id.alarmClockList;
            RecyclerView alarmClockList = ViewBindings.findChildViewById(rootView, id);
            if (alarmClockList == null) {
                break missingId;
            }

            // The container is the root itself, cast rather than searched for, because the child
            // search starts below the root; a root that is not a ConstraintLayout fails here with
            // a ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.dataPlaceholder;
            DataPlaceholder dataPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (dataPlaceholder == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new FragmentAlarmClockListBinding((ConstraintLayout) rootView, alarmClockList,
                    container, dataPlaceholder, progressBar);
        }
        // Only reached through a break; the numeric id is turned into its resource name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
