/*
 * Holds one nullable DetailActionCallback per action of the detail screen, twenty-five in all;
 * each starts null and, being a @JvmField, is read and set from Java directly as a public field,
 * with no getter or setter.
 */
package presenter

import detail.DetailActionCallback

/** What the detail screen's action buttons do, one callback per action. */
class DetailActionCallbacks {
    /**
     * Null stands for no handler for that action. The fields are independent plain vars, so
     * setting one leaves the others as they were, and a reader sees whatever was assigned last.
     */
    @JvmField var onShare: DetailActionCallback? = null
    @JvmField var onCopy: DetailActionCallback? = null
    @JvmField var onInvite: DetailActionCallback? = null
    @JvmField var onMap: DetailActionCallback? = null
    @JvmField var onEmail: DetailActionCallback? = null
    @JvmField var onCall: DetailActionCallback? = null
    @JvmField var onMove: DetailActionCallback? = null
    @JvmField var onEdit: DetailActionCallback? = null
    @JvmField var onDelete: DetailActionCallback? = null
    @JvmField var onAttach: DetailActionCallback? = null
    @JvmField var onSticker: DetailActionCallback? = null
    @JvmField var onReminder: DetailActionCallback? = null
    @JvmField var onMessage: DetailActionCallback? = null
    @JvmField var onRepeat: DetailActionCallback? = null
    @JvmField var onTimezone: DetailActionCallback? = null
    @JvmField var onColor: DetailActionCallback? = null
    @JvmField var onNote: DetailActionCallback? = null
    @JvmField var onLocation: DetailActionCallback? = null
    @JvmField var onConference: DetailActionCallback? = null
    @JvmField var onAccount: DetailActionCallback? = null
    @JvmField var onPrint: DetailActionCallback? = null
    @JvmField var onTranslate: DetailActionCallback? = null
    @JvmField var onUndo: DetailActionCallback? = null
    @JvmField var onClose: DetailActionCallback? = null
    @JvmField var onFavorite: DetailActionCallback? = null
}
