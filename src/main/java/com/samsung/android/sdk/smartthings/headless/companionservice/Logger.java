/*
 * Static logging front that prefixes the tag and passes each message to a pluggable LogPrinter,
 * dropping it when none is set.
 */
package com.samsung.android.sdk.smartthings.headless.companionservice;

final class Logger
{
    private static LogPrinter sPrinter;
    
    private Logger() {
    }
    
    private static String enrichTag(final String s) {
        // Example: tag "Net" on thread "main" becomes "LibApi |main| Net".
        return "LibApi |" + Thread.currentThread().getName() + "| " + s;
    }
    
    public static void i(final String s, final String s2) {
        i(s, s2, null);
    }
    
    public static void i(final String s, final String s2, final Throwable t) {
        // Read once into a local, so a concurrent setLogPrinter(null) cannot null it between the
        // check and the call.
        final LogPrinter sPrinter = Logger.sPrinter;
        if (sPrinter != null) {
            sPrinter.print(enrichTag(s), s2, t);
        }
    }
    
    public static void setLogPrinter(final LogPrinter sPrinter) {
        Logger.sPrinter = sPrinter;
    }
    
    public interface LogPrinter
    {
        void print(final String p0, final String p1, final Throwable p2);
    }
}
