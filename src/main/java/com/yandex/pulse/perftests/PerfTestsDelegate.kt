/*
 * Declares an empty delegate interface with no members to implement.
 */
package com.yandex.pulse.perftests

interface PerfTestsDelegate {
}
