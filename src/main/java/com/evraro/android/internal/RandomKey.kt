package com.evraro.android.internal

// Builds a random key of lowercase letters for registering result launchers
internal fun randomKey(): String {
    // The range 0..n is inclusive, so n in 4..32 yields 5 to 33 letters.
    return (0..(4..32).random()).map { ('a'..'z').random() }.joinToString()
}
