package builders;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.AccountArray;

/** Builder of elderix.v1.AccountArray (protobuf lite): merges messages or their bytes and builds a new one. */
public final class AccountArrayBuilder extends GeneratedMessageLite.Builder<AccountArray, AccountArrayBuilder> {
    public AccountArrayBuilder(AccountArray defaultInstance) {
        super(defaultInstance);
    }
}
