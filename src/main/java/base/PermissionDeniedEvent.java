package base;

/** Posted on the app's event bus when the calendar permission was refused: screens that need it close. */
public final class PermissionDeniedEvent {
}
