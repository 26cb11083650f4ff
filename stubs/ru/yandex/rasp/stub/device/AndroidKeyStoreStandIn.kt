// Stand-in for the device's Android Keystore (the "AndroidKeyStore" JCA provider), which can't be had
// on the JVM: keys live in memory for the run and are made by the JDK's own providers.
package ru.yandex.rasp.stub.device

import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * [install] puts the provider in place, as the system does at a process's start; each call starts
 * with an empty store, like a fresh device. Keys are made with `KeyGenerator.getInstance("AES",
 * "AndroidKeyStore")` or `KeyPairGenerator.getInstance("RSA" | "EC", "AndroidKeyStore")` from a
 * [KeyGenParameterSpec] or [KeyPairGeneratorSpec], and stored under the spec's alias.
 */
object AndroidKeyStoreStandIn {

    const val NAME = "AndroidKeyStore"

    private val entries = ConcurrentHashMap<String, Entry>()

    private class Entry(val key: Key, val publicKey: PublicKey?, val created: Date = Date())

    @JvmStatic
    fun install() {
        entries.clear()
        Security.removeProvider(NAME)
        Security.addProvider(StandInProvider())
    }

    private class StandInProvider : Provider(NAME, "1.0", "Stand-in for the Android Keystore") {
        init {
            put("KeyStore.$NAME", StoreSpi::class.java.name)
            put("KeyGenerator.AES", AesGeneratorSpi::class.java.name)
            put("KeyPairGenerator.RSA", RsaPairGeneratorSpi::class.java.name)
            put("KeyPairGenerator.EC", EcPairGeneratorSpi::class.java.name)
        }
    }

    /** A certificate that only carries its key pair's public key, which is all callers read. */
    private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * getEncoded gives the bare public key and verify never fails, whereas the device's store
         * hands out a self-signed X.509 certificate whose signature verify checks.
         */
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) = Unit
        override fun verify(key: PublicKey, sigProvider: String) = Unit
        override fun toString(): String = "Certificate of ${key.algorithm} key"
        override fun getPublicKey(): PublicKey = key
    }

    class StoreSpi : KeyStoreSpi() {

        /**
         * Keys are the JDK's own, so their material can be read; the device's store returns
         * private and secret keys whose getEncoded is null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.key

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            engineGetCertificate(alias)?.let { arrayOf(it) }

        override fun engineGetCertificate(alias: String): Certificate? =
            entries[alias]?.publicKey?.let { PublicKeyCertificate(it) }

        override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.created

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = Entry(key, chain?.firstOrNull()?.publicKey)
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) {
            throw UnsupportedOperationException("Keys are stored as Key objects")
        }

        /**
         * The device's store accepts trusted certificate entries; this stub refuses them.
         */
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            throw UnsupportedOperationException("Only key entries are stored")
        }

        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }

        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())

        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)

        override fun engineSize(): Int = entries.size

        override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)

        override fun engineIsCertificateEntry(alias: String): Boolean = false

        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { it.value.publicKey == cert.publicKey }?.key

        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit

        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit

        /** Like the device's store, entries are read without a protection parameter. */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? {
            val entry = entries[alias] ?: return null
            return when (val key = entry.key) {
                is SecretKey -> KeyStore.SecretKeyEntry(key)
                is PrivateKey -> KeyStore.PrivateKeyEntry(key, engineGetCertificateChain(alias))
                else -> null
            }
        }
    }

    class AesGeneratorSpi : KeyGeneratorSpi() {
        private var alias: String? = null
        private var keySize = 256

        /**
         * The device's store rejects an init without a KeyGenParameterSpec; here it is accepted
         * and only generating fails, for want of an alias.
         */
        override fun engineInit(random: SecureRandom?) = Unit

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as? KeyGenParameterSpec
                ?: throw java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec required")
            // Purposes, block modes, paddings and user authentication in the spec are ignored, so
            // no use of the key is refused as on a device.
            alias = spec.keystoreAlias
            // When the spec sets no size the device's store makes 128-bit AES keys; this stub
            // keeps 256.
            if (spec.keySize > 0) keySize = spec.keySize
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            keySize = keysize
        }

        override fun engineGenerateKey(): SecretKey {
            val generator = javax.crypto.KeyGenerator.getInstance("AES", "SunJCE")
            generator.init(keySize)
            val key = generator.generateKey()
            val name = alias ?: throw IllegalStateException("No alias: init with a KeyGenParameterSpec")
            entries[name] = Entry(key, null)
            return key
        }
    }

    abstract class PairGeneratorSpi(private val algorithm: String, private var keySize: Int) : KeyPairGeneratorSpi() {
        private var alias: String? = null
        private var curve: String? = null

        override fun initialize(keysize: Int, random: SecureRandom?) {
            keySize = keysize
        }

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val size: Int
            val extra: AlgorithmParameterSpec?
            when (params) {
                is KeyGenParameterSpec -> {
                    alias = params.keystoreAlias
                    size = params.keySize
                    extra = params.algorithmParameterSpec
                }
                is KeyPairGeneratorSpec -> {
                    alias = params.keystoreAlias
                    size = params.keySize
                    extra = params.algorithmParameterSpec
                }
                else -> throw java.security.InvalidAlgorithmParameterException(
                    "KeyGenParameterSpec or KeyPairGeneratorSpec required"
                )
            }
            if (size > 0) keySize = size
            if (extra is ECGenParameterSpec) curve = extra.name
        }

        override fun generateKeyPair(): KeyPair {
            val generator = java.security.KeyPairGenerator.getInstance(algorithm)
            val ecCurve = curve
            if (algorithm == "EC" && ecCurve != null) {
                generator.initialize(ECGenParameterSpec(ecCurve))
            } else {
                generator.initialize(keySize)
            }
            val pair = generator.generateKeyPair()
            val name = alias ?: throw IllegalStateException("No alias: initialize with a key spec")
            entries[name] = Entry(pair.private, pair.public)
            return pair
        }
    }

    class RsaPairGeneratorSpi : PairGeneratorSpi("RSA", 2048)

    class EcPairGeneratorSpi : PairGeneratorSpi("EC", 256)
}
