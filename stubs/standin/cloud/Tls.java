/*
 * Stand-in for the cloud service's TLS certificate: a self-signed key made at start with the
 * JDK's keytool (nothing checked in), and a trust store holding only that certificate, for the
 * JVM that runs the app (javax.net.ssl.trustStore).
 */
package standin.cloud;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tls {

    static final String PASSWORD = "standin";
    private static final String ALIAS = "cloud";
    /** Names a PKCS12 key store (alias "cloud", password "standin") to serve instead of a new key. */
    static final String KEY_STORE_PROPERTY = "standin.cloud.keystore";

    /** One key per host and JVM, so clients built earlier keep trusting a restarted stand-in. */
    private static final Map<String, Tls> MADE = new HashMap<>();

    final SSLContext sslContext;
    final Path trustStore;

    private Tls(SSLContext sslContext, Path trustStore) {
        this.sslContext = sslContext;
        this.trustStore = trustStore;
    }

    static synchronized Tls forHost(String host, Path trustStoreFile) throws IOException, GeneralSecurityException {
        Tls tls = MADE.get(host);
        if (tls == null || (trustStoreFile != null && !trustStoreFile.equals(tls.trustStore))) {
            tls = make(host, trustStoreFile);
            MADE.put(host, tls);
        }
        return tls;
    }

    private static Tls make(String host, Path trustStoreFile) throws IOException, GeneralSecurityException {
        Path dir = Files.createTempDirectory("cloud-standin");
        dir.toFile().deleteOnExit();
        // A key made before the JVM started (the build's, trusted through javax.net.ssl.trustStore
        // from the start) is used as it is; else a new one is made here.
        String given = System.getProperty(KEY_STORE_PROPERTY);
        boolean made = given == null || !Files.exists(Path.of(given));
        Path keyStoreFile = made ? dir.resolve("key.p12") : Path.of(given);
        if (made) {
            generate(host, keyStoreFile);
        }

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStoreFile)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        if (made) {
            Files.delete(keyStoreFile);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);

        Certificate certificate = keys.getCertificate(ALIAS);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(ALIAS, certificate);
        Path trustFile = trustStoreFile != null ? trustStoreFile : dir.resolve("truststore.p12");
        if (trustFile.getParent() != null) Files.createDirectories(trustFile.getParent());
        try (OutputStream os = Files.newOutputStream(trustFile)) {
            trust.store(os, PASSWORD.toCharArray());
        }
        if (trustStoreFile == null) trustFile.toFile().deleteOnExit();
        return new Tls(context, trustFile.toAbsolutePath());
    }

    private static void generate(String host, Path keyStoreFile) throws IOException {
        String san = "dns:localhost,ip:127.0.0.1" + (isAddress(host) ? ",ip:" + host : ",dns:" + host);
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(List.of(keytool, "-genkeypair", "-alias", ALIAS,
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=" + host,
                "-ext", "SAN=" + san, "-storetype", "PKCS12", "-keystore", keyStoreFile.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD))
                .redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        try {
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("keytool failed: " + out);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("keytool interrupted", e);
        }
    }

    /** Points this JVM's default trust managers at the stand-in's certificate. */
    void trustInThisJvm() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static boolean isAddress(String host) {
        return host.matches("[0-9.]+") || host.contains(":");
    }

    static InetAddress address(String host) throws IOException {
        return InetAddress.getByName(host);
    }
}
