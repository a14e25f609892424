package credential;

/** Which key of a place service's credentials is asked for. */
public enum CredentialType {
    USER_KEY,
    USER_SECRET,
    PARTNER_KEY,
    PARTNER_SECRET,
    CLIENT_ID,
    CLIENT_SECRET,
    FIRST,
    SECOND
}
