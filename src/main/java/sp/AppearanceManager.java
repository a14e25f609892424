package sp;

/** Holds the appearance that every month grid reads. */
public class AppearanceManager {
    public static final AppearanceManager instance = new AppearanceManager();

    public Appearance appearance = new Appearance();
}
