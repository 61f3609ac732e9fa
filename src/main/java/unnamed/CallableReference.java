/*
 * Holds the data behind a callable reference: an optional bound receiver, an owner class, a name,
 * a signature and whether the owner is top-level. The reflected Component comes from the
 * subclass's computeReflected on first request and is cached. getNonNullReflected treats a result
 * equal to this object as "no reflection available". getOwner turns the owner class into a Kotlin
 * package or class view.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Reflection;

public abstract class CallableReference implements Component, Serializable {
   /**
    * Shared marker for "no bound receiver"; the holder's readResolve keeps it one instance across
    * deserialization, so identity checks against NO_RECEIVER still hold.
    */
   public static final Object NO_RECEIVER = CallableReference.NoReceiverHolder.INSTANCE;
   protected final Object receiver;
   private final Class owner;
   private final String name;
   private final String signature;
   private final boolean isTopLevel;
   /**
    * Transient, so it is null again after deserialization and getReflected recomputes it.
    */
   private transient Component reflected;

   public Object getBoundReceiver() {
      return this.receiver;
   }

   @Override
   public String getName() {
      return this.name;
   }

   public String getSignature() {
      return this.signature;
   }

   public KDeclarationContainer getOwner() {
      Class ownerClass = this.owner;
      if (ownerClass == null) {
         return null;
      } else {
         // Top-level owners become package views, all others class views; with no owner the method
         // returns null.
         return this.isTopLevel
               ? Reflection.getOrCreateKotlinPackage(ownerClass)
               : Reflection.getOrCreateKotlinClass(ownerClass);
      }
   }

   public Component getReflected() {
      Component result = this.reflected;
      // Null means not computed yet; computeReflected runs and its result is stored for later
      // calls.
      if (result == null) {
         result = this.computeReflected();
         this.reflected = result;
      }
      return result;
   }

   protected Component getNonNullReflected() {
      Component reflected = this.getReflected();
      // A computeReflected that returns this signals that no reflected form exists, so callers
      // needing one get ReflectionNotAvailableError.
      if (reflected == this) {
         throw new ReflectionNotAvailableError();
      } else {
         return reflected;
      }
   }

   protected abstract Component computeReflected();

   public CallableReference() {
      this(NO_RECEIVER);
   }

   protected CallableReference(Object receiver) {
      // Owner, name and signature stay null here, so getOwner returns null for such references.
      this(receiver, (Class)null, (String)null, (String)null, false);
   }

   protected CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      this.isTopLevel = isTopLevel;
   }

   private static class NoReceiverHolder implements Serializable {
      private static final CallableReference.NoReceiverHolder INSTANCE = new CallableReference.NoReceiverHolder();

      /**
       * Deserialization yields the existing INSTANCE instead of a new object, keeping NO_RECEIVER
       * identity comparisons valid.
       */
      private Object readResolve() {
         return INSTANCE;
      }
   }
}
