/*
 * Regex checks for email, phone and PAN strings, with getters that return the shared patterns.
 */
package com.galridex.reader.utility

import kotlin.text.Regex

private val emailRegex = Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$")
/**
 * Ten digits starting with 6 to 9: 9876543210 passes, 5876543210 fails.
 */
private val phoneRegex = Regex("^[6-9]\\d{9}$")
/**
 * Five capital letters, four digits, then one capital letter, as in ABCDE1234F.
 */
private val panRegex = Regex("^[A-Z]{5}[0-9]{4}[A-Z]$")

fun isValidEmail(email: String): Boolean {
    // isValidEmail compiles this broader pattern on every call instead of using emailRegex above,
    // and unlike the PAN and phone checks it does not trim its input.
    val emailRegex = "^[\\w!#\$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#\$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}\$"
    return email.matches(emailRegex.toRegex())
}

fun isValidPan(pan: String): Boolean {
    return panRegex.matches(pan.trim())
}

fun isValidPhone(phone: String): Boolean {
    return phoneRegex.matches(phone.trim())
}

fun getEmailRegex() : Regex {
    return emailRegex
}

fun getPanRegex() : Regex {
    return panRegex
}

fun getPhoneRegex() : Regex {
    return phoneRegex
}
