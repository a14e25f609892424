/*
 * Holds three int resource ids as constants, assigned in a static initializer rather than where
 * they are declared.
 */
package app.resource;

public abstract class ResourceIds {
    public static final int FIRST_ID;
    public static final int SECOND_ID;
    public static final int THIRD_ID;

    static {
        FIRST_ID = 2130968628;
        SECOND_ID = 2130969207;
        THIRD_ID = 2130969421;
    }
}
