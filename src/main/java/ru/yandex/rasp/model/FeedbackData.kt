/*
 * Bundles an email address, subject and message text with an optional attached file for feedback.
 */
package ru.yandex.rasp.model

import java.io.File

data class FeedbackData(
        val emailAddress: String,
        val subject: String,
        val message: String,
        val file: File?
)
