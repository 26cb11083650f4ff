/*
 * The camera to use, front or rear, with DEFAULT meaning REAR.
 */
package com.yandex.camera;

import com.yandex.alicekit.core.annotations.PublicApi;

@Deprecated
@PublicApi
public enum CameraType {

    REAR,
    FRONT;

    public static final CameraType DEFAULT = REAR;
}
