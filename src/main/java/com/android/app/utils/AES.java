/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, using a key derived from a secret
 * string and Base64 text as the ciphertext format. setKey turns the secret into a 16-byte key
 * spec. encrypt produces Base64 text, and the two decrypt overloads undo it for String or byte
 * input. The File variant reads a file's Base64 ciphertext, decrypts it and writes the plaintext
 * back over the same file. Failures inside the try blocks are logged or printed and reported as
 * null rather than thrown.
 */
package com.android.app.utils;

import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class AES {
    private static String TAG = "AES";
    /**
     * Overwritten by every setKey call with the latest 16-byte key; the methods use the spec that
     * setKey returns, not this field.
     */
    private static byte[] key;

    @Nullable
    public static File decrypt(File file, String key) {

        try {
            // A null from a failed read is passed on; the byte decrypt then fails inside its own
            // try and returns null, so the file is left as it was.
            byte[] encryptBytes = com.android.app.utils.AES
                    .getBytesFromFile(file);
            encryptBytes = com.android.app.utils.AES.decrypt(encryptBytes,
                    key);
            // Leave the file untouched when decryption fails
            if (encryptBytes == null) {
                return null;
            }
            // Opening the same file for writing truncates it, so the ciphertext is replaced by the
            // plaintext in place; the finally block closes the stream even when the write fails.
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                bos.write(encryptBytes);
                bos.flush();
            } finally {
                bos.close();
            }

            return file;
        } catch (Exception e) {
            Timber.tag(TAG)
                    .d("EXC: %s", e.getMessage());
        }
        return null;
    }

    @Nullable
    public static String encrypt(String strToEncrypt, String secret) {
        try {
            SecretKeySpec secretKey = setKey(secret);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ps = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ps);
            // Ciphertext is returned as Base64 without line breaks, the form both decrypt
            // overloads expect.
            return Base64.encodeToString(
                    cipher.doFinal(strToEncrypt.getBytes("UTF-8")),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            Timber.tag(TAG)
                    .d("Error while encrypting: %s", e.toString());
        }
        return null;
    }

    @Nullable
    public static byte[] getBytesFromFile(File file) {
        byte[] bytes = new byte[(int) file.length()];
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                fis.read(bytes);
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytes;
    }

    @Nullable
    public static SecretKeySpec setKey(String myKey) {
        SecretKeySpec secretKey;
        try {
            key = myKey.getBytes("UTF-8");
            // Arrays.copyOf pads with zero bytes or truncates to exactly 16 bytes, giving an
            // AES-128 key. For example, a 5-byte UTF-8 secret becomes those 5 bytes plus 11 zero
            // bytes, while a 20-byte secret keeps only its first 16 bytes.
            key = Arrays.copyOf(key, 16);
            secretKey = new SecretKeySpec(key, "AES");
            return secretKey;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static String decrypt(String strToDecrypt, String secret) {
        // Reverses encrypt: it Base64-decodes without line breaks, then runs the cipher with the
        // same key derivation and IV construction, which a round trip needs to succeed.
        try {
            SecretKeySpec secretKey = setKey(secret);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ps = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ps);
            return new String(
                    cipher.doFinal(Base64.decode(strToDecrypt, Base64.NO_WRAP))
            );
        } catch (Exception e) {
            Timber.tag(TAG)
                    .d("Error while decrypting: %s", e.toString());
        }
        return null;
    }

    @Nullable
    public static byte[] decrypt(byte[] strToDecrypt, String secret) {
        try {
            SecretKeySpec secretKey = setKey(secret);
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ps = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ps);
            // The input is Base64 bytes, not raw ciphertext, so the File variant expects the file
            // to hold Base64 text.
            byte[] decodedValue = Base64.decode(strToDecrypt, Base64.NO_WRAP);
            return cipher.doFinal(decodedValue);
        } catch (Exception e) {
            Timber.tag(TAG)
                    .d("Error while decrypting: %s", e.toString());
        }
        return null;
    }
}
