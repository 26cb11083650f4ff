// Stand-in for DivKit's DivImageLoader (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core.images

interface DivImageLoader
