package com.yandex.passport.sloth

/**
 * The page finished with errors, e.g. "lost_connection".
 */
data class SlothErrorResult(val errors: List<SlothError>) : SlothResult
