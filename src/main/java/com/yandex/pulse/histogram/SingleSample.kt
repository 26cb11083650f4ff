package com.yandex.pulse.histogram

// A single sample packs the bucket (low 16 bits) and the sample count (high 16 bits) into one Int
internal object SingleSample {

    fun getBucket(singleSample: Int): Int = singleSample and 0xFFFF

    fun getCount(singleSample: Int): Int = (singleSample ushr 16) and 0xFFFF

    /**
     * bucket and count must each fit in 16 bits; bucket 3 with count 2 packs to 0x20003.
     */
    fun pack(bucket: Int, count: Int): Int = bucket or (count shl 16)

}
