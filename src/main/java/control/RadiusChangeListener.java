package control;

/** Told the radius step the person set on the seek bar. */
public interface RadiusChangeListener {
    void onRadiusChanged(int radiusIndex);
}
