package lr;

/**
 * The part of a list screen that loads and shows the list.
 */
public interface ListHost {
    void onPermissionsGranted();
}
