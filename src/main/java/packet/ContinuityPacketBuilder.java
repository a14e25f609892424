/*
 * Builds a protobuf continuity packet with type, id and payload fields, each with a setter and a
 * clearer. Every setter and clearer first calls copyOnWrite, which in protobuf lite gives the
 * builder its own instance before a field is written. Only then is the field written on that
 * instance, and the builder is returned so calls can be chained.
 */
package packet;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.samsung.android.mcf.continuity.impl.common.ProtoContinuityPacket$ContinuityPacket;

/** Builds a continuity packet: its type, id and payload. */
public final class ContinuityPacketBuilder
        extends GeneratedMessageLite.Builder<ProtoContinuityPacket$ContinuityPacket, ContinuityPacketBuilder>
        implements MessageLiteOrBuilder {
    /**
     * The builder starts from the packet's default message.
     */
    public ContinuityPacketBuilder(ProtoContinuityPacket$ContinuityPacket defaultInstance) {
        super(defaultInstance);
    }

    public ContinuityPacketBuilder setType(int type) {
        copyOnWrite();
        ProtoContinuityPacket$ContinuityPacket.access$100(instance, type);
        return this;
    }

    public ContinuityPacketBuilder clearType() {
        copyOnWrite();
        ProtoContinuityPacket$ContinuityPacket.access$200(instance);
        return this;
    }

    public ContinuityPacketBuilder setId(int id) {
        copyOnWrite();
        ProtoContinuityPacket$ContinuityPacket.access$300(instance, id);
        return this;
    }

    public ContinuityPacketBuilder clearId() {
        copyOnWrite();
        ProtoContinuityPacket$ContinuityPacket.access$400(instance);
        return this;
    }

    /**
     * The payload is taken as a ByteString.
     */
    public ContinuityPacketBuilder setPayload(ByteString payload) {
        copyOnWrite();
        ProtoContinuityPacket$ContinuityPacket.access$500(instance, payload);
        return this;
    }

    public ContinuityPacketBuilder clearPayload() {
        copyOnWrite();
        ProtoContinuityPacket$ContinuityPacket.access$600(instance);
        return this;
    }
}
