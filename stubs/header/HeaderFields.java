// Stand-in for the ads SDK's renamed packet header: type, flags and data, read after refresh().
package header;

public class HeaderFields {
    public byte typeCode;
    public byte flags;
    public byte[] data = new byte[0];

    /** Brings the fields up to date; this holder's fields are set directly, so there is nothing to do. */
    public void refresh() {
    }
}
