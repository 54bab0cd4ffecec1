/*
 * Base activity whose onSafeCreate replaces a direct super.onCreate call. It runs the caller's
 * pre-create step, colors the status bar and calls super.onCreate. Then, if the application's
 * appConfig is loaded, it sets up analytics and runs the post-create step; if not, it relaunches
 * through StartupRouter and finishes. setContentView nests every subclass layout inside a shared
 * coordinator layout. Launch and new intents both go to handleIntent. A debug configurator is kept
 * in baseDebugController from showDebugView until the ConfiguratorObserver submit or cancel
 * callbacks clear it.
 */
package com.garbetor.coloryourworld.base.base

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.configuration.BaseDebugController
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.StartupRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.configuration.ConfigView
import com.garbetor.thdandroidhelper.configuration.ConfiguratorData
import com.garbetor.thdandroidhelper.configuration.ConfiguratorObserver
import com.garbetor.thdandroidhelper.extensions.addStatusBarColor
import com.garbetor.thdandroidhelper.extensions.isNonReleaseBuild

/**
 * Subclasses pass their own setup into onSafeCreate as lambdas, because onSafeCreate makes the
 * super.onCreate call itself and decides whether the post-create lambda runs at all.
 */
abstract class ColorActivity() : AppCompatActivity(), ConfiguratorObserver {
    /**
     * A non-null value means a configurator was opened by showDebugView and has not yet been
     * submitted or cancelled; it stays null in release builds.
     */
    protected var baseDebugController: BaseDebugController? = null
    private val OVERLAY_PERMISSION_REQ_CODE = 1
    /**
     * Assigned only by initScreenAnalytics, which runs only on the dependencies-resolved branch of
     * onSafeCreate.
     */
    protected lateinit var  firebaseAnalytics: FirebaseAnalytics

    open fun onSafeCreate(savedInstanceState: Bundle?, routingData: StartupRoutingData?, onPreCreate: () -> Unit, onPostCreate: () -> Unit) {
        // Runs before super.onCreate so a subclass can call setTheme before any view is built, as
        // ColorNoNavActivity does.
        onPreCreate()
        setStatusBar()
        super.onCreate(savedInstanceState)

        // Activities marked with NoDependencyChecksActivity skip the appConfig check and always
        // take the normal path.
        if (this is NoDependencyChecksActivity || dependenciesResolved()) {
            initScreenAnalytics()
            onPostCreate()
        } else {
            // If initialization dependencies are not ready, relaunch from the startup router
            routingData?.let {
                // Relaunch happens only when routing data was passed; finish below runs either
                // way, so without routing data the activity simply closes.
                StartupRouter.defaultLaunch(this, routingData)
            }
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(this)
        }
    }

    private fun dependenciesResolved(): Boolean {
        // Readiness is judged only by whether the application object's appConfig has been set.
        return (application as ColorApplication).appConfig != null
    }



    /**
     * Finishes this activity
     */
    protected fun exitActivity(){
        finish()
    }

    private fun initScreenAnalytics() {
        // Crash reports are keyed to the device id from DeviceUtils.
        FirebaseCrashlytics.getInstance().setUserId(DeviceUtils.getDeviceId(this))
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    private fun setStatusBar() {
        window.addStatusBarColor(R.color.white, R.color.black)
    }

    override fun onResume() {
        super.onResume()
        recordScreenView()
    }

    override fun setContentView(layoutResID: Int) {
        // The wrapper layout is set first, then the subclass layout is inflated with attachToRoot
        // true, so its views become children of colorActivityCoordinatorLayout.
        super.setContentView(R.layout.activity_color)
        layoutInflater.inflate(layoutResID, this.findViewById<CoordinatorLayout>(R.id.colorActivityCoordinatorLayout), true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The launch intent is handled here after creation, and later intents through onNewIntent,
        // so subclasses handle both in handleIntent.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * No-op by default; subclasses override it to read intent extras.
     */
    open fun handleIntent(intent: Intent) {

    }

    /**
     * Prepare data to return to calling activity
     * @param intent The intent to return to the calling activity
     * @return The result code. Default is RESULT_OK
     */
    open fun onPopulateResultIntent(intent: Intent): Int {
        return Activity.RESULT_OK
    }

    private fun recordScreenView() {
        // The screen name comes from the subclass; the third argument, the screen class override,
        // is passed as null.
        firebaseAnalytics.setCurrentScreen(this, getScreenNameForAnalytics(), null)
    }

    abstract fun getScreenNameForAnalytics() : String


    /**
     * Shows the debug view for showing this apps environment and app config value
     */
    fun showDebugView() {
        if (isNonReleaseBuild()) {
            val controller = BaseDebugController(this, environmentRepo(), appConfigManager())
            // The controller is invoked before it is stored, so isDebugViewVisible can query it
            // afterwards and the observer callbacks can close it.
            controller()
            baseDebugController = controller
        }
    }

    /**
     * Hides the debug view for showing this apps environment and app config value
     */
    fun hideDebugView() {
        if (isNonReleaseBuild()) {
            onConfigCancel()
        }
    }

    /**
     * Checks if the debug view for showing this apps environment and app config value is visible
     */
    fun isDebugViewVisible(): Boolean {
        return if (isNonReleaseBuild()) {
            // False when no controller is held, for example after a submit or cancel has cleared
            // it.
            return baseDebugController?.isConfiguratorVisible() == true
        } else false
    }

    abstract fun environmentRepo(): EnvironmentRepo

    abstract fun appConfigManager(): AppConfigManager

    override fun onConfigSubmit(configViewsMap: Map<ConfigView, ConfiguratorData?>) {
        baseDebugController?.onConfigSubmit(configViewsMap)
        // Clearing the reference makes isDebugViewVisible return false, and the next showDebugView
        // builds a new controller.
        baseDebugController = null
    }

    override fun onConfigCancel(configViewsMap: Map<ConfigView, ConfiguratorData?>?) {
        baseDebugController?.onConfigCancel(configViewsMap)
        baseDebugController = null
    }

    fun getColorCordinatorLayout(): CoordinatorLayout {
        // Resolves only after setContentView has loaded the wrapper layout that holds this id.
        return findViewById(R.id.colorActivityCoordinatorLayout)
    }
}
