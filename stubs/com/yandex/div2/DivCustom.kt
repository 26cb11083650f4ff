// Stand-in for DivKit's DivCustom (the maker's server-driven UI renderer), which can't be had here.
// A div of type "custom": its custom_type names the view a DivCustomContainerViewAdapter makes.
package com.yandex.div2

import org.json.JSONObject

class DivCustom(json: JSONObject) : DivBase(json) {
    val customType: String = json.optString("custom_type")

    val customProps: JSONObject? = json.optJSONObject("custom_props")
}
