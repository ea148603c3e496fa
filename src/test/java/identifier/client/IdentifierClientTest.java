/*
 * Tests three paths of IdentifierClient. The first reads an identifier from a content provider and
 * reads it again when IdentifierObserver reports a change. The second sends a request whose
 * fallback address fails, and the third sends a transaction to a binder that stands in for the app
 * set service. IdProvider answers every query with one row built from the URI's last path segment
 * and the static value, so the stored identifier shows both the queried path and the current
 * value.
 */
package identifier.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.LocalServer;
import app.privacy.NetRequest;
import appset.AppSetOptions;
import appset.AppSetService;
import appset.ClientTask;
import tasks.CompletionSource;

@RunWith(RobolectricTestRunner.class)
public class IdentifierClientTest {
    public static class IdProvider extends ContentProvider {
        /**
         * Static and volatile, so the test can change the answer between queries without reaching
         * the provider instance.
         */
        static volatile String value;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            // For a URI ending in OAID with value one, the row reads OAID=one.
            cursor.addRow(new Object[] {uri.getLastPathSegment() + "=" + value});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void readsTheIdentifierFromTheProviderAndAgainOnChange() {
        // Registers the provider under the authority that the client queries.
        Robolectric.setupContentProvider(IdProvider.class, "com.vivo.vms.IdProvider");
        IdProvider.value = "one";
        IdentifierClient client = IdentifierClient.getInstance(RuntimeEnvironment.getApplication());
        // queryIdentifier stores the provider's row in the static identifierId. Argument 0 leads
        // to the OAID path here.
        IdentifierClient.queryIdentifier(0);
        assertEquals("OAID=one", IdentifierClient.identifierId);

        IdProvider.value = "two";
        IdentifierObserver observer = new IdentifierObserver(null);
        observer.client = client;
        // onChange reruns the query through the client set on the observer, so the new value
        // appears.
        observer.onChange(false);
        assertEquals("OAID=two", IdentifierClient.identifierId);
    }

    @Test
    public void sendsToTheMainAddressWhenTheFallbackFails() throws Exception {
        // A server closed right away gives a fallback URL that refuses connections.
        LocalServer dead = new LocalServer();
        dead.close();
        try (LocalServer server = new LocalServer()) {
            server.replies.put("/x", "{\"ok\":1}");
            NetRequest request = new NetRequest();
            request.url = server.url() + "/x";
            request.fallbackUrl = dead.url() + "/x";
            // The request still returns the main server's body, and sendMode is left at 3.
            assertEquals("{\"ok\":1}", new String(IdentifierClient.executeRequest(request).data, "UTF-8"));
            assertEquals(3, request.sendMode);
        }
    }

    @Test
    public void callsTheAppSetServiceWithItsReplyBinder() {
        Object[] seen = new Object[3];
        // The fake binder checks the interface token, records the transaction code, three ints
        // (the middle one as hex) and the strong binder, then replies with no exception.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.appset.internal.IAppSetService");
                seen[0] = code;
                seen[1] = data.readInt() + "," + Integer.toHexString(data.readInt()) + "," + data.readInt();
                seen[2] = data.readStrongBinder();
                reply.writeNoException();
                return true;
            }
        };
        CompletionSource source = new CompletionSource();
        new IdentifierClient(new AppSetOptions()).accept(new ClientTask(new AppSetService(remote)), source);
        assertEquals(1, seen[0]);
        assertEquals("1,ffff4f45,0", seen[1]);
        // The binder passed along for the reply is a core.ResultStub holding the same completion
        // source.
        assertSame(source, ((core.ResultStub) seen[2]).source);
    }
}
