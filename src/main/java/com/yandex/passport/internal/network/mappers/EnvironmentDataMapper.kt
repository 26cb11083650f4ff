/*
 * Converts between Environment and DataEnvironment in both directions, matching values by name.
 */
package com.yandex.passport.internal.network.mappers

import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.models.DataEnvironment
import javax.inject.Inject

/**
 * Maps the SDK's environment to the data layer's one and back; each of the five has its pair.
 */
class EnvironmentDataMapper @Inject constructor() {

    /**
     * The when has no else branch, so it compiles only while it covers every Environment value. A
     * new value needs a branch here.
     */
    fun map(environment: Environment): DataEnvironment = when (environment) {
        Environment.PRODUCTION -> DataEnvironment.PRODUCTION
        Environment.TEAM_PRODUCTION -> DataEnvironment.TEAM_PRODUCTION
        Environment.TESTING -> DataEnvironment.TESTING
        Environment.TEAM_TESTING -> DataEnvironment.TEAM_TESTING
        Environment.RC -> DataEnvironment.RC
    }

    /**
     * This is the inverse of the other map. For example, map(map(Environment.RC)) gives
     * Environment.RC back, and the same holds for each of the five.
     */
    fun map(environment: DataEnvironment): Environment = when (environment) {
        DataEnvironment.PRODUCTION -> Environment.PRODUCTION
        DataEnvironment.TEAM_PRODUCTION -> Environment.TEAM_PRODUCTION
        DataEnvironment.TESTING -> Environment.TESTING
        DataEnvironment.TEAM_TESTING -> Environment.TEAM_TESTING
        DataEnvironment.RC -> Environment.RC
    }
}
