package com.garbetor.coloryourworld.shared.data.colors

import java.io.Serializable

sealed class Brand(val overlayTitle: String, val buttonTitle: String, val apiParam: String?) : Serializable {

    object Behr : Brand("BEHR","BEHR", "Behr")
    object Glidden : Brand("PPG - Glidden", "PPG - Glidden", "PPG - Glidden")
    /**
     * All has a null apiParam, so code reading apiParam must handle null.
     */
    object All : Brand("All", "All Brands", null)

}
