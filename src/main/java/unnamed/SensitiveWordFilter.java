package unnamed;

import android.content.Context;

import com.vallenix.android.t.UniApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks a text the teacher typed (a homework name) against the words of the app's asset
 * sensitive_words.txt, one word a line (the words the server refuses too). Without that asset no
 * word is listed, and the server's own check (422) is what refuses a name.
 */
public final class SensitiveWordFilter {
    private static SensitiveWordFilter instance;

    private final List<String> words = new ArrayList<String>();

    private SensitiveWordFilter(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("sensitive_words.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    words.add(line.trim());
                }
            }
        } catch (IOException e) {
            // no list shipped
        }
    }

    public static synchronized SensitiveWordFilter getInstance() {
        if (instance == null) {
            instance = new SensitiveWordFilter(UniApplication.getInstance());
        }
        return instance;
    }

    public boolean containsSensitiveWord(String text) {
        if (text == null) {
            return false;
        }
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
