/*
 * Immutable pairing of recognized text with the Rect it occupies; two cells are equal when both
 * their text and their bounds are equal.
 */
package app.scan;

import android.graphics.Rect;

public final /* data */ class RecognizedTableCell {
   public final Rect bounds;
   public final String text;

   public RecognizedTableCell(String text, Rect bounds) {
      super();
      this.text = text;
      this.bounds = bounds;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof RecognizedTableCell)) {
            return false;
         } else {
            RecognizedTableCell that = (RecognizedTableCell) other;
            // equals() and hashCode() both dereference text and bounds, so neither may be null.
            // Rect is mutable, so changing bounds after the cell is stored in a hashed collection
            // changes its hash.
            if (!this.text.equals(that.text)) {
               return false;
            } else {
               return this.bounds.equals(that.bounds);
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.text.hashCode() * 31 + this.bounds.hashCode();
   }

   @Override
   public final String toString() {
      return "RecognizedTableCell(text=" + this.text + ", bounds=" + this.bounds + ")";
   }
}
