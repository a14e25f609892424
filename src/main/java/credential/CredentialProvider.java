package credential;

/** Gives one of a place service's keys (read from the app's native library). */
public interface CredentialProvider {
    String getCredential(CredentialType type);
}
