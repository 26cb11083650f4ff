package androidx.core.app

/**
 * The sign-in SDK's base for its background services: the work queue of [JobIntentService], run
 * on the job scheduler from Android O and on a wake-locked service before.
 */
abstract class PassportJobIntentService : JobIntentService()
