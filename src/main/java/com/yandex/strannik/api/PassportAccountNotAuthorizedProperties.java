/*
 * Marker interface that adds nothing to the base properties it extends.
 */
package com.yandex.strannik.api;

import com.yandex.strannik.impl.PassportBaseProperties;

public interface PassportAccountNotAuthorizedProperties extends PassportBaseProperties {
}
