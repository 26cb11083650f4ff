/*
 * Scope annotation for bindings that exist once per preview subcomponent.
 */
package com.yandex.imagesearch.preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ImageSearchPreviewScope {
}
