/*
 * An empty marker interface that declares no members for implementers.
 */
package com.yandex.fintechsdk.core.architecture.api.component

interface FintechComponent
