package workdata

/** Input of a queued widget work request. */
typealias WorkInput = androidx.work.Data
