package com.galridex.reader.utility

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts values kept in the preferences (the stored password): AES/CBC with a fresh IV per
 * value, stored as Base64 of IV + cipher text. Empty text stays empty.
 */
class CourseDecryptManager {

    private val key = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest("com.galridex.learn.reader.session".toByteArray()),
        "AES"
    )

    fun encrypt(plain: String?): String {
        if (plain.isNullOrEmpty()) return ""
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }

    /** The plain text, or "" when the value is empty or cannot be read. */
    fun decrypt(encrypted: String?): String {
        if (encrypted.isNullOrEmpty()) return ""
        return try {
            val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes.copyOfRange(0, 16)))
            String(cipher.doFinal(bytes.copyOfRange(16, bytes.size)))
        } catch (e: Exception) {
            ""
        }
    }
}
