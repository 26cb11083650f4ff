// Stand-in for DivKit's DivExtensionHandler (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core.extension

interface DivExtensionHandler
