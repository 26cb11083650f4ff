/*
 * Empty public interface exposing only a companion named Factory.
 */
package com.yandex.passport.api

/**
 * Идентификатор задачи.
 */
interface PassportTaskId {

    companion object Factory
}
