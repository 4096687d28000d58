package app.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object Crypto {
    /** The server's RSA public key (X.509, Base64). */
    private const val PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0LXIHpvLTcLj85Ij4GYS7exjT3O91HTKl/uhdYWOsxk04YdSeBCxVlz6jE/ETORz8LJu35fEs3dEiVTqU5dc237Lefi2fS6QE03h/yCUE/KxQLyq1ZOzVQ8Xh5+C6muNCJXHe5lGHsz1+Tik9KiLKZr/0s60gQHvX/GNG18w6vHkahC+47gsYyjXJBUmqOSlT1MbZkeMUfPytkG54TaPzxDo5Z5gOgJ3DwdB7SV6gfL0JPK2wGwGEsScRaZ/wZiYYqdR2P1Yq/jWQejdqfZtwq8G5O6t936CMs75S6Zqt371s9qDsHZeKyqMdXnPH49obT4AgIjnsQqkopNozzU1qwIDAQAB"

    /** Wraps bytes (the AES key) with the server's public key; Base64 without line breaks, fit for a header. */
    @JvmStatic
    fun rsaEncrypt(data: ByteArray): String {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)))
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
    }

    /** AES-GCM: Base64 of a random 12-byte IV followed by the ciphertext. */
    @JvmStatic
    fun aesEncrypt(text: String, key: SecretKey?): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
