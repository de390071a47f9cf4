package com.galridex.reader.utility

/**
 * Masks an email address to hide part of it.
 * 
 * Access localpart before @ and if length is greater than 6 
 * then show first 3 and last 3 with '***' in between, keep domain as it is.
 * 
 * @param email The email address to mask
 * @return Masked email address, or original if masking not needed
 */
fun maskEmail(email: String): String {
    // Only the first '@' splits the address; any later '@' stays in the domain part.
    val atIndex = email.indexOf("@")
    if (atIndex == -1) {
        return email // No @ found, return original
    }
    
    val localPart = email.substring(0, atIndex)
    val domainPart = email.substring(atIndex) // keeps "@gmail.com" etc
    
    if (localPart.length > 6) {
        val masked = localPart.take(3) + "***" + localPart.takeLast(3)
        return masked + domainPart
    }
    
    return email // Return original if local part is 6 chars or less
}
