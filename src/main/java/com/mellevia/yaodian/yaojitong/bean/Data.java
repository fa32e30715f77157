/*
 * Holds an encrypted public key and an encrypted payload as strings.
 */
package com.mellevia.yaodian.yaojitong.bean;

public class Data {
    public String encrypt_public_key;
    public String encrypt_data;
}
