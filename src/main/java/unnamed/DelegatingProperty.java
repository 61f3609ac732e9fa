/*
 * Property reference that forwards getGetter to its bound receiver, which must be a LicenseSource
 * or the cast fails. invoke behaves the same as get. Its reflected form is registered through
 * Reflection.mutableProperty1 and is the object itself.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

public abstract class DelegatingProperty extends PropertyReferenceBase implements LicenseSource {
   public DelegatingProperty(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public GettableProperty.Getter getGetter() {
      return ((LicenseSource) this.getBoundReceiver()).getGetter();
   }

   @Override
   public Object invoke(Object thisRef) {
      return this.get(thisRef);
   }

   @Override
   protected Component computeReflected() {
      Reflection.mutableProperty1(this);
      return this;
   }
}
