package com.yandex.passport.internal.report

/**
 * Путь от хоста до параметров запроса.
 */
class UrlPathParam(path: String) : Param {
    override val name = "backend_url_path"
    /**
     * Reported under backend_url_path, separate from the full url key used by UrlParam.
     */
    override val value = path
}
