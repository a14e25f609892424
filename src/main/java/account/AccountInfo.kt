package account

/**
 * A syncable account the restored data belonged to (from the requester's ACCOUNT_INFO); written into
 * the closed settings as "name,type".
 */
data class AccountInfo(val accountName: String, val accountType: String) {
    override fun toString(): String = "$accountName,$accountType"
}
