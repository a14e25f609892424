/*
 * Reuses AgendaActivity unchanged under its own class name, adding no members.
 */
package com.samsung.android.app.calendar.activity

class LockScreenSelectEventActivity : AgendaActivity()
