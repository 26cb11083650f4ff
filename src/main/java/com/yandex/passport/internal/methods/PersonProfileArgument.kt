package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.PersonProfile

/**
 * The value travels through PersonProfileHandler, which owns the bundle key.
 */
internal class PersonProfileArgument(personProfile: PersonProfile) : HandlerArgument<PersonProfile>(PersonProfileHandler, personProfile)
