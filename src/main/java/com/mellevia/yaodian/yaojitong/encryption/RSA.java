/*
 * Decrypts PKCS#1-padded RSA data with a public key supplied as Base64 X.509 key bytes.
 */
package com.mellevia.yaodian.yaojitong.encryption;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {

    /**
     * 用公钥解密，publicKey为PEM公钥的Base64内容
     */
    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // Throws if the text is not valid Base64 or the decoded bytes do not form an X.509 RSA
        // key.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64Decoder.decodeToBytes(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // doFinal handles a single block of key size, e.g. 128 bytes for a 1024-bit key, so longer
        // data must be split by the caller.
        return cipher.doFinal(data);
    }
}
