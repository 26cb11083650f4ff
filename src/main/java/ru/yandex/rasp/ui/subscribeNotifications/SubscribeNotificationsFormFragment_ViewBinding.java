/*
 * Binds the fragment's views by id and wires its four click handlers, as ButterKnife.bind does in
 * onViewCreated. The constructor looks up each required view, casts it to its field's type and
 * keeps the clickable views so that unbind can detach their listeners. unbind clears the
 * fragment's view fields and the listeners, and later calls return at once.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class SubscribeNotificationsFormFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which makes it the already-unbound marker.
	 */
	private SubscribeNotificationsFormFragment target;

	/**
	 * Kept only so that unbind can remove the click listeners from these views.
	 */
	private View intervalFromView;
	private View intervalToView;
	private View unsubscribeView;
	private View saveView;

	@UiThread
	public SubscribeNotificationsFormFragment_ViewBinding(SubscribeNotificationsFormFragment target, View source) {
		this.target = target;
		
		// findRequiredViewAsType throws when the id is absent or the view has another type; the
		// quoted text names the field in that error.
		target.frequencyRadioGroup = (RadioGroup) Utils.findRequiredViewAsType(source, R.id.subscribe_notifications_frequency_radios, "field 'frequencyRadioGroup'", RadioGroup.class);
		target.frequencyEveryDayRadioButton = (RadioButton) Utils.findRequiredViewAsType(source, R.id.subscribe_notifications_frequency_every_day, "field 'frequencyEveryDayRadioButton'", RadioButton.class);
		target.frequencyOneTimeRadioButton = (RadioButton) Utils.findRequiredViewAsType(source, R.id.subscribe_notifications_frequency_one_time, "field 'frequencyOneTimeRadioButton'", RadioButton.class);
		target.importanceRadioGroup = (RadioGroup) Utils.findRequiredViewAsType(source, R.id.subscribe_notification_form_importance_radios, "field 'importanceRadioGroup'", RadioGroup.class);
		target.importanceEveryDayRadioButton = (RadioButton) Utils.findRequiredViewAsType(source, R.id.subscribe_notification_form_importance_all_changes, "field 'importanceEveryDayRadioButton'", RadioButton.class);
		target.importanceOneTimeRadioButton = (RadioButton) Utils.findRequiredViewAsType(source, R.id.subscribe_notification_form_importance_only_cancellations, "field 'importanceOneTimeRadioButton'", RadioButton.class);
		target.subtitleText = (TextView) Utils.findRequiredViewAsType(source, R.id.subscribe_notifications_subtitle_text, "field 'subtitleText'", TextView.class);
		View view;
		// A view serving as both a field and a click target is looked up once, then cast, and the
		// same reference gets the listener.
		view = Utils.findRequiredView(source, R.id.subscribe_notification_interval_from_button, "field 'intervalFromButton' and method 'onIntervalFromClicked'");
		target.intervalFromButton = (Button) Utils.castView(view, R.id.subscribe_notification_interval_from_button, "field 'intervalFromButton'", Button.class);
		intervalFromView = view;
		// The debouncing listener ignores rapid repeat clicks, so a quick double tap does not open
		// a picker twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onIntervalFromClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.subscribe_notification_interval_to_button, "field 'intervalToButton' and method 'onIntervalToClicked'");
		target.intervalToButton = (Button) Utils.castView(view, R.id.subscribe_notification_interval_to_button, "field 'intervalToButton'", Button.class);
		intervalToView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onIntervalToClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.unsubscribe_notification_button, "field 'unsubscribeNotificationButton' and method 'onUnsubscribeClicked'");
		target.unsubscribeNotificationButton = (Button) Utils.castView(view, R.id.unsubscribe_notification_button, "field 'unsubscribeNotificationButton'", Button.class);
		unsubscribeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onUnsubscribeClicked();
			}
		});
		// Debouncing here also keeps a double tap from starting two save requests.
		view = Utils.findRequiredView(source, R.id.save_notification_settings_button, "field 'saveNotificationSettingsButton' and method 'onSaveNotificationsClickedClicked'");
		target.saveNotificationSettingsButton = (Button) Utils.castView(view, R.id.save_notification_settings_button, "field 'saveNotificationSettingsButton'", Button.class);
		saveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onSaveNotificationsClickedClicked();
			}
		});
	}

	@Override
	public void unbind() {
		SubscribeNotificationsFormFragment target = this.target;
		// Already unbound
		if (target == null) {
			return;
		}
		this.target = null;
		// After unbind the fragment's view fields are null, so any later access to them fails.
		target.frequencyRadioGroup = null;
		target.frequencyEveryDayRadioButton = null;
		target.frequencyOneTimeRadioButton = null;
		target.importanceRadioGroup = null;
		target.importanceEveryDayRadioButton = null;
		target.importanceOneTimeRadioButton = null;
		target.subtitleText = null;
		target.intervalFromButton = null;
		target.intervalToButton = null;
		target.unsubscribeNotificationButton = null;
		target.saveNotificationSettingsButton = null;
		// Removing the listeners stops the views from calling back into the fragment.
		intervalFromView.setOnClickListener(null);
		intervalFromView = null;
		intervalToView.setOnClickListener(null);
		intervalToView = null;
		unsubscribeView.setOnClickListener(null);
		unsubscribeView = null;
		saveView.setOnClickListener(null);
		saveView = null;
	}

}
