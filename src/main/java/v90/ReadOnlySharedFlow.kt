package v90

import kotlinx.coroutines.flow.SharedFlow

/** A read-only view of a shared flow: collectors see what is emitted into it, but cannot emit. */
class ReadOnlySharedFlow<T>(flow: SharedFlow<T>) : SharedFlow<T> by flow
