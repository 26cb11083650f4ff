/*
 * Shows a feedback form about one departure: train subtitle, station info, a horizontal list of
 * platforms and tracks, and two radio groups for wagon load and part of train. onViewCreated reads
 * UgcData from the arguments, asks the view model to load the station by code and renders it in
 * showStation when LiveData delivers it. The selection lives in platformNumber, trackNumber,
 * wagonLoad and partOfTrain. The platform and track numbers survive recreation through saved state
 * and are reapplied to the loaded platforms by restoreSelection. The send button submits the
 * station, reports the answers and finishes the activity; backing out with nothing answered
 * reports a cancel instead.
 */
package ru.yandex.rasp.ui.ugc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxRadioGroup;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.UgcPlatformAdapter;
import ru.yandex.rasp.base.recycler.decoration.OffsetAfterHorizontalDecoration;
import ru.yandex.rasp.base.ui.BaseFragment;
import ru.yandex.rasp.data.model.Platform;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.data.model.Track;
import ru.yandex.rasp.model.UgcData;
import ru.yandex.rasp.util.AnalyticsUtil;

import timber.log.Timber;

public class UgcFormFragment extends BaseFragment implements OnUgcPlatformAndTrackListener, OnBackPressedListener {

    /**
     * Shared key for the activity's intent extra and this fragment's arguments bundle.
     */
    static final String EXTRA_UGC_DATA = "extra_ugc_data";
    /**
     * Saved-state keys for the selected platform and track numbers.
     */
    private static final String PLATFORM_KEY = "platform_key";
    private static final String TRACK_KEY = "track_key";

    /**
     * Assigned only in showPlatforms, once a non-empty list arrives from the loaded station.
     */
    @NonNull
    private List<Platform> platforms;

    /**
     * Set by injection in onCreate, before onViewCreated builds the view model with it.
     */
    @Inject
    @NonNull
    UgcFormViewModelFactory viewModelFactory;
    @NonNull
    private UgcFormViewModel viewModel;

    @NonNull
    private UgcData ugcData;

    @BindView(R.id.ugcSubTitleTextView)
    TextView ugcSubTitleTextView;

    @BindView(R.id.ugcDepartureStationInfoTextView)
    TextView ugcDepartureStationInfoTextView;

    @BindView(R.id.ugcPlatformsAndTracksTextView)
    TextView ugcPlatformsAndTracksTextView;
    @BindView(R.id.ugcPlatformsAndTracksRecyclerView)
    RecyclerView ugcPlatformsAndTracksRecyclerView;

    @BindView(R.id.ugcWagonLoadRadioGroup)
    RadioGroup ugcWagonLoadRadioGroup;

    @BindView(R.id.ugcWagonLoadLowRadioButton)
    RadioButton ugcWagonLoadLowRadioButton;
    @BindView(R.id.ugcWagonLoadMiddleRadioButton)
    RadioButton ugcWagonLoadMiddleRadioButton;
    @BindView(R.id.ugcWagonLoadBigRadioButton)
    RadioButton ugcWagonLoadBigRadioButton;

    @BindView(R.id.ugcWhichPartTrainsRadioGroup)
    RadioGroup ugcWhichPartTrainsRadioGroup;

    @BindView(R.id.ugcSendInfoButton)
    Button ugcSendInfoButton;

    /**
     * Marks the saved selection on the freshly loaded items. A platform without tracks is chosen
     * when its number matches; otherwise the matching track inside that platform is chosen.
     * Example: saved platform "3" and track "6", with platform "3" holding tracks "5" and "6",
     * marks track "6" and returns.
     */
    private void restoreSelection() {
        if (platformNumber != null || trackNumber != null) {
            for (Platform platform : platforms) {
                // Only the platform whose number equals the saved one is examined further.
                if (!platformNumber.equals(platform.getPlatformNumber())) {
                    continue;
                }
                // A platform with no tracks can only be chosen as a whole, so the search ends
                // here.
                if (platform.getTracks() == null || platform.getTracks().isEmpty()) {
                    platform.setChoose(true);
                    subscribeToRadioGroups();
                    break;
                }

                // Track numbers are compared as strings with the saved trackNumber; the first
                // match wins and ends the method.
                for (Track track : platform.getTracks()) {
                    if (trackNumber.equals(track.getTrack())) {
                        track.setChoose(true);
                        subscribeToRadioGroups();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Values reported as wagonLoad for the three load buttons; wagonLoadToValue maps each button
     * to one of them.
     */
    private final int lowLoadValue = 1;
    private final int middleLoadValue = 10;
    private final int bigLoadValue = 100;

    @NonNull
    private UgcPlatformAdapter platformAdapter;

    @NonNull
    private Station station;

    /**
     * Set by onPlatformAndTrackSelected or restored from saved state in onViewCreated.
     */
    @Nullable
    private String platformNumber;
    @Nullable
    private String trackNumber;

    /**
     * Current radio group answers, written inside subscribeToRadioGroups; null until a recognised
     * button is checked.
     */
    @Nullable
    private Integer wagonLoad;
    @Nullable
    private String partOfTrain;

    private void sendAnalytics() {
        // A platform number of "-1" is reported as no platform at all.
        String platformAnalytics = (platformNumber != null && platformNumber.equals("-1")) ? null : platformNumber;
        AnalyticsUtil.UgcEvents.reportFormSent(
                wagonLoad,
                partOfTrain,
                platformAnalytics,
                ugcData.getStationEsrCode(),
                ugcData.getDepartureTime(),
                ugcData.getDepartureDate(),
                ugcData.getTrainNumber(),
                trackNumber,
                ugcData.getCanonicalUid()
        );
    }

    @Nullable
    public Integer wagonLoadToValue(@NonNull Integer id) {
        // Maps the checked button id to 1, 10 or 100; any other id gives null, which keeps the
        // form from counting as ready.
        switch (id) {
            case R.id.ugcWagonLoadLowRadioButton:
                return lowLoadValue;
            case R.id.ugcWagonLoadMiddleRadioButton:
                return middleLoadValue;
            case R.id.ugcWagonLoadBigRadioButton:
                return bigLoadValue;
            default:
                return null;
        }
    }

    @Nullable
    public String partOfTrainToText(@NonNull Integer id) {
        // Same mapping for the part-of-train group, returning the localized string that is later
        // reported.
        switch (id) {
            case R.id.ugcWhichPartTrainStartRadioButton:
                return getString(R.string.ugc_which_part_train_start_value);
            case R.id.ugcWhichPartTrainMiddleRadioButton:
                return getString(R.string.ugc_which_part_train_middle_value);
            case R.id.ugcWhichPartTrainEndRadioButton:
                return getString(R.string.ugc_which_part_train_end_value);
            default:
                return null;
        }
    }

    // Enables the send button once both radio groups have a valid selection
    @SuppressLint("CheckResult")
    private void subscribeToRadioGroups() {
        // Each group's stream stores its answer in a field and emits whether it is valid;
        // combineLatest waits until both groups have emitted, then ANDs the latest flags.
        // distinctUntilChanged drops repeats, and the button is only enabled here, never disabled.
        // Example: Middle load then Start part gives wagonLoad 10, partOfTrain the start string,
        // and formReady true.
        io.reactivex.Observable.combineLatest(
                RxRadioGroup.a(ugcWagonLoadRadioGroup).map(id -> {
                    wagonLoad = wagonLoadToValue(id);
                    return wagonLoad != null;
                }),
                RxRadioGroup.a(ugcWhichPartTrainsRadioGroup).map(id -> {
                    partOfTrain = partOfTrainToText(id);
                    return partOfTrain != null;
                }),
                (leftId, rightId) -> leftId && rightId)
                .distinctUntilChanged()
                .subscribe(
                        formReady -> {
                            if (formReady) {
                                ugcSendInfoButton.setEnabled(true);
                            }
                        },
                        Timber::e
                );
    }

    /**
     * Data travels in the arguments bundle, so it comes back when the system recreates the
     * fragment.
     */
    public static UgcFormFragment newInstance(@NonNull final UgcData ugcData) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_UGC_DATA, ugcData);

        final UgcFormFragment fragment = new UgcFormFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void showPlatforms(@Nullable final List<Platform> platforms) {
        // A null or empty list changes nothing: platforms stays unassigned and the section is not
        // made visible.
        if (platforms != null && !platforms.isEmpty()) {
            platformAdapter.setItems(platforms);
            this.platforms = platforms;
            ugcPlatformsAndTracksTextView.setVisibility(View.VISIBLE);
            ugcPlatformsAndTracksRecyclerView.setVisibility(View.VISIBLE);
            // Called after platforms is assigned, because restoreSelection walks that list.
            restoreSelection();
        }
    }

    private void showStation(@NonNull final Station station) {
        // Kept so the send button can submit it later.
        this.station = station;

        ugcDepartureStationInfoTextView.setText(
                getString(R.string.ugc_departure_station_info_text, station.getTitle(), ugcData.getDepartureTime()));

        showPlatforms(station.getPlatformsAndTracks());
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_ugc_form;
    }

    public void sendCancelAnalytics() {
        // Reports a cancel only when no load, no part of train and no track were chosen; picking
        // only a platform without a track still counts as empty here.
        if (wagonLoad == null && partOfTrain == null && trackNumber == null) {
            AnalyticsUtil.UgcEvents.reportFormCanceled(
                    ugcData.getStationEsrCode(),
                    ugcData.getDepartureTime(),
                    ugcData.getDepartureDate(),
                    ugcData.getTrainNumber(),
                    ugcData.getCanonicalUid()
            );
        }
    }

    @Override
    public void onPlatformAndTrackSelected(@NonNull Platform platform, @Nullable Track track) {

        // Resets every flag so only the picked item stays chosen: the platform itself when track
        // is null, otherwise the track. Tracks are matched by reference, so the given track must
        // be an instance from this list.
        for (Platform itemPlatform : this.platforms) {
            if (track == null && platform.getPlatformNumber().equals(itemPlatform.getPlatformNumber())) {
                itemPlatform.setChoose(true);
            } else {
                itemPlatform.setChoose(false);
            }
            // Platforms without a track list only have their own flag reset.
            if (itemPlatform.getTracks() == null) {
                continue;
            }
            for (Track itemTrack : itemPlatform.getTracks()) {
                itemTrack.setChoose(itemTrack == track);
            }
        }

        platformNumber = platform.getPlatformNumber();
        trackNumber = track != null ? track.getTrack() : null;

        // Passes the same list again so the adapter redraws with the new flags.
        platformAdapter.setItems(this.platforms);

        // A platform or track choice alone enables sending, whatever the radio groups hold.
        ugcSendInfoButton.setEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects viewModelFactory; this must run before onViewCreated uses it.
        App.get(requireContext()).getComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {

        // Only the platform and track numbers are saved; wagonLoad and partOfTrain are not put in
        // the bundle.
        bundle.putString(PLATFORM_KEY, platformNumber);
        bundle.putString(TRACK_KEY, trackNumber);

        super.onSaveInstanceState(bundle);
    }

    @OnClick(R.id.ugcSendInfoButton)
    public void onUgcSendInfoButtonClicked() {
        // Order: submit the station, report the sent form, then finish the host activity.
        viewModel.submitStation(station);
        sendAnalytics();
        requireActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        if (arguments != null) {
            ugcData = arguments.getParcelable(EXTRA_UGC_DATA);
        }

        // Without data the form stays blank: no view model, adapter or radio subscriptions are set
        // up.
        if (ugcData == null) {
            return;
        }

        ugcSubTitleTextView.setText(
                getString(
                        R.string.ugc_subtitle_text_format,
                        ugcData.getTrainNumber(),
                        ugcData.getThreadName()
                )
        );

        // Saved numbers are read before the station loads, so showStation can reapply them through
        // restoreSelection.
        if (savedInstanceState != null) {
            this.platformNumber = savedInstanceState.getString(PLATFORM_KEY);
            this.trackNumber = savedInstanceState.getString(TRACK_KEY);
        }

        viewModel = new ViewModelProvider(this, viewModelFactory).get(UgcFormViewModel.class);
        // Observing with the view lifecycle owner ties delivery to this view, so a recreated view
        // registers a fresh observer.
        viewModel.getStationLiveData().observe(getViewLifecycleOwner(), this::showStation);
        viewModel.loadStation(ugcData.getStationEsrCode());

        platformAdapter = new UgcPlatformAdapter(requireContext(), this);

        ugcPlatformsAndTracksRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ugcPlatformsAndTracksRecyclerView.setAdapter(platformAdapter);
        final int platformOffset = getResources().getDimensionPixelSize(R.dimen.ugc_platform_offset);
        ugcPlatformsAndTracksRecyclerView.addItemDecoration(new OffsetAfterHorizontalDecoration(platformOffset, false));

        subscribeToRadioGroups();

        // Reported on each view creation, which includes recreation after a configuration change.
        AnalyticsUtil.UgcEvents.reportFormShown(
                ugcData.getStationEsrCode(),
                ugcData.getDepartureTime(),
                ugcData.getDepartureDate(),
                ugcData.getTrainNumber(),
                ugcData.getCanonicalUid(),
                ugcData.getFromAction()
        );
    }
}
