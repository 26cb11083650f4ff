package com.yandex.passport.internal.social

import android.content.Context

/**
 * The native VK sign-in screen. Only the application id lookup its callers use is here: the screen
 * itself talks to the VK app through the VK SDK's intents and errors (see VkSdkCompat), which are
 * not on the class path.
 */
internal class VkNativeSocialAuthActivity {

    companion object {
        /**
         * The VK application id the host app declares as the VK SDK's `com_vk_sdk_AppId` integer
         * resource, or null when it declares none.
         */
        fun getApplicationId(context: Context): Int? {
            val resourceId = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
            return if (resourceId != 0) context.resources.getInteger(resourceId) else null
        }
    }
}
