package recurrence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RecurrenceRuleTest {

    @Test
    public void endingASeriesReplacesCountByUntilAndKeepsTheOtherParts() {
        RecurrenceRule rule = new RecurrenceRule();
        rule.parse("FREQ=WEEKLY;COUNT=10;WKST=SU;BYDAY=MO,WE");

        assertEquals(RecurrenceRule.WEEKLY, rule.freq);
        assertEquals(10, rule.count);
        assertNull(rule.until);

        rule.until = "20241231T235959Z";
        rule.count = 0;
        assertEquals("FREQ=WEEKLY;UNTIL=20241231T235959Z;WKST=SU;BYDAY=MO,WE", rule.toString());
    }

    @Test
    public void intervalAndPrefixAreRead() {
        RecurrenceRule rule = new RecurrenceRule();
        rule.parse("RRULE:freq=monthly;interval=2");

        assertEquals(RecurrenceRule.MONTHLY, rule.freq);
        assertEquals("FREQ=MONTHLY;INTERVAL=2", rule.toString());
    }
}
