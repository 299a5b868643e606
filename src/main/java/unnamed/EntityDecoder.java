/*
 * Turns bracket-tag markup into XmlContentHandler events: text, decoded '&' references, start tags
 * written "[name]" or "[name=value]", and closing tags written "[/name]". parse first reads the
 * whole Reader into one growing char array, then parseContent walks it with pos and limit as a
 * two-state machine, state 0 for text and references and state 1 for the tag after a '['.
 * Whitespace runs shrink to one deferred space, held in pendingSpace and sent just before the next
 * output, and keepWhitespace, changed as tags are read, decides whether runs give that space at
 * all. A tag or reference that does not parse goes out as literal text.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;

public final class EntityDecoder {

    /**
     * The single space sent in place of a whole whitespace run.
     */
    public static final char[] SPACE = new char[]{' '};
    /**
     * Receives every event; it must be set before parse, which calls startDocument and endDocument
     * on it.
     */
    public XmlContentHandler handler;
    /**
     * Holds the entire input from index 0 to limit. It starts at 64K chars, and parse replaces it
     * with a copy of double the size each time a read fills the free space.
     */
    public char[] buffer = new char[1024 * 64];
    /**
     * Window over buffer marking the last name read by scanName; tag types are parsed from it.
     */
    public CharWindow nameBuf = new CharWindow(buffer);
    /**
     * Window over buffer marking the raw value of a "[name=value]" tag.
     */
    public CharWindow valueBuf = new CharWindow(buffer);
    /**
     * Separate growable array that collects the chars decoded from references. Each run is sent
     * from the index it had when the run began, so chars from earlier runs stay in front of it.
     */
    public CharWindow textBuf = new CharWindow();
    /**
     * Next char of buffer to read; limit is one past the last input char. pos may step one past
     * limit when a tag value has no closing ']', which still ends parsing.
     */
    public int pos = 0;
    public int limit = 0;
    /**
     * Set by a whitespace run while keepWhitespace holds, and cleared when the space is sent
     * before the next text or tag. Whitespace at the very end of input is never sent.
     */
    public boolean pendingSpace;
    /**
     * When false, whitespace runs are dropped without a space, so "a b" reaches the handler as "a"
     * then "b".
     */
    public boolean keepWhitespace = true;
    /**
     * 0 while reading text and references, 1 right after a '['; every pass through state 1 returns
     * to 0.
     */
    public int state = 0;

    /**
     * Adjusts keepWhitespace after a start tag: types 10 and 11 turn it on, types
     * McsUtils.isKnownTag rejects turn it off, and other known types leave it as it was. Closing
     * tags set it to true directly.
     */
    public final void updateWhitespace(int tag) {
        if (tag == 11 || tag == 10) {
            keepWhitespace = true;
        } else if (!McsUtils.isKnownTag(tag)) {
            keepWhitespace = false;
        }
    }

    /**
     * Walks buffer from pos to limit and sends its events. Plain text goes out in pieces split at
     * whitespace runs, '[' and '&'. It returns once state 0 finds pos at or past limit, and throws
     * EOFException if the input ends right after a '['.
     */
    public final void parseContent() throws IOException {
        CharWindow textBuf = this.textBuf;
        outer:
        while (true) {
            if (state == 0) {
                if (pos >= limit) {
                    return;
                }

                // Plain text sent from the default branch begins at start; the '&' branch does not
                // use it.
                int start = pos;
                switch (buffer[pos]) {
                    case '[': {
                        // The '[' is consumed here; tag paths that fail send it back out from
                        // buffer at start - 1.
                        pos++;
                        state = 1;
                        continue outer;
                    }

                    case '&': {
                        pos++;
                        // Start of this run's decoded chars in textBuf. Adjacent references such
                        // as "&lt;&gt;" go out in one characters() call.
                        int startIndex = textBuf.end;

                        while (true) {
                            // First char of the current reference name, just after its '&'. A
                            // chained reference gets a new st but adds to the same run in textBuf.
                            int st = pos;

                            while (true) {
                                int codepoint;
                                int end;

                                decode:
                                {
                                    // Input ended inside the name, so the whole reference is text.
                                    if (pos == limit) {
                                        pos = st;
                                        codepoint = -1;
                                    } else {
                                        char ec = buffer[pos++];

                                        if (ec == ';') {
                                            end = pos - st;
                                            // end is 1 only for "&;", which stays text.
                                            if (end < 2) {
                                                pos = st;
                                                codepoint = -1;
                                                break decode;
                                            }
                                            // Drop the ';' so that end is the name length, e.g.
                                            // "&amp;" gives 3.
                                            end -= 1;
                                        } else {
                                            // Letters, digits and '#' extend the name; the
                                            // continue restarts this inner loop to read the next
                                            // char.
                                            if (isNameChar(ec) || ec == '#') {
                                                continue;
                                            }

                                            // Any other char ends the name without ';' and is left
                                            // unread: in "&amp x", end is 3 and pos rests on the
                                            // space.
                                            end = pos - st - 1;
                                            pos = pos - 1;
                                        }

                                        if (buffer[st] == '#') {
                                            // Escaped character.

                                            try {
                                                // Only a lowercase 'x' selects hex. In "&#X41;" the
                                                // decimal branch finds no digits and the value is 0.
                                                if (buffer[st + 1] == 'x') {
                                                    int offset = st + 2;
                                                    end = 0;
                                                    int index;
                                                    // Count the hex digits after "#x"; e.g. "&#x41;"
                                                    // counts 2 and yields 0x41 = 65.
                                                    for (index = offset; index < limit; ++index) {
                                                        if (!(buffer[index] >= '0' && buffer[index] <= '9')) {
                                                            if (buffer[index] >= 'A' && buffer[index] <= 'F') {
                                                                end += 1;
                                                            } else if (buffer[index] >= 'a' && buffer[index] <= 'f') {
                                                                end += 1;
                                                            } else {
                                                                break;
                                                            }
                                                        } else {
                                                            end += 1;
                                                        }
                                                    }

                                                    // pos is recomputed from the digit count, not from
                                                    // the earlier scan, and a ';' after the digits is
                                                    // consumed only if present. parse keeps a spare slot
                                                    // past limit, so reading buffer[pos] at pos == limit
                                                    // stays inside the array.
                                                    pos = st + end + 2;
                                                    if (buffer[pos] == ';') {
                                                        pos += 1;
                                                    }

                                                    // Each digit adds its EntityTable.table entry,
                                                    // looked up by the digit char, to the running value
                                                    // times 16.
                                                    codepoint = 0;
                                                    for (index = offset; index < offset + end; ++index) {
                                                        char digit = buffer[index];
                                                        if (!(digit >= '0' && digit <= '9'
                                                                || digit >= 'a' && digit <= 'f'
                                                                || digit >= 'A' && digit <= 'F')) {
                                                            codepoint = 0;
                                                            break;
                                                        }
                                                        codepoint = codepoint * 16 + EntityTable.table[buffer[index]];
                                                    }
                                                } else {
                                                    int offset = st + 1;
                                                    end = 0;
                                                    int index;
                                                    // Decimal form: "&#65;" counts 2 digits and yields
                                                    // 65. With no digits the value is 0.
                                                    for (index = offset; index < limit; ++index) {
                                                        if (!(buffer[index] >= '0' && buffer[index] <= '9')) {
                                                            break;
                                                        }

                                                        end += 1;
                                                    }

                                                    // Digits followed by other name chars end the
                                                    // reference early: "&#65abc;" yields char 65 and
                                                    // then reads "abc;" as text.
                                                    pos = st + end + 1;
                                                    if (buffer[pos] == ';') {
                                                        pos += 1;
                                                    }

                                                    codepoint = 0;
                                                    for (index = offset; index < offset + end; ++index) {
                                                        // For "65": 0 * 10 + 6 = 6, then 6 * 10 + 5 = 65.
                                                        codepoint = codepoint * 10 + buffer[index] - '0';
                                                    }
                                                }

                                                // Windows-1252 code points 128-159 map to their Unicode characters.
                                                if (codepoint != 159) {
                                                    switch (codepoint) {
                                                        case 130:
                                                            codepoint = 8218;
                                                            break;
                                                        case 131:
                                                            codepoint = 402;
                                                            break;
                                                        case 132:
                                                            codepoint = 8222;
                                                            break;
                                                        case 133:
                                                            codepoint = 8230;
                                                            break;
                                                        case 134:
                                                            codepoint = 8224;
                                                            break;
                                                        case 135:
                                                            codepoint = 8225;
                                                            break;
                                                        case 136:
                                                            codepoint = 710;
                                                            break;
                                                        case 137:
                                                            codepoint = 8240;
                                                            break;
                                                        case 138:
                                                            codepoint = 352;
                                                            break;
                                                        case 139:
                                                            codepoint = 8249;
                                                            break;
                                                        case 140:
                                                            codepoint = 338;
                                                            break;
                                                        // Values with no case here, such as 128, 141, 157 or
                                                        // anything outside 128 to 159, keep their number.
                                                        default:
                                                            switch (codepoint) {
                                                                case 145:
                                                                    codepoint = 8216;
                                                                    break;
                                                                case 146:
                                                                    codepoint = 8217;
                                                                    break;
                                                                case 147:
                                                                    codepoint = 8220;
                                                                    break;
                                                                case 148:
                                                                    codepoint = 8221;
                                                                    break;
                                                                case 149:
                                                                    codepoint = 8226;
                                                                    break;
                                                                case 150:
                                                                    codepoint = 8211;
                                                                    break;
                                                                case 151:
                                                                    codepoint = 8212;
                                                                    break;
                                                                case 152:
                                                                    codepoint = 732;
                                                                    break;
                                                                case 153:
                                                                    codepoint = 8482;
                                                                    break;
                                                                case 154:
                                                                    codepoint = 353;
                                                                    break;
                                                                case 155:
                                                                    codepoint = 8250;
                                                                    break;
                                                                case 156:
                                                                    codepoint = 339;
                                                            }
                                                    }
                                                } else {
                                                    // &#159; becomes 376.
                                                    codepoint = 376;
                                                }
                                            } catch (Exception e) {
                                                pos = st;
                                                codepoint = -1;
                                            }
                                        } else {
                                            // Named references match case-insensitively: "&AMP;"
                                            // is looked up as "amp".
                                            Character character = EntityLookup.entities.get(new String(buffer, st, end).toLowerCase());
                                            if (character == null) {
                                                codepoint = -1;
                                            } else {
                                                codepoint = character.charValue();
                                            }
                                            if (codepoint == -1) {
                                                // Fallback: try prefixes of at most 8 chars through
                                                // EntityLookup.lookup, longest first. The first hit
                                                // ends the reference, and the rest of the name is
                                                // read again as text. In "&ampx", a hit on "amp"
                                                // would leave "x" as text.
                                                if (end >= 8) {
                                                    end = 8;
                                                }

                                                while (end > 0) {
                                                    codepoint = EntityLookup.lookup(new String(buffer, st, end));
                                                    if (codepoint != -1) {
                                                        pos = st + end;
                                                        break;
                                                    }

                                                    --end;
                                                }

                                                // No prefix matched, so the whole reference is text.
                                                if (end == 0) {
                                                    pos = st;
                                                    codepoint = -1;
                                                }
                                            } else if (pos >= 1 && buffer[pos - 1] != ';' && EntityLookup.lookup(new String(buffer, st, end)) == -1) {
                                                pos = st;
                                                codepoint = -1;
                                            }
                                        }
                                    }
                                }

                                // The failing paths above put pos back at st, so buffer[pos - 1]
                                // is the '&'. The pending space and any chars already decoded in
                                // this chained run go out first, then the '&', and state 0 reads
                                // the name that follows as plain text.
                                if (codepoint < 0) {
                                    if (pendingSpace) {
                                        handler.characters(SPACE, 0, 1);
                                        pendingSpace = false;
                                    }

                                    end = textBuf.end - startIndex;
                                    if (end > 0) {
                                        handler.characters(textBuf.buf, startIndex, end);
                                    }

                                    handler.characters(buffer, pos - 1, 1);
                                    continue outer;
                                } else {
                                    // A supplementary code point becomes a surrogate pair, so
                                    // 0x1F600 adds two chars; a value outside the Unicode range is
                                    // cast to one char holding its low 16 bits.
                                    char[] ecs = Character.isValidCodePoint(codepoint)
                                            ? Character.toChars(codepoint) : new char[]{(char) codepoint};
                                    CharWindow dst = textBuf;
                                    for (char ec : ecs) {
                                        // When full, the array doubles and the live window from
                                        // start to end is copied to index 0.
                                        if (dst.end == dst.buf.length) {
                                            int len = dst.buf.length;
                                            int newLen = len * 2;
                                            if (dst.buf.length < newLen) {
                                                char[] newBuf = new char[newLen];
                                                CharWindow trueDst = dst;
                                                System.arraycopy(dst.buf, dst.start, newBuf, 0, dst.end - dst.start);
                                                dst.end -= dst.start;
                                                dst.start = 0;
                                                trueDst.buf = newBuf;
                                            }
                                        }
                                        dst.buf[dst.end++] = ec;
                                    }

                                    // The break leaves only this inner loop, so the next reference
                                    // starts a fresh st while startIndex stays put.
                                    if (pos < limit && buffer[pos] == '&') {
                                        ++pos;
                                        break;
                                    }
                                }

                                // The run ends here; the pending space goes out before it.
                                end = textBuf.end - startIndex;
                                if (end > 0) {
                                    if (pendingSpace) {
                                        handler.characters(SPACE, 0, 1);
                                        pendingSpace = false;
                                    }
                                    handler.characters(textBuf.buf, startIndex, textBuf.end - startIndex);
                                }
                                continue outer;
                            }
                        }
                    }
                    default: {
                        // Plain text: scan up to the next '[' or '&', which stays unread for the
                        // switch, or to the end of input.
                        while (true) {
                            if (pos >= limit) {
                                break;
                            }

                            char cur = buffer[pos++];
                            if (cur == '[' || cur == '&') {
                                --pos;
                                break;
                            }

                            // Whitespace here is chars 9 to 13 and 28 to 32, space included.
                            if (cur >= '\t' && cur <= '\r'
                                    || cur >= 0x1C && cur <= ' ') {
                                // Send the text before the run, if any.
                                if (pos - 1 > start) {
                                    if (pendingSpace) {
                                        handler.characters(SPACE, 0, 1);
                                        pendingSpace = false;
                                    }
                                    handler.characters(buffer, start, pos - start - 1);
                                }

                                if (keepWhitespace) {
                                    pendingSpace = true;
                                }

                                // Skip the rest of the run so it gives at most one space: "a \n\t
                                // b" sends "a", " ", "b".
                                while (pos < limit
                                        && (
                                        buffer[pos] >= '\t' && buffer[pos] <= '\r'
                                                || buffer[pos] >= 0x1C && buffer[pos] <= ' ')) {
                                    ++pos;
                                }
                                start = pos;
                            }
                        }

                        // Send the text left after the last whitespace run.
                        if (pos > start) {
                            if (pendingSpace) {
                                handler.characters(SPACE, 0, 1);
                                pendingSpace = false;
                            }
                            handler.characters(buffer, start, pos - start);
                        }
                    }
                }


            } else if (state == 1) {

                // A '[' as the last char throws; parse's finally still calls endDocument.
                if (pos >= limit) {
                    throw new EOFException();
                }

                // Closing tag "[/name]".
                if (buffer[pos] == '/') {
                    int start = ++pos;
                    // The pending space goes out only while keepWhitespace holds, and before the
                    // tag is checked, so it is sent even when the tag turns out to be text.
                    if (keepWhitespace && pendingSpace) {
                        handler.characters(SPACE, 0, 1);
                        pendingSpace = false;
                    }
                    scanName();
                    // No name after "[/": both chars go out as text, and pos is already at start.
                    if (nameBuf.start == nameBuf.end) {
                        // Escape
                        handler.characters(buffer, start - 2, 2);
                    } else {
                        int tag = McsUtils.parseTagType(nameBuf);
                        // A known type followed by ']' sends onDepthChange, consumes the ']' and
                        // turns keepWhitespace back on.
                        if (tag != -1 && pos < limit && buffer[pos] == ']') {
                            keepWhitespace = true;
                            handler.onDepthChange(tag);
                            ++pos;
                        } else {
                            // An unknown name, or a known one without ']', sends "[/" as text.
                            handler.characters(buffer, start - 2, 2);
                            // Rewind so the name is read again as text.
                            pos = start;
                        }
                    }
                } else {
                    // Opening tag "[name]" or "[name=value]".
                    if (keepWhitespace && pendingSpace) {
                        handler.characters(SPACE, 0, 1);
                        pendingSpace = false;
                    }
                    int start = pos;
                    scanName();
                    // No name: pos has not moved, so buffer[pos - 1] is the '['.
                    if (nameBuf.end == nameBuf.start) {
                        // Escape.
                        handler.characters(buffer, pos - 1, 1);
                    } else {
                        int tag = McsUtils.parseTagType(nameBuf);
                        // Each failed opening tag below sends only the '[' and rewinds to start,
                        // so the name is read again as text.
                        if (tag == -1) {
                            // Unknown tag.
                            handler.characters(buffer, start - 1, 1);
                            pos = start;
                        } else {
                            // A name that reaches the end of input has no ']' after it.
                            if (pos >= limit) {
                                handler.characters(buffer, start - 1, 1);
                                pos = start;
                            } else {
                                if (buffer[pos] == '=') {
                                    // The value is the raw chars up to the first ']', with no
                                    // reference decoding; "[name=]" gives an empty string. Without
                                    // a ']' it runs to the end of input, and the ++pos below moves
                                    // pos past limit.
                                    int offset = ++pos;
                                    valueBuf.start = offset;
                                    valueBuf.end = offset;

                                    while (pos < limit && buffer[pos] != ']') {
                                        ++pos;
                                    }

                                    valueBuf.end = pos;
                                    String value = valueBuf.toString();
                                    handler.startElement(McsUtils.tagName(tag), tag, value);
                                    ++pos;

                                    updateWhitespace(tag);

                                } else if (buffer[pos] == ']') {
                                    // A tag without '=' gets a null value.
                                    handler.startElement(McsUtils.tagName(tag), tag, null);
                                    ++pos;
                                    updateWhitespace(tag);
                                } else {
                                    // Escape.
                                    handler.characters(buffer, start - 1, 1);
                                    pos = start;
                                }
                            }
                        }
                    }
                }
                state = 0;
            }
        }
    }


    /**
     * Reads the whole Reader into buffer, then sends startDocument, the content events and
     * endDocument. endDocument runs in a finally block, so it is sent even when parseContent
     * throws.
     */
    public final void parse(Reader reader) throws IOException {
        while (true) {
            // The - 1 keeps index limit inside the array at all times.
            int bufSize = buffer.length - limit - 1;
            int len = reader.read(buffer, limit, bufSize);
            if (len < 0) {
                break;
            } else {
                limit += len;
                // Expand buffer.
                if (len == bufSize) {
                    char[] newBuf = new char[buffer.length << 1];
                    System.arraycopy(buffer, 0, newBuf, 0, limit);
                    buffer = newBuf;
                }
            }
        }
        // The windows are rebuilt because buffer may have been replaced, and they must index the
        // final array.
        nameBuf = new CharWindow(buffer);
        valueBuf = new CharWindow(buffer);
        handler.startDocument();
        try {
            parseContent();
        } finally {
            handler.endDocument();
        }
    }


    /**
     * Sets nameBuf to the run of letters and digits starting at pos and moves pos past it; an
     * empty window means no name was there.
     */
    public final void scanName() {
        nameBuf.start = pos;
        nameBuf.end = pos;
        if (pos == limit) {
            return;
        }

        // i only bounds the loop; buffer[pos] is tested, and pos advances in step with i.
        for (int i = pos; i < limit; ++i) {
            if (isNameChar(buffer[pos])) {
                ++pos;
            } else {
                break;
            }
        }
        nameBuf.end = pos;
    }

    /**
     * ASCII letters and digits only; '-', '_' and non-ASCII letters end a name.
     */
    public final boolean isNameChar(char c) {
        return c >= 'a' && c <= 'z'
                || c >= 'A' && c <= 'Z'
                || c >= '0' && c <= '9';
    }

}
