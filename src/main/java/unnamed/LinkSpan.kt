/*
 * Clickable blue text span that hands its URL list to a click handler, falling back to the span's
 * own text when the list holds nothing.
 */
package unnamed

import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class LinkSpan(
    clickHandler: IClickHandler,
    var urls: MutableList<String>?
) : ClickableSpan() {

    var clickHandler: IClickHandler? = clickHandler

    var underlined = true

    override fun onClick(widget: View) {
        if (clickHandler != null) {
            // When CommonUtils3 reports the list empty, the characters covered by this span are
            // added, so clicking a span over "docs" passes ["docs"].
            if (CommonUtils3.isCollectionEmpty(urls)) {
                // 没有链接时使用被点击的文本作为链接
                val text = (widget as TextView).text as Spannable
                val start = text.getSpanStart(this)
                val end = text.getSpanEnd(this)
                urls!!.add(text.subSequence(start, end).toString())
            }
            clickHandler!!.click(widget as TextView, urls)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Underlining can be switched off through the field, but the colour is always rgb(0, 153,
        // 255).
        ds.isUnderlineText = underlined
        ds.color = Color.rgb(0, 153, 255)
    }
}
