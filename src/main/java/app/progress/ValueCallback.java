/*
 * Callback that receives one int value through onValueSet.
 */
package app.progress;

public interface ValueCallback {
    void onValueSet(int i);
}
