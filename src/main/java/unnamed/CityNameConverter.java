package unnamed;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Spells a name (a city, a student) in pinyin for sorting and letter headers: Chinese characters
 * become lowercase pinyin without tones or spaces ("北京市" gives "beijingshi"); other letters are
 * kept, lowercased. Null gives null.
 */
public final class CityNameConverter {

    public static final CityNameConverter instance = new CityNameConverter();

    private Transliterator transliterator;

    private CityNameConverter() {
    }

    public String convert(String name) {
        if (name == null) {
            return null;
        }
        String latin;
        try {
            latin = transliterator().transliterate(name);
        } catch (RuntimeException e) {
            LogUtils.logException(this, e);
            latin = name;
        }
        return latin.toLowerCase(Locale.ROOT).replaceAll("[\\s'’]", "");
    }

    private synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
