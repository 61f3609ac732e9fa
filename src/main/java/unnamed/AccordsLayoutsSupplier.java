/*
 * Supplies the fixed list of label placements (above text, below text, hidden), used lazily as the
 * choice list for the print accords layout setting.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

final class AccordsLayoutsSupplier extends Lambda implements Function0<List<? extends LabelPlacement>> {
    public static final AccordsLayoutsSupplier INSTANCE = new AccordsLayoutsSupplier();

    AccordsLayoutsSupplier() {
        super(0);
    }

    @Override
    public final List<LabelPlacement> invoke() {
        // List order fixes dialog row positions: row 0 is EAboveText.
        return CollectionsKt.listOf(new LabelPlacement[]{LabelPlacement.EAboveText, LabelPlacement.EBelowText, LabelPlacement.EHide});
    }
}
