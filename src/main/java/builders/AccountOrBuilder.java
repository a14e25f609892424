package builders;

import com.google.protobuf.MessageLiteOrBuilder;

/** What elderix.v1.Account and its builder can be read through (protobuf lite). */
public interface AccountOrBuilder extends MessageLiteOrBuilder {
}
