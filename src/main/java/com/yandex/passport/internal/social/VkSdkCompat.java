/*
 * Runs sign-in through the installed VK app in three steps: buildAuthIntent makes an explicit
 * intent for the SDK_AUTH action, isVkAppInstalled checks that some enabled activity answers that
 * action, and deliverAuthResult turns the returned extras into either a token or a VKError on a
 * VKCallback.
 */
package com.yandex.passport.internal.social;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class VkSdkCompat {

    /**
     * The extras carry the API version, the client id, a revoke flag and the scopes joined with
     * commas, so a scope list of email and friends becomes "email,friends", and an empty list
     * becomes an empty string.
     */
    static Intent buildAuthIntent(int clientId, List<String> vkScope) {
        Bundle extras = new Bundle();
        extras.putString("version", "5.21");
        extras.putInt("client_id", clientId);
        extras.putBoolean("revoke", true);
        extras.putString("scope", TextUtils.join(",", vkScope));

        Intent authIntent = new Intent("com.vkontakte.android.action.SDK_AUTH", null);
        // Setting the package makes the intent explicit, so only that package can receive it.
        authIntent.setPackage("com.vkontakte.android");
        authIntent.putExtras(extras);

        return authIntent;
    }

    /**
     * Returns true at the first enabled matching activity; no matches, or only disabled ones, give
     * false.
     */
    static boolean isVkAppInstalled(Context context) {
        Intent testIntent = new Intent("com.vkontakte.android.action.SDK_AUTH", null);
        final List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(testIntent, 0);
        for (ResolveInfo info : resolveInfos) {
            if (info.activityInfo.enabled) {
                return true;
            }
        }
        return false;
    }

    static void deliverAuthResult(Intent authResultIntent, VKCallback<String> callback) {
        // Each extra is turned into text with String.valueOf, so a null extra becomes "null"; when
        // there are no extras the map stays null.
        HashMap<String, String> outerMap = null;
        if (authResultIntent.getExtras() != null) {
            outerMap = new HashMap<>();
            for (String key : authResultIntent.getExtras().keySet()) {
                outerMap.put(key, String.valueOf(authResultIntent.getExtras().get(key)));
            }
        }
        String token = outerMap != null ? outerMap.get("access_token") : null;
        if (token == null) {
            // A missing token, including the case with no extras at all, is reported as an error
            // built from the map.
            VKError vkError = new VKError(outerMap);
            // any reported error reason or message is replaced by error code -102
            if (vkError.errorReason != null || vkError.errorMessage != null) {
                callback.onError(new VKError(-102));
            } else {
                callback.onError(vkError);
            }
        } else {
            callback.onResult(token);
        }
    }

    public interface VKCallback<RESULT> {

        void onResult(RESULT result);

        void onError(VKError error);
    }
}
