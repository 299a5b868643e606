package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For question thumbnails, which have no input views: an [input] blank becomes an underlined
 * space as wide as its size, a choice becomes a pair of brackets.
 */
public final class InputReplacer implements TextPatternUtils.MatchReplacer {

    @Override
    public String[] extractGroups(int index, Matcher matcher) {
        return new String[]{matcher.group(1), matcher.group(2)};
    }

    @Override
    public Pattern getPattern() {
        return TextPatternUtils.INPUT_PATTERN;
    }

    @Override
    public String render(String[] groups) {
        if ("choice".equals(groups[0])) {
            return "（　　）";
        }
        int size = Math.max(FocusUtils.parseIntOrDefault(groups[1], 6), 2);
        StringBuilder blank = new StringBuilder("[u]");
        for (int i = 0; i < size / 2; i++) {
            blank.append('\u3000');
        }
        return blank.append("[/u]").toString();
    }
}
