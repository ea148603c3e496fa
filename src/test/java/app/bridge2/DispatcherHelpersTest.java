/*
 * Checks three static helpers of Dispatcher under Robolectric: the byte layout of a packet built
 * from a header, the network-type label read from the connectivity service, and the boot timestamp
 * string. Each test calls the helper directly, with no Dispatcher instance.
 */
package app.bridge2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import header.HeaderFields;

@RunWith(RobolectricTestRunner.class)
public class DispatcherHelpersTest {
    @Test
    public void buildsThePacketInItsFixedOrder() throws Exception {
        HeaderFields header = new HeaderFields();
        header.typeCode = 7;
        header.flags = 3;
        header.data = new byte[] {9, 8, 7};

        // The expected bytes show the long 0x0102 written low byte first (2, 1, then six zeros)
        // after the string's bytes, and the short 0x0304 also low byte first (4, 3) after the
        // header's type, flags and data; bytes 11–12 and 20–21 are not checked.
        byte[] packet = (byte[]) Dispatcher.buildPacket("AB", 0x0102L, header, (short) 0x0304, null).payload;

        assertEquals(27, packet.length);
        assertArrayEquals(new byte[] {1, 'A', 'B', 2, 1, 0, 0, 0, 0, 0, 0}, Arrays.copyOfRange(packet, 0, 11));
        assertArrayEquals(new byte[] {7, 3, 9, 8, 7, 4, 3}, Arrays.copyOfRange(packet, 13, 20));
        assertEquals(0, packet[22]);
    }

    @Test
    public void readsTheNetworkTypeWhenAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Before the permission is granted the helper returns an empty string, while with the
        // permission and no active network it returns null, so the two cases can be told apart.
        assertEquals("", Dispatcher.getNetworkType(app));

        // Grants ACCESS_NETWORK_STATE by editing the package info that the shadow package manager
        // hands out for this app.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[] {"android.permission.ACCESS_NETWORK_STATE"};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // A mobile network with subtype 13 is reported as "4G".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", Dispatcher.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", Dispatcher.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(Dispatcher.getNetworkType(app));
    }

    @Test
    public void bootTimeIsRoundedToTheSecond() {
        long boot = Long.parseLong(Dispatcher.getBootTimestamp());
        assertEquals(0, boot % 1000);
        // The value must be a whole multiple of 1000 and lie within one second of now minus the
        // time since boot, so milliseconds are dropped rather than kept.
        assertEquals(System.currentTimeMillis() - SystemClock.elapsedRealtime(), boot, 1000);
    }
}
