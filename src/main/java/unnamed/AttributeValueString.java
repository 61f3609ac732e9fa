/*
 * Holds one non-null string as an attribute value, with equality and hashing based on that string
 * alone.
 */
package unnamed;

final class AttributeValueString extends AttributeValue.AttributeValueFactory {

  private final String stringValue;

  AttributeValueString(String stringValue) {
    if (stringValue == null) {
      throw new NullPointerException("Null stringValue");
    }
    this.stringValue = stringValue;
  }

  @Override
  String getStringValue() {
    return stringValue;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AttributeValue.AttributeValueFactory) {

      AttributeValue.AttributeValueFactory that = (AttributeValue.AttributeValueFactory) o;

      // Any AttributeValueFactory counts as equal when its getStringValue matches, not only
      // another AttributeValueString.
      return stringValue.equals(that.getStringValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // The hash is 1000003 XOR the string's hash; a string hashing to 0 gives 1000003.
    h *= 1000003;
    h ^= stringValue.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "AttributeValueString{"
        + "stringValue=" + stringValue
        + "}";
  }

}
