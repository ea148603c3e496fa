/*
 * Holds one page image as a page number, a width, a height and raw bytes. Its equals, hashCode and
 * toString compare and print the array contents, not the array reference.
 */
package app.scan;

import java.util.Arrays;

public final class ConversionImagePage {
    public final byte[] bytes;
    public final int height;
    public final int pageNumber;
    public final int width;

    public ConversionImagePage(int n, int n2, int n3, byte[] byArray) {
        this.pageNumber = n;
        this.width = n2;
        this.height = n3;
        this.bytes = byArray;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConversionImagePage)) {
            return false;
        }
        ConversionImagePage conversionImagePage = (ConversionImagePage)object;
        // Arrays.equals compares byte by byte, so two pages whose separate arrays hold the same
        // bytes are equal.
        return this.pageNumber == conversionImagePage.pageNumber && this.width == conversionImagePage.width && this.height == conversionImagePage.height && Arrays.equals(this.bytes, conversionImagePage.bytes);
    }

    @Override
    public final int hashCode() {
        // Builds ((pageNumber*31 + width)*31 + height)*31 + Arrays.hashCode(bytes), which matches
        // equals because both use the array contents.
        int n = Integer.hashCode(this.pageNumber) * 31;
        int n2 = (Integer.hashCode(this.width) + n) * 31;
        int n3 = (Integer.hashCode(this.height) + n2) * 31;
        return Arrays.hashCode(this.bytes) + n3;
    }

    @Override
    public final String toString() {
        // Prints every byte, so the string grows with the image size.
        String string = Arrays.toString(this.bytes);
        return "ConversionImagePage(pageNumber=" + this.pageNumber + ", width=" + this.width + ", height=" + this.height + ", bytes=" + string + ")";
    }
}
