package v90

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** A flow of values (kotlinx Flow under its short name). */
typealias i<T> = Flow<T>

/** A read-only view of a shared flow: collectors see what is emitted into it, but cannot emit. */
class h0_2<T>(flow: SharedFlow<T>) : SharedFlow<T> by flow
