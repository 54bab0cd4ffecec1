package com.garbetor.coloryourworld.base.reactnative

/**
 * Force RN or Native code / UI the app. If both are false, then
 * we will A/B test between RN and native code
 */
val forceRN = false
/**
 * With both flags false, the A/B test chooses between RN and native.
 */
val forceNative = false


/**
 * Whether to load the bundle from a locally served development server.
 */
val useLocalServer = false
