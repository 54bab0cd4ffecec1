/*
 * Fixed set of paint brands with titles and a query value; All carries none.
 */
package com.garbetor.coloryourworld.shared.data.colors

import java.io.Serializable

sealed class Brand(val overlayTitle: String, val buttonTitle: String, val apiParam: String?) : Serializable {

    /**
     * readResolve hands back the singleton, so a deserialized brand stays identical to its object.
     */
    object Behr : Brand("BEHR","BEHR", "Behr") { private fun readResolve(): Any = Behr }
    object Glidden : Brand("PPG - Glidden", "PPG - Glidden", "PPG - Glidden") { private fun readResolve(): Any = Glidden }
    object All : Brand("All", "All Brands", null) { private fun readResolve(): Any = All }

}
