/*
 * Prepares a Robolectric test for the encrypted SmartChat database. setUp registers, once per JVM,
 * a security provider named AndroidKeyStore whose key store and AES key generator share one static
 * map, then points SmartChat.CONTEXT at the test application and clears the cached
 * DatabaseProvider instance. A key made by the generator is put in the map under its keystore
 * alias, so a later key-store lookup of that alias returns it. The map is static and never
 * cleared, so keys carry over between tests in the same JVM.
 */
package app.database;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import androidx.test.core.app.ApplicationProvider;

import com.ixrovik.smartchat.comms.SmartChat;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Test set-up for the SmartChat database: the JVM has no Android Keystore, so an in-memory
 * "AndroidKeyStore" provider (AES keys only) stands in for it; the database and the SDK context are
 * reset to this test's application.
 */
public final class SmartChatTestEnv {

    /**
     * The JCA creates both SPI classes by class name, so this static map is how keys pass from the
     * generator to the key store.
     */
    private static final Map<String, Key> KEYS = new HashMap<>();

    public static Context setUp() {
        // Registered only once: the provider stays installed across tests, and addProvider will
        // not add a second provider with the same name.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory test keystore") {};
            // The JCA looks up these "KeyStore.AndroidKeyStore" and "KeyGenerator.AES" entries and
            // instantiates the named classes reflectively, which needs them public with
            // no-argument constructors.
            provider.put("KeyStore.AndroidKeyStore", MemoryKeyStore.class.getName());
            provider.put("KeyGenerator.AES", MemoryAesKeyGenerator.class.getName());
            Security.addProvider(provider);
        }
        Context context = ApplicationProvider.getApplicationContext();
        SmartChat.CONTEXT = context;
        DatabaseProvider.instance = null;
        return context;
    }

    public static final class MemoryKeyStore extends KeyStoreSpi {
        /**
         * Passwords are ignored and an unknown alias gives null; store and load do nothing, so the
         * keys live only in the static map.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        /**
         * Only secret keys are kept, so every alias is a key entry and none is a certificate
         * entry.
         */
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
    }

    public static final class MemoryAesKeyGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException(); }
        /**
         * The cast accepts only a KeyGenParameterSpec; any other parameter type throws
         * ClassCastException. The other init overloads throw, so a spec must be passed.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }
        @Override protected void engineInit(int keysize, SecureRandom random) { throw new UnsupportedOperationException(); }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // A key size of 0 or less in the spec falls back to 256 bits; a spec built with
                // 128 gives a 128-bit SunJCE key.
                generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                SecretKey key = generator.generateKey();
                // Storing the key under the spec's alias lets MemoryKeyStore.engineGetKey find it
                // later, as the platform keystore would.
                KEYS.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (Exception e) {
                // Any failure, such as SunJCE being unavailable or a size it rejects, is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
