/*
 * Turns side-panel section descriptions into navigation items, keeping their order with one item
 * per section. Empty sections become the shared separator and All sections the shared spacer.
 * Primary sections become a titled item with an icon chosen by id.
 */
package unnamed;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import java.util.ArrayList;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SidePanelItemMapper {
    /**
     * An empty input gives an empty list.
     */
    public static List<NavItem> toSidePanelItems(List<? extends ListSection> sidePanelItems) {
        Intrinsics.checkNotNullParameter(sidePanelItems, "sidePanelItems");

        // The list is created with the input's size as its capacity, since the input is a
        // collection.
        ArrayList destination$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault(sidePanelItems, 10));
        for (ListSection item : sidePanelItems) {
            NavItem navItem;
            if (item instanceof ListSection.Empty) {
                navItem = NavItem.Separator.instance;
            } else if (item instanceof ListSection.All) {
                navItem = NavItem.Spacer.instance;
            } else if (item instanceof ListSection.Primary) {
                ListSection.Primary primary = (ListSection.Primary) item;
                FontAwesome.Icon faw_list;
                // Ids 1 to 8 and 10 have icons. Id 9 or any other id, say 11, throws
                // IllegalArgumentException with the message "Unknown id 11", which ends the whole
                // mapping.
                switch (primary.getId()) {
                    case 1:
                        faw_list = FontAwesome.Icon.faw_list;
                        break;
                    case 2:
                        faw_list = FontAwesome.Icon.faw_heart;
                        break;
                    case 3:
                        faw_list = FontAwesome.Icon.faw_archive;
                        break;
                    case 4:
                        faw_list = FontAwesome.Icon.faw_play;
                        break;
                    case 5:
                        faw_list = FontAwesome.Icon.faw_history;
                        break;
                    case 6:
                        faw_list = FontAwesome.Icon.faw_hdd_o;
                        break;
                    case 7:
                        faw_list = FontAwesome.Icon.faw_music;
                        break;
                    case 8:
                        faw_list = FontAwesome.Icon.faw_question;
                        break;
                    case 10:
                        faw_list = FontAwesome.Icon.faw_cog;
                        break;
                    default: throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown id ", primary.getId()));
                }
                navItem = new NavItem.Primary(primary.getTitle(), faw_list, primary.getId());
            } else {
                // Any ListSection subtype other than the three above fails here.
                throw new NoWhenBranchMatchedException();
            }
            destination$iv.add(navItem);
        }
        return (List) destination$iv;
    }
}
