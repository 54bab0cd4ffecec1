/*
 * Builds an in-app ACTION_RUN intent, tagged CATEGORY_ALTERNATIVE, from a UriData's buildUri()
 * result.
 */
@file:JvmName("THDRouterKt")

package com.garbetor.thdandroidhelper.routing

import android.content.Context
import android.content.Intent

fun UriData.buildIntent(context: Context): Intent {
    val intent = Intent(Intent.ACTION_RUN, buildUri())
    intent.setPackage(context.packageName)
    intent.addCategory(Intent.CATEGORY_ALTERNATIVE)

    return intent
}
