/*
 * Shows the app's menu screen: it inflates a view binding, fills the name and version labels, and
 * wires five buttons to share, rate, privacy-policy, developer-page and menu actions. Arguments
 * travel from newInstance through the fragment's Bundle and are read back in onCreate. The binding
 * is assigned in onCreateView, so onViewCreated and every click handler depend on that lifecycle
 * order. Each handler receives the fragment itself and does nothing when it has no context or
 * activity; the privacy-policy handler also shows an error toast and reports exceptions to
 * Crashlytics.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.appvolume.worldgeographymapquiz.MainActivity
import com.appvolume.worldgeographymapquiz.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import databinding.FragmentMenuBinding

class MenuFragment : Fragment() {
    private var firstParam: String? = null
    private var secondParam: String? = null

    private lateinit var binding: FragmentMenuBinding

    companion object Factory{
        private val TAG = "MENU_FRAGMENT"

        private val KEY_PARAM1 = "param1"
        private val KEY_PARAM2 = "param2"

        /**
         * Stores both values in the arguments Bundle under the two keys; a null default is stored
         * as null and comes back as null in onCreate.
         */
        fun newInstance(param1: String? = null, param2: String? = null) = MenuFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_PARAM1, param1)
                putString(KEY_PARAM2, param2)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; binding must be set here before onViewCreated reads it.
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appNameText.setText(getString(R.string.app_name))
        binding.versionText.setText("v2.92")

        // The listener lambdas have no receiver, so this still refers to the fragment, and each
        // handler gets the MenuFragment instance.
        binding.shareButton.setOnClickListener{
            shareApp(this)
        }

        binding.rateButton.setOnClickListener {
            rateApp(this)
        }

        binding.privacyPolicyButton.setOnClickListener {
            openPrivacyPolicy(this)
        }

        binding.moreAppsButton.setOnClickListener {
            openDeveloperPage(this)
        }

        binding.menuButton.setOnClickListener {
            onMenuClick(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment was created without newInstance; this check keeps
        // requireArguments from throwing in that case.
        if(this.arguments != null) {
            firstParam = requireArguments().getString(KEY_PARAM1)
            secondParam = requireArguments().getString(KEY_PARAM2)
        }
    }

    override fun onDestroyView(){
        super.onDestroyView()
    }

    private fun shareApp(fragment: MenuFragment, view: View? = null){
        val context: Context? = fragment.context
        if(context != null){
            // create the share intent and open a chooser for it
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            // The shared text is the app name, a space, then the store link prefix with the
            // package name appended directly, so the package id follows the prefix with no
            // separator.
            shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.app_name) + " " + fragment.getString(R.string.play_store_prefix_link) + context.packageName)
            val shareIntentChooser = Intent.createChooser(shareIntent, "Share with")
            fragment.startActivity(shareIntentChooser)
        }
    }

    private fun rateApp(fragment: MenuFragment, view: View? = null){
        val context: Context? = fragment.context
        // The store page opens and the preference is written only while attached; the value 1 is
        // stored as soon as startActivity returns, whether or not the user goes on to rate.
        if (context != null) {
            // open the app's Play Store page
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")))
            // remember that the user went to rate the app
            PreferencesManager.setIntPreference(context, PreferencesManager.getUserRateKey(), 1, "userRate")
        }
    }

    private fun openPrivacyPolicy(fragment: MenuFragment, view: View? = null){
        try{
            val privacy = Uri.parse("https://app-privacy.example/privacy-policy/")
            // open the link only if some activity can handle it
            val privacyIntent = Intent(Intent.ACTION_VIEW, privacy)
            // resolvedActivity is null both when no installed app handles the link and when the
            // fragment has no activity, and either case shows the error toast.
            val resolvedActivity = fragment.activity?.packageManager?.let { privacyIntent.resolveActivity(it) }
            if(resolvedActivity != null){
                fragment.startActivity(privacyIntent)
            }
            else{
                Toast.makeText(fragment.context,fragment.getString(R.string.error_msg),Toast.LENGTH_SHORT).show()
            }
        }catch (e: Exception){
            // Any exception from parsing, resolving or starting the intent ends here, so the user
            // sees the same toast as in the unresolved case.
            Toast.makeText(fragment.context,fragment.getString(R.string.error_msg),Toast.LENGTH_SHORT).show()
            // report the non-fatal error to Crashlytics
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun openDeveloperPage(fragment: MenuFragment, view: View? = null){
        // open the developer's Play Store page
        val context = fragment.context
        // Skips the launch when the fragment is detached and has no context; the link comes from a
        // string resource.
        if(context != null){
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.play_store_dev_link))))
        }
    }

    private fun onMenuClick(fragment: MenuFragment, view: View? = null){
        // only react when hosted by MainActivity
        val activity = fragment.activity
        if(activity is MainActivity){
            activity.onMenuButtonClicked()
        }
    }


}
