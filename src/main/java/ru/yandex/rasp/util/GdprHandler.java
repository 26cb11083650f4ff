/*
 * Decides whether the user must give GDPR consent and, if so, shows a consent dialog that can't be
 * cancelled. maybeShowDialog checks the stored agreement flag and the device's country, builds the
 * HTML message with its link, and hands it to showDialog. Pressing the positive button stores the
 * agreement, drops the held dialog, tells the listener and reports the event. The dialog field
 * keeps each handler to at most one open dialog.
 */
package ru.yandex.rasp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import ru.yandex.rasp.R;
import ru.yandex.rasp.util.preferences.Prefs;

public class GdprHandler {

    /**
     * Two-letter country codes in uppercase; both lookups uppercase their input first, so
     * lowercase ISO values from telephony or the locale still match.
     */
    private static final Set<String> GDPR_COUNTRIES = new ArraySet<>(Arrays.asList(
            "SK", "GB", "HU", "FI", "PT", "EE", "CZ", "FR", "RS", "ME",
            "LT", "ES", "RO", "BA", "AD", "SM", "SI", "IT", "NL", "BE",
            "SE", "DE", "GR", "MK", "BG", "MT", "LV", "IS", "LU", "NO",
            "AT", "IE", "HR", "PL", "DK", "LI", "GI", "VA", "MC", "CH",
            "CY", "AL", "TR"
    ));

    private final GdprListener listener;

    /**
     * Non-null while a dialog is open; it blocks a second dialog, and only the positive click
     * resets it.
     */
    private AlertDialog dialog;

    public GdprHandler(GdprListener listener) {
        this.listener = listener;
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        Prefs.setAgreedForGdpr(true);
        dialog.dismiss();
        // Cleared so that the handler no longer counts a dialog as open.
        this.dialog = null;
        listener.onGdprAccepted();
        AnalyticsUtil.GdprEvents.reportAgreed();
    }

    private void showDialog(Context context, CharSequence message) {
        if (dialog != null) {
            return;
        }
        // A finishing activity can't host a new dialog window, so nothing is built.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.gdpr_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.gdpr_dialog_button, (dialog, which) -> onPositiveClick(dialog, which))
                .setCancelable(false)
                .show();
        // The button exists only after show(), so its colour is set here rather than through the
        // builder.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.gdpr_positive_button_color));

        Window window = dialog.getWindow();
        if (window != null) {
            // Makes the link in the HTML message clickable and gives it the link colour.
            TextView textView = (TextView) window.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setLinkTextColor(ContextCompat.getColor(context, R.color.yandex_link_color));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public boolean shouldShowDialog(Context context) {
        return !Prefs.isAgreedForGdpr() && isGdprCountry(context);
    }

    /**
     * Returns true whenever consent is still needed, even if showDialog returns early because a
     * dialog is already open or the activity is finishing.
     */
    public boolean maybeShowDialog(Context context) {
        if (shouldShowDialog(context)) {
            CharSequence message = Html.fromHtml(
                    context.getString(R.string.gdpr_dialog_message, context.getString(R.string.gdpr_dialog_link))
            );
            showDialog(context, message);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGdprCountry(Context context) {
        String simIso = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The network country is read only on GSM phones; on other phone types the locale alone
        // decides.
        if (tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            simIso = tm.getNetworkCountryIso();
        }

        String countryCode = null;
        Locale locale = LocaleUtil.getSystemLocale();
        if (locale != null) {
            countryCode = locale.getCountry();
        }

        boolean byTelephony = simIso != null && GDPR_COUNTRIES.contains(simIso.toUpperCase());
        boolean byLocale = countryCode != null && GDPR_COUNTRIES.contains(countryCode.toUpperCase());
        // Either source is enough: a network country "de" with a Russian locale still matches,
        // because "DE" is in the set.
        boolean result = byTelephony || byLocale;

        // Reported only on a match, with both raw values, and either may be null; because
        // shouldShowDialog also calls this, every check on an unagreed device in a listed country
        // reports again.
        if (result) {
            AnalyticsUtil.GdprEvents.reportCountry(simIso, countryCode);
        }

        return result;
    }

    public interface GdprListener {

        void onGdprAccepted();

    }

}
