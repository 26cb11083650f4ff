/*
 * Shows an alert dialog for a deep link error. Its title, message and positive-button label are
 * string resource ids passed in fragment arguments, and an int type chooses what the positive
 * button does. newInstance packs the four ints into the arguments bundle, and onCreateDialog reads
 * them back to build the dialog. setupPositiveButton then swaps a type-specific positive button
 * onto the created dialog.
 */
package ru.yandex.rasp.ui.main.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.zones.ZoneSelectActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.StringUtil;

public class DeepLinkErrorDialogFragment extends DialogFragment {

	/**
	 * newInstance writes the arguments under these keys and onCreateDialog reads them back, so
	 * editing one string affects both sides.
	 */
	private static final String KEY_TITLE = "title";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_POSITIVE_BUTTON_TEXT = "poisitive_button_text";
	private static final String KEY_TYPE = "type";

	/**
	 * TYPE_DISMISS makes the positive button close the dialog and TYPE_REDIRECT makes it open zone
	 * selection; any other value keeps the builder's dismiss button.
	 */
	public static final int TYPE_DISMISS = 0;
	public static final int TYPE_REDIRECT = 1;

	/**
	 * Kept so setupPositiveButton can replace the button after create(); while it is null,
	 * setPositiveButton does nothing.
	 */
	private AlertDialog dialog;

	public static DeepLinkErrorDialogFragment newInstance(
			int title,
			int message,
			int positiveButtonText,
			int type
	) {
		DeepLinkErrorDialogFragment fragment = new DeepLinkErrorDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_TITLE, title);
		bundle.putInt(KEY_MESSAGE, message);
		bundle.putInt(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText);
		bundle.putInt(KEY_TYPE, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int title = getArguments().getInt(KEY_TITLE);
		int message = getArguments().getInt(KEY_MESSAGE);
		int positiveButtonText = getArguments().getInt(KEY_POSITIVE_BUTTON_TEXT);
		int type = getArguments().getInt(KEY_TYPE);

		TextView titleView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_title, null, false);
		titleView.setText(title);
		dialog = new AlertDialog.Builder(getActivity())
				.setCustomTitle(titleView)
				.setMessage(message)
				.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
					}
				})
				.create();

		// Runs after create() so the dialog field is set; the button it installs replaces the
		// dismiss listener given to the builder and uses the same label resource resolved to text.
		setupPositiveButton(type, positiveButtonText);

		return dialog;
	}

	private void setupPositiveButton(int positiveButtonType, int buttonText) {
		switch (positiveButtonType) {
			case TYPE_DISMISS:
				setPositiveButton(StringUtil.getString(buttonText), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismiss();
					}
				});
				break;
			case TYPE_REDIRECT:
				setPositiveButton(StringUtil.getString(buttonText), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens zone selection with the deep link dialog as the analytics source;
						// this handler does not call dismiss itself.
						ZoneSelectActivity.start(getContext(), false, AnalyticsUtil.ZoneEvents.deeplinkDialogSource);
					}
				});
				break;
		}
	}

	private void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		if (dialog != null) {
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, listener);
		}
	}
}
