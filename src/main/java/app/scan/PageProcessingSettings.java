/*
 * Immutable group of a scan mode, a filter preset and a maximum output width, with equality, hash
 * and text form over all three.
 */
package app.scan;

public final /* data */ class PageProcessingSettings {
   public final FilterPreset filter;
   public final int maxOutputWidth;
   public final ScanMode mode;

   public PageProcessingSettings(ScanMode mode, FilterPreset filter, int maxOutputWidth) {
      super();
      this.mode = mode;
      this.filter = filter;
      this.maxOutputWidth = maxOutputWidth;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof PageProcessingSettings)) {
            return false;
         } else {
            PageProcessingSettings that = (PageProcessingSettings) other;
            // Mode and filter are compared by reference with !=, not with equals().
            if (this.mode != that.mode) {
               return false;
            } else if (this.filter != that.filter) {
               return false;
            } else {
               return this.maxOutputWidth == that.maxOutputWidth;
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // hashCode() calls hashCode() on mode and filter, so a null in either throws here, though
      // equals() accepts nulls.
      return (this.mode.hashCode() * 31 + this.filter.hashCode()) * 31 + Integer.hashCode(this.maxOutputWidth);
   }

   @Override
   public final String toString() {
      return "PageProcessingSettings(mode=" + this.mode + ", filter=" + this.filter + ", maxOutputWidth=" + this.maxOutputWidth + ")";
   }
}
