/*
 * Maps a zone code string to a zone, each carrying an optional DriveAdByZone of three drawables;
 * MSK and SPB have one, OTHER has null.
 */
package ru.yandex.rasp.ui.main.settings

import ru.yandex.rasp.R
import ru.yandex.rasp.model.drive.DriveAdByZone

enum class ZoneCode(private val driveAdByZone: DriveAdByZone?) {

    MSK(DriveAdByZone(R.drawable.drive_back_of_car_notif_msk, R.drawable.drive_back_of_car_msk, R.drawable.drive_car_msk)),
    SPB(DriveAdByZone(R.drawable.drive_back_of_car_notif_spb, R.drawable.drive_back_of_car_spb, R.drawable.drive_car_spb)),
    OTHER(null);

    fun getDriveAdByZone(): DriveAdByZone? {
        return driveAdByZone
    }

    companion object {
        fun fromCode(code: String): ZoneCode {
            // Matching is exact and case-sensitive: "msk" gives MSK, while "MSK" or "moscow" gives
            // OTHER.
            return when (code) {
                "msk" -> MSK
                "spb" -> SPB
                else -> OTHER
            }
        }

        @JvmStatic
        fun of(s: String): ZoneCode {
            return fromCode(s)
        }
    }
}
