/*
 * Shows the subscription screen's modal alerts, one method per outcome, each building an
 * AlertDialog with AlertDialogTheme and showing it at once. The five error dialogs, the internet
 * one included, have a dismiss-only positive button and report an error event through
 * AnalyticsUtil after showing. The success and login dialogs report nothing and pass the positive
 * click to the caller's listener. The class holds no state, so one instance can serve any number
 * of calls.
 */
package ru.yandex.rasp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import ru.yandex.rasp.R;

public class SubscriptionStateInformer {

    /**
     * The context must be able to host a dialog, such as an Activity. The analytics event is sent
     * right after show is called.
     */
    public void showInternetError(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(R.string.error_internet_connection)
                .setPositiveButton(R.string.dialog_positive, (dialog, i) -> dialog.dismiss())
                .create()
                .show();
        AnalyticsUtil.SubscriptionEvents.reportError("delete_error_missing_internet");
    }

    /**
     * The only dialog with a negative button, which just dismisses. The positive click goes to
     * loginListener as given, and no analytics event is sent.
     */
    public void showAuthRequired(Context context, DialogInterface.OnClickListener loginListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(R.string.subscription_please_auth_dialog_text)
                .setPositiveButton(R.string.subscription_no_authorized_login_dialog_text, loginListener)
                .setNegativeButton(R.string.action_not_now, (dialog, i) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Follows the common error pattern: dismiss-only button, then an analytics report with its own
     * event name.
     */
    public void showNowAllowedError(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(R.string.subscription_now_allowed_error_dialog_text)
                .setPositiveButton(R.string.dialog_positive, (dialog, i) -> dialog.dismiss())
                .create()
                .show();
        AnalyticsUtil.SubscriptionEvents.reportError("now_allowed_error");
    }

    /**
     * Follows the same error pattern, reporting load_status_failed.
     */
    public void showLoadStatusError(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(R.string.subscription_load_status_failed_dialog_text)
                .setPositiveButton(R.string.dialog_positive, (dialog, i) -> dialog.dismiss())
                .create()
                .show();
        AnalyticsUtil.SubscriptionEvents.reportError("load_status_failed");
    }

    public void showModifyError(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(R.string.subscription_modify_error_dialog_text)
                .setPositiveButton(R.string.dialog_positive, (dialog, i) -> dialog.dismiss())
                .create()
                .show();
        AnalyticsUtil.SubscriptionEvents.reportError("modify_error");
    }

    /**
     * The caller's listener receives the positive click with the dialog and button index, and
     * success is not reported.
     */
    public void showModifySuccess(Context context, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(R.string.subscription_modify_successful_dialog_text)
                .setPositiveButton(R.string.dialog_positive, onClickListener)
                .create()
                .show();
    }

    /**
     * Follows the same error pattern, reporting delete_error.
     */
    public void showDeleteError(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(R.string.subscription_delete_error_dialog_text)
                .setPositiveButton(R.string.dialog_positive, (dialog, i) -> dialog.dismiss())
                .create()
                .show();
        AnalyticsUtil.SubscriptionEvents.reportError("delete_error");
    }

    /**
     * Mirrors showModifySuccess with the delete message; the caller's listener handles the
     * positive click.
     */
    public void showDeleteSuccess(Context context, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(R.string.subscription_delete_successful_dialog_text)
                .setPositiveButton(R.string.dialog_positive, onClickListener)
                .create()
                .show();
    }
}
