package com.samsung.android.app.icalendar

import service.BaseService

/**
 * Service for deleting calendar files.
 */
class DeleteCalendarFilesService : BaseService() {

    companion object {
        const val DEFAULT_RESULT: Int = 0
    }
}
