package com.yandex.passport.internal.report

/**
 * Methods and Params build nodes from runtime strings, so each Method or Param call makes a new
 * node.
 */
internal object Diary : Event(parent = null, eventValue = "dear_diary") {
    object Methods : Event(parent = Diary, eventValue = "methods") {
        class Method(value: String) : Event(parent = Methods, eventValue = value)
    }

    object Params : Event(parent = Diary, eventValue = "params") {
        class Param(value: String) : Event(parent = Params, eventValue = value) {
            /**
             * Inner class: each Value's parent is the Param instance it was made from.
             */
            inner class Value(value: String) : Event(parent = this@Param, eventValue = value)
        }
    }

    object Upload : Event(parent = Diary, eventValue = "upload")

    /**
     * The value is error_work_with_db, not error.
     */
    object Error : Event(parent = Diary, eventValue = "error_work_with_db")
}
