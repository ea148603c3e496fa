// Stand-in for the Play-services safe-parcel writer (renamed): a header id, then the length it back-fills.
package parcel;

import android.os.Parcel;

public final class ParcelUtil {
    private ParcelUtil() {
    }

    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
