/*
 * Binds the fragment's view fields to views found by id under the given root and wires the send
 * button's click to onUgcSendInfoButtonClicked. The constructor does all binding and keeps the
 * fragment as target. unbind clears every bound field, detaches the click listener and drops the
 * target, so it may be called only once per binding.
 */
package ru.yandex.rasp.ui.ugc;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class UgcFormFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private UgcFormFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View sendInfoButtonView;

    @UiThread
    public UgcFormFragment_ViewBinding(UgcFormFragment fragment, View source) {
        this.target = fragment;

        fragment.ugcPlatformsAndTracksTextView = Utils.c(source, R.id.ugcPlatformsAndTracksTextView, "field 'ugcPlatformsAndTracksTextView'", TextView.class);
        fragment.ugcSubTitleTextView = Utils.c(source, R.id.ugcSubTitleTextView, "field 'ugcSubTitleTextView'", TextView.class);
        fragment.ugcDepartureStationInfoTextView = Utils.c(source, R.id.ugcDepartureStationInfoTextView, "field 'ugcDepartureStationInfoTextView'", TextView.class);
        fragment.ugcPlatformsAndTracksRecyclerView = Utils.c(source, R.id.ugcPlatformsAndTracksRecyclerView, "field 'ugcPlatformsAndTracksRecyclerView'", RecyclerView.class);
        fragment.ugcWagonLoadRadioGroup = Utils.c(source, R.id.ugcWagonLoadRadioGroup, "field 'ugcWagonLoadRadioGroup'", RadioGroup.class);
        fragment.ugcWagonLoadLowRadioButton = Utils.c(source, R.id.ugcWagonLoadLowRadioButton, "field 'ugcWagonLoadLowRadioButton'", RadioButton.class);
        fragment.ugcWagonLoadMiddleRadioButton = Utils.c(source, R.id.ugcWagonLoadMiddleRadioButton, "field 'ugcWagonLoadMiddleRadioButton'", RadioButton.class);
        fragment.ugcWagonLoadBigRadioButton = Utils.c(source, R.id.ugcWagonLoadBigRadioButton, "field 'ugcWagonLoadBigRadioButton'", RadioButton.class);
        fragment.ugcWhichPartTrainsRadioGroup = Utils.c(source, R.id.ugcWhichPartTrainsRadioGroup, "field 'ugcWhichPartTrainsRadioGroup'", RadioGroup.class);

        // The send button is looked up once and reused both for the typed field and for the click
        // listener.
        View sendInfoButton = Utils.a(source, R.id.ugcSendInfoButton, "field 'ugcSendInfoButton'"
                + " and method 'onUgcSendInfoButtonClicked'");
        fragment.ugcSendInfoButton = Utils.a(sendInfoButton, R.id.ugcSendInfoButton, "field 'ugcSendInfoButton'", Button.class);
        this.sendInfoButtonView = sendInfoButton;

        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // submit and finish twice.
        sendInfoButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View receivedView) {
                fragment.onUgcSendInfoButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UgcFormFragment fragment = this.target;
        // A second unbind fails fast instead of silently clearing fields again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.ugcPlatformsAndTracksTextView = null;
        fragment.ugcSubTitleTextView = null;
        fragment.ugcDepartureStationInfoTextView = null;
        fragment.ugcPlatformsAndTracksRecyclerView = null;
        fragment.ugcWagonLoadRadioGroup = null;
        fragment.ugcWagonLoadLowRadioButton = null;
        fragment.ugcWagonLoadMiddleRadioButton = null;
        fragment.ugcWagonLoadBigRadioButton = null;
        fragment.ugcWhichPartTrainsRadioGroup = null;
        fragment.ugcSendInfoButton = null;
        // Removing the listener stops clicks from reaching the fragment after unbind.
        sendInfoButtonView.setOnClickListener(null);
        sendInfoButtonView = null;
    }
}
