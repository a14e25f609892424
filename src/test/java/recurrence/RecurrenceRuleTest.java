/*
 * Checks that RecurrenceRule.parse fills its public fields from an RRULE string. It also checks
 * that toString writes the fields back as rule parts and leaves out parts that are unset, such as
 * a count of 0 or a BY list whose count is 0.
 */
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
        // COUNT=10 is read into count, and until stays null because the string has no UNTIL.
        assertEquals(10, rule.count);
        assertNull(rule.until);

        // Setting until and zeroing count makes toString write UNTIL where COUNT stood; a count of
        // 0 counts as unset.
        rule.until = "20241231T235959Z";
        rule.count = 0;
        assertEquals("FREQ=WEEKLY;UNTIL=20241231T235959Z;WKST=SU;BYDAY=MO,WE", rule.toString());
    }

    @Test
    public void intervalAndPrefixAreRead() {
        RecurrenceRule rule = new RecurrenceRule();
        // The "RRULE:" prefix is skipped and lower-case names and values are accepted; toString
        // writes them upper-case and without the prefix.
        rule.parse("RRULE:freq=monthly;interval=2");

        assertEquals(RecurrenceRule.MONTHLY, rule.freq);
        assertEquals("FREQ=MONTHLY;INTERVAL=2", rule.toString());
    }

    @Test
    public void byListsAreReadAndAListWithCountZeroIsLeftOut() {
        RecurrenceRule rule = new RecurrenceRule();
        rule.parse("FREQ=MONTHLY;BYDAY=2MO,-1FR;BYMONTHDAY=15;WKST=SU");

        // "2MO,-1FR" gives two entries: the day goes to byday and its leading number to bydayNum
        // (2 and -1). dayToIndex maps MO to 1.
        assertEquals(2, rule.bydayCount);
        assertEquals(1, RecurrenceRule.dayToIndex(rule.byday[0]));
        assertEquals(-1, rule.bydayNum[1]);
        assertEquals(15, rule.bymonthday[0]);
        assertEquals(RecurrenceRule.SU, rule.weekStart);

        // A list whose count is 0 is left out of toString, even though its array still holds
        // values.
        rule.bymonthdayCount = 0;
        assertEquals("FREQ=MONTHLY;BYDAY=2MO,-1FR;WKST=SU", rule.toString());
        rule.bydayCount = 0;
        assertEquals("FREQ=MONTHLY;WKST=SU", rule.toString());
    }
}
