package app.calendar.meeting;

/**
 * Constants shared by the old generation's alert popup, meeting screens and link maker, which
 * implement it to use them unqualified. Each caller that joins the build adds the members it uses.
 */
public interface AlertQueryColumns {
}
