package sticker

/** What decides the picture of one event in the sticker provider's answer: its flags (0 or 1) and its sticker id. */
class StickerState {
    var conference: Int = 0
    var stickerId: String = ""
    var invited: Int = 0
    var wallet: Int = 0
}
