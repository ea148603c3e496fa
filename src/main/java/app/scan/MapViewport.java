/*
 * Immutable value holding a zoom level, a world-coordinate center and a world-coordinate top-left
 * corner, with equality, hash and text form over all five fields.
 */
package app.scan;

public final /* data */ class MapViewport {
   public final double centerWorldX;
   public final double centerWorldY;
   public final double leftWorld;
   public final double topWorld;
   public final int zoom;

   public MapViewport(int zoom, double centerWorldX, double centerWorldY, double leftWorld, double topWorld) {
      this.zoom = zoom;
      this.centerWorldX = centerWorldX;
      this.centerWorldY = centerWorldY;
      this.leftWorld = leftWorld;
      this.topWorld = topWorld;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MapViewport)) {
         return false;
      } else {
         MapViewport that = (MapViewport) other;
         if (this.zoom != that.zoom) {
            return false;
         } else if (Double.compare(this.centerWorldX, that.centerWorldX) != 0) {
            return false;
         } else if (Double.compare(this.centerWorldY, that.centerWorldY) != 0) {
            return false;
         } else if (Double.compare(this.leftWorld, that.leftWorld) != 0) {
            return false;
         } else {
            return Double.compare(this.topWorld, that.topWorld) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields in the order zoom, centerWorldX, centerWorldY, leftWorld, topWorld,
      // multiplying by 31 at each step. Double.hashCode agrees with the Double.compare test in
      // equals, so equal viewports get equal hashes.
      return (((Integer.hashCode(this.zoom) * 31 + Double.hashCode(this.centerWorldX)) * 31 + Double.hashCode(this.centerWorldY)) * 31 + Double.hashCode(this.leftWorld)) * 31 + Double.hashCode(this.topWorld);
   }

   @Override
   public final String toString() {
      return "MapViewport(zoom=" + this.zoom + ", centerWorldX=" + this.centerWorldX + ", centerWorldY=" + this.centerWorldY + ", leftWorld=" + this.leftWorld + ", topWorld=" + this.topWorld + ")";
   }
}
