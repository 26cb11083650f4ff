package com.yandex.passport.internal.report

/**
 * Имя параметра будет сформировано как test_id_$testId.
 */
class TestIdParam(testId: String, value: Any?) : Param {
    /**
     * For example, testId "abc" gives the name "test_id_abc".
     */
    override val name: String = "test_id_${testId}"
    /**
     * A null value becomes the string "null".
     */
    override val value: String = value.toString()
}
