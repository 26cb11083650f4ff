package com.yandex.imagesearch;

/**
 * The screen shown while a picture uploads; UploadState shows it with View.VISIBLE and hides it
 * with View.GONE.
 */
public abstract class ProgressScreen {

    public abstract void setVisibility(int visibility);
}
