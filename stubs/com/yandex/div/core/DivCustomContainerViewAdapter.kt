// Stand-in for DivKit's DivCustomContainerViewAdapter (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core

interface DivCustomContainerViewAdapter
