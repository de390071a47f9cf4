package com.galridex.reader.utility

/** Checks on the billing details entered at checkout. */
object ConnectionInfo {

    /** An Indian GST number: state code, PAN, entity number, "Z", check character. */
    private val GSTIN = Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]$")

    @JvmStatic
    fun isValidGstin(gstin: String?): Boolean = gstin != null && GSTIN.matches(gstin.uppercase())
}
