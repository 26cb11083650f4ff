/*
 * Pairs a worker Result with an optional error message.
 */
package ru.yandex.rasp.api.workers

import androidx.work.ListenableWorker

class RaspWorkInfo(val state: ListenableWorker.Result, val errorMessage: String?)
