package com.evraro.cookies.coroutines

import kotlinx.coroutines.Deferred

/**
 * Returns value if deferred has completed or null.
 */
val Deferred<*>.completedOrNull: Any?
	get() = if (isActive || isCancelled || !isCompleted) null else getCompleted()
