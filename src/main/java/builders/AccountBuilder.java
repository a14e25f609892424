package builders;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.Account;

/** Builder of elderix.v1.Account (protobuf lite): merges messages or their bytes and builds a new one. */
public final class AccountBuilder extends GeneratedMessageLite.Builder<Account, AccountBuilder> {
    public AccountBuilder(Account defaultInstance) {
        super(defaultInstance);
    }
}
