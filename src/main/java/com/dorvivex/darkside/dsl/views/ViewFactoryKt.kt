package com.dorvivex.darkside.dsl.views
