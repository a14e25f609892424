// Stand-in for the maker's context-awareness SDK preferred value (maker-only SDK, not served): a value
// the service learned the user prefers for a key, with its score.
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model

data class PreferredValue(val key: String, val value: String, val score: Double)
