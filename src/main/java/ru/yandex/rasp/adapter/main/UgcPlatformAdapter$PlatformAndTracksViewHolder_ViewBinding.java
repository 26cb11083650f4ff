/*
 * ButterKnife binding for PlatformAndTracksViewHolder that resolves the platform-name TextView and
 * the tracks RecyclerView from the item view into the holder's fields. If either id is absent or
 * of an unexpected type, construction throws. Unbind releases the target and both view references,
 * and it may be called only once because the cleared target makes a repeat call throw.
 */
package ru.yandex.rasp.adapter.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class UgcPlatformAdapter$PlatformAndTracksViewHolder_ViewBinding implements Unbinder {
    private UgcPlatformAdapter.PlatformAndTracksViewHolder target;

    @UiThread
    public UgcPlatformAdapter$PlatformAndTracksViewHolder_ViewBinding(UgcPlatformAdapter.PlatformAndTracksViewHolder platformAndTracksViewHolder, View view) {
        this.target = platformAndTracksViewHolder;
        platformAndTracksViewHolder.platformNameTextView = Utils.findRequiredViewAsType(view, R.id.platform_name_text_view, "field 'platformNameTextView'", TextView.class);
        platformAndTracksViewHolder.platformTracksRecyclerView = Utils.findRequiredViewAsType(view, R.id.platform_tracks_recycler_view, "field 'platformTracksRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UgcPlatformAdapter.PlatformAndTracksViewHolder platformAndTracksViewHolder = this.target;
        if (platformAndTracksViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what lets the guard above reject a second unbind.
        this.target = null;
        platformAndTracksViewHolder.platformNameTextView = null;
        platformAndTracksViewHolder.platformTracksRecyclerView = null;
    }
}
