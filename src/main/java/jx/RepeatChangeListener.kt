package jx

/** A screen told of changes made in the repeat list's rows (interval, week days, options). */
interface RepeatChangeListener
