/*
 * Holds payment order fields as strings, under upper-case names from MERCHANTID to THIRDAPPINFO.
 */
package com.mellevia.yaodian.yaojitong.bean;

public class PayData {
    public String MERCHANTID;
    public String POSID;
    public String BRANCHID;
    public String ORDERID;
    public String PAYMENT;
    public String PUB;
    public String MAC;
    public String THIRDAPPINFO;
}
