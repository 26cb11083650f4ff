/*
 * A Dagger scope: each binding marked with it is created once per component instance.
 */
package com.yandex.imagesearch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ImageSearchActivityScope {

}
