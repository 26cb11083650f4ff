// Stand-in for the ads SDK's in-stream video ads, which can't be had here.
package com.yandex.mobile.ads.instream.manual

interface ManualAdBreak
