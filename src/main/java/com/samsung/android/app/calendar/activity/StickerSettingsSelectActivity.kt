/*
 * Shows the sticker content selection screen. onCreate pairs a StickerManager with a
 * StickerSettingsSelectFragment in a PairHolder, gives that holder to the fragment as its
 * presenter, refills the manager's item list from its repository, starts a StickerLoadTask whose
 * result goes to a StickerSelectCallback on the same holder, and commits the fragment into the
 * content view.
 */
package com.samsung.android.app.calendar.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.app.calendar.commonlocationpicker.PairHolder
import com.samsung.android.calendar.R
import common.WindowUtils
import device.DeviceUtils
import reactive.ObservableCreator
import stickerdata.StickerManagerProvider
import stickerselect.StickerSelectCallback
import stickerstore.StickerManager
import stickertasks.StickerLoadTask
import stickerui.StickerSettingsSelectFragment

class StickerSettingsSelectActivity : AppCompatActivity() {

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val z = supportFragmentManager
        val existing = z.findFragmentByTag("StickerSettingsSelectFragment")
        // A fragment restored under the tag is reused, otherwise a new one is created; either way
        // it is replaced into android.R.id.content under the same tag below.
        val fragment = existing as? StickerSettingsSelectFragment ?: StickerSettingsSelectFragment()

        val controller = PairHolder()
        val stickerManager = StickerManagerProvider.get(this, false)
        controller.first = stickerManager
        controller.second = fragment
        fragment.presenter = controller

        // Start from the full item list of the repository.
        val list = stickerManager.items
        list.clear()
        list.addAll(stickerManager.repository.getItems())

        val view = controller.first as StickerManager
        ObservableCreator.from(StickerLoadTask(view, 4))
            .thenAccept(StickerSelectCallback(controller, 1))
        val a02 = z.beginTransaction()
        a02.replace(
            android.R.id.content,
            fragment,
            "StickerSettingsSelectFragment"
        )
        // commit() only schedules the transaction, so the fragment is attached after the title and
        // layout calls that follow.
        a02.commit()
        setTitle(getString(R.string.sticker_manage_content_to_show))
        DeviceUtils.updateLayout(this)
        WindowUtils.applyWindowMode(this, 6)
    }
}
