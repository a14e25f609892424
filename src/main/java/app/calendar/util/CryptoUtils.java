/*
 * Wraps streams in AES/CBC encryption or decryption with a per-stream initialization vector stored
 * in clear in front of the ciphertext. encryptStream writes a random block-sized IV to the output
 * before returning the cipher stream, and decryptStream reads the same number of bytes back as the
 * IV before wrapping the input. So the two must be paired, with a cipher from createCipher and the
 * same key from deriveKey. Failures are logged and reported as a null return rather than thrown.
 */
package app.calendar.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.log.LogUtil;

public abstract class CryptoUtils {
    /**
     * AES-128 key size: only the first 16 of the 32 SHA-256 digest bytes are used.
     */
    private static final int KEY_LENGTH = 16;
    private static final String TAG = "Calendar$CryptoUtils";

    public static InputStream decryptStream(InputStream in, Cipher cipher, SecretKeySpec key) throws IOException, InvalidKeyException {
        byte[] iv = new byte[cipher.getBlockSize()];
        int total = 0;
        int n;
        // A single read may return fewer bytes than asked for, so reading repeats until the IV
        // block is full or the stream ends (read returns -1 or 0).
        while (total < iv.length && (n = in.read(iv, total, iv.length - total)) > 0) {
            total += n;
        }
        // A short IV is only logged, not thrown; any unread IV bytes stay zero and decryption
        // setup continues.
        if (total < cipher.getBlockSize()) {
            LogUtil.error(TAG, "Unexpected end of stream");
        }
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        CipherInputStream cipherInputStream = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            cipherInputStream = new CipherInputStream(in, cipher);
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.error(TAG, e.getMessage());
        }
        // Null when init rejects the IV parameters; callers must check before reading.
        return cipherInputStream;
    }

    public static OutputStream encryptStream(OutputStream out, Cipher cipher, SecretKeySpec key) throws IOException, InvalidKeyException {
        byte[] iv = new byte[cipher.getBlockSize()];
        // A fresh random IV per stream means the same plaintext and key encrypt differently each
        // time.
        new SecureRandom().nextBytes(iv);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // The IV goes out before any ciphertext, which is exactly where decryptStream expects to
        // find it.
        out.write(iv);
        CipherOutputStream cipherOutputStream = null;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            cipherOutputStream = new CipherOutputStream(out, cipher);
        } catch (InvalidAlgorithmParameterException e) {
            LogUtil.error(TAG, e.getMessage());
        }
        // On rejection the IV has already been written to out, yet null is returned.
        return cipherOutputStream;
    }

    public static SecretKeySpec deriveKey(String password) {
        SecretKeySpec secretKeySpec = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The password is hashed as UTF-8 bytes; a null password throws NullPointerException
            // here, which the catch does not cover.
            digest.update(password.getBytes("UTF-8"));
            byte[] keyBytes = new byte[KEY_LENGTH];
            // Keeps only the leading 16 digest bytes as the key.
            System.arraycopy(digest.digest(), 0, keyBytes, 0, KEY_LENGTH);
            secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LogUtil.error(TAG, e.getMessage());
        }
        // Null if SHA-256 or UTF-8 is unavailable.
        return secretKeySpec;
    }

    public static Cipher createCipher() {
        try {
            // PKCS5 padding fills the last block, so plaintext of any length can be encrypted.
            return Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            LogUtil.error(TAG, e.getMessage());
            return null;
        }
    }
}
