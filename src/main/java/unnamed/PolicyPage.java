/*
 * Describes a policy document by a numeric type and a version. There is one concrete kind: an HTML
 * page of type 1 with a fixed file name. Factory turns a type and version into a page and returns
 * null for any type other than 1.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class PolicyPage {
  public static final Factory Companion = new Factory(null);
  private final int type;
  private final int version;

  private PolicyPage(int type, int version) {
    this.type = type;
    this.version = version;
  }

  public final int getType() {
    return type;
  }

  public final int getVersion() {
    return version;
  }

  public abstract String getFileName();

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // Two pages are equal only when their runtime classes match, as well as their type and
    // version.
    if ((other == null) || !Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(((Object)this).getClass()), Reflection.getOrCreateKotlinClass(other.getClass()))) return false;
    PolicyPage page = (PolicyPage)other;
    if (this.type != page.type) return false;
    return this.version == page.version;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal pages hash the same.
    int result = this.type;
    return result * 31 + this.version;
  }

  public PolicyPage(int type, int version, DefaultConstructorMarker marker) {
    this(type, version);
  }

  public static final class Factory {
    private Factory() {
    }

    public final PolicyPage create(int type, int version) {
      return type != 1 ? null : new HtmlPolicyPage(version);
    }

    public final HtmlPolicyPage createAnalyticsPolicy() {
      // The analytics policy is the HTML page at version 1.
      return new HtmlPolicyPage(1);
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final class HtmlPolicyPage extends PolicyPage {
    private final String fileName = "analytics_policy.html";

    public HtmlPolicyPage(int version) {
      // The type is fixed at 1, and only the version varies.
      super(1, version, (DefaultConstructorMarker)null);
    }

    @Override
    public String getFileName() {
      return this.fileName;
    }
  }
}
