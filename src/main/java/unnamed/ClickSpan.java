/*
 * Html tag handler that notes the output length at an opening gslink tag. On the closing tag, it
 * covers the text between with a ClickableSpan that passes clicks to the listener.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Tag handler of HtmlKt.toClickableText: the text inside a gslink tag becomes a span whose click
 * goes to the listener.
 */
public final class ClickSpan implements Html.TagHandler {
    private final View.OnClickListener clickListener;
    /**
     * -1 means no gslink tag is open. A closing tag seen while it is -1 makes no span.
     */
    private int start = -1;

    public ClickSpan(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Any other tag is left to Html's own handling.
        if (!"gslink".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (start >= 0) {
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickListener.onClick(widget);
                }
            }, start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Resetting start lets the next gslink pair begin from its own opening tag.
            start = -1;
        }
    }
}
