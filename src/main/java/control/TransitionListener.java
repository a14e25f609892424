package control;

/** Told the arrive (1) or leave (2) choice. */
public interface TransitionListener {
    void onTransitionChanged(int transition);
}
