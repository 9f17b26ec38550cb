/*
 * Sends requests through both call paths of the app's API layer, Retrofit service calls through
 * RetrofitAPIRequest.request and request classes through post, against the backend replacement.
 * Each call reports to an Answer, which records the values it receives and the thread that
 * delivered them. await runs the main looper until a callback has fired, then requires that thread
 * to be the main looper's thread. The failure test starts a JDK HttpServer that answers 500, then
 * stops it so that the same URL refuses connections.
 */
package com.garritro.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.garritro.gugujiang.api.APIService;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.MenstrualFormulaRspData;
import com.garritro.gugujiang.api.registerlogin.SendSMSVeriyCode;
import com.garritro.host.AppHost;
import com.garritro.lib.api.base.APIBaseBody;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.api.base.RetrofitBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * A Retrofit service call and a request-class call reach the listener on the main thread: the
 * parsed data, a refused call as onSuccess with ok false, an HTTP error or no connection as onFailure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkTest {

    /**
     * The server keeps the last SMS code it issued for this phone, which the second test reads
     * back.
     */
    private static final String PHONE = "13800061003";

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @Test
    public void retrofitServiceCallGetsTheParsedData() {
        Answer<MenstrualFormulaRspData> answer = new Answer<>();
        RetrofitAPIRequest.request(GGJRetrofit.getAPIService().getMemberMenstrualformula(new APIBaseBody()), answer);
        await(answer);
        assertTrue(answer.ok);
        // The code field is the string "1" on this successful call.
        assertEquals("1", answer.code);
        assertEquals("m-13", answer.data.getEntity().getOvulationdayFormula());
    }

    @Test
    public void requestClassCallGetsTheParsedData() {
        Answer<SendSMSVeriyCode.SendSMSVeriyCodeResponse> answer = new Answer<>();
        new SendSMSVeriyCode(PHONE, "86", null).post(answer);
        await(answer);
        assertTrue(answer.ok);
        assertEquals(Long.valueOf(60), answer.data.getLeftLimitSecond());
        // Confirms on the server side that the mobile number arrived.
        assertNotNull("the server got no mobile", AppHost.server().lastSmsCode(PHONE));
    }

    @Test
    public void aRefusedCallReachesOnSuccessNotOk() {
        Answer<SendSMSVeriyCode.SendSMSVeriyCodeResponse> answer = new Answer<>();
        // An empty mobile is answered but refused: the test expects onSuccess with ok false, code
        // "0" and a message naming the missing parameter.
        new SendSMSVeriyCode("", "86", null).post(answer);
        await(answer);
        assertFalse(answer.ok);
        assertEquals("0", answer.code);
        assertEquals("缺少参数mobile", answer.message);
    }

    @Test
    public void httpErrorsAndRefusedConnectionsReachOnFailure() throws IOException {
        // Port 0 makes the system pick a free port; it is read back at 312.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends status 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + failing.getAddress().getPort();
        // Reuses the app's Retrofit configuration with only the base URL changed; Retrofit
        // requires a base URL that ends in "/".
        APIService service = RetrofitBase.getRetrofit().newBuilder().baseUrl(base + "/").build().create(APIService.class);
        try {
            // The HTTP status itself, 500, reaches onFailure as the code for both paths.
            assertEquals(Integer.valueOf(500), smsCodeTo(base + "/verifyCode/sendSMSVeriyCode").failure);
            assertEquals(Integer.valueOf(500), formulaFrom(service).failure);
        } finally {
            // Stopping in finally frees the port even if an assertion fails; after this the same
            // URLs are refused.
            failing.stop(0);
        }
        assertEquals(Integer.valueOf(APIBase.CODE_NETWORK_ERROR), smsCodeTo(base + "/verifyCode/sendSMSVeriyCode").failure);
        assertEquals(Integer.valueOf(APIBase.CODE_NETWORK_ERROR), formulaFrom(service).failure);
    }

    private static Answer<SendSMSVeriyCode.SendSMSVeriyCodeResponse> smsCodeTo(final String url) {
        Answer<SendSMSVeriyCode.SendSMSVeriyCodeResponse> answer = new Answer<>();
        // Overriding getUrl sends this request class to the test server instead of its usual host.
        new SendSMSVeriyCode(PHONE, "86", null) {
            @Override
            public String getUrl() {
                return url;
            }
        }.post(answer);
        return await(answer);
    }

    private static Answer<MenstrualFormulaRspData> formulaFrom(APIService service) {
        Answer<MenstrualFormulaRspData> answer = new Answer<>();
        RetrofitAPIRequest.request(service.getMemberMenstrualformula(new APIBaseBody()), answer);
        return await(answer);
    }

    /** lets the main looper run until the answer arrived; it must arrive on the main thread */
    private static <T> Answer<T> await(Answer<T> answer) {
        // Up to 100 rounds of 100 ms (about 10 s), stopping as soon as a callback has recorded its
        // thread.
        for (int i = 0; i < 100 && answer.thread == null; i++) {
            AppHost.run(100);
        }
        // Fails both when no callback arrived (thread still null) and when the callback ran on
        // another thread.
        assertSame("no answer on the main thread", Looper.getMainLooper().getThread(), answer.thread);
        return answer;
    }

    /** what the listener was told */
    private static class Answer<T> implements APIBase.ResponseListener<T> {
        /**
         * Each callback writes this volatile field last, so once await sees a value, the fields
         * written before it are visible too.
         */
        volatile Thread thread;
        T data;
        String code;
        String message;
        boolean ok;
        /**
         * Stays null unless onFailure was called.
         */
        Integer failure;

        @Override
        public void onSuccess(T data, String url, String code, String message, boolean ok) {
            this.data = data;
            this.code = code;
            this.message = message;
            this.ok = ok;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(int code, String msg) {
            failure = code;
            thread = Thread.currentThread();
        }
    }
}
