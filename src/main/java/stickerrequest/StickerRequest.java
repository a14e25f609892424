package stickerrequest;

import java.util.ArrayList;

/** The sticker picker's current request: the stickers already chosen (two slots) and the event titles. */
public final class StickerRequest {
    public static final StickerRequest INSTANCE = new StickerRequest();

    public String[] stickerIds;
    public ArrayList<String> titles;
}
