/*
 * SAX-style handler that repairs tag nesting before forwarding to a delegate. It keeps a stack of
 * open tag codes, opens implied containers when needed and closes tags that a new one cannot sit
 * inside. A close is forwarded to the delegate's onDepthChange, so the delegate always receives
 * balanced start and close calls. startDocument clears the stack, and endDocument closes whatever
 * is still open.
 */
package unnamed;

import java.util.Stack;

public final class TagStackHandler implements XmlContentHandler {
    public XmlContentHandler delegate;
    /**
     * Open tag codes, innermost on top; each entry has been started on the delegate and not yet
     * closed.
     */
    public Stack<Integer> tagStack = new Stack<>();

    @Override
    public final void characters(char[] ch, int start, int length) {
        // Text with nothing open is wrapped in an implied "p" (tag 11).
        if (this.tagStack.empty()) {
            this.tagStack.push(11);
            this.delegate.startElement("p", 11, null);
        }
        this.delegate.characters(ch, start, length);
    }

    @Override
    public final void startElement(String name, int tag, String attributes) {
        // Tags 12 and 18 are opened and closed at once
        if (tag == 12 || tag == 18) {
            this.delegate.startElement(name, tag, attributes);
            this.delegate.onDepthChange(tag);
            return;
        }
        // A tag 11 closes every open tag, so it never nests inside another.
        if (tag == 11) {
            while (!this.tagStack.empty()) {
                closeTag(this.tagStack.pop().intValue());
            }
        } else if (tag == 8 || tag == 9) {
            while (!this.tagStack.empty() && (McsUtils.isKnownTag(this.tagStack.peek().intValue())
                    || this.tagStack.peek().intValue() == 11 || this.tagStack.peek().intValue() == 8
                    || this.tagStack.peek().intValue() == 9)) {
                closeTag(this.tagStack.pop().intValue());
            }
        } else if (tag == 10) {
            while (!this.tagStack.empty() && this.tagStack.peek().intValue() != 8
                    && this.tagStack.peek().intValue() != 9) {
                closeTag(this.tagStack.pop().intValue());
            }
            if (this.tagStack.empty()) {
                this.tagStack.push(8);
                this.delegate.startElement("ul", 8, null);
            }
        } else if (McsUtils.isKnownTag(tag) && this.tagStack.empty()) {
            this.tagStack.push(11);
            this.delegate.startElement("p", 11, null);
        }
        this.tagStack.push(tag);
        this.delegate.startElement(name, tag, attributes);
    }

    @Override
    public final void onDepthChange(int tag) {
        // Closing a tag also closes every tag opened inside it; a tag that is not open is ignored.
        if (!this.tagStack.empty() && this.tagStack.contains(tag)) {
            while (!this.tagStack.empty() && this.tagStack.peek().intValue() != tag) {
                closeTag(this.tagStack.pop().intValue());
            }
            closeTag(this.tagStack.pop().intValue());
        }
    }

    @Override
    public final void endDocument() {
        // Unclosed tags are closed innermost first before the delegate's end.
        while (!this.tagStack.empty()) {
            closeTag(this.tagStack.pop().intValue());
        }
        this.delegate.endDocument();
    }

    @Override
    public final void startDocument() {
        // Clears entries left from an earlier document, so a reused handler starts with an empty
        // stack.
        this.tagStack.clear();
        this.delegate.startDocument();
    }

    public final void closeTag(int tag) {
        this.delegate.onDepthChange(tag);
    }
}
