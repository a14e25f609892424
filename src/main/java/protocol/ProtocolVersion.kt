package protocol

/** The version of the kit-platform protocol the kit speaks; sent with each measurement as "version". */
enum class ProtocolVersion(val code: Int) {
    V1(1),
    V2(2);

    companion object {
        @JvmStatic
        val current: ProtocolVersion = V2
    }
}
