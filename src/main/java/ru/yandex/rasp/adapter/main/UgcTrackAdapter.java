/*
 * Adapter for one platform's track buttons. Each row binds a Track to a Button, showing its
 * formatted name and its chosen flag as the selected state. A click flips the button's selected
 * state and passes the bound Track to the OnUgcTrackListener given at construction.
 * UgcPlatformAdapter supplies that listener.
 */
package ru.yandex.rasp.adapter.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.data.model.Track;
import ru.yandex.rasp.ui.ugc.OnUgcTrackListener;

public class UgcTrackAdapter extends RecyclerAdapter<Track> {

    @NonNull
    protected final OnUgcTrackListener listener;

    @NonNull
    protected final Context context;

    public UgcTrackAdapter(@NonNull final Context context, @NonNull final OnUgcTrackListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    protected BindableViewHolder<Track> onCreateViewHolder(@NonNull View v, int viewType) {
        return new UgcTrackViewHolder(v);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_ugc_platform_track;
    }

    protected class UgcTrackViewHolder extends BindableViewHolder<Track> {

        @BindView(R.id.button)
        Button trackButton;

        @NonNull
        private Track track;

        UgcTrackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @NonNull
        private String formatTrackText(@NonNull final String trackName) {
            // Wraps the name in the track_text_format string resource.
            return context.getString(R.string.track_text_format, trackName);
        }

        @NonNull
        private String formatTrackName(@NonNull final String trackName) {
            // For example, "2" becomes the formatted track text, while "2a" is shown as is.
            if (TextUtils.isDigitsOnly(trackName)) {
                return formatTrackText(trackName);
            } else {
                return trackName;
            }
        }


        @Override
        public void bind(@NonNull final Track item) {
            trackButton.setText(formatTrackName(item.getTrack()));
            trackButton.setSelected(item.isChoose());
            // Stored so that a later click reports the Track bound to this row now.
            track = item;
        }

        @OnClick(R.id.button)
        public void onTrackClicked() {
            // Only the button's selected state is flipped here, and the Track's chosen flag is
            // left alone. A later rebind therefore resets the button to item.isChoose().
            trackButton.setSelected(!trackButton.isSelected());
            listener.onTrackSelected(track);
        }
    }
}
