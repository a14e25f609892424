package content

import attach.AttachHandler
import detail.ControllerCallback

/**
 * The content parts of a screen. Built with an owner and kind (10: the detail activity's own
 * content), or with a kind and a flag (16: the attachment content, not yet linked).
 */
class ContentController {
    @JvmField var owner: Any? = null
    @JvmField val kind: Int
    @JvmField var linked = false
    @JvmField var attachHandler: AttachHandler? = null
    @JvmField var linkedController: ContentController? = null
    @JvmField var callback: ControllerCallback? = null

    constructor(owner: Any, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    constructor(kind: Int, linked: Boolean) {
        this.kind = kind
        this.linked = linked
    }
}
