/*
 * Acts as a SmartLockDelegate that never reaches a credential store. Credential and hint requests
 * fail at once through onCredentialDeleted, saves report false through onSmartLockResult, and
 * resolve, activity-result and delete calls do nothing.
 */
package com.yandex.passport.internal.social;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class DummySmartLockDelegate implements SmartLockDelegate {

  @Override
  public void requestCredentials(@NonNull FragmentActivity activity, @NonNull SmartLockDelegate.Callback callback) {
    // The callback runs synchronously on the caller's thread, so the caller sees the failure
    // before this method returns.
    callback.onCredentialDeleted("Smart lock not initialized");
  }

  @Override
  public void requestHint(@NonNull FragmentActivity activity, @NonNull SmartLockDelegate.Callback callback) {
    callback.onCredentialDeleted("Smart lock not initialized");
  }

  /**
   * Left empty because this delegate never starts an activity for a result, so there is nothing to
   * resolve.
   */
  @Override
  public void resolveRequest(@NonNull FragmentActivity activity, int requestCode, @NonNull SmartLockDelegate.Callback callback) {

  }

  @Override
  public void saveFromFragment(@NonNull Fragment fragment, @NonNull SmartLockDelegate.Callback callback, @NonNull SmartLockDelegate.SmartLockCredentials acc) {
    callback.onSmartLockResult(false);
  }

  @Override
  public void onActivityResult(@NonNull SmartLockDelegate.Callback callback, int requestCode, int resultCode, @Nullable Intent data) {

  }

  @Override
  public void delete(@NonNull String login) {

  }

  @Override
  public void saveCredentials(@NonNull FragmentActivity activity, @NonNull SmartLockDelegate.Callback callback, @NonNull SmartLockDelegate.SmartLockCredentials credentials) {
    callback.onSmartLockResult(false);
  }
}
