/*
 * Routes to the calculator screen. It builds a homedepot scheme URI with host color and path
 * calculator, appends any query data, and starts it through the THDRouter helpers. matches accepts
 * any URI whose trimmed text begins with the bare primary URI, ignoring case.
 */
package com.garbetor.coloryourworld.base.routing

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.builder
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.start
import com.garbetor.thdandroidhelper.routing.UriData

class CalculatorRouter(private val context: Context) : THDRouter {
    /**
     * Minimal [UriData] required to build a valid [Uri].
     */
    class Data internal constructor(uri: Uri? = null) : UriData(uri)

    override fun primaryUri(): Uri = uri(Data())

    override fun matches(uri: Uri): Boolean =
        uri.toString().trim().startsWith(primaryUri().toString(), ignoreCase = true)

    override fun supportedQueryMap(): Map<String, String> = mapOf()

    private fun uri(data: CalculatorRouter.Data): Uri =
        data
            .appendAsQuery(builder(context, scheme = "homedepot", host = "color", path = "calculator"))
            .build()

    /**
     * The three-argument call resolves to the imported THDRouter start, not to this method.
     */
    fun start(data: CalculatorRouter.Data, bundle: Bundle = Bundle()) =
        start(context, uri(data), bundle)
}
