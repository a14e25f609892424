package requests

/**
 * The outcome of a backup-and-restore request or of one of its items. [errCode] is the ERR_CODE the
 * answer carries (0 only on success); after an item whose code is not [continuable] the request
 * stops.
 */
enum class ResultCode(val errCode: Int, val continuable: Boolean) {
    SUCCESS(0, true),
    UNKNOWN_ERROR(1, false),
    STORAGE_FULL(2, false),
    INVALID_DATA(3, false),
    PERMISSION_ERROR(4, true),
}
