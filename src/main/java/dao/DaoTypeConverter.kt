package dao

import androidx.room.ProvidedTypeConverter

/** The converter the sync and recycle-bin DAOs declare; the database is built with one instance of it. */
@ProvidedTypeConverter
class DaoTypeConverter
