/*
 * Shows a list of platforms, each row holding a horizontal list of track buttons, and reports the
 * user's platform and track choice to a shared listener. getItemViewType sorts each Platform into
 * one of three holders. Every holder inflates the same row layout and builds a fresh
 * UgcTrackAdapter on each bind. A platform with no tracks gets one synthetic track button that
 * stands for the platform itself.
 */
package ru.yandex.rasp.adapter.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.Objects;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.base.recycler.decoration.OffsetAfterHorizontalDecoration;
import ru.yandex.rasp.data.model.Platform;
import ru.yandex.rasp.data.model.Track;
import ru.yandex.rasp.ui.ugc.OnUgcPlatformAndTrackListener;
import ru.yandex.rasp.ui.ugc.OnUgcTrackListener;

public class UgcPlatformAdapter extends RecyclerAdapter<Platform> {

    @NonNull
    private final Context context;

    @NonNull
    protected final OnUgcPlatformAndTrackListener listener;

    /**
     * Platform number used as a marker for an entry that carries tracks but no real platform; such
     * entries get view type 2.
     */
    @NonNull
    private final String noPlatformNumber = "-1";

    /**
     * Gives the inner list a horizontal layout, turns off nested scrolling and adds spacing after
     * items. The holders call it only once each, because every call appends another item
     * decoration and the offsets would pile up.
     */
    private void setupTracksList(@NonNull final RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        layoutManager.setAutoMeasureEnabled(true);

        final int offset = context.getResources().getDimensionPixelSize(R.dimen.base_horizontal_offset_half);
        recyclerView.addItemDecoration(new OffsetAfterHorizontalDecoration(offset, false));
    }

    public UgcPlatformAdapter(@NonNull final Context context, @NonNull final OnUgcPlatformAndTrackListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected BindableViewHolder<Platform> onCreateViewHolder(@NonNull View v, int
            viewType) {
        // View types: 0 is a platform with tracks, 1 is a platform without tracks, 2 is tracks
        // with the "-1" marker. They must match the values returned by getItemViewType.
        switch (viewType) {
            case 0: // platform and tracks
                return new PlatformAndTracksViewHolder(v);
            case 2: // only tracks
                return new OnlyTracksViewHolder(v);
            case 1: // only platform
                return new OnlyPlatformViewHolder(v);
            default:
                throw new IllegalArgumentException("must be VIEW_TYPE_ONLY_PLATFORM, " +
                        "VIEW_TYPE_ONLY_TRACKS, or VIEW_TYPE_PLATFORM_AND_TRACKS");
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        // All three view types use the same row layout and differ only in how they bind it.
        return R.layout.list_item_ugc_platform;
    }

    @Override
    public int getItemViewType(int position) {
        final Platform platform = getItem(position);

        // The marker is checked first, so a "-1" platform gets type 2 whether or not it has
        // tracks. For example, "3" with tracks [A, B] gives 0, "3" with null or empty tracks gives
        // 1, and "-1" gives 2.
        if (platform.getPlatformNumber().equals(noPlatformNumber)) {
            return 2;
        }
        if (platform.getTracks() == null || platform.getTracks().isEmpty()) {
            return 1;
        } else if (!platform.getPlatformNumber().equals(noPlatformNumber) && platform.getTracks() != null && !
                platform.getTracks().isEmpty()) {
            return 0;
        } else {
            throw new IllegalArgumentException("Expected type: VIEW_TYPE_ONLY_TRACKS, " +
                    "VIEW_TYPE_ONLY_PLATFORM or VIEW_TYPE_PLATFORM_AND_TRACKS");
        }
    }

    /**
     * Row that shows the formatted platform name above its track buttons. Choosing a track reports
     * both the platform and that track.
     */
    protected class PlatformAndTracksViewHolder extends BindableViewHolder<Platform> implements
            OnUgcTrackListener {

        @BindView(R.id.platform_name_text_view)
        TextView platformNameTextView;

        @BindView(R.id.platform_tracks_recycler_view)
        RecyclerView platformTracksRecyclerView;

        @NonNull
        private UgcTrackAdapter tracksAdapter;

        @NonNull
        private Platform platform;

        /**
         * Per-holder flag, so setupTracksList runs only on the first bind even when the holder is
         * recycled for other platforms.
         */
        private boolean tracksLoaded;

        PlatformAndTracksViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @NonNull
        private String formatPlatformName(@NonNull Platform platform) {
            // A digits-only number such as "5" goes into the platform_text_format string, while a
            // value such as "5A" is shown unchanged.
            if (TextUtils.isDigitsOnly(platform.getPlatformNumber())) {
                return context.getString(R.string.platform_text_format, platform.getPlatformNumber());
            } else {
                return platform.getPlatformNumber();
            }
        }

        @Override
        public void bind(@NonNull final Platform item) {
            platform = item;
            // A new track adapter is created on each bind, so its callbacks and items belong to
            // the platform bound now. requireNonNull cannot fail here because type 0 is chosen
            // only when the platform has tracks.
            tracksAdapter = new UgcTrackAdapter(context, this);
            tracksAdapter.setItems(Objects.requireNonNull(platform.getTracks()));

            platformTracksRecyclerView.setAdapter(tracksAdapter);

            platformNameTextView.setText(formatPlatformName(platform));
            // Set to VISIBLE explicitly, while the other holders hide this same view with
            // INVISIBLE, which still keeps its space in the layout.
            platformNameTextView.setVisibility(View.VISIBLE);

            if (!tracksLoaded) {
                setupTracksList(platformTracksRecyclerView);
                tracksLoaded = true;
            }
        }

        @Override
        public void onTrackSelected(@NonNull Track track) {
            listener.onPlatformAndTrackSelected(platform, track);
        }
    }

    /**
     * Row for a "-1" platform that shows only track buttons, with the name view hidden. Choosing a
     * track reports it together with the marker platform.
     */
    protected class OnlyTracksViewHolder extends BindableViewHolder<Platform> implements OnUgcTrackListener {

        @BindView(R.id.platform_name_text_view)
        TextView platformNameTextView;

        @BindView(R.id.platform_tracks_recycler_view)
        RecyclerView platformTracksRecyclerView;

        @NonNull
        private UgcTrackAdapter tracksAdapter;

        @NonNull
        private Platform platform;

        private boolean tracksLoaded;

        public OnlyTracksViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(@NonNull final Platform item) {
            platform = item;
            tracksAdapter = new UgcTrackAdapter(context, this);
            // Type 2 is chosen from the number alone, so a "-1" platform must carry a non-null
            // track list, or requireNonNull throws here.
            tracksAdapter.setItems(Objects.requireNonNull(platform.getTracks()));

            platformTracksRecyclerView.setAdapter(tracksAdapter);

            platformNameTextView.setVisibility(View.INVISIBLE);

            if (!tracksLoaded) {
                setupTracksList(platformTracksRecyclerView);
                tracksLoaded = true;
            }
        }

        @Override
        public void onTrackSelected(@NonNull Track track) {
            listener.onPlatformAndTrackSelected(platform, track);
        }
    }

    /**
     * Row for a platform without tracks, drawn as one button whose text is the platform itself.
     * Pressing it selects the platform with no track.
     */
    protected class OnlyPlatformViewHolder extends BindableViewHolder<Platform> implements
            OnUgcTrackListener {

        @BindView(R.id.platform_name_text_view)
        TextView platformNameTextView;

        @BindView(R.id.platform_tracks_recycler_view)
        RecyclerView platformTracksRecyclerView;

        @NonNull
        private UgcTrackAdapter tracksAdapter;

        @NonNull
        private Platform platform;

        private boolean tracksLoaded;

        public OnlyPlatformViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @NonNull
        private String formatPlatformButtonText(@NonNull Platform platform) {
            // A digits-only number is placed in the ugc_platform_button_text_format string, and
            // any other value is used as is.
            if (TextUtils.isDigitsOnly(platform.getPlatformNumber())) {
                return context.getString(R.string.ugc_platform_button_text_format,
                        platform.getPlatformNumber());
            } else {
                return platform.getPlatformNumber();
            }
        }

        @Override
        public void bind(Platform item) {
            platform = item;
            tracksAdapter = new UgcTrackAdapter(context, this);
            // Synthetic one-item track list that carries the button text. UgcTrackAdapter leaves
            // that text unchanged unless it consists only of digits.
            final Track track = new Track(formatPlatformButtonText(this.platform), 0);
            // Copies the platform's chosen flag, so a rebound row shows the button selected or not
            // to match the platform.
            track.setChoose(this.platform.isChoose());
            tracksAdapter.setItems(Collections.singletonList(track));

            platformTracksRecyclerView.setAdapter(tracksAdapter);

            platformNameTextView.setVisibility(View.INVISIBLE);

            if (!tracksLoaded) {
                setupTracksList(platformTracksRecyclerView);
                tracksLoaded = true;
            }
        }

        @Override
        public void onTrackSelected(@NonNull Track track) {
            // Marks the platform chosen so that the next bind shows the button selected. The track
            // is null because this row has no real track.
            platform.setChoose(true);
            listener.onPlatformAndTrackSelected(platform, null);
        }
    }
}
