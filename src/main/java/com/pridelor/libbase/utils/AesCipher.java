/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The key comes from
 * hashing the key text with MD5 (16 bytes) or SHA-256 (32 bytes), and the IV from hashing the IV
 * text with MD5, or sixteen zero bytes when there is no IV text. The constructors fix the key and
 * IV once and create one Cipher. Every encrypt or decrypt call re-initializes that shared cipher
 * before doFinal, so an instance needs outside locking if several threads share it. Except in
 * decryptIfHex, failures surface as RuntimeException.
 */
package com.pridelor.libbase.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM = "AES";
    public static final String DEFAULT_KEY = "YOUR_AES_KEY";

    /**
     * Sixteen zero bytes, one AES block, used whenever no IV text is given, so the same plaintext
     * under the same key always gives the same ciphertext.
     */
    private static final IvParameterSpec ZERO_IV =
            new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

    /**
     * Created once by initCipher and re-initialized with key and iv at the start of each encrypt
     * or decrypt call.
     */
    private Cipher cipher;
    private Key key;
    private IvParameterSpec iv;

    public AesCipher() {
        this(DEFAULT_KEY, 128);
    }

    public AesCipher(String keyData) {
        this(keyData, 128);
    }

    public AesCipher(String keyData, int keyLength) {
        this(keyData, keyLength, null);
    }

    public AesCipher(String keyData, int keyLength, String ivData) {

        // Only exactly 256 selects SHA-256 and a 32-byte key. Any other value, such as 192, falls
        // to MD5's 16 bytes, so keyLength 192 still gives AES-128.
        if (keyLength == 256) {

            key = new SecretKeySpec(digestString("SHA-256", keyData), ALGORITHM);

        } else {

            key = new SecretKeySpec(digestString("MD5", keyData), ALGORITHM);

        }

        if (ivData != null) {

            // MD5 output is 16 bytes, which is exactly the IV length CBC needs for AES.
            iv = new IvParameterSpec(digestString("MD5", ivData));

        } else {

            iv = ZERO_IV;

        }

        initCipher();

    }

    /**
     * Accepts only an even-length string of at least 32 hex digits, which is one 16-byte block,
     * the smallest PKCS5 output. For example, "0a1B" fails on length, so decryptIfHex returns it
     * unchanged.
     */
    private boolean isHex(String s) {
        if (TextUtils.isEmpty(s))
            return false;
        return s.matches("^[0-9a-fA-F]+$") && s.length() % 2 == 0 && s.length() >= 32;
    }

    private void initCipher() {
        try {
            cipher = Cipher.getInstance(TRANSFORMATION);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Each pair of characters becomes one byte, high nibble first: "3f" gives 3 << 4 plus 15,
     * which is 63. Its only caller runs it after isHex has passed, so the length is even.
     */
    private byte[] hexToBytes(String data) {
        int k = data.length();
        byte[] results = new byte[(k / 2)];

        for (int i = 0; i < k; i += 2) {

            results[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4)
                    + Character.digit(data.charAt(i + 1), 16));

        }

        return results;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            MessageDigest digestBuilder = MessageDigest.getInstance(algorithm);
            digestBuilder.update(data);
            return digestBuilder.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static byte[] digestString(String algorithm, String str) {
        try {
            // The key or IV text is hashed as UTF-8, so non-ASCII characters contribute their
            // multi-byte sequences to the digest.
            return digest(algorithm, str.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /*
     * Decrypts the given bytes and returns them as a UTF-8 string.
     * Throws runtime exception on error.
     */
    public String decryptToString(byte[] bytes) {
        try {
            // Re-initializing on every call resets the cipher to this key and IV, so no state
            // carries over from a previous call.
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decryptedValue = cipher.doFinal(bytes);
            return new String(decryptedValue, "UTF-8");
        } catch (Exception e) {
            // Wrong key, wrong IV or bad padding ends here. Only the message is kept, while
            // encryptToBytes wraps the original exception.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 对传递过来的原始字符串进行加密，并返回 AES 加密数据
     * @param data 原始数据
     * @return AES 加密数据
     */
    public byte[] encryptToBytes(String data) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // Output is the UTF-8 length padded up to the next multiple of 16, with a whole extra
            // block when it is already aligned: 5 bytes give 16, and 16 bytes give 32.
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /*
     * Encrypts string as UTF-8 and returns the encrypted bytes encoded by HexCodec.
     * Throws runtime exception on error.
     */
    public String encryptToHexString(String str) {
        try {
            return encryptToHex(str.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decryptHex(String hex) {
        try {
            // Hex is decoded by HexCodec here, while decryptIfHex parses hex with the private
            // hexToBytes.
            return decryptToString(HexCodec.decode(hex));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Returns the input unchanged when it is empty, does not pass isHex, or fails to decrypt, so
     * plain values pass through. A hex-looking value that does decrypt validly is returned
     * decrypted.
     */
    public String decryptIfHex(String s) {
        if (TextUtils.isEmpty(s))
            return s;
        if (!isHex(s))
            return s;
        try {
            return decryptToString(hexToBytes(s));
        } catch (Exception e) {
            return s;
        }
    }

    public String encryptToHex(byte[] bytes) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encryptedValue = cipher.doFinal(bytes);
            return HexCodec.encode(encryptedValue);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

}
