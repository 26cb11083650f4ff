/*
 * Connects the app's credential read, save and delete flows to the Play services Credentials API
 * through one GoogleApiClient. initialize creates that client and release drops it. Reads and
 * saves are asynchronous. Their result handlers either finish the Callback directly or, when the
 * API asks for user interaction, start a resolution with request code 301 for reads and 300 for
 * saves. The activity must then forward its result to onActivityResult, which finishes the same
 * Callback. Outcomes are also logged and passed to EventReporter.
 */
package com.yandex.passport.internal.social;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.legacy.Logger;

public class GoogleSmartLockDelegate implements SmartLockDelegate, GoogleApiClient.ConnectionCallbacks {

  @NonNull
  private final EventReporter eventReporter;
  /**
   * Null until initialize succeeds and again after release. Request, save and delete check it and
   * fail or log instead of calling the API.
   */
  @Nullable
  private GoogleApiClient apiClient;

  public GoogleSmartLockDelegate(@NonNull EventReporter eventReporter) {
    this.eventReporter = eventReporter;
  }

  @Override
  public void requestCredentials(@NonNull final FragmentActivity activity, @NonNull final Callback callback) {
    startCredentialRequest(callback, ActivityForResultStarters.fromActivity(activity));
  }

  /**
   * Does nothing when a client already exists, so repeated calls keep the first client and its
   * gmsClientId. release must run first before a client can be rebuilt for another activity.
   */
  @Override
  public void initialize(@NonNull final FragmentActivity activity, int gmsClientId, @NonNull final Callback callback) {
    if (apiClient == null) {
      // Connection failures arrive through this listener and go only to reportConnectionFailure,
      // not to any Callback.
      final GoogleApiClient.OnConnectionFailedListener fl = connectionResult -> reportConnectionFailure(connectionResult);
      final CredentialsOptions options = new CredentialsOptions.Builder().c().build();
      try {
        // enableAutoManage ties connecting and disconnecting to the activity's lifecycle under the
        // gmsClientId slot. If the builder throws, apiClient stays null and later calls take their
        // not-initialized paths.
        apiClient = new GoogleApiClient.Builder(activity)
            .addConnectionCallbacks(this).enableAutoManage(activity, gmsClientId, fl)
            .addApi(Auth.CREDENTIALS_API, options)
            .build();
      } catch (Exception e) {
        eventReporter.h0(e);
      }
    }
  }

  private void reportConnectionFailure(ConnectionResult c) {
    eventReporter.g0("smartlock", c.h(), c.i());
  }

  @Override
  public void saveFromFragment(@NonNull final Fragment fragment, @NonNull final Callback callback, @NonNull final SmartLockCredentials acc) {
    startCredentialSave(callback, acc, ActivityForResultStarters.fromFragment(fragment));
  }

  /**
   * Handles only request codes 301 and 300, the codes that onCredentialsRead and
   * onCredentialsSaved pass to startResolution. Other codes are ignored, so a caller can forward
   * any result here.
   */
  @Override
  public void onActivityResult(@NonNull Callback callback, int requestCode, int resultCode, @Nullable Intent data) {
    if (requestCode == 301) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        final Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
        if (credential != null) {
          eventReporter.N0();
          // Passes true here, while the direct read in onCredentialsRead passes false, so the
          // callback can tell the two routes apart.
          callback.onCredentialsReceived(new SmartLockCredentials(credential.m(), credential.p(), credential.C()), true);
        } else {
          Logger.c("Error reading account from smart lock: credentials null");
          notifyFailure(callback, "credentials null");
        }
      } else {
        Logger.c("Error reading account from smart lock: user cancelled");
        notifyFailure(callback, "user cancelled");
      }
    }
    if (requestCode == 300) {
      if (resultCode == Activity.RESULT_OK) {
        callback.onSmartLockResult(true);
        eventReporter.R0();
      } else {
        Logger.c("Error saving account to smart lock: user canceled");
        callback.onSmartLockResult(false);
        eventReporter.O0("user cancelled");
      }
    }
  }

  @Override
  public void delete(@NonNull final String login) {
    if (apiClient == null) {
      Logger.c("Error delete account from smartlock for login '" + login + "': apiClient is null");
    } else {
      try {
        // Builds a Credential from the login alone. The API's answer arrives later in
        // onDeleteResult.
        Auth.CredentialsApi.a(apiClient, new Credential.Builder(login).build())
            .setResultCallback(status -> onDeleteResult(status));
      } catch (IllegalStateException e) {
        Logger.c("Error delete account from smartlock: " + e.getLocalizedMessage());
      }
    }
  }

  private void onDeleteResult(Status status) {
    if (status.isSuccess()) {
      Logger.a("Delete success");
      eventReporter.K0();
    } else {
      Logger.c("Delete failure: " + status.getStatus());
      eventReporter.J0(status.toString());
    }
  }

  @Override
  public void saveFromActivity(@NonNull final FragmentActivity activity, @NonNull final Callback callback, @NonNull final SmartLockCredentials acc) {
    startCredentialSave(callback, acc, ActivityForResultStarters.fromActivity(activity));
  }

  /**
   * Stops auto-management for this activity and then clears the field, even when it was already
   * null, so a later initialize builds a new client.
   */
  @Override
  public void release(@NonNull FragmentActivity activity, @NonNull Callback callback) {
    if (apiClient != null) {
      apiClient.stopAutoManage(activity);
      apiClient.f();
    }
    apiClient = null;
  }

  /**
   * Shared failure path for credential reads: it reports the reason, then passes the same text to
   * the callback's onCredentialDeleted.
   */
  private void notifyFailure(@NonNull final Callback callback, @NonNull final String reason) {
    eventReporter.M0(reason);
    callback.onCredentialDeleted(reason);
  }

  private void startCredentialRequest(@NonNull final Callback callback, @NonNull final ActivityForResultStarter activityStarter) {
    // The EventReporter call runs before the client check, so even a request made without a client
    // is reported before its failure.
    eventReporter.L0();
    final CredentialRequest request = new CredentialRequest.Builder()
        .b(true)
        .build();
    GoogleApiClient client = this.apiClient;
    if (client == null) {
      notifyFailure(callback, "api client not initialized");
      return;
    }
    ResultCallback<CredentialRequestResult> callback1 = (ResultCallback<CredentialRequestResult>) credentialRequestResult -> onCredentialsRead(callback, activityStarter, credentialRequestResult);
    try {
      // The result goes asynchronously to onCredentialsRead with the original callback and
      // starter. An IllegalStateException thrown here fails the request at once instead.
      Auth.CredentialsApi.request(client, request).setResultCallback(callback1);
    } catch (IllegalStateException e) {
      Logger.c("Error request account from smartlock: " + e.getLocalizedMessage());
      notifyFailure(callback, e.getLocalizedMessage());
    }
  }

  private void startCredentialSave(@NonNull final Callback callback, @NonNull final SmartLockCredentials acc, @NonNull final ActivityForResultStarter activityStarter) {
    String picUrl = acc.getAvatarUrl();
    final Credential credential = new Credential.Builder(acc.getLogin())
        .b(acc.getPassword())
        .setProfilePictureUri(picUrl != null ? Uri.parse(picUrl) : null)
        .build();
    final GoogleApiClient client = this.apiClient;
    if (client == null) {
      // Save failures go to onSmartLockResult(false), not onCredentialDeleted as read failures do
      // in notifyFailure.
      callback.onSmartLockResult(false);
      eventReporter.O0("apiClient is null");
    } else {
      ResultCallback<Status> callback1 = (ResultCallback<Status>) authResult -> onCredentialsSaved(callback, activityStarter, authResult);
      try {
        Auth.CredentialsApi.d(client, credential).setResultCallback(callback1);
      } catch (IllegalStateException e) {
        Logger.d("Error saving account to smart lock", e);
        callback.onSmartLockResult(false);
        eventReporter.O0("IllegalStateException: " + e.getMessage());
      }
    }
  }

  private void onCredentialsRead(final Callback callback, ActivityForResultStarter activityStarter, CredentialRequestResult credentialRequestResult) {
    // A read ends in one of three ways: it yields a credential directly, it starts a resolution,
    // or it fails. A success that carries no credential still counts as a failure.
    if (credentialRequestResult.getStatus().isSuccess()) {
      final Credential credential = credentialRequestResult.getCredential();
      if (credential == null) {
        Logger.c("Error reading account from smart lock: credentials null");
        notifyFailure(callback, "credentials null");
      } else {
        eventReporter.N0();
        callback.onCredentialsReceived(new SmartLockCredentials(credential.m(), credential.p(), credential.C()), false);
      }
    } else {
      final Status status = credentialRequestResult.getStatus();
      // 6: resolution required, let the user pick an account
      if (status.getStatusCode() == 6) {
        try {
          // onActivityResult matches 301 to finish this read. The callback is not called now, only
          // once that result is forwarded.
          activityStarter.startResolution(status, 301);
        } catch (IntentSender.SendIntentException e) {
          Logger.d("Error reading account from smart lock:", e);
          notifyFailure(callback, e.getMessage());
        }
      } else {
        Logger.c("Error reading account from smart lock: hasn't google account");
        // Any other code fails the read. CommonStatusCodes.getStatusCodeString turns the numeric
        // code into the reason text.
        notifyFailure(callback, CommonStatusCodes.getStatusCodeString(status.getStatusCode()));
      }
    }
  }

  private void onCredentialsSaved(final Callback callback, ActivityForResultStarter activityStarter, final Status status) {
    if (status.isSuccess()) {
      callback.onSmartLockResult(true);
      eventReporter.R0();
    } else if (status.hasResolution()) {
      try {
        activityStarter.startResolution(status, 300);
      } catch (IntentSender.SendIntentException e) {
        Logger.d("Error saving account to smart lock", e);
        callback.onSmartLockResult(false);
        eventReporter.P0("IntentSender.SendIntentException", e);
      }
    } else {
      Logger.c("Error saving account to start lock: has no resolution");
      callback.onSmartLockResult(false);
      eventReporter.O0("has no resolution");
    }
  }

  /**
   * Connection state is not tracked. Request, save and delete check only that apiClient is
   * non-null.
   */
  @Override
  public void onConnected(@Nullable Bundle bundle) {

  }

  @Override
  public void onConnectionSuspended(int i) {

  }

  /**
   * Lets the read and save paths start a resolution without knowing whether an activity or a
   * fragment launched them. ActivityForResultStarters.fromActivity and fromFragment supply the two
   * kinds.
   */
  interface ActivityForResultStarter {
    void startResolution(Status status, int requestCode) throws IntentSender.SendIntentException;
  }
}
