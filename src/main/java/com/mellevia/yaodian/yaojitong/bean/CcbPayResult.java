/*
 * Holds a pay result's SUCCESS flag and MSG text as strings.
 */
package com.mellevia.yaodian.yaojitong.bean;

public class CcbPayResult {
    public String SUCCESS;
    public String MSG;
}
