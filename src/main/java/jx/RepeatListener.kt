package jx

/** A screen that hosts the repeat list (it selects the rows the list's clicks name). */
interface RepeatListener
