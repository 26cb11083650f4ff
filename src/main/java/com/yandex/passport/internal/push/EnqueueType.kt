/*
 * Chooses how push work is enqueued: a flag can force coroutine mode, and otherwise
 * job-intent-service mode is used only when the WAKE_LOCK permission is granted.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.common.permission.Permission
import com.yandex.passport.common.permission.PermissionManager
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags

enum class EnqueueType {
    JOB_INTENT_SERVICE,
    COROUTINE;

    companion object {
        fun selectType(
            flagsRepository: FlagRepository,
            permissionManager: PermissionManager,
        ): EnqueueType =
            when {
                // The flag is checked first, so while it is on the permission is never consulted.
                flagsRepository.getFlagValue(PassportFlags.useCoroutinePushEnqueue) -> COROUTINE
                permissionManager.isGranted(Permission.WAKE_LOCK) -> JOB_INTENT_SERVICE
                else -> COROUTINE
            }
    }
}
