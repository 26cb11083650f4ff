// Stand-in for a Troika transport card held to the phone, which can't be had here: a MIFARE Classic 1K
// tag whose sectors open only with the keys the card reader's code gives at run time, and hold the card number.
package ru.yandex.rasp.stub.device

import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.TagTechnology
import android.os.Binder
import android.os.Bundle

/**
 * The card's [tag] goes to the NFC adapter's reader (Robolectric's `ShadowNfcAdapter.dispatchTagDiscovered`):
 * Android's own MifareClassic then talks to the card through it. Sector `s` opens with key A
 * `sectorKeys[s]`; the first block of each of them holds [number] as a Troika card keeps it, from the low
 * half of its third byte on, 32 bits.
 */
class TroikaCardStandIn(number: Long, private val sectorKeys: Map<Int, ByteArray>) {

    private val uid = byteArrayOf(0x04, 0x5E, 0x21, 0x7A)
    private val numberBlock = ByteArray(BLOCK_SIZE).also { block ->
        val bits = number and 0xffffffffL
        block[2] = (bits ushr 28).toByte()
        block[3] = (bits ushr 20).toByte()
        block[4] = (bits ushr 12).toByte()
        block[5] = (bits ushr 4).toByte()
        block[6] = ((bits and 0xf) shl 4).toByte()
    }
    private var openSector = -1

    val tag: Tag
        get() = Tag(
            uid,
            intArrayOf(TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC),
            arrayOf(Bundle().apply { putShort("sak", 0x08); putByteArray("atqa", byteArrayOf(0x04, 0x00)) }, Bundle()),
            1,
            0L,
            Card(),
        ).apply {
            // Robolectric's ShadowBasicTagTechnology.connect() marks only its shadow connected: the tag
            // is held to the phone already connected as MIFARE Classic, as Android's connect() leaves it.
            setConnectedTechnology(TagTechnology.MIFARE_CLASSIC)
        }

    /** Answers MIFARE Classic commands: authenticate with key A (0x60) and read a block (0x30); others fail. */
    private fun answer(command: ByteArray): TransceiveResult {
        val block = command.getOrNull(1)?.toInt()?.and(0xff) ?: return failure()
        val sector = block / BLOCKS_IN_SECTOR
        return when (command[0].toInt() and 0xff) {
            0x60 -> {
                val key = command.copyOfRange(6, command.size)
                openSector = if (sectorKeys[sector]?.contentEquals(key) == true) sector else -1
                if (openSector == sector) TransceiveResult(TransceiveResult.RESULT_SUCCESS, ByteArray(0)) else failure()
            }
            0x30 -> if (sector != openSector) failure() else {
                val data = if (block % BLOCKS_IN_SECTOR == 0) numberBlock else ByteArray(BLOCK_SIZE)
                TransceiveResult(TransceiveResult.RESULT_SUCCESS, data.copyOf())
            }
            else -> failure()
        }
    }

    private fun failure() = TransceiveResult(TransceiveResult.RESULT_FAILURE, null)

    private inner class Card : INfcTag {
        private val binder = Binder()
        override fun asBinder() = binder
        override fun connect(nativeHandle: Int, technology: Int) = 0
        override fun reconnect(nativeHandle: Int) = 0.also { openSector = -1 }
        override fun getTechList(nativeHandle: Int) = intArrayOf(TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC)
        override fun isNdef(nativeHandle: Int) = false
        override fun isPresent(nativeHandle: Int) = true
        override fun transceive(nativeHandle: Int, data: ByteArray, raw: Boolean) = answer(data)
        override fun ndefRead(nativeHandle: Int): NdefMessage? = null
        override fun ndefWrite(nativeHandle: Int, msg: NdefMessage?) = -1
        override fun ndefMakeReadOnly(nativeHandle: Int) = -1
        override fun ndefIsWritable(nativeHandle: Int) = false
        override fun formatNdef(nativeHandle: Int, key: ByteArray?) = -1
        override fun rediscover(nativeHandle: Int): Tag = tag
        override fun setTimeout(technology: Int, timeout: Int) = 0
        override fun getTimeout(technology: Int) = 0
        override fun resetTimeouts() = Unit
        override fun canMakeReadOnly(ndefType: Int) = false
        override fun getMaxTransceiveLength(technology: Int) = 253
        override fun getExtendedLengthApdusSupported() = false
        override fun isTagUpToDate(cookie: Long) = true
    }

    private companion object {
        const val BLOCK_SIZE = 16
        const val BLOCKS_IN_SECTOR = 4
    }
}
