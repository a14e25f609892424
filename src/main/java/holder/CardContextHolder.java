package holder;

import android.content.Context;

/** The context a card request formats its texts with. */
public class CardContextHolder {
    public Context context;
}
