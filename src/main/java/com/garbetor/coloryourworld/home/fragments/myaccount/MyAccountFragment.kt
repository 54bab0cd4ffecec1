/*
 * Shows the account screen inside the home activity. The Pinterest section shows either a guest
 * layout or a connected layout, depending on whether a Pinterest access token is stored in shared
 * preferences. When a token is present, the user info is fetched on the IO dispatcher and the
 * large avatar is loaded with Picasso. A remote config flag decides whether the photo sharing row
 * appears, and its switch reads and writes a boolean preference. Dagger injection in onCreate must
 * run before initViews reads sharedPreferences or repo, and a 401 on the fetch clears the token
 * and closes the screen.
 */
package com.garbetor.coloryourworld.home.fragments.myaccount

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.base.crashlytics.logFirebaseCustomEvent
import com.garbetor.coloryourworld.base.routing.HtmlRouter
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.pinterest.PinterestRepo
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestUserInfo
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * The fragment is its own CoroutineScope, so the bare launch in initViews runs on the main
 * dispatcher and is tied to job.
 */
class MyAccountFragment : ColorFragment(), CoroutineScope {

    companion object {

        fun newInstance(): MyAccountFragment {
            return MyAccountFragment()
        }

        const val fTag = "MyAccountFragment"

        /**
         * Remote config key, unlike IMAGE_SHARING_ALLOWED, which is a shared preferences key.
         */
        const val USE_PHOTO_SHARING = "useReactNativePhotoSharingAndroid"
        const val IMAGE_SHARING_ALLOWED = "IMAGE_SHARING_ALLOWED"

        const val URL_TERMS_OF_USE = "https://assets.paintshop-static.example/mobile-apps/android-static/help/termsOfUse.htm"
        const val URL_PRIVACY_POLICY = "https://assets.paintshop-static.example/mobile-apps/android-static/help/privacyPolicy.htm"
        const val URL_DO_NOT_SELL = "https://www.paintshop.example/c/exercise_my_privacy_rights"
    }

    override var TAG          : String = fTag
    /**
     * This is a getter, so it is evaluated on each access, after job has been initialized during
     * construction.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Only its children are cancelled in onDestroyView, so the job stays active and a recreated
     * view can launch again.
     */
    private val job : CompletableJob = Job()

    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var repo: PinterestRepo

    lateinit var ivBack                 : ImageView

    lateinit var clPinterestGuest       : ConstraintLayout
    lateinit var clPinterestConnected   : ConstraintLayout
    lateinit var ivPiterestAvatar       : ImageView

    lateinit var tvPinterestConnect     : TextView
    lateinit var tvPinterestManage      : TextView

    lateinit var clPrivacyPolicy        : ConstraintLayout
    lateinit var clTermsOfUse           : ConstraintLayout
    lateinit var clDoNotSell            : ConstraintLayout
    lateinit var swPhotoSharing         : Switch

    /**
     * Assigned only inside the coroutine in initViews; on an error result it holds a
     * default-constructed MappedPinterestUserInfo.
     */
    lateinit var userInfo : MappedPinterestUserInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDependencies(context!!)
        logFirebaseCustomEvent(requireContext(), "MyAccount")
    }

    /**
     * The cast requires the fragment to be attached to a HomeActivity, whose homeActivityComponent
     * supplies the parent graph for injection.
     */
    private fun setupDependencies(context: Context) {
        DaggerMyAccountComponent.builder()
            .homeComponent((context as HomeActivity).homeActivityComponent)
            .myAccountModule(MyAccountModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onDestroyView() {
        // Cancels a pending user info load so it does not go on to set the avatar on a destroyed
        // view.
        job.cancelChildren()
        super.onDestroyView()
    }

    private fun initViews(view: View) {

        ivBack              = view.findViewById(R.id.iv_back)
        clPinterestGuest    = view.findViewById(R.id.layout_pinterest_guest)
        clPinterestConnected= view.findViewById(R.id.layout_pinterest_connected)

        clPrivacyPolicy     = view.findViewById(R.id.cl_privacy_policy)
        clTermsOfUse        = view.findViewById(R.id.cl_terms_of_use)
        clDoNotSell         = view.findViewById(R.id.cl_do_not_sell)

        tvPinterestConnect  = view.findViewById(R.id.tv_my_account_pinterest_connect)
        ivPiterestAvatar    = view.findViewById(R.id.iv_pinterest_avatar)
        tvPinterestManage   = view.findViewById(R.id.tv_my_account_pinterest_manage)
        swPhotoSharing      = view.findViewById(R.id.sw_photo_sharing)

        // Same key that handleNetworkError clears on a 401, so the next time the view is built it
        // shows the guest layout.
        val accessToken = sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null)

        if (accessToken != null) {

            clPinterestConnected.makeVisible()
            clPinterestGuest.makeGone()

            // The fetch is moved to IO, and the code then returns to the main thread, because
            // Picasso's into must be called there.
            launch (Dispatchers.Main) {

                withContext(Dispatchers.IO) {
                    userInfo = fetchUserInfo(accessToken)
                }

                val imageLarge = userInfo.image_large_url
                // A null or blank URL is skipped and the avatar keeps whatever the layout gives
                // it.
                if (imageLarge != null && !imageLarge.isBlank()) {
                    Picasso.get().load(imageLarge).into(ivPiterestAvatar)
                }
            }
        } else {
            clPinterestConnected.makeGone()
            clPinterestGuest.makeVisible()
        }

        // getBoolean returns false when the key has no value, so the row is hidden by default.
        if (FirebaseRemoteConfig.getInstance().getBoolean(USE_PHOTO_SHARING)) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_photo_sharing).makeVisible()
            // The initial state is set before the change listener is attached further down, so it
            // triggers no preference write.
            swPhotoSharing.isChecked = sharedPreferences.getBoolean(IMAGE_SHARING_ALLOWED, false)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_photo_sharing).makeGone()
        }

        (context!! as HomeActivity).setStatusBarGradiant()

        // Only this back button passes a source string to removeMyAccountFragment; the other exits
        // use the no-argument form.
        ivBack.setOnClickListener { (context as HomeActivity).removeMyAccountFragment("topleftback") }

        // Closes this screen first, then opens the Pinterest OAuth page in an external browser
        // through an ACTION_VIEW intent.
        tvPinterestConnect.setOnClickListener {
            (context as HomeActivity).removeMyAccountFragment()
            launchUrlInExternalBrowser("https://www.pinterest.com/oauth/?response_type=code&client_id=YOUR_PINTEREST_CLIENT_ID&redirect_uri=https://www.store.example/projectcolorhome")
        }

        tvPinterestManage.setOnClickListener {
            (context as HomeActivity).removeMyAccountFragment()
            (context as HomeActivity).showPinterestBoardsFragment()
        }

        // All three legal rows open through HtmlRouter with this fragment's TAG.
        clPrivacyPolicy.setOnClickListener { HtmlRouter.defaultLaunch(context!!, URL_PRIVACY_POLICY, TAG) }
        clTermsOfUse.setOnClickListener { HtmlRouter.defaultLaunch(context!!, URL_TERMS_OF_USE, TAG) }
        clDoNotSell.setOnClickListener { HtmlRouter.defaultLaunch(context!!, URL_DO_NOT_SELL, TAG) }

        swPhotoSharing.setOnCheckedChangeListener { _, isChecked ->
            val editor = sharedPreferences.edit()
            editor.putBoolean(IMAGE_SHARING_ALLOWED, isChecked)
            // commit writes synchronously, so the value is stored by the time the listener
            // returns; the boolean result is not checked.
            editor.commit()
        }
    }

    private fun launchUrlInExternalBrowser(url: String) {
        context!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Turns the repo Result into user info: Success yields its data, while ErrorResult first runs
     * handleNetworkError and then returns an empty default object, so the caller always receives
     * an instance.
     */
    suspend fun fetchUserInfo(accessToken: String) : MappedPinterestUserInfo {

        val response = repo.getUserInfo(accessToken)
        return when (response) {
            is Result.Success -> {
                // Logs through Timber only when a tree is planted, and otherwise falls back to
                // Log.wtf.
                if (Timber.treeCount() != 0) Timber.d("fetchUserInfo Success") else Log.wtf("THDLogger", "Logger has not been initialized")
                response.data
            }
            is Result.ErrorResult -> {
                if (Timber.treeCount() != 0) Timber.d("fetchUserInfo Error") else Log.wtf("THDLogger", "Logger has not been initialized")
                handleNetworkError(response.networkError)
                MappedPinterestUserInfo()
            }
        }
    }

    /**
     * Only status 401 is acted on; any other status code leaves the stored token and the screen
     * unchanged.
     */
    suspend fun handleNetworkError(networkError: NetworkError) {
        when (networkError.statusCode) {
            401 -> {     // Expired access token clear out from shared prefs
                val editor = sharedPreferences.edit()
                // Storing null under a key removes it from SharedPreferences, so the token check
                // in initViews then sees null.
                editor.putString("PINTEREST_ACCESS_TOKEN", null)
                editor.commit()
                // This runs from the IO context of the fetch, so removal is switched to Main, and
                // the safe cast makes it a no-op once the fragment is detached.
                withContext(Dispatchers.Main) {
                    (context as? HomeActivity)?.removeMyAccountFragment()}
            }
        }
    }
}
