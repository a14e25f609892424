/*
 * Round-trips a ProtoContinuityPacket$ContinuityPacket through its protobuf bytes and checks that
 * type, id and UTF-8 payload come back unchanged. It also checks that an empty buffer parses to
 * default values and that malformed bytes are rejected.
 */
package com.samsung.android.mcf.continuity.impl.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class ContinuityPacketTest {
    @Test
    public void packetSurvivesTheWireAndBrokenBytesAreRefused() throws Exception {
        ProtoContinuityPacket$ContinuityPacket sent = ProtoContinuityPacket$ContinuityPacket.newBuilder()
                .setType(3).setId(42).setPayload(ByteString.copyFromUtf8("event 7")).build();
        ProtoContinuityPacket$ContinuityPacket read = ProtoContinuityPacket$ContinuityPacket.parseFrom(sent.toByteArray());
        assertEquals(3, read.getType());
        assertEquals(42, read.getId());
        assertEquals("event 7", read.getPayload().toStringUtf8());
        // In protobuf, zero bytes is a valid message with every field at its default, so the id
        // reads 0.
        assertEquals(0, ProtoContinuityPacket$ContinuityPacket.parseFrom(new byte[0]).getId());
        // Input that does not form a complete message throws instead of returning a partly filled
        // packet.
        assertThrows(InvalidProtocolBufferException.class,
                () -> ProtoContinuityPacket$ContinuityPacket.parseFrom(new byte[]{0x0a, 0x05, 0x01}));
    }
}
