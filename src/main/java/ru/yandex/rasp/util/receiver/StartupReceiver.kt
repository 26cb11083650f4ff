/*
 * Reacts to any broadcast, without checking its action, by enqueuing a one-off
 * StartupAllRemindersWorker. A null context is logged and otherwise ignored.
 */
package ru.yandex.rasp.util.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.yandex.rasp.api.workers.StartupAllRemindersWorker
import timber.log.Timber

class StartupReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("StartupReceiver")
        if (context == null) {
            return
        }
        // The work is handed to WorkManager so that it can outlive this short-lived receiver.
        WorkManager.getInstance(context)
                .enqueue(OneTimeWorkRequest.Builder(StartupAllRemindersWorker::class.java)
                        .build())
    }
}
