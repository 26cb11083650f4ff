/*
 * Lists three loading phases: loading, done and none.
 */
package ru.yandex.rasp.ui.view

enum class LoadingState { STATE_LOADING, STATE_DONE, STATE_NONE }
