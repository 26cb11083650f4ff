package ru.yandex.telepathy

/**
 * Provides API to access remote config fields.
 * */
interface Telepathist {

    fun getSubtree(vararg path: String) : ConfigSubtree
    fun getConfigField(vararg path: String) : GetConfigFieldSyntax

}
