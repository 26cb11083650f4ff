/*
 * Runs a native Facebook login in an activity and sends the outcome back as the activity result.
 * onCreate registers an FbLoginCallback built with this activity on the shared LoginManager, tied
 * to this activity's CallbackManager. onActivityResult forwards incoming results to that
 * CallbackManager. The static helpers set the result on whichever activity they are given, then
 * finish it.
 */
package com.yandex.strannik.internal.social;

import auth.social.facebook.login.callback.FbLoginCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.yandex.strannik.social.facebook.R;

import java.util.Arrays;
import java.util.List;

/**
 * Performs a native Facebook login and returns the social token to the caller.
 */
public class FbNativeSocialAuthActivity extends AppCompatActivity {
    public static final String TAG = FbNativeSocialAuthActivity.class.getSimpleName();

    /**
     * Each activity instance has its own; onCreate registers it with LoginManager and
     * onActivityResult feeds it.
     */
    public final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static void finishWithCancel(@NonNull Activity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * The result code is RESULT_CANCELED here too, so a caller can tell an error from a plain
     * cancel only by the "exception" extra.
     */
    public static void finishWithError(@NonNull Activity activity, @NonNull Exception e) {
        Log.e(TAG, "Error native auth", e);
        Intent data = new Intent();
        data.putExtra("exception", e);
        activity.setResult(Activity.RESULT_CANCELED, data);
        activity.finish();
    }

    public static void finishWithToken(@NonNull Activity activity, @NonNull String token, @NonNull String applicationId) {
        final Intent data = new Intent();
        data.putExtra("social-token", token);
        data.putExtra("application-id", applicationId);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.a(false);
        FacebookSdk.c(getApplication());

        LoginManager.getInstance().registerCallback(callbackManager, new FbLoginCallback(this));

        // This block is skipped when the activity is recreated from saved state, so these steps
        // are not repeated, while the callback above is still registered every time.
        if (savedInstanceState == null) {
            List<String> permissions = Arrays.asList(getResources().getStringArray(R.array.passport_facebook_scopes));

            LoginManager.getInstance().b();
            LoginManager.getInstance().b(this, permissions);
        }
    }

}
