/*
 * Returns the database key as a Base64 string, generating a random AES key on first call and
 * storing it in encrypted preferences so later calls return the same value. The preferences are
 * protected by a Keystore master key whose alias is resolved at construction.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import javax.crypto.KeyGenerator

/**
 * Provides and manages the database encryption key.
 * Key is stored in EncryptedSharedPreferences and backed by Android Keystore.
 */
class DbKeyProvider(context: Context) {
    /**
     * Created on first use, after masterKeyAlias is already set by the constructor.
     */
    val prefs: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            PREFS_NAME,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private val keySpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
    private val masterKeyAlias: String = MasterKeys.getOrCreate(keySpec)

    fun getOrCreateDbKey(): String {
        val existing = prefs.getString(DB_KEY_PREF, null)
        // A stored key is always reused rather than regenerated.
        if (existing != null) return existing

        // Generate random 256-bit key
        val keyGen = KeyGenerator.getInstance("AES")
        keyGen.init(256)
        // The 32 key bytes encode to a 44-character string.
        val key = Base64.encodeToString(keyGen.generateKey().encoded, Base64.NO_WRAP)

        // commit writes synchronously, so the key is stored before it is returned.
        prefs.edit().putString(DB_KEY_PREF, key).commit()
        return key
    }

    companion object {
        const val PREFS_NAME = "SmartChatEncryptedPreferences"
        const val DB_KEY_PREF = "DbEncryptionKey"
    }
}
