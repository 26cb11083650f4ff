/*
 * ButterKnife binding for OnlyTracksViewHolder that looks up the platform-name TextView and the
 * tracks RecyclerView by id and assigns them to the holder's fields. A missing id or a view of the
 * wrong type makes the constructor throw. Unbind drops the target and both references, and a
 * second call throws.
 */
package ru.yandex.rasp.adapter.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class UgcPlatformAdapter$OnlyTracksViewHolder_ViewBinding implements Unbinder {
    private UgcPlatformAdapter.OnlyTracksViewHolder target;

    @UiThread
    public UgcPlatformAdapter$OnlyTracksViewHolder_ViewBinding(UgcPlatformAdapter.OnlyTracksViewHolder onlyTracksViewHolder, View view) {
        this.target = onlyTracksViewHolder;
        onlyTracksViewHolder.platformNameTextView = Utils.findRequiredViewAsType(view, R.id.platform_name_text_view, "field 'platformNameTextView'", TextView.class);
        onlyTracksViewHolder.platformTracksRecyclerView = Utils.findRequiredViewAsType(view, R.id.platform_tracks_recycler_view, "field 'platformTracksRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UgcPlatformAdapter.OnlyTracksViewHolder onlyTracksViewHolder = this.target;
        if (onlyTracksViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The nulled target is how a repeated unbind is detected.
        this.target = null;
        onlyTracksViewHolder.platformNameTextView = null;
        onlyTracksViewHolder.platformTracksRecyclerView = null;
    }
}
