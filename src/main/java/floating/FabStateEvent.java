package floating;

/** Posted on the app's event bus when the add chooser opens or closes. */
public final class FabStateEvent {
    public boolean isOpened;
    public boolean isPopup;
}
