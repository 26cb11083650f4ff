package com.yandex.fintechsdk.core.nfc.impl.internal.helpers

import android.nfc.tech.MifareClassic
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportReadCardNumberError
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportReadCardNumberStart
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportReadCardNumberSuccess
import com.yandex.fintechsdk.core.nfc.impl.internal.cardtype.CardNumberDecoder
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.DecodeCardNumberException
import java.io.IOException

internal class NumberReaderImpl(
    private val mifareCard: MifareClassic?,
    private val analytics: Analytics,
) {
    /**
     * Attempts to read the card number from a Mifare Classic card using provided sector keys
     * and a number decoder.
     *
     * Authenticates sectors using Key A and reads all blocks within them.
     * Each successfully read sector's data is passed to the [CardNumberDecoder].
     *
     * Returns the first successfully decoded card number, or `null` if reading or decoding fails.
     *
     * @param keys List of pairs where each pair contains a sector index and its corresponding key.
     * @param numberDecoder Decoder used to extract the card number from sector bytes.
     * @return Decoded card number as a string, or `null` if card is unavailable or decoding fails.
     */
    fun readCardNumber(
        keys: List<Pair<Int, ByteArray>>,
        numberDecoder: CardNumberDecoder,
    ): String? {
        analytics.reportReadCardNumberStart()

        // A missing card returns null after the start event, without an error event.
        val mifareClassic = mifareCard ?: return null

        return try {
            val cardData: MutableList<ByteArray> = mutableListOf()

            // Sectors are read in list order. A sector that fails to authenticate yields no bytes
            // and is skipped.
            keys.forEach { data ->
                val sectorIndex = data.first
                val key = data.second
                val sectorData = readSectorBytes(mifareClassic, sectorIndex, key)

                if (sectorData.isEmpty()) {
                    return@forEach
                }
                cardData += sectorData
            }
            // Each entry holds one sector's bytes, and they are decoded separately. The first
            // sector that decodes wins, so earlier keys take precedence.
            val number: String? =
                cardData.firstNotNullOfOrNull { data ->
                    numberDecoder.decode(data)
                }
            // If no sector decodes, the result is reported as an error and null is returned.
            number ?: throw DecodeCardNumberException()
            analytics.reportReadCardNumberSuccess(number)
            number
        } catch (e: Exception) {
            analytics.reportReadCardNumberError(e.message.toString())
            null
        }
    }

    /**
     * Authenticates the specified sector using Key A and reads all blocks
     * within that sector, converting the data into a byte array.
     *
     * Up to 5 attempts are made to authenticate the sector.
     * If authentication fails, returns an empty byte array; if reading fails,
     * returns the data read so far.
     *
     * @param mifareClassic The Mifare Classic card instance.
     * @param sector The sector index to read from.
     * @param key The authentication key (Key A).
     * @return A byte array containing the block data from the sector or empty if authentication failed.
     */
    private fun readSectorBytes(
        mifareClassic: MifareClassic,
        sector: Int,
        key: ByteArray,
    ): ByteArray {
        // Bytes are collected block by block, so an IOException partway through a sector keeps the
        // blocks already read.
        val result: MutableList<Byte> = mutableListOf()
        var authenticated = false

        // Only IOException is caught here. It is reported, yet readCardNumber goes on with the
        // next sector. Other exceptions abort the whole read.
        try {
            for (attempt in 0 until 5) {
                authenticated = mifareClassic.authenticateSectorWithKeyA(sector, key)
                if (authenticated) break
            }

            if (!authenticated) {
                return result.toByteArray()
            }

            // Sectors have 4 or 16 blocks of 16 bytes each, so a sector yields 64 or 256 bytes.
            val sectorBlocks = mifareClassic.getBlockCountInSector(sector)
            for (offset in 0 until sectorBlocks) {
                // sectorToBlock gives the sector's first block. For example, in the 4-block
                // sectors, sector 2 starts at block 8 and covers blocks 8 to 11.
                val index =
                    mifareClassic.sectorToBlock(
                        sector,
                    ) + offset
                val blockData = mifareClassic.readBlock(index)
                result += blockData.toList()
            }
        } catch (e: IOException) {
            analytics.reportReadCardNumberError(e.message.toString())
        }

        return result.toByteArray()
    }
}
