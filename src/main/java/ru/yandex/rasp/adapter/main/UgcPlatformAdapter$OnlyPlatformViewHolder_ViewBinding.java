/*
 * ButterKnife binding that finds the platform-name TextView and the tracks RecyclerView in an
 * inflated item view and stores them in the OnlyPlatformViewHolder's fields. Construction fails if
 * either id is missing or has the wrong view type. Unbinding nulls the target and the fields, so
 * it can run only once.
 */
package ru.yandex.rasp.adapter.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class UgcPlatformAdapter$OnlyPlatformViewHolder_ViewBinding implements Unbinder {
    private UgcPlatformAdapter.OnlyPlatformViewHolder target;

    @UiThread
    public UgcPlatformAdapter$OnlyPlatformViewHolder_ViewBinding(UgcPlatformAdapter.OnlyPlatformViewHolder onlyPlatformViewHolder, View view) {
        this.target = onlyPlatformViewHolder;
        onlyPlatformViewHolder.platformNameTextView = Utils.findRequiredViewAsType(view, R.id.platform_name_text_view, "field 'platformNameTextView'", TextView.class);
        onlyPlatformViewHolder.platformTracksRecyclerView = Utils.findRequiredViewAsType(view, R.id.platform_tracks_recycler_view, "field 'platformTracksRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UgcPlatformAdapter.OnlyPlatformViewHolder onlyPlatformViewHolder = this.target;
        if (onlyPlatformViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call hit the guard and throw.
        this.target = null;
        onlyPlatformViewHolder.platformNameTextView = null;
        onlyPlatformViewHolder.platformTracksRecyclerView = null;
    }
}
