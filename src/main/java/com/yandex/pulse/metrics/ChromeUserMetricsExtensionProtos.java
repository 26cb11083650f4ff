/*
 * Holds one top-level metrics report and converts it to and from the protocol buffer wire format
 * through the nano runtime. The report has a client id, a session id, an optional system profile
 * and any number of histogram events. readFrom fills fields from a coded input until tag 0 or an
 * end-group tag. computeSerializedSize and writeTo must cover the same fields in the same order,
 * and clear restores the unset state the constructor starts from.
 */
package com.yandex.pulse.metrics;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.ExtendableMessageNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public interface ChromeUserMetricsExtensionProtos {

final class ChromeUserMetricsExtension extends ExtendableMessageNano<ChromeUserMetricsExtension> {

    /**
     * Null means unset; only non-null scalar fields are sized and written.
     */
    public Long client_id;

    public Integer session_id;

    public SystemProfileProtos.SystemProfileProto system_profile;

    public HistogramEventProtos.HistogramEventProto[] histogram_event;

    public ChromeUserMetricsExtension() {
        clear();
    }

    /**
     * Scalars become null and the repeated field becomes the shared empty array; a cachedSize of
     * -1 marks the size as not yet computed.
     */
    public ChromeUserMetricsExtension clear() {
        client_id = null;
        session_id = null;
        system_profile = null;
        histogram_event = HistogramEventProtos.HistogramEventProto.defaultArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public ChromeUserMetricsExtension readFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Each tag packs field number and wire type as number times 8 plus type. So 9 is field
            // 1 fixed64, 16 is field 2 varint, 26 is field 3 length-delimited and 50 is field 6
            // length-delimited.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unknown tags are kept for re-serialization; a false return, as for an end-group
                // tag, ends this message.
                default: {
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 9: {
                    this.client_id = input.readFixed64();
                    break;
                }
                case 16: {
                    this.session_id = input.readInt32();
                    break;
                }
                case 26: {
                    // An existing profile is reused, so a repeated occurrence merges into it
                    // instead of replacing it.
                    if (this.system_profile == null) {
                        this.system_profile = new SystemProfileProtos.SystemProfileProto();
                    }
                    input.readMessage(this.system_profile);
                    break;
                }
                case 50: {
                    // Counts the run of consecutive field-6 entries so they are appended in one
                    // allocation; for example, 2 existing events and 3 incoming give an array of
                    // 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.histogram_event == null ? 0 : this.histogram_event.length;
                    HistogramEventProtos.HistogramEventProto[] newArray =
                            new HistogramEventProtos.HistogramEventProto[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.histogram_event, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new HistogramEventProtos.HistogramEventProto();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next entry in the run; the last entry is read
                        // without it so the outer loop reads the following tag.
                        input.readTag();
                    }
                    newArray[i] = new HistogramEventProtos.HistogramEventProto();
                    input.readMessage(newArray[i]);
                    this.histogram_event = newArray;
                    break;
                }
            }
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.client_id != null) {
            size += CodedOutputByteBufferNano.computeFixed64Size(1, this.client_id);
        }
        if (this.session_id != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.session_id);
        }
        if (this.system_profile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.system_profile);
        }
        if (this.histogram_event != null && this.histogram_event.length > 0) {
            for (int i = 0; i < this.histogram_event.length; i++) {
                HistogramEventProtos.HistogramEventProto element = this.histogram_event[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.client_id != null) {
            output.writeFixed64(1, this.client_id);
        }
        if (this.session_id != null) {
            output.writeInt32(2, this.session_id);
        }
        if (this.system_profile != null) {
            output.writeMessage(3, this.system_profile);
        }
        if (this.histogram_event != null && this.histogram_event.length > 0) {
            for (int i = 0; i < this.histogram_event.length; i++) {
                HistogramEventProtos.HistogramEventProto element = this.histogram_event[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        // Unknown fields and extensions are written after the known ones, matching the size that
        // computeSerializedSize started from.
        super.writeTo(output);
    }
}
}
