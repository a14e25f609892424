package e4;

import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;

/**
 * An event's recurrence: its RRULE (and RDATE, EXRULE, EXDATE as written), read by the RFC 5545
 * library. A rule that does not parse leaves the recurrence invalid.
 */
public class RRule {
    public final String rrule;
    public final String rdate;
    public final String exrule;
    public final String exdate;
    public final RecurrenceRule rule;

    public RRule(String rrule, String rdate, String exrule, String exdate) {
        this.rrule = rrule;
        this.rdate = rdate;
        this.exrule = exrule;
        this.exdate = exdate;
        RecurrenceRule parsed = null;
        if (rrule != null && !rrule.isEmpty()) {
            try {
                parsed = new RecurrenceRule(rrule, RecurrenceRule.RfcMode.RFC2445_LAX);
            } catch (InvalidRecurrenceRuleException e) {
                parsed = null;
            }
        }
        this.rule = parsed;
    }

    public boolean isValid() {
        return rule != null;
    }
}
