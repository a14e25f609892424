/*
 * onCreateDialog parses the "url" argument and takes its scheme to pick a list from actionsFor. It
 * shows the part after the scheme as the title and one row per action. A tapped row runs that
 * action on the activity with the same text. Links are launched through IntentLauncher. The copy
 * row is shared by all lists.
 */
package dk

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.samsung.android.calendar.R
import jw.IntentLauncher

/**
 * The actions for a tapped link in an event, chosen by the scheme of the "url" argument:
 * "tel-action" (call, message, copy), "mailto-action" (e-mail, copy), "url-action" (open, copy);
 * any other link is an address (show on map, copy). Closing the dialog closes its activity.
 */
class LinkActionChooserDialog : DialogFragment() {

    /**
     * label is the string resource shown in the row. run receives the context and the link text.
     */
    class LinkAction(@JvmField val label: Int, @JvmField val run: (Context, String) -> Unit)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        /**
         * A missing "url" argument falls back to an empty string.
         */
        val uri = Uri.parse(requireArguments().getString("url", ""))
        /**
         * For "tel-action:0123" this is "0123". A null part becomes empty.
         */
        val text = uri.schemeSpecificPart.orEmpty()
        val actions = actionsFor(uri.scheme)
        /**
         * The rows are made in the order of actions, so which indexes straight into that list.
         */
        return AlertDialog.Builder(requireContext())
            .setTitle(text)
            .setItems(actions.map { getString(it.label) }.toTypedArray()) { _, which ->
                actions[which].run(requireActivity(), text)
            }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // activity is null once detached, and then nothing is finished.
        activity?.finish()
    }

    companion object {
        private val copy = LinkAction(R.string.link_action_copy) { context, text ->
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The link text serves as both the clip label and the copied text.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        }

        /**
         * The message action texts only the first comma-separated part, so "111,222" opens an SMS
         * to "111". An unknown or null scheme falls to the map list.
         */
        @JvmStatic
        fun actionsFor(scheme: String?): List<LinkAction> = when (scheme) {
            "tel-action" -> listOf(
                LinkAction(R.string.link_action_call) { c, text ->
                    IntentLauncher.launch(c, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", text, null)).putExtra("withSpecialChar", true))
                },
                LinkAction(R.string.link_action_message) { c, text ->
                    IntentLauncher.launch(c, Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", text.split(",")[0], null)))
                },
                copy
            )
            "mailto-action" -> listOf(
                LinkAction(R.string.link_action_email) { c, text ->
                    IntentLauncher.launch(c, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", text, null))
                        .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT))
                },
                copy
            )
            "url-action" -> listOf(
                LinkAction(R.string.link_action_open) { c, text ->
                    val lower = text.lowercase()
                    val url = if (lower.startsWith("http://") || lower.startsWith("https://")) text else "http://$text"
                    // The map action encodes the text into a geo query, and this URL is opened as
                    // it stands.
                    IntentLauncher.launch(c, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                },
                copy
            )
            else -> listOf(
                LinkAction(R.string.link_action_map) { c, text ->
                    IntentLauncher.launch(c, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(text)}")))
                },
                copy
            )
        }
    }
}
