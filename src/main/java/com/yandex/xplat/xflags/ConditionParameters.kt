/*
 * Fixed catalogue of the parameters that conditions may reference, each pairing a name with its
 * expected variable type. The getters hand out instances held in the companion object, and ALL
 * gathers the six of them in one list.
 */
package com.yandex.xplat.xflags

public abstract class ConditionParameters {
    public companion object {
        private val LANG: ConditionParameter = ConditionParameter(
            name = "lang",
            type = VariableType.String
        )
        private val OS_VERSION: ConditionParameter = ConditionParameter(
            name = "osVersion",
            type = VariableType.Version
        )
        private val APP_BUILD_NUMBER: ConditionParameter = ConditionParameter(
            name = "appBuildNumber",
            type = VariableType.Int
        )
        private val APPLICATION_ID: ConditionParameter = ConditionParameter(
            name = "applicationId",
            type = VariableType.String
        )
        private val UUID_HASH_MOD_100: ConditionParameter = ConditionParameter(
            name = "uuidHashMod100",
            type = VariableType.String
        )
        private val UUID: ConditionParameter = ConditionParameter(
            name = "uuid",
            type = VariableType.String
        )
        /**
         * Lists every declared parameter once, in declaration order, for code that needs to walk
         * the whole set.
         */
        private val ALL: List<ConditionParameter> = listOf(
            LANG,
            OS_VERSION,
            APP_BUILD_NUMBER,
            APPLICATION_ID,
            UUID_HASH_MOD_100,
            UUID
        )

        /**
         * Each getter returns the same companion-held instance on every call, so parameters can be
         * compared by identity.
         */
        public fun getLang(): ConditionParameter = LANG
        public fun getOsVersion(): ConditionParameter = OS_VERSION
        public fun getAppBuildNumber(): ConditionParameter = APP_BUILD_NUMBER
        public fun getApplicationId(): ConditionParameter = APPLICATION_ID
        public fun getUuidHashMod100(): ConditionParameter = UUID_HASH_MOD_100
        public fun getUuid(): ConditionParameter = UUID
    }
}
