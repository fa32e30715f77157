/*
 * Object whose annotated methods page script can call: camera scanning, the base URL, an exit
 * confirmation, a device id, CCB and UnionPay payments, and storing or reading user info. It
 * depends on MainActivity for permission requests, activity results, its webView and its current
 * pageUrl. Results reach the page either as return values or, for CCB pay, by loading
 * javascript:ccbpayParam(...) into parent.webView.
 */
package com.mellevia.yaodian.yaojitong;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.mellevia.yaodian.yaojitong.bean.CcbPayResult;
import com.mellevia.yaodian.yaojitong.bean.Data;
import com.mellevia.yaodian.yaojitong.bean.PayData;
import com.mellevia.yaodian.yaojitong.encryption.AES_CBC_256;
import com.mellevia.yaodian.yaojitong.encryption.Base64Decoder;
import com.mellevia.yaodian.yaojitong.encryption.RSA;
import com.mellevia.yaodian.yaojitong.utils.DeviceUuidFactory;
import com.mellevia.yaodian.yaojitong.utils.SharedPreferencesUtil;
import com.mellevia.yaodian.yaojitong.utils.Utils;
import com.mellevia.zxinglib.activity.ScanActivity;
import com.google.gson.Gson;
import com.unionpay.UPPayAssistEx;
import com.yanzhenjie.permission.AndPermission;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * js调用方法
 */
public class TWAPIContext extends ContextWrapper {

    /**
     * The hosting activity; it is also the base context being wrapped.
     */
    private MainActivity parent = null;

    public TWAPIContext(MainActivity parent) {
        super(parent);
        this.parent = parent;
    }

    @JavascriptInterface
    public void scancode() {
        // Runtime permission checks apply only from API 23. When the camera permission is missing,
        // this call only requests it and does not start scanning, so the page must call again. The
        // scan result comes back to MainActivity under Constant.SCAN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AndPermission.hasPermissions(parent, Manifest.permission.CAMERA)) {
            parent.requestPermission(Manifest.permission.CAMERA);
        } else {
            //直接启动
            parent.startActivityForResult(new Intent(TWAPIContext.this, ScanActivity.class), Constant.SCAN);
        }
    }

    @JavascriptInterface
    public String getUrl() {
        return Constant.getBaseUrl();
    }

    @JavascriptInterface
    public void onBackDown() {
        // This context wraps the parent activity, which the dialog needs. Confirming finishes
        // MainActivity; the other button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(TWAPIContext.this);
        builder.setMessage("确认要退出吗？");
        builder.setTitle("提示：");
        builder.setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                parent.finish();
            }
        });
        builder.setNegativeButton("继续采购", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @JavascriptInterface
    public String getDeviceId_2() {
        return new DeviceUuidFactory(parent).getDeviceUuid().toString();
    }


    /**
     * Reports the CCB payment outcome to the page's ccbpayParam function as JSON inside a
     * single-quoted javascript: URL. On success only the map entry keyed "SUCCESS" is forwarded,
     * and other keys are ignored. If that key is absent, the page receives nothing.
     */
    CcbPayResultListener listener = new CcbPayResultListener() {
        @Override
        public void onSuccess(Map<String, String> map) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (TextUtils.equals(entry.getKey(), "SUCCESS")) {
                    CcbPayResult ccbPayResult = new CcbPayResult();
                    ccbPayResult.SUCCESS = entry.getValue();
                    Log.e("ccbpayParam", new Gson().toJson(ccbPayResult));
                    parent.webView.loadUrl("javascript:ccbpayParam('" + new Gson().toJson(ccbPayResult) + "')");
                }
            }
        }

        @Override
        public void onFailed(String s) {
            // A failure is sent in the same shape, with SUCCESS set to "N" and the SDK message in
            // MSG.
            CcbPayResult ccbPayResult = new CcbPayResult();
            ccbPayResult.SUCCESS = "N";
            ccbPayResult.MSG = s;
            parent.webView.loadUrl("javascript:ccbpayParam('" + new Gson().toJson(ccbPayResult) + "')");
        }
    };


    //解密支付信息，计算MAC后调起建行支付
    @JavascriptInterface
    public void compositivePay(String json) {
        // First collects the decrypted JSON text, then is reused for the final CCB parameter
        // string.
        String url = "";
        Gson gson = new Gson();
        Data data = gson.fromJson(json, Data.class);
        try {
            // The RSA public key arrives Base64-encoded and AES-CBC encrypted. The AES key is the
            // UTF-8 bytes of Utils.md5 of a fixed seed, and the IV is a fixed 16-byte string.
            byte[] pemBytes = AES_CBC_256.AES_cbc_decrypt(Base64Decoder.decodeToBytes(data.encrypt_public_key),
                    Utils.md5("YOUR_AES_KEY_SEED").getBytes("utf-8"),
                    "1234567890123456".getBytes("utf-8"));
            // Removing the PEM header and footer leaves only the Base64 key body, which is what
            // RSA.decryptByPublicKey takes.
            String publickey = new String(pemBytes, "utf-8").replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "");
            // Each piece from Utils.getStrList is padded and decrypted on its own, and the
            // plaintexts are joined in order. Example: a 171-character piece (171 % 4 = 3) gets
            // one "=".
            List<String> strList = Utils.getStrList(data.encrypt_data, 171);
            for (String str : strList) {
                //补齐Base64末尾的"="
                int length = str.length();

                if (length % 4 < 4) {
                    for (int i = 0; i < 4 - length % 4; i++) {
                        str = str + "=";
                    }
                }

                // The piece is in URL-safe Base64, so '-' and '_' are mapped back to '+' and '/'
                // before decoding.
                byte[] block = RSA.decryptByPublicKey(Base64Decoder.decodeToBytes(str.replace("-","+").replace("_","/")), publickey);
                url += new String(block, "utf-8");
            }

            // The joined plaintext must be PayData JSON. A parse failure or a missing field ends
            // up in the final catch.
            PayData payData = gson.fromJson(url, PayData.class);
            payData.THIRDAPPINFO = "comccbpaytwapp";
            // Keeps only the last 30 characters. Example: a 40-character PUB keeps characters 10
            // to 39. A PUB shorter than 30 throws, and the final catch logs it.
            payData.PUB = payData.PUB.substring(payData.PUB.length() - 30, payData.PUB.length());
            // The MAC is the md5 of every field in this exact order, with fixed CURCODE 01, TXCODE
            // 520100 and empty optional fields. Changing any value or the order changes the MAC.
            payData.MAC = Utils.md5(String.format("MERCHANTID=%s&POSID=%s&BRANCHID=%s&ORDERID=%s&PAYMENT=%s&CURCODE=01&TXCODE=520100&REMARK1=&REMARK2=&TYPE=1&PUB=%s&GATEWAY=0&CLIENTIP=&REGINFO=&PROINFO=&REFERER=&THIRDAPPINFO=%s",
                    payData.MERCHANTID, payData.POSID, payData.BRANCHID, payData.ORDERID, payData.PAYMENT,
                    payData.PUB, payData.THIRDAPPINFO));

            // The string actually sent carries MAC in place of PUB and adds PAYMAP, which is not
            // part of the MAC input.
            url = String.format("MERCHANTID=%s&POSID=%s&BRANCHID=%s&ORDERID=%s&PAYMENT=%s&CURCODE=01&TXCODE=520100&REMARK1=&REMARK2=&TYPE=1&MAC=%s&GATEWAY=0&CLIENTIP=&REGINFO=&PROINFO=&REFERER=&THIRDAPPINFO=%s&PAYMAP=%s",
                    payData.MERCHANTID, payData.POSID, payData.BRANCHID, payData.ORDERID, payData.PAYMENT,
                    payData.MAC, payData.THIRDAPPINFO, "1100000000");
            Log.e("payParams", url);
            // The SDK reports the outcome through the listener above.
            CcbPayPlatform ccbPayPlatform = new CcbPayPlatform.Builder()
                    .setActivity(parent)                                           //设置当前上下文
                    .setListener(listener)                                         //设置支付结果回调对象
                    .setParams(url)                                             //设置请求参数，即调起支付的URL
                    .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY) //设置支付方式
                    .build();                                                      //创建实例对象
            ccbPayPlatform.pay();                                                  //调起支付

        } catch (NoSuchAlgorithmException e) {
            Log.e("compositivePay", "NoSuchAlgorithmException");
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            Log.e("compositivePay", "NoSuchProviderException");
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            Log.e("compositivePay", "NoSuchPaddingException");
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            Log.e("compositivePay", "InvalidKeyException");
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            Log.e("compositivePay", "InvalidAlgorithmParameterException");
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            Log.e("compositivePay", "IllegalBlockSizeException");
            e.printStackTrace();
        } catch (BadPaddingException e) {
            Log.e("compositivePay", "BadPaddingException");
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            Log.e("compositivePay", "UnsupportedEncodingException");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("compositivePay", "Exception" + e.getCause());
            e.printStackTrace();
        }


    }

    @JavascriptInterface
    public void unionpay(String orderInfo) {
        // The page's order string is passed to the UnionPay SDK unchanged, with mode "00".
        UPPayAssistEx.startPay(parent, null, null, orderInfo, "00");
    }


    @JavascriptInterface
    public void saveUserInfo(String userId,String password){
        // Both values are stored as one "userId=...,password=..." string under the key userInfo.
        // The toast shows only the userId.
        StringBuilder builder = new StringBuilder();
        builder.append("userId=");
        builder.append(userId);
        builder.append(",");
        builder.append("password=");
        builder.append(password);
        SharedPreferencesUtil.saveStringData(parent, "userInfo", builder.toString());
        Toast.makeText(parent, "userId=" + userId, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public String getUserInfo(){
        //只交给本站的页面
        if (!TextUtils.equals(Uri.parse(String.valueOf(parent.pageUrl)).getHost(), Uri.parse(Constant.getBaseUrl()).getHost())) {
            return "";
        }
        return SharedPreferencesUtil.getStringData(parent, "userInfo", "");
    }
}
