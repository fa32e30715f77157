/*
 * Drives MainActivity under Robolectric through the object it registers as TWAPIContext. The tests
 * cover the start page, the camera scan hand-off, the exit confirmation, a stable device id,
 * remembered user info and both pay calls. @Before gives each test a fresh activity. lastUrl reads
 * the WebView shadow's latest load, which is how javascript: calls back into the page are
 * observed.
 */
package com.mellevia.yaodian.yaojitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.mellevia.yaodian.yaojitong.utils.Utils;
import com.mellevia.zxinglib.activity.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private TWAPIContext page;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is the same object MainActivity registered, so calls here run the app's own bridge
        // code.
        page = (TWAPIContext) shadowOf(activity.webView).getJavascriptInterface("TWAPIContext");
    }

    private String lastUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void showsTheShopWithTheBridge() {
        assertEquals(Constant.getBaseUrl(), lastUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(Constant.getBaseUrl(), page.getUrl());
    }

    @Test
    public void scanAsksForTheCameraThenHandsTheCodeToThePage() {
        page.scancode();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without the grant, Robolectric records the permission request as a started activity with
        // this action, and no scanner opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.scancode();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // A canceled scan must leave the page alone, so the last load is still the start page.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals(Constant.getBaseUrl(), lastUrl());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234"));
        assertEquals("javascript:scanResult('6901234')", lastUrl());
    }

    @Test
    public void leaveAsksFirst() {
        page.onBackDown();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        // Back shows the dialog again, and its positive 确认退出 button must finish the activity.
        page.onBackDown();
        assertEquals("确认退出", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceIdStaysTheSame() {
        String id = page.getDeviceId_2();
        // 36 is the length of a UUID's text form: 32 hex digits and 4 hyphens.
        assertEquals(36, id.length());
        assertEquals(id, new TWAPIContext(activity).getDeviceId_2());
    }

    @Test
    public void userInfoIsRemembered() {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Calls the activity's own WebViewClient so that pageUrl lands on a page under the base
        // URL.
        client.onPageStarted(activity.webView, Constant.getBaseUrl() + "login", null);
        assertEquals("", page.getUserInfo());
        page.saveUserInfo("u1", "p1");
        assertEquals("userId=u1", ShadowToast.getTextOfLatestToast());
        assertEquals("userId=u1,password=p1", page.getUserInfo());
        // Once pageUrl leaves the base URL, getUserInfo must answer empty again.
        client.onPageStarted(activity.webView, "http://other.example/", null);
        assertEquals("", page.getUserInfo());
    }

    @Test
    public void ccbPayDecryptsSignsAndPays() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.genKeyPair();
        String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----";
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The AES key is the 32 lowercase hex characters of Utils.md5 as UTF-8, which gives 32
        // bytes and AES-256. The IV is 16 ASCII bytes. The PEM public key is sent encrypted this
        // way.
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Utils.md5("YOUR_AES_KEY_SEED").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.UTF_8)));
        String publicKey = Base64.getEncoder().encodeToString(aes.doFinal(pem.getBytes(StandardCharsets.UTF_8)));

        byte[] order = ("{\"MERCHANTID\":\"105\",\"POSID\":\"7\",\"BRANCHID\":\"44\",\"ORDERID\":\"A1\",\"PAYMENT\":\"0.01\","
                + "\"PUB\":\"0123456789abcdef0123456789abcdef0123456789abcdef\"}").getBytes(StandardCharsets.UTF_8);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
        StringBuilder data = new StringBuilder();
        // A 1024-bit key takes at most 117 bytes per PKCS#1 block (128 minus 11 for padding), so
        // the 137-byte order goes in two blocks of 117 and 20. Each 128-byte result encodes to 171
        // URL-safe characters without padding, and the encoded blocks are joined. The private key
        // encrypts, so the public key in the request decrypts.
        for (int i = 0; i < order.length; i += 117) {
            data.append(Base64.getUrlEncoder().withoutPadding().encodeToString(rsa.doFinal(order, i, Math.min(117, order.length - i))));
        }

        page.compositivePay("{\"encrypt_public_key\":\"" + publicKey + "\",\"encrypt_data\":\"" + data + "\"}");
        // The first payParams log must hold the order fields, the fixed CURCODE, TXCODE, REMARK
        // and TYPE fields, and a 32-character hex MAC.
        assertTrue(ShadowLog.getLogsForTag("payParams").get(0).msg.contains("ORDERID=A1&PAYMENT=0.01&"
                + "CURCODE=01&TXCODE=520100&REMARK1=&REMARK2=&TYPE=1&MAC=82a7a878f70c1963a258868b4b7248b8&"));
        // pay() answers through onFailed with this message, which reaches ccbpayParam as JSON with
        // SUCCESS set to N.
        assertEquals("javascript:ccbpayParam('{\"SUCCESS\":\"N\",\"MSG\":\"建行支付不可用，订单未支付\"}')", lastUrl());

        // The success path hands the result map back to the page as JSON.
        page.listener.onSuccess(Collections.singletonMap("SUCCESS", "Y"));
        assertEquals("javascript:ccbpayParam('{\"SUCCESS\":\"Y\"}')", lastUrl());
    }

    @Test
    public void ccbPayWithBadDataIsLoggedAndNotStarted() {
        // Data that cannot be decrypted must be logged under compositivePay, must never reach
        // payParams, and must leave the page untouched.
        page.compositivePay("{\"encrypt_public_key\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"encrypt_data\":\"AAAA\"}");
        assertFalse(ShadowLog.getLogsForTag("compositivePay").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("payParams").isEmpty());
        assertEquals(Constant.getBaseUrl(), lastUrl());
    }

    @Test
    public void unionPayGetsTheOrderInMode00() {
        page.unionpay("tn-20261217");
        // The order string arrives unchanged, with mode 00.
        assertEquals("orderInfo=tn-20261217 mode=00", ShadowLog.getLogsForTag("UPPayAssistEx").get(0).msg);
    }
}
