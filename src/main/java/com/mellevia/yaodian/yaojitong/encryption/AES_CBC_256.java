/*
 * Decrypts AES data in CBC mode with PKCS5 padding, using the raw key and IV it is given.
 */
package com.mellevia.yaodian.yaojitong.encryption;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES_CBC_256 {

    public static byte[] AES_cbc_decrypt(byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A 16-, 24- or 32-byte key selects AES-128, 192 or 256, and the IV must be 16 bytes;
        // other sizes throw, and a wrong key usually fails the padding check.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
