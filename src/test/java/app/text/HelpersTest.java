/*
 * Robolectric tests for the static helpers in CommonUtils and AppHelpers. They cover version
 * parsing, key={value} result strings, trade-token extraction and storage, SHA-1, big-endian
 * packing, length-prefixed gzip Base64, flag names, a persisted counter and a StrictMode wrapper.
 * Robolectric gives each test a fresh application, so stored values and the counter start empty.
 */
package app.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.StrictMode;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import app.version.ClearTagCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionsParseOnlyWithThreeParts() {
        // "1.12.3-beta" splits into 1, 12, 3 and "beta". Without a suffix the description is
        // empty, while two parts or blank input give null.
        ClearTagCallback v = CommonUtils.parseVersion("1.12.3-beta");
        assertEquals("1 12 3 beta", v.major + " " + v.minor + " " + v.patch + " " + v.description);
        assertEquals("", CommonUtils.parseVersion("4.5.6").description);
        assertNull(CommonUtils.parseVersion("1.2"));
        assertNull(CommonUtils.parseVersion(" "));
    }

    @Test
    public void paymentResultsParse() {
        // Nested braces stay in the value, so result={a={b}} yields "a={b}". An empty string
        // yields the defaults 6001, a fixed memo and "".
        HashMap result = CommonUtils.parseResult(null, "resultStatus={9000};memo={};result={a={b}}");
        assertEquals("9000", result.get("resultStatus"));
        assertEquals("", result.get("memo"));
        assertEquals("a={b}", result.get("result"));
        HashMap blank = CommonUtils.parseResult(null, "");
        assertEquals("6001", blank.get("resultStatus"));
        assertEquals("用户中途取消", blank.get("memo"));
        assertEquals("", blank.get("result"));
        // extractBlock returns "?" for a missing key, and extractExternalSdkData tolerates spaces
        // around "=".
        assertEquals("2", CommonUtils.extractBlock("a={1};b={2}", "b"));
        assertEquals("?", CommonUtils.extractBlock("a={1}", "b"));
        assertEquals("abc", CommonUtils.extractExternalSdkData("a={x}; externalSdkData = {abc}"));
        assertNull(CommonUtils.extractExternalSdkData(null));
    }

    @Test
    public void tradeTokenIsExtractedAndSaved() {
        // The token may be quoted, and the quotes are stripped. A result without trade_token gives
        // null.
        String reply = "resultStatus={9000};result={x=1&trade_token=\"abc\"}";
        assertEquals("abc", AppHelpers.extractTradeToken(reply));
        assertEquals("t", AppHelpers.extractTradeToken("result={trade_token=t}"));
        assertNull(AppHelpers.extractTradeToken("result={x=1}"));
        // The saved token and the submitted stat are read back under pref_trade_token and
        // last_stat.
        AppHelpers.saveTradeToken(null, context, reply);
        assertEquals("abc", app.logging.Logger.readValue(context, null, "pref_trade_token", null));
        assertTrue(AppHelpers.submitStat(context, "s1"));
        assertEquals("s1", app.logging.Logger.readValue(context, null, "last_stat", null));
    }

    @Test
    public void encodingHelpers() throws Exception {
        // The expected hash is the standard SHA-1 test vector for "abc". Blank input yields null.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CommonUtils.sha1Hex("abc"));
        assertNull(CommonUtils.sha1Hex(" "));
        // The packing is big-endian, so -2 becomes FF FF FF FE.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, CommonUtils.intToBytes(0x01020304));
        assertArrayEquals(new byte[] {-1, -1, -1, -2}, CommonUtils.intToBytes(-2));
        byte[] packed = Base64.decode(CommonUtils.gzipBase64("hello hello"), Base64.URL_SAFE);
        // The output is URL-safe Base64 of a 4-byte little-endian length (11 for "hello hello")
        // followed by the gzip stream.
        assertArrayEquals(new byte[] {11, 0, 0, 0}, java.util.Arrays.copyOf(packed, 4));
        byte[] text = new GZIPInputStream(new ByteArrayInputStream(packed, 4, packed.length - 4)).readAllBytes();
        assertEquals("hello hello", new String(text, "UTF-8"));
        assertEquals("", CommonUtils.gzipBase64(null));
        assertEquals("IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE", CommonUtils.flagsToString(7));
        // 9 has bits 1 and 8 set but gives only PREVIEW. Bit 8 has no name here.
        assertEquals("PREVIEW", CommonUtils.flagsToString(9));
        // The counter persists, so each call returns one more than the last.
        assertEquals(1, CommonUtils.incrementCounter(context, "n"));
        assertEquals(2, CommonUtils.incrementCounter(context, "n"));
    }

    @Test
    public void laxStrictModeLastsForTheCallOnly() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().build());
        String strict = StrictMode.getThreadPolicy().toString();
        // Inside the callable the thread policy differs from the strict one. A thrown exception
        // yields null, and afterwards the original policy is back.
        assertNotEquals(strict, AppHelpers.runWithLaxStrictMode(context, () -> StrictMode.getThreadPolicy().toString()));
        assertNull(AppHelpers.runWithLaxStrictMode(context, () -> { throw new IllegalStateException(); }));
        assertEquals(strict, StrictMode.getThreadPolicy().toString());
    }
}
