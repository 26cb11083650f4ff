/*
 * Maps CharBuffer names to values through eight fixed buckets chosen by the low three bits of the
 * buffer's hash, each bucket holding parallel key and value lists that share the same index.
 * Stored keys belong to the table until releaseAll hands them back to the Context's CharBuffer
 * pool and empties every bucket, after which the table can be reused for another scope.
 */
package jason.statham.core

import jason.statham.interpreter.Context

internal class Variables {

    private class KeysToValues {

        val keys = DirtyList<Any>()
        val values = DirtyList<Any>()

        /**
         * Keys are returned to the pool before clear, because clear only drops the size and the
         * buffers would otherwise be lost to the pool.
         */
        fun release(context: Context) {
            for (i in 0 until keys.size) {
                context.returnCharBuffer(keys[i] as CharBuffer)
            }
            keys.clear()
            values.clear()
        }

    }

    private val buckets = arrayOf(
            KeysToValues(),
            KeysToValues(),
            KeysToValues(),
            KeysToValues(),
            KeysToValues(),
            KeysToValues(),
            KeysToValues(),
            KeysToValues()
    )

    fun releaseAll(context: Context) {
        for (i in 0 until buckets.size) {
            buckets[i].release(context)
        }
    }

    /**
     * Converts keys to Strings; a key is stored only once across the whole table, so no entry
     * overwrites another.
     */
    fun toMap(): Map<String, Any> {
        val results = mutableMapOf<String, Any>()
        for (i in 0 until buckets.size) {
            val bucket = buckets[i]
            val keys = bucket.keys
            for (j in 0 until keys.size) {
                val key = keys[j] as CharBuffer
                val value = bucket.values[j]
                results[key.asString()] = value
            }
        }
        return results
    }

    fun get(key: CharBuffer): Any? {
        // Masking with 7 gives a bucket from 0 to 7 even for negative hashes; a key hashing to
        // 3105 lands in bucket 1.
        val id = key.hashCode().and(7)
        val bucket = buckets[id]
        val keys = bucket.keys
        for (i in 0 until keys.size) {
            val knownKey = keys[i]
            if (knownKey == key) {
                return bucket.values[i]
            }
        }
        return null
    }

    /**
     * On update the stored key is kept and the argument is returned, signalling that the table did
     * not take it so the caller can hand it back to the pool; null means the argument is now owned
     * by the table.
     */
    fun put(key: CharBuffer, value: Any): CharBuffer? {
        val id = key.hashCode().and(7)
        val bucket = buckets[id]
        val keys = bucket.keys
        for (i in 0 until keys.size) {
            val knownKey = keys[i]
            if (knownKey == key) {
                bucket.values[i] = value
                return key
            }
        }
        keys.add(key)
        bucket.values.add(value)
        return null
    }

}
