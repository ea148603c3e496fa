// Stand-in for the Play services parcel helper (renamed); loading it is all the call site needs.
package gmsparcel;

public final class ParcelHelper {
    public static final ParcelHelper INIT = new ParcelHelper();
}
