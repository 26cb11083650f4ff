/*
 * Timber tree that passes each message to InFileLog as a lambda, so the line, timestamp included,
 * is formatted later on the writer thread.
 */
package ru.yandex.logger

import ru.yandex.logger.infile.InFileLog

/**
 * Логгер для записи логов в файл.
 */
class PrimaryInFileLogTree(
    private val inFileLog: InFileLog
) : BaseTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        inFileLog.log { formatMessage(priority, tag, message, t) }
    }
}
