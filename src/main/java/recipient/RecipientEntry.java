package recipient;

/** One suggestion of a recipient field: a contact's name and one of their email addresses. */
public class RecipientEntry {
    private final String displayName;
    private final String destination;

    public RecipientEntry(String displayName, String destination) {
        this.displayName = displayName;
        this.destination = destination;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDestination() {
        return destination;
    }

    /** The email address (the destination). */
    public String getAddress() {
        return destination;
    }

    @Override
    public String toString() {
        return new android.text.util.Rfc822Token(displayName, destination, null).toString();
    }
}
