package stickerpicker;

/** Takes the drags a sticker panel layout hands on. */
public interface StickerTouchListener {
}
