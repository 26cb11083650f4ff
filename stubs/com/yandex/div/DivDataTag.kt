// Stand-in for DivKit's DivDataTag (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div

data class DivDataTag(val id: String) {
    companion object {
        @JvmField
        val INVALID = DivDataTag("")
    }
}
