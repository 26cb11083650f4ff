/*
 * Hosts SubscribeNotificationsFormFragment under a toolbar whose title comes from a string
 * resource. launch packs the thread name, the subscription info and a new-subscription flag into
 * the intent, and onCreate reads the same keys back and hands them to the fragment factory. Back
 * presses are first forwarded to each form fragment and then handled normally.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse;
import ru.yandex.rasp.base.ui.ToolbarActivity;

public class SubscribeNotificationsFormActivity extends ToolbarActivity {

    public SubscribeNotificationsFormActivity() {
        super(R.layout.activity_subscribe_notifications_form);
    }

    public static void launch(Fragment source, SubscribeNotificationInfoResponse parameters,
                              String threadName, boolean isNewSubscription) {
        // The key strings written here must match those read in onCreate; otherwise the fragment
        // receives null or false.
        Intent intent = new Intent(source.getActivity(), SubscribeNotificationsFormActivity.class);
        intent.putExtra("thread_name", threadName);
        // The cast requires the response type to implement Parcelable; otherwise it throws
        // ClassCastException.
        intent.putExtra("SubscribeNotificationsFormFragment.EXTRA_PARAMETERS", (Parcelable) parameters);
        intent.putExtra("IS_NEW_SUBSCRIPTION", isNewSubscription);
        source.startActivity(intent);
    }

    @Override
    protected void setupContent() {

    }

    @Override
    protected Integer getTitleResId() {
        return R.string.subscribe_notification_form_title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Every hosted form fragment is notified, and the default back handling then always runs,
        // so a fragment cannot cancel leaving the screen.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof SubscribeNotificationsFormFragment) {
                ((SubscribeNotificationsFormFragment) fragment).onBackPressed();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String threadName = intent.getStringExtra("thread_name");
        SubscribeNotificationInfoResponse parameters =
                intent.getParcelableExtra("SubscribeNotificationsFormFragment.EXTRA_PARAMETERS");
        // This defaults to false if the launching intent lacks the flag.
        boolean isNewSubscription = intent.getBooleanExtra("IS_NEW_SUBSCRIPTION", false);
        // After recreation the fragment manager restores the existing fragment itself, and adding
        // another here would stack a second copy in the same frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.subscribe_notifications_form_fragment_frame,
                            SubscribeNotificationsFormFragment.newInstance(parameters,
                                    threadName, isNewSubscription))
                    .commit();
        }
    }
}
