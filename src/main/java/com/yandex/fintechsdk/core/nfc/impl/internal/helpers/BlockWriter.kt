package com.yandex.fintechsdk.core.nfc.impl.internal.helpers

import android.nfc.tech.MifareClassic
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.nfc.api.model.WriteBlocks
import com.yandex.fintechsdk.core.nfc.api.model.WriteBlocksResult
import com.yandex.fintechsdk.core.nfc.api.model.WriteKey
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportWriteBlocksError
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportWriteBlocksStart
import com.yandex.fintechsdk.core.nfc.impl.internal.analytics.reportWriteBlocksSuccess
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.AuthenticateSectorReadingException
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.AuthenticateSectorWritingException
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.CompareDataException
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.DetectedTypeReadingException
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.DetectedTypeWritingException
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.ReadingException
import com.yandex.fintechsdk.core.nfc.impl.internal.exception.WritingException
import com.yandex.fintechsdk.core.utils.api.string.hexToBytes
import kotlin.jvm.internal.Ref

/**
 * Writes blocks to a Mifare Classic card after authenticating the corresponding sectors.
 */
internal class BlockWriter(
    private val mifareCard: MifareClassic?,
    private val analytics: Analytics,
) {
    /**
     * Writes data blocks to a Mifare Classic card using the provided [WriteKey] entries.
     *
     * For each block:
     * - Authenticates the sector using the appropriate key type (A or B) with up to 5 retry attempts.
     * - Writes the block data.
     * - Verifies the written data by re-authenticating and reading the block.
     *
     * If any step fails (authentication, writing, reading, or data mismatch), an appropriate exception
     * is thrown and reported via analytics. Updates writing status for each block in the [writeBlocks] list.
     *
     * @param blockKeys List of [WriteKey] instances specifying the block address, auth key,
     * and data to write.
     * @return [WriteBlocksResult] containing results for each writed block.
     *         If the card is not available, returns [WriteBlocks] with the "no_write" status.
     *         In case of any failure, returns [WriteBlocks] with a corresponding status string
     *         (e.g., read, write, compare errors).
     */
    fun writeBlocks(blockKeys: List<WriteKey>): WriteBlocksResult {
        analytics.reportWriteBlocksStart()

        // There is one status per key, in input order, starting as "no_write". Blocks after a
        // failure keep it. For example, if three keys fail on the second, the result is ["ok",
        // "write_error", "no_write"].
        val writeBlocks = MutableList(blockKeys.size) {
            WriteBlocks(
                blockKeys[it].block,
                "no_write",
            )
        }
        // A shared counter lets onError mark the block that failed. It advances only after a block
        // is verified, so it always points at the block in progress.
        val index: Ref.IntRef = Ref.IntRef()
        // A missing card returns every block as "no_write" and reports no error.
        val mifareClassic = mifareCard ?: return WriteBlocksResult(writeBlocks)

        // The first failure stops the loop, so the remaining blocks are not attempted.
        runWithErrorHandling(
            onError = { status ->
                writeBlocks[index.element] = writeBlocks[index.element].copy(status = status)
            },
            write = {
                blockKeys.forEach {
                    // Each block is authenticated twice: with the write key before writing and
                    // with the read key before verifying. The two keys and key types may differ.
                    val sectorIndex = mifareClassic.blockToSector(it.block)
                    var authenticated = false

                    // Up to five attempts are made. An unknown key type throws on the first
                    // attempt and is not retried.
                    for (attempt in 0 until 5) {
                        authenticated =
                            authenticateForWriting(
                                it,
                                mifareClassic,
                                sectorIndex,
                            )
                        if (authenticated) break
                    }

                    if (!authenticated) {
                        throw AuthenticateSectorWritingException(sectorIndex)
                    }

                    try {
                        // Raw failures such as IOException are wrapped so they map to
                        // "write_error". The message comes from toString and includes the
                        // exception class name.
                        mifareClassic.writeBlock(it.block, it.data.hexToBytes())
                    } catch (e: Exception) {
                        throw WritingException(e.toString())
                    }

                    for (attempt in 0 until 5) {
                        // An unknown read key type throws DetectedTypeReadingException here, which
                        // becomes "read_error".
                        authenticated = authenticateForReading(it, mifareClassic, sectorIndex)
                        if (authenticated) break
                    }

                    if (!authenticated) {
                        throw AuthenticateSectorReadingException(sectorIndex)
                    }

                    // Wrapping the failure makes a failed read-back report "read_error" rather
                    // than "write_error".
                    val writedBytes = try {
                        mifareClassic.readBlock(it.block)
                    } catch (e: Exception) {
                        throw ReadingException(e.toString())
                    }

                    // The full block read back must match byte for byte. Mifare Classic blocks are
                    // 16 bytes, so data must decode to exactly 16 bytes for writeBlock to accept
                    // it and for the comparison to match.
                    if (!writedBytes.contentEquals(it.data.hexToBytes())) {
                        throw CompareDataException()
                    }

                    // Status becomes "ok" only after the read-back matches.
                    writeBlocks[index.element] = writeBlocks[index.element].copy(status = "ok")
                    index.element = index.element + 1
                }
            },
        )

        // The result is returned whether or not a failure occurred, so callers must check each
        // block's status.
        return WriteBlocksResult(writeBlocks)
    }

    /**
     * Authenticates a sector for writing using the correct key type.
     *
     * @param blockWithKey The block with authentication data ([WriteKey]).
     * @param mifareCard The Mifare card to authenticate with.
     * @param sectorIndex The sector index to authenticate.
     * @return `true` if authentication succeeded; throws [DetectedTypeWritingException] for an unknown key type.
     */
    private fun authenticateForWriting(
        blockWithKey: WriteKey,
        mifareCard: MifareClassic,
        sectorIndex: Int,
    ): Boolean =
        when (blockWithKey.writeKeyType) {
            "A" -> {
                mifareCard.authenticateSectorWithKeyA(
                    sectorIndex,
                    blockWithKey.writeKey.hexToBytes(),
                )
            }

            "B" -> {
                mifareCard.authenticateSectorWithKeyB(
                    sectorIndex,
                    blockWithKey.writeKey.hexToBytes(),
                )
            }

            else -> throw DetectedTypeWritingException(blockWithKey.writeKeyType)
        }

    /**
     * Authenticates a sector for reading using the correct key type.
     *
     * @param blockWithKey The block with authentication data ([WriteKey]).
     * @param mifareCard The Mifare card to authenticate with.
     * @param sectorIndex The sector index to authenticate.
     * @return `true` if authentication succeeded; throws [DetectedTypeReadingException] for an unknown key type.
     */
    private fun authenticateForReading(
        blockWithKey: WriteKey,
        mifareCard: MifareClassic,
        sectorIndex: Int,
    ): Boolean =
        when (blockWithKey.readKeyType) {
            "A" -> {
                mifareCard.authenticateSectorWithKeyA(
                    sectorIndex,
                    blockWithKey.readKey.hexToBytes(),
                )
            }

            "B" -> {
                mifareCard.authenticateSectorWithKeyB(
                    sectorIndex,
                    blockWithKey.readKey.hexToBytes(),
                )
            }

            else -> throw DetectedTypeReadingException(blockWithKey.readKeyType)
        }

    /**
     * Runs [write] and maps a failure to a status passed to [onError].
     */
    private fun runWithErrorHandling(
        onError: (status: String) -> Unit,
        write: () -> Unit,
    ) {
        // Catch order matters. The specific types must come before Exception, or every failure
        // would become "write_error".
        try {
            write()
            analytics.reportWriteBlocksSuccess()
        } catch (e: ReadingException) {
            analytics.reportWriteBlocksError(e.message.toString())
            onError("read_error")
        } catch (e: CompareDataException) {
            analytics.reportWriteBlocksError(e.message.toString())
            onError("compare_error")
        } catch (e: Exception) {
            // This covers WritingException and its subclasses, unknown write key types, and any
            // other failure.
            analytics.reportWriteBlocksError(e.message.toString())
            onError("write_error")
        }
    }
}
