/*
 * A sealed, Parcelable set of brand choices for search, each pairing a label shown to users with a
 * value passed as an API parameter; `@Parcelize` generates the parceling for each subclass.
 */
package com.garbetor.coloryourworld.shared.data.search

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class BrandFilter : Parcelable {
    abstract val displayName: String
    /**
     * Null only for `All`, while the other subclasses default to a brand string.
     */
    abstract val apiParam: String?

    @Parcelize
    data class All(
        override val displayName: String = "All Brands",
        override val apiParam: String? = null
    ) : BrandFilter()

    @Parcelize
    data class Behr(
        override val displayName: String = "BEHR",
        override val apiParam: String? = "Behr"
    ) : BrandFilter()

    @Parcelize
    data class Glidden(
        override val displayName: String = "PPG - Glidden",
        override val apiParam: String? = "PPG - Glidden"
    ) : BrandFilter()
}
