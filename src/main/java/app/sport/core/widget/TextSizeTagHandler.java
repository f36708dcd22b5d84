/*
 * Html.fromHtml hands tags it does not know to handleTag; for size, the opening tag records the
 * output length and the closing tag spans everything appended since at the fixed size, in dp.
 */
package app.sport.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/** Html tag handler: text inside {@code <size>} is drawn at the given size in dp. */
public class TextSizeTagHandler implements Html.TagHandler {
    public final Context context;
    public final int size;
    public int start;

    public TextSizeTagHandler(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase("size")) return;
        if (opening) {
            // There is one shared offset: for "ab<size>cd</size>" start is 2 and the span covers 2
            // to 4.
            start = output.length();
        } else {
            output.setSpan(new AbsoluteSizeSpan(size, true), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
