package uj

/** Told when the number of shown attendees changes. */
interface AttendeeListChangedListener
