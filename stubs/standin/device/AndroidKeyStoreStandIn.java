package standin.device;

import java.io.InputStream;
import java.io.OutputStream;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's key store ("AndroidKeyStore"), which a JVM lacks: a security provider with a
 * key store kept in memory and an AES key generator that takes the KeyGenParameterSpec the app
 * builds and files the new key under its alias. Keys are plain AES keys (no user-authentication
 * binding: the fingerprint sensor itself is Robolectric's FingerprintManager shadow).
 * {@link #install()} (re)registers it.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    public static final String NAME = "AndroidKeyStore";

    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super(NAME, 1.0, "key store stand-in for tests");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** registers a fresh stand-in (dropping one registered before), with no keys */
    public static synchronized void install() {
        Security.removeProvider(NAME);
        KEYS.clear();
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Gives the current time for any stored alias; Android's key store gives the key's
            // creation date.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            KEYS.put(alias, new SecretKeySpec(key, "AES"));
        }

        /**
         * Does nothing, so certificates are never kept; Android's key store keeps
         * trusted-certificate entries.
         */
        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Accepts any stream and reads nothing; Android's key store throws for a non-null stream.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom r) {
            if (r != null) random = r;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom r) {
            try {
                // KeyGenParameterSpec, read by name: the Android class is not on this provider's side
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("needs a KeyGenParameterSpec", e);
            }
            engineInit(r);
        }

        @Override
        protected void engineInit(int keysize, SecureRandom r) {
            engineInit(r);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Always 256 bits, whatever key size was asked for, and the key's bytes stay readable;
            // Android's generator honours the requested size and returns keys whose encoding is
            // unavailable.
            byte[] k = new byte[32];
            random.nextBytes(k);
            SecretKey key = new SecretKeySpec(k, "AES");
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }
}
