/*
 * Formats a policy page as "type|version", the entry form that getAcceptedPrivacyPolicies splits
 * on "|". The single INSTANCE is passed to joinToString in setAcceptedPrivacyPolicies.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PolicyFormatter extends Lambda<CharSequence> implements Function1<PolicyPage, CharSequence> {
    public static final PolicyFormatter INSTANCE = new PolicyFormatter();

    @Override
    public final CharSequence invoke(PolicyPage policy) {
        Intrinsics.checkNotNullParameter(policy, "policy");
        return policy.getType() + "|" + policy.getVersion();
    }

    PolicyFormatter() {
        super(1);
    }
}
