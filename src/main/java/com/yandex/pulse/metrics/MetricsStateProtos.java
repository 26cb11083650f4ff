/*
 * Persists the state of metrics collection as a protocol buffer message: a version, two queues of
 * log records and a client id. Each log record holds data bytes, signature bytes and a timestamp.
 * parseFrom builds a fresh state from a whole byte array, while readFrom merges fields from a
 * coded stream. On a merge the two log queues are appended to, but scalar and byte fields take the
 * last value seen. computeSerializedSize and writeTo cover the same non-null fields in
 * field-number order, then emit any preserved unknown fields.
 */
package com.yandex.pulse.metrics;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.ExtendableMessageNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

public interface MetricsStateProtos {

    public static final class MetricsState extends
            ExtendableMessageNano<MetricsState> {

        public MetricsState() {
            clear();
        }

        public Integer version;

        /**
         * Field 2; both queues hold the same record type and differ only by field number.
         */
        public LogInfo[] initialLogs;

        public LogInfo[] ongoingLogs;

        public String clientId;

        /**
         * Wraps the bytes in a fresh empty state before merging, so nothing from an earlier parse
         * carries over; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static MetricsState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MetricsState(), data);
        }

        /**
         * Both queues get the shared empty array rather than null. A cachedSize of -1 marks the
         * cached size as stale, and nulling unknownFieldData drops preserved fields.
         */
        public MetricsState clear() {
            version = null;
            initialLogs = LogInfo.defaultArray();
            ongoingLogs = LogInfo.defaultArray();
            clientId = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public MetricsState readFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are stored so they survive a rewrite; a false return, as
                        // for an end-group tag, ends this message.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 varint; 18, 26 and 34 are fields 2, 3 and 4, all
                    // length-delimited, from field number times 8 plus wire type.
                    case 8: {
                        this.version = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Counts the consecutive field-2 entries starting here so the whole run is
                        // appended in one copy; for example, 3 saved logs plus a run of 2 give an
                        // array of 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.initialLogs == null ? 0 : this.initialLogs.length;
                        LogInfo[] newArray = new LogInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.initialLogs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LogInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next entry in the run; the last entry is
                            // read without this so the outer loop picks up the following tag.
                            input.readTag();
                        }
                        newArray[i] = new LogInfo();
                        input.readMessage(newArray[i]);
                        this.initialLogs = newArray;
                        break;
                    }
                    case 26: {
                        // Same append scheme as the initial queue but keyed on field 3, so reading
                        // never mixes the two queues.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.ongoingLogs == null ? 0 : this.ongoingLogs.length;
                        LogInfo[] newArray = new LogInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ongoingLogs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LogInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LogInfo();
                        input.readMessage(newArray[i]);
                        this.ongoingLogs = newArray;
                        break;
                    }
                    case 34: {
                        this.clientId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the unknown-field size, and each non-null log adds its own tag, length
            // prefix and body. This method must list exactly what writeTo writes.
            int size = super.computeSerializedSize();
            if (this.version != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.version);
            }
            if (this.initialLogs != null && this.initialLogs.length > 0) {
                for (int i = 0; i < this.initialLogs.length; i++) {
                    LogInfo element = this.initialLogs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.ongoingLogs != null && this.ongoingLogs.length > 0) {
                for (int i = 0; i < this.ongoingLogs.length; i++) {
                    LogInfo element = this.ongoingLogs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.clientId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.clientId);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return readFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.version != null) {
                output.writeInt32(1, this.version);
            }
            // Null slots are skipped, so a queue with gaps is written without them and reads back
            // shorter.
            if (this.initialLogs != null && this.initialLogs.length > 0) {
                for (int i = 0; i < this.initialLogs.length; i++) {
                    LogInfo element = this.initialLogs[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.ongoingLogs != null && this.ongoingLogs.length > 0) {
                for (int i = 0; i < this.ongoingLogs.length; i++) {
                    LogInfo element = this.ongoingLogs[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.clientId != null) {
                output.writeString(4, this.clientId);
            }
            super.writeTo(output);
        }

    }

    /**
     * One stored log: opaque payload bytes, signature bytes and a timestamp.
     */
    public static final class LogInfo extends ExtendableMessageNano<LogInfo> {

        public byte[] data;

        public byte[] signature;

        public Long timestamp;

        public LogInfo() {
            clear();
        }

        public LogInfo clear() {
            data = null;
            signature = null;
            timestamp = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public LogInfo readFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Tag 10 is field 1 and 18 is field 2, both length-delimited bytes; a
                        // later occurrence replaces the earlier array.
                        this.data = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.signature = input.readBytes();
                        break;
                    }
                    // 25 is field 3 (3 times 8 is 24) plus wire type 1, fixed 64-bit.
                    case 25: {
                        this.timestamp = input.readFixed64();
                        break;
                    }
                }
            }
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.data != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
            }
            if (this.signature != null) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.signature);
            }
            if (this.timestamp != null) {
                // Fixed64 always takes 8 bytes plus a one-byte tag.
                size += CodedOutputByteBufferNano.computeFixed64Size(3, this.timestamp);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return readFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.data != null) {
                output.writeBytes(1, this.data);
            }
            if (this.signature != null) {
                output.writeBytes(2, this.signature);
            }
            if (this.timestamp != null) {
                output.writeFixed64(3, this.timestamp);
            }
            super.writeTo(output);
        }

        /**
         * Lazily creates one zero-length array under the runtime's shared lock, checking again
         * inside so only one is made; volatile makes it visible across threads.
         */
        public static LogInfo[] defaultArray() {
            if (defaultArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (defaultArrayCache == null) {
                        defaultArrayCache = new LogInfo[0];
                    }
                }
            }
            return defaultArrayCache;
        }

        private static volatile LogInfo[] defaultArrayCache;
    }

}
