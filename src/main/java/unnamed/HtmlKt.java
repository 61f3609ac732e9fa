/*
 * Turns HTML text into a styled Spanned, picking the Html.fromHtml overload that matches the
 * running Android version.
 */
package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class HtmlKt {

	public static final CharSequence toClickableText(String text,
													 View.OnClickListener clickListener) {
		Intrinsics.checkNotNullParameter(text, "text");
		Intrinsics.checkNotNullParameter(clickListener, "clickListener");
		// Passes the ClickSpan as the tag handler, so the click listener is wired in while the
		// text is parsed, with flags 0.
		return fromHtmlCompat(text, 0, null, new ClickSpan(clickListener));
	}

	public static final Spanned fromHtmlCompat(String source, int flags,
											   Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
		Spanned html;
		Intrinsics.checkNotNullParameter(source, "source");
		if (Build.VERSION.SDK_INT >= 24) {
			html = Html.fromHtml(source, flags, imageGetter, tagHandler);
			Intrinsics.checkNotNullExpressionValue(html, "fromHtml(source, flags, imageGetter, tagHandler)");
			return html;
		}
		// Before API 24 the overload has no flags parameter, so flags is ignored there.
		html = Html.fromHtml(source, imageGetter, tagHandler);
		Intrinsics.checkNotNullExpressionValue(html, "fromHtml(source, imageGetter, tagHandler)");
		return html;
	}
}
