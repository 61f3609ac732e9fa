/*
 * Mutable node in a chain of bottom-inset flags that the insets listeners use so only one view
 * adds the system bottom inset. Each node links to its enclosing state. Setting a flag touches one
 * node, while resetting walks up to the root. equals and hashCode are structural, covering the
 * flag and the whole parent chain.
 */
package ru.garrimex.guitarsongs.activities;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InsetsState {
   private boolean isBottomApplied;
   private final InsetsState prevIa;

   public InsetsState(boolean isBottomApplied, InsetsState prevIa) {
      this.isBottomApplied = isBottomApplied;
      this.prevIa = prevIa;
   }

   public final InsetsState getPrevIa() {
      return prevIa;
   }

   public final boolean isBottomApplied() {
      return isBottomApplied;
   }

   /**
    * Clears this node and, recursively, every parent, so the whole chain can be claimed again
    * after the ad container changes visibility.
    */
   public final void resetBottomApplied() {
      isBottomApplied = false;
      if (prevIa != null) {
         prevIa.resetBottomApplied();
      }
   }

   public final void setBottomApplied(boolean value) {
      isBottomApplied = value;
   }

   /**
    * Two distinct nodes with the same flag and equal parent chains compare equal;
    * isInsetsChainApplied relies on this comparison to skip the starting state.
    */
   @Override public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof InsetsState && isBottomApplied == ((InsetsState) other).isBottomApplied
            && Intrinsics.areEqual(prevIa, ((InsetsState) other).prevIa);
      }
   }

   @Override public int hashCode() {
      // Example: a true flag with no parent gives 31. The hash changes whenever the flag flips.
      int result = (isBottomApplied ? 1 : 0) * 31;
      return result + (prevIa == null ? 0 : prevIa.hashCode());
   }

   @Override public String toString() {
      return "InsetsApplied(isBottomApplied=" + isBottomApplied + ", prevIa=" + prevIa + ")";
   }

   // Replaces the arguments whose bit is set in mask with their defaults.
   public InsetsState(boolean isBottomApplied, InsetsState prevIa, int mask, DefaultConstructorMarker marker) {
      // Bit 1 forces the flag to false and bit 2 forces the parent to null.
      this((mask & 1) != 0 ? false : isBottomApplied, (mask & 2) != 0 ? null : prevIa);
   }

   public InsetsState() {
      this(false, (InsetsState)null, 3, (DefaultConstructorMarker) null);
   }
}
