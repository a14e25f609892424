package com.samsung.android.mcf.continuity.impl.common;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import packet.ContinuityPacketBuilder;

public final class ProtoContinuityPacket$ContinuityPacket extends GeneratedMessageLite<ProtoContinuityPacket$ContinuityPacket, ContinuityPacketBuilder> implements MessageLiteOrBuilder {
    private static final ProtoContinuityPacket$ContinuityPacket DEFAULT_INSTANCE = new ProtoContinuityPacket$ContinuityPacket();
    public static final int ID_FIELD_NUMBER = 2;
    private static volatile Parser<ProtoContinuityPacket$ContinuityPacket> PARSER = null;
    public static final int PAYLOAD_FIELD_NUMBER = 3;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int id_;
    private ByteString payload_ = ByteString.EMPTY;
    private int type_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoContinuityPacket$ContinuityPacket.class, DEFAULT_INSTANCE);
    }

    private ProtoContinuityPacket$ContinuityPacket() {
    }

    public static void access$100(ProtoContinuityPacket$ContinuityPacket packet, int value) {
        packet.setType(value);
    }

    public static void access$200(ProtoContinuityPacket$ContinuityPacket packet) {
        packet.clearType();
    }

    public static void access$300(ProtoContinuityPacket$ContinuityPacket packet, int value) {
        packet.setId(value);
    }

    public static void access$400(ProtoContinuityPacket$ContinuityPacket packet) {
        packet.clearId();
    }

    public static void access$500(ProtoContinuityPacket$ContinuityPacket packet, ByteString value) {
        packet.setPayload(value);
    }

    public static void access$600(ProtoContinuityPacket$ContinuityPacket packet) {
        packet.clearPayload();
    }

    public static ContinuityPacketBuilder newBuilder() {
        return (ContinuityPacketBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoContinuityPacket$ContinuityPacket parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    private void clearId() {
        this.id_ = 0;
    }

    private void clearPayload() {
        this.payload_ = getDefaultInstance().getPayload();
    }

    private void clearType() {
        this.type_ = 0;
    }

    public static ProtoContinuityPacket$ContinuityPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ProtoContinuityPacket$ContinuityPacket> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(int value) {
        this.id_ = value;
    }

    private void setPayload(ByteString value) {
        value.getClass();
        this.payload_ = value;
    }

    private void setType(int value) {
        this.type_ = value;
    }

    public int getId() {
        return this.id_;
    }

    public ByteString getPayload() {
        return this.payload_;
    }

    public int getType() {
        return this.type_;
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ContinuityPacketBuilder newBuilder(ProtoContinuityPacket$ContinuityPacket prototype) {
        return (ContinuityPacketBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(CodedInputStream input) throws IOException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(InputStream input) throws IOException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoContinuityPacket$ContinuityPacket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ProtoContinuityPacket$ContinuityPacket) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new ProtoContinuityPacket$ContinuityPacket();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\n", new Object[]{"type_", "id_", "payload_"});
            case NEW_BUILDER:
                return new ContinuityPacketBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ProtoContinuityPacket$ContinuityPacket> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoContinuityPacket$ContinuityPacket.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
