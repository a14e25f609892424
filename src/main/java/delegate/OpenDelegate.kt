package delegate

import androidx.room.RoomOpenHelper

/**
 * What a database's generated part hands Room to create, open and check its file: the schema
 * [version] and the hash of the schema that Room keeps in the file.
 */
abstract class OpenDelegate(
    version: Int,
    @JvmField val identityHash: String,
    @JvmField val legacyIdentityHash: String,
) : RoomOpenHelper.Delegate(version)
