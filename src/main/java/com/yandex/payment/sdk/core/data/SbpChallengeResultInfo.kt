package com.yandex.payment.sdk.core.data

/**
 * The answer to a guess at an SBP challenge, with the attempts the user has left.
 */
data class SbpChallengeResultInfo(
    val status: SbpChallengeStatus,
    val attemptsLeft: Int,
) {
    enum class SbpChallengeStatus {
        Incorrect,
        Correct;

        fun isCorrect(): Boolean = this == Correct
    }
}
