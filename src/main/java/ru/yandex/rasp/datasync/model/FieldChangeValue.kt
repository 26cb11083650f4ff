/*
 * Carries one typed field value, where type tells which of the four nullable slots holds the data.
 * Each factory sets type and its matching slot and leaves the other slots null.
 */
package ru.yandex.rasp.datasync.model

import com.google.gson.annotations.SerializedName

data class FieldChangeValue(
    @SerializedName("type")
    val type: FieldChangeValueType,
    @SerializedName("string")
    val string: String? = null,
    @SerializedName("datetime")
    val datetime: String? = null,
    @SerializedName("integer")
    val integer: Int? = null,
    @SerializedName("boolean")
    val boolean: Boolean? = null
) {

    companion object {

        /**
         * For example, ofString("x") gives type STRING and string "x", with datetime, integer and
         * boolean null.
         */
        fun ofString(value: String): FieldChangeValue {
            return FieldChangeValue(type = FieldChangeValueType.STRING, string = value)
        }

        fun ofInteger(value: Int): FieldChangeValue {
            return FieldChangeValue(type = FieldChangeValueType.INTEGER, integer = value)
        }

        fun ofBoolean(value: Boolean): FieldChangeValue {
            return FieldChangeValue(type = FieldChangeValueType.BOOLEAN, boolean = value)
        }

        fun ofDatetime(value: String): FieldChangeValue {
            return FieldChangeValue(type = FieldChangeValueType.DATETIME, datetime = value)
        }

        /**
         * These private constants are shared with the enum's SerializedName tags, so each type tag
         * equals the JSON key of its slot; annotation arguments must be compile-time constants,
         * hence const.
         */
        private const val STRING = "string"
        private const val INTEGER = "integer"
        private const val BOOLEAN = "boolean"
        private const val DATETIME = "datetime"
    }

    /**
     * Gson reads and writes these as lowercase tags.
     */
    enum class FieldChangeValueType {

        @SerializedName(FieldChangeValue.STRING)
        STRING,

        @SerializedName(FieldChangeValue.INTEGER)
        INTEGER,

        @SerializedName(FieldChangeValue.BOOLEAN)
        BOOLEAN,

        @SerializedName(FieldChangeValue.DATETIME)
        DATETIME
    }
}
