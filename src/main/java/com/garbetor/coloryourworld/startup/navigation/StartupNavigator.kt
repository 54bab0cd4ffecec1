/*
 * Chooses which startup screen StartupActivity shows: the environment selector, the splash
 * animation or the tutorial, and moves on to the feature screen when the splash ends. onCreate
 * either restores the saved screen or applies an environment, and onEnvironmentChanged stores that
 * environment and sends the flow to the splash. route dispatches on screenShown, and each show
 * method except showHome writes screenShown back, so onSaveInstance always captures the current
 * screen. onStart and onStop pause and resume only the splash animation, and onSplashAnimationEnd
 * picks tutorial or home from the app version check.
 */
package com.garbetor.coloryourworld.startup.navigation

import android.os.Bundle

import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.shared.data.core.Environment
import com.garbetor.coloryourworld.startup.StartupActivity
import com.garbetor.coloryourworld.startup.upgrades.AppVersionRepo
import com.garbetor.thdandroidhelper.extensions.isReleaseBuild

import javax.inject.Inject

/**
 * Startup Navigation Events
 */
class StartupNavigator @Inject constructor(private val appVersionRepo: AppVersionRepo,
                                           private val environmentRepo: EnvironmentRepo) {

    /**
     * Screen codes saved in the Bundle and matched in route; a restored value equal to none of
     * them makes route show nothing.
     */
    private var ENV_VIEW = 0
    private val ANIM_VIEW = 1
    private val TUT_VIEW = 2

    /**
     * Release builds begin at the splash animation, other builds at the environment selector.
     */
    private val DEFAULT_LAUNCH_VIEW = if(isReleaseBuild()) ANIM_VIEW else ENV_VIEW
    private val SCREEN_SHOWN_ID_KEY = "SCREEN_SHOWN_ID_KEY"
    private val TUTORIAL_PAGE_ID_KEY = "TUTORIAL_PAGE_ID_KEY"

    private var TUTORIAL_START_INDEX = 0
    /**
     * Current screen code, restored in onCreate and persisted by onSaveInstance.
     */
    private var screenShown = DEFAULT_LAUNCH_VIEW
    /**
     * Page handed to the tutorial screen, restored from the Bundle with 0 as the default.
     */
    private var tutorialPageIndex = TUTORIAL_START_INDEX

    internal fun onCreate(startupActivity: StartupActivity, savedInstanceState: Bundle?) {
        // Missing keys fall back to the defaults, so an empty Bundle acts like a fresh launch but
        // still goes through route.
        savedInstanceState?.let {
            screenShown = savedInstanceState.getInt(SCREEN_SHOWN_ID_KEY, DEFAULT_LAUNCH_VIEW)
            tutorialPageIndex = savedInstanceState.getInt(TUTORIAL_PAGE_ID_KEY, TUTORIAL_START_INDEX)}

        // A recreated activity returns to its saved screen. Otherwise release builds apply the
        // default environment. Other builds skip the selector once an environment has been chosen.
        if (savedInstanceState != null) route(startupActivity)
        else if (isReleaseBuild()) onEnvironmentChanged(startupActivity, environmentRepo.defaultEnvironment, false)
        else if (environmentRepo.isAppInitialized) onEnvironmentChanged(startupActivity, environmentRepo.environment, false)
        else route(startupActivity)
    }


    /**
     * A cancelled selection finishes the activity without touching the repo. A null environment
     * keeps the current one but still marks the app initialized.
     */
    internal fun onEnvironmentChanged(startupActivity: StartupActivity, environment: Environment?, cancelled: Boolean) {

        if (cancelled) return startupActivity.finish()

        // assign environment
        environment?.let { environmentRepo.environment = it }

        // mark initialized
        environmentRepo.markAppInitialized()
        // Forces the splash, whatever screen was current, so the following route call starts the
        // animation.
        screenShown = ANIM_VIEW

        route(startupActivity)
    }


    private fun route(startupActivity: StartupActivity) {

        // In release builds a stored ENV_VIEW, for example from a restored Bundle, still maps to
        // the splash, so the selector is never shown there.
        if (isReleaseBuild()) {
            when (screenShown) {
                ENV_VIEW -> showSplashAnimation(startupActivity)
                ANIM_VIEW -> showSplashAnimation(startupActivity)
                TUT_VIEW -> showTutorialScreen(startupActivity)
            }
        } else {
            when (screenShown) {
                ENV_VIEW -> showEnvironment(startupActivity)
                ANIM_VIEW -> showSplashAnimation(startupActivity)
                TUT_VIEW -> showTutorialScreen(startupActivity)
            }
        }
    }


    /**
     * Routing map
     */

    private fun showEnvironment(startupActivity: StartupActivity) {
        screenShown = ENV_VIEW
        startupActivity.showEnvironmentSelector()
    }

    private fun showSplashAnimation(startupActivity: StartupActivity) {
        screenShown = ANIM_VIEW
        startupActivity.addSplashAnimationView()
        startupActivity.startSplashAnimation()
    }

    /**
     * Leaves screenShown unchanged because the activity navigates away.
     */
    private fun showHome(startupActivity: StartupActivity) {
        startupActivity.navigateToFeatureScreen()
    }

    private fun showTutorialScreen(startupActivity: StartupActivity) {
        screenShown = TUT_VIEW
        startupActivity.showTutorialScreen(startupActivity, tutorialPageIndex)
    }

    /**
     * Lifecycle methods
     */

    internal fun onStart(startupActivity: StartupActivity) {
        // Only the splash has an animation, so restarts and stops are skipped on the selector and
        // tutorial screens.
        if (screenShown == ANIM_VIEW) startupActivity.startSplashAnimation()
    }

    internal fun onStop(startupActivity: StartupActivity) {
        if (screenShown == ANIM_VIEW) startupActivity.stopSplashAnimation()
    }

    /**
     * With a null Bundle nothing is saved.
     */
    internal fun onSaveInstance(startupActivity: StartupActivity, state: Bundle?) {
        state?.let {
            state.putInt(SCREEN_SHOWN_ID_KEY, screenShown)
            state.putInt(TUTORIAL_PAGE_ID_KEY, tutorialPageIndex)
        }
    }

    /**
     * Methods from view
     */

    internal fun onSplashAnimationEnd(startupActivity: StartupActivity) {
        startupActivity.stopSplashAnimation()
        // The version code is cached only in the upgrade branch, right after the tutorial is
        // shown; otherwise the flow goes straight to home.
        if (appVersionRepo.isAppUpgraded(startupActivity)) {
            showTutorialScreen(startupActivity)
            appVersionRepo.cachedAppVersionCode = appVersionRepo.currentAppVersionCode(startupActivity)
        } else showHome(startupActivity) // else proceed to home screen
    }
}
