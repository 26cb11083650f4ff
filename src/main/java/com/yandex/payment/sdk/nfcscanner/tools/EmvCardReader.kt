/*
 * Sends ISO 7816 APDUs through the provider and parses each answer as BER-TLV into a flat list of
 * tag and value pairs, which find and findAll search. read starts from the payment directory and
 * passes each application identifier to readApplication; that method checks the processing-options
 * answer first and then the records it lists. The reader keeps no state between calls, and every
 * answer must end in status 90 00 before it is used.
 */
package com.yandex.payment.sdk.nfcscanner.tools

import com.yandex.payment.sdk.nfcscanner.NfcResult
import com.yandex.payment.sdk.nfcscanner.tools.ownimpl.IProvider
import com.yandex.payment.sdk.nfcscanner.tools.ownimpl.exceptions.CommunicationException

/**
 * Reads a bank card's number and expiry date over EMV: the payment directory (PPSE) names the
 * card's applications, each is selected and started (GET PROCESSING OPTIONS, its PDOL filled with
 * zeros), and the records its AFL lists are read until one holds the number (5A with 5F24, or the
 * track 2 equivalent 57). The date is given as MM/YY; a card that holds neither gives null.
 */
internal class EmvCardReader(private val provider: IProvider) {

    @Throws(CommunicationException::class)
    fun read(): NfcResult? {
        val directory = command(SELECT, PPSE) ?: return null
        // Applications are tried in directory order; the first one that yields a result ends the
        // search, so later ones are never selected.
        return findAll(parse(directory), AID).firstNotNullOfOrNull { aid -> readApplication(aid) }
    }

    private fun readApplication(aid: ByteArray): NfcResult? {
        val fci = command(SELECT, aid) ?: return null
        // The PDOL is answered with zeros of the total length it asks for; for PDOL 9F66 04 9F02
        // 06 that is 10 zero bytes. The data then goes under template tag 83 with its length byte,
        // and a card without a PDOL gets 83 00.
        val pdolData = find(parse(fci), PDOL)?.let { ByteArray(dolLength(it)) } ?: ByteArray(0)
        val options = command(GET_PROCESSING_OPTIONS, byteArrayOf(0x83.toByte(), pdolData.size.toByte()) + pdolData)
            ?: return null
        // Some cards return the number directly in the processing-options answer, so it is checked
        // before any record is read.
        cardResult(parse(options))?.let { return it }
        val optionsTlv = parse(options)
        // A format 1 answer (tag 80) holds the two-byte AIP followed by the AFL, hence the two
        // dropped bytes; otherwise the AFL comes from tag 94.
        val afl = find(optionsTlv, AFL) ?: find(optionsTlv, FORMAT_1)?.drop(2)?.toByteArray() ?: return null
        // Each AFL entry is four bytes: SFI, first record, last record, and a count that is not
        // used here; a short trailing entry ends the loop.
        for (entry in afl.toList().chunked(4)) {
            if (entry.size < 4) break
            // The SFI sits in the top five bits, so masking with F8 and setting bit 3 gives READ
            // RECORD's P2; an entry byte of 10 means SFI 2 and P2 14.
            val sfi = entry[0].toInt() and 0xF8
            for (record in (entry[1].toInt() and 0xFF)..(entry[2].toInt() and 0xFF)) {
                val answer = provider.exchange(byteArrayOf(0x00, 0xB2.toByte(), record.toByte(), (sfi or 0x04).toByte(), 0x00))
                if (!answer.isOk()) continue
                cardResult(parse(answer.dropLast(2).toByteArray()))?.let { return it }
            }
        }
        return null
    }

    private fun cardResult(tlv: List<Pair<Int, ByteArray>>): NfcResult? {
        val number = find(tlv, PAN)?.toHex()?.trimEnd('F')
        val expiry = find(tlv, EXPIRY)?.toHex()
        if (number != null && expiry != null && expiry.length >= 4) {
            // 5F24 is YYMMDD, so 271231 becomes 12/27.
            return NfcResult(number, expiry.substring(2, 4) + "/" + expiry.substring(0, 2))
        }
        val track = find(tlv, TRACK_2)?.toHex() ?: return null
        val separator = track.indexOf('D')
        // Track 2 is the number, a D separator, then YYMM. For example, 4111D2712 gives 4111 and
        // 12/27. A missing separator, or fewer than four digits after it, gives null.
        if (separator < 0 || track.length < separator + 5) return null
        return NfcResult(track.substring(0, separator), track.substring(separator + 3, separator + 5) + "/" + track.substring(separator + 1, separator + 3))
    }

    private fun command(header: ByteArray, data: ByteArray): ByteArray? {
        val answer = provider.exchange(header + data.size.toByte() + data + 0x00.toByte())
        return if (answer.isOk()) answer.dropLast(2).toByteArray() else null
    }

    private fun ByteArray.isOk() = size >= 2 && this[size - 2] == 0x90.toByte() && this[size - 1] == 0x00.toByte()

    private fun ByteArray.toHex() = joinToString("") { "%02X".format(it.toInt() and 0xFF) }

    /**
     * The primitive tags of [data] with their values, constructed ones opened into theirs.
     */
    private fun parse(data: ByteArray): List<Pair<Int, ByteArray>> {
        val result = mutableListOf<Pair<Int, ByteArray>>()
        var index = 0
        while (index < data.size) {
            val first = data[index].toInt() and 0xFF
            if (first == 0x00 || first == 0xFF) { index++; continue }
            var tag = first
            index++
            if (first and 0x1F == 0x1F) {
                // When the low five bits of the first byte are all set, the tag continues into the
                // following bytes for as long as each has bit 8 set, so 9F 38 forms 9F38.
                do {
                    val next = data.getOrNull(index++)?.toInt()?.and(0xFF) ?: return result
                    tag = (tag shl 8) or next
                } while (next and 0x80 != 0)
            }
            var length = data.getOrNull(index++)?.toInt()?.and(0xFF) ?: return result
            if (length and 0x80 != 0) {
                val bytes = length and 0x7F
                length = 0
                repeat(bytes) { length = (length shl 8) or (data.getOrNull(index++)?.toInt()?.and(0xFF) ?: 0) }
            }
            if (index + length > data.size) return result
            val value = data.copyOfRange(index, index + length)
            index += length
            result += tag to value
            // A constructed tag (bit 6 of its first byte) is added whole, and its children follow
            // it. The list is therefore depth-first, and find sees nested tags too.
            if (first and 0x20 != 0) result += parse(value)
        }
        return result
    }

    private fun find(tlv: List<Pair<Int, ByteArray>>, tag: Int) = tlv.firstOrNull { it.first == tag }?.second

    private fun findAll(tlv: List<Pair<Int, ByteArray>>, tag: Int) = tlv.filter { it.first == tag }.map { it.second }

    /**
     * The data length a DOL asks for: the sum of the lengths after each of its tags.
     */
    private fun dolLength(dol: ByteArray): Int {
        var index = 0
        var total = 0
        while (index < dol.size) {
            if (dol[index++].toInt() and 0x1F == 0x1F) {
                while (index < dol.size && dol[index++].toInt() and 0x80 != 0) Unit
            }
            total += dol.getOrNull(index++)?.toInt()?.and(0xFF) ?: 0
        }
        return total
    }

    private companion object {
        val SELECT = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00)
        val GET_PROCESSING_OPTIONS = byteArrayOf(0x80.toByte(), 0xA8.toByte(), 0x00, 0x00)
        val PPSE = "2PAY.SYS.DDF01".toByteArray(Charsets.US_ASCII)
        const val AID = 0x4F
        const val PDOL = 0x9F38
        const val AFL = 0x94
        const val FORMAT_1 = 0x80
        const val PAN = 0x5A
        const val EXPIRY = 0x5F24
        const val TRACK_2 = 0x57
    }
}
