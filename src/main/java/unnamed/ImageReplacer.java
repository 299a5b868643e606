package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For compact question thumbnails: each [img] becomes the word for picture, so that the few lines
 * shown carry text.
 */
public final class ImageReplacer implements TextPatternUtils.MatchReplacer {

    @Override
    public String[] extractGroups(int index, Matcher matcher) {
        return new String[]{matcher.group()};
    }

    @Override
    public Pattern getPattern() {
        return TextPatternUtils.IMG_PATTERN;
    }

    @Override
    public String render(String[] groups) {
        return "[图片]";
    }
}
