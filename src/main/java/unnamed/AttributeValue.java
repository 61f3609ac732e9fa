/*
 * Wraps a non-null string as an AttributeValue; of delegates to the nested factory, which throws a
 * NullPointerException on null before building an AttributeValueString.
 */
package unnamed;

import com.google.common.base.Preconditions;

public abstract class AttributeValue {
   public static AttributeValue of(String stringValue) {
      return AttributeValueFactory.create(stringValue);
   }

   /**
    * A package-private constructor keeps subclasses inside this package.
    */
   AttributeValue() {
   }

   abstract static class AttributeValueFactory extends AttributeValue {
      static AttributeValue create(String stringValue) {
         Preconditions.checkNotNull(stringValue, "stringValue");
         return new AttributeValueString(stringValue);
      }

      abstract String getStringValue();
   }
}
