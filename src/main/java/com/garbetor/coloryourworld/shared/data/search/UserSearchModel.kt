/*
 * Brand names, in the form the API uses and the form shown to users.
 */
package com.garbetor.coloryourworld.shared.data.search

const val BRAND_BEHR_API = "Behr"

const val BRAND_BEHR_DISPLAY = "BEHR"

const val BRAND_GLIDDEN_API = "PPG - Glidden"

const val BRAND_GLIDDEN_DISPLAY = "PPG - Glidden"

const val BRAND_ALL_DISPLAY = "All Brands"
