/*
 * Stateless singleton SlothResult with no payload, shared by every use.
 */
package com.yandex.passport.sloth

object SlothClosedResult : SlothResult
