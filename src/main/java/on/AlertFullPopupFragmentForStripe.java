package on;

/** The alert popup on a cover's stripe screen: 1 flip cover, 2 fold cover screen. */
public class AlertFullPopupFragmentForStripe extends AlertFullPopupFragment {
    /** Shown because the device was folded. */
    public static boolean byFold;
    public static int stripeType;
}
