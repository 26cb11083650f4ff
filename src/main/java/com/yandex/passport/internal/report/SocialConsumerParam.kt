/*
 * Reports the consumer text unchanged under key "social_consumer".
 */
package com.yandex.passport.internal.report

class SocialConsumerParam(consumer: String) : Param {
    override val name: String = "social_consumer"
    override val value: String = consumer
}
