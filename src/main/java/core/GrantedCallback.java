package core;

/** A granted permission request whose screen needs nothing more to go on. */
public final class GrantedCallback implements Runnable {
    @Override
    public void run() {
    }
}
