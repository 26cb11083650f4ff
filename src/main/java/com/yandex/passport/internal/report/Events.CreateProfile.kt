package com.yandex.passport.internal.report

/**
 * Reported as "create_master_profile", and the child strings also differ from their object names.
 */
internal object CreateProfile : Event(name = "create_master_profile") {
    internal object Click : Event(CreateProfile, "create_button_click")
    internal object Show : Event(CreateProfile, "create_button_show")
    internal object ShowChooser : Event(CreateProfile, "show_master_chooser")
}
