package header;

/** Told of the header's size changes (CalendarHeaderParentView). */
public interface SizeChangedListener {
}
