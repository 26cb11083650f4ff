/*
 * Host provider for the S3 API that combines Prefs-backed storage with S3ApiHostList;
 * getDefaultHost returns check applied to the list's second entry.
 */
package ru.yandex.rasp.network

import ru.yandex.debugmenu.HostProvider
import ru.yandex.rasp.util.check

class DefaultS3ApiHostProvider :
    HostProvider(S3ApiPreferredHostStorage(), S3ApiHostList()) {

    companion object {
        fun getDefaultHost() = check("https://suburban-trains.s3.testing-storage.example/")
    }
}
