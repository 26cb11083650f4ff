/*
 * Marks account deletion as a finished SlothResult with no data.
 */
package com.yandex.passport.sloth

internal object SlothFinishAccountDeletion : SlothResult
