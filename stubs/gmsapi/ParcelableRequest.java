// Stand-in for a Play services request parcelable (renamed).
package gmsapi;

import android.os.Parcel;

public interface ParcelableRequest {
    void writeToParcel(Parcel parcel, int flags);
}
