package ru.yandex.rasp.util.location

interface ILocationServiceDialogState {
    /**
     * Should show google location service dialog?
     */
    fun shouldShowDialog(): Boolean

    /**
     * Records that the dialog was shown, so later shouldShowDialog calls can reflect it.
     */
    fun markDialogShown()
}
