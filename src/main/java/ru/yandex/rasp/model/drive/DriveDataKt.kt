@file:JvmName("DriveDataKt")

package ru.yandex.rasp.model.drive

import java.util.concurrent.TimeUnit

/**
 * Age after which DriveData.isExpandable turns true: 1 minute, or 60 000 ms.
 */
val expirationMillis = TimeUnit.MINUTES.toMillis(1)
