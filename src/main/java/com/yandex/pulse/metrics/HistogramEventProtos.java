/*
 * Defines one histogram sample and its encoding in the protocol buffer wire format through the
 * nano runtime. A sample has a timestamp, an overall sum, a list of buckets and a name; each
 * bucket carries a min, a max, a count and a sum. Both message types follow the same cycle: clear
 * sets every field unset, and readFrom merges fields from a coded input until tag 0 or an
 * end-group tag. computeSerializedSize and writeTo visit the same non-null fields in the same
 * order, and unknown fields are carried through. Decoding appends buckets to the array already
 * present, so merging twice concatenates them.
 */
package com.yandex.pulse.metrics;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.ExtendableMessageNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public interface HistogramEventProtos {

final class HistogramEventProto extends ExtendableMessageNano<HistogramEventProto> {

    /**
     * Written as fixed64, so it costs 8 bytes plus the tag regardless of value.
     */
    public Long timeMs;

    public Long sum;

    public Bucket[] buckets;

    public String name;

    public HistogramEventProto() {
        clear();
    }

    /**
     * Nested message held in the buckets list of its parent.
     */
    public static final class Bucket extends ExtendableMessageNano<Bucket> {

        public Long min;

        public Long max;

        public Integer count;

        public Long sum;

        public Bucket() {
            clear();
        }

        public Bucket clear() {
            min = null;
            max = null;
            count = null;
            sum = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public Bucket readFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Tags 8, 16, 24 and 32 are fields 1 to 4 with the varint wire type, since a tag
                // is field number times 8 plus type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are saved for re-serialization; false means an end-group
                        // tag and stops reading this bucket.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.min = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.max = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.count = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.sum = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of stored unknown fields, then adds each set field. It must
            // list the same fields as writeTo, or the length prefix the parent writes for this
            // bucket will not match its body.
            int size = super.computeSerializedSize();
            if (this.min != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.min);
            }
            if (this.max != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.max);
            }
            if (this.count != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
            }
            if (this.sum != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.sum);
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
            if (this.min != null) {
                output.writeInt64(1, this.min);
            }
            if (this.max != null) {
                output.writeInt64(2, this.max);
            }
            if (this.count != null) {
                output.writeInt32(3, this.count);
            }
            if (this.sum != null) {
                output.writeInt64(4, this.sum);
            }
            super.writeTo(output);
        }

        /**
         * Double-checked lazy creation of one zero-length array shared by every cleared message.
         * The volatile field makes the published array visible to other threads, and a zero-length
         * array has no elements to alter.
         */
        public static Bucket[] defaultArray() {
            if (defaultArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (defaultArrayCache == null) {
                        defaultArrayCache = new Bucket[0];
                    }
                }
            }
            return defaultArrayCache;
        }
        private static volatile Bucket[] defaultArrayCache;
    }

    public HistogramEventProto clear() {
        timeMs = null;
        sum = null;
        // Buckets start as the shared empty array, not null, so callers can read its length right
        // after construction.
        buckets = Bucket.defaultArray();
        name = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public HistogramEventProto readFrom(CodedInputByteBufferNano input)
            throws IOException {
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
                case 9: {
                    // Tag 9 is field 1 with the 64-bit fixed wire type.
                    this.timeMs = input.readFixed64();
                    break;
                }
                case 16: {
                    this.sum = input.readInt64();
                    break;
                }
                case 26: {
                    // Counts the run of consecutive field-3 tags starting here and sizes the new
                    // array for old plus new. For example, 1 existing bucket and 2 incoming
                    // produce 3, with indexes 1 and 2 filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.buckets == null ? 0 : this.buckets.length;
                    Bucket[] newArray = new Bucket[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.buckets, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Bucket();
                        input.readMessage(newArray[i]);
                        // Consumes the tag that starts the next bucket of the run; the final
                        // bucket is read without it so the outer loop sees the following tag.
                        input.readTag();
                    }
                    newArray[i] = new Bucket();
                    input.readMessage(newArray[i]);
                    this.buckets = newArray;
                    break;
                }
                // 8002 is field 1000 (1000 times 8 is 8000) plus the length-delimited wire type 2.
                case 8002: {
                    this.name = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timeMs != null) {
            size += CodedOutputByteBufferNano.computeFixed64Size(1, this.timeMs);
        }
        if (this.sum != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.sum);
        }
        // Null slots in the array are skipped in both size and output.
        if (this.buckets != null && this.buckets.length > 0) {
            for (int i = 0; i < this.buckets.length; i++) {
                Bucket element = this.buckets[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1000, this.name);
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
        if (this.timeMs != null) {
            output.writeFixed64(1, this.timeMs);
        }
        if (this.sum != null) {
            output.writeInt64(2, this.sum);
        }
        if (this.buckets != null && this.buckets.length > 0) {
            for (int i = 0; i < this.buckets.length; i++) {
                Bucket element = this.buckets[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // The name is emitted last because fields go out in ascending number order and 1000 is the
        // highest.
        if (this.name != null) {
            output.writeString(1000, this.name);
        }
        super.writeTo(output);
    }

    public static HistogramEventProto[] defaultArray() {
        if (defaultArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (defaultArrayCache == null) {
                    defaultArrayCache = new HistogramEventProto[0];
                }
            }
        }
        return defaultArrayCache;
    }
    private static volatile HistogramEventProto[] defaultArrayCache;
}
}
