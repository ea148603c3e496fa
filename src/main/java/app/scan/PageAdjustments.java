/*
 * Immutable per-page brightness, contrast and detail values, where (0, 0, 100) is the neutral
 * setting. copy$default builds a changed copy, and isDefault tests for the neutral values.
 */
package app.scan;

public final /* data */ class PageAdjustments {
   public final int brightness;
   public final int contrast;
   public final int detail;

   public PageAdjustments(int brightness, int contrast, int detail) {
      this.brightness = brightness;
      this.contrast = contrast;
      this.detail = detail;
   }

   public PageAdjustments() {
      // The no-argument form gives the neutral setting, for which isDefault() returns true.
      this(0, 0, 100);
   }

   /**
    * Each set mask bit keeps the existing field instead of the argument: 1 for brightness, 2 for
    * contrast, 4 for detail. For example, on (1, 2, 3) with arguments 10, 20, 30 and mask 5, the
    * result is (1, 20, 3). With mask 0, the source object is not read.
    */
   public static PageAdjustments copy$default(PageAdjustments adjustments, int brightness, int contrast, int detail, int mask) {
      if ((mask & 1) != 0) {
         brightness = adjustments.brightness;
      }

      if ((mask & 2) != 0) {
         contrast = adjustments.contrast;
      }

      if ((mask & 4) != 0) {
         detail = adjustments.detail;
      }

      return new PageAdjustments(brightness, contrast, detail);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PageAdjustments)) {
         return false;
      } else {
         PageAdjustments that = (PageAdjustments) other;
         if (this.brightness != that.brightness) {
            return false;
         } else if (this.contrast != that.contrast) {
            return false;
         } else {
            return this.detail == that.detail;
         }
      }
   }

   public final boolean isDefault() {
      boolean result;
      if (this.brightness == 0 && this.contrast == 0 && this.detail == 100) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return (Integer.hashCode(this.brightness) * 31 + Integer.hashCode(this.contrast)) * 31 + Integer.hashCode(this.detail);
   }

   @Override
   public final String toString() {
      return "PageAdjustments(brightness=" + this.brightness + ", contrast=" + this.contrast + ", detail=" + this.detail + ")";
   }
}
