package com.yandex.fintechsdk.core.nfc.impl.internal.helpers

import android.nfc.tech.MifareClassic
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.nfc.api.model.ReadBlocks
import com.yandex.fintechsdk.core.nfc.api.model.ReadBlocksResult
import com.yandex.fintechsdk.core.nfc.api.model.ReadKey
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportReadBlocksError
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportReadBlocksStart
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportReadBlocksSuccess
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.DetectedTypeReadingException
import com.yandex.fintechsdk.core.utils.api.string.hexToBytes
import com.yandex.fintechsdk.core.utils.api.string.toHex

/**
 * Reads blocks from a Mifare Classic card after authenticating the corresponding sectors.
 */
internal class BlockReader(
    private val analytics: Analytics,
    private val mifareCard: MifareClassic?,
) {
    /**
     * Reads block data from the provided [ReadKey] entries,
     * authenticating each sector required to access them.
     *
     * @param keys List of [ReadKey] instances with sector and auth data.
     * @return A [ReadBlocksResult] containing a list of successfully read blocks.
     *
     * Notes:
     * - Each sector is authenticated using either Key A or Key B depending on the keyType.
     * - Up to 5 authentication attempts per key are made.
     * - If the mifareClassic card is not available, or an exception occurs,
     *   also returns an empty list in [ReadBlocksResult].
     */
    fun readBlocks(keys: List<ReadKey>): ReadBlocksResult {
        analytics.reportReadBlocksStart()

        // The start event is already sent, but a missing card returns an empty result with no
        // error or success event.
        val mifareClassic = mifareCard ?: return ReadBlocksResult(
            emptyList()
        )

        return try {
            val readBlocks: MutableList<ReadBlocks> = mutableListOf()

            // Grouping by block reads each block at most once. Keys for one block are tried in
            // list order until one authenticates. For example, with keys A then B for block 4, B
            // is tried only after A fails five times.
            keys
                .groupBy { it.block }
                .forEach { (blockIndex, blockKeys) ->
                    val sectorIndex: Int = mifareClassic.blockToSector(blockIndex)
                    var authenticated = false

                    for (readKey in blockKeys) {
                        for (attempt in 0 until 5) {
                            // An unknown key type throws straight out, with no retries, and drops
                            // every block already read.
                            authenticated = when (readKey.keyType) {
                                "A" -> mifareClassic.authenticateSectorWithKeyA(
                                    sectorIndex,
                                    readKey.key.hexToBytes(),
                                )

                                "B" -> mifareClassic.authenticateSectorWithKeyB(
                                    sectorIndex,
                                    readKey.key.hexToBytes(),
                                )

                                else -> throw DetectedTypeReadingException(readKey.keyType)
                            }

                            if (authenticated) break
                        }

                        // A readBlock failure also ends up in the catch below and discards all
                        // earlier results.
                        if (authenticated) {
                            val bytes = mifareClassic.readBlock(readKey.block)
                            readBlocks.add(ReadBlocks(readKey.block, bytes.toHex()))
                            break
                        }
                    }

                    // A block that never authenticates is skipped and reported. The loop goes on,
                    // and the success event is still sent at the end.
                    if (!authenticated) {
                        analytics.reportReadBlocksError(
                            "Failed to authenticate the sector: $sectorIndex",
                        )
                    }
                }

            analytics.reportReadBlocksSuccess()
            ReadBlocksResult(readBlocks)
        } catch (e: Exception) {
            // The message may be null; toString turns it into the text "null".
            analytics.reportReadBlocksError(e.message.toString())
            ReadBlocksResult(emptyList())
        }
    }
}
