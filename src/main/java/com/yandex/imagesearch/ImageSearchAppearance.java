/*
 * Selects the uploader: ALICE always uses AliceImageUploader, while EXTERNAL prefers the external
 * binding.
 */
package com.yandex.imagesearch;

public enum ImageSearchAppearance {
    ALICE,
    EXTERNAL,
}
