/*
 * Gives typed access to the views of fragment_menu: inflate builds the layout's root, and the
 * constructor looks up each widget by id once. The properties are non-null, so if the layout lacks
 * one of these ids, building the binding throws NullPointerException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.appvolume.worldgeographymapquiz.R

/**
 * The view binding of res/layout/fragment_menu.xml, as Android's build would generate it.
 */
class FragmentMenuBinding private constructor(val root: View) {
    val appNameText: TextView = root.findViewById(R.id.appNameText)
    val versionText: TextView = root.findViewById(R.id.versionText)
    val shareButton: Button = root.findViewById(R.id.shareButton)
    val rateButton: Button = root.findViewById(R.id.rateButton)
    val privacyPolicyButton: Button = root.findViewById(R.id.privacyPolicyButton)
    val moreAppsButton: Button = root.findViewById(R.id.moreAppsButton)
    val menuButton: Button = root.findViewById(R.id.menuButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMenuBinding {
            // the root is the layout's own view, also when it is attached to the parent
            val root = inflater.inflate(R.layout.fragment_menu, parent, false)
            // With attachToParent false, or a null parent, the root stays detached for the caller
            // to add.
            if (attachToParent) {
                parent?.addView(root)
            }
            return FragmentMenuBinding(root)
        }
    }
}
