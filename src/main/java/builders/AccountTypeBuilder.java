package builders;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.AccountType;

/** Builder of elderix.v1.AccountType (protobuf lite): merges messages or their bytes and builds a new one. */
public final class AccountTypeBuilder extends GeneratedMessageLite.Builder<AccountType, AccountTypeBuilder> {
    public AccountTypeBuilder(AccountType defaultInstance) {
        super(defaultInstance);
    }
}
