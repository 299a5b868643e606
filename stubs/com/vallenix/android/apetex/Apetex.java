/*
 * Stand-in for Apetex, the app's native TeX library (decoding the server's obfuscated text and
 * typesetting formulas into PNG files), because the native library can't be had. decode undoes
 * what the server stand-in does to list-solution bodies and to [tex] contents (UTF-8 bytes, each
 * XOR 0x5A, in Base64); render writes each formula as readable text (TeX commands turned into the
 * characters they stand for, without the $$ markers around it) into formula_<n>.png with
 * android.graphics.
 */
package com.vallenix.android.apetex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class Apetex {
    private static final int KEY = 0x5A;
    private static final Map<String, String> SYMBOLS = new HashMap<>();

    static {
        String[] pairs = {"alpha", "\u03b1", "beta", "\u03b2", "gamma", "\u03b3", "delta", "\u03b4", "theta", "\u03b8",
                "lambda", "\u03bb", "mu", "\u03bc", "pi", "\u03c0", "sigma", "\u03c3", "omega", "\u03c9", "phi", "\u03c6",
                "Delta", "\u0394", "Omega", "\u03a9", "times", "\u00d7", "div", "\u00f7", "pm", "\u00b1", "cdot", "\u00b7",
                "leq", "\u2264", "le", "\u2264", "geq", "\u2265", "ge", "\u2265", "neq", "\u2260", "ne", "\u2260",
                "approx", "\u2248", "infty", "\u221e", "angle", "\u2220", "triangle", "\u25b3", "perp", "\u22a5",
                "parallel", "\u2225", "in", "\u2208", "cup", "\u222a", "cap", "\u2229", "subset", "\u2282",
                "rightarrow", "\u2192", "to", "\u2192", "because", "\u2235", "therefore", "\u2234", "circ", "\u00b0",
                "degree", "\u00b0", "sum", "\u2211", "int", "\u222b", "quad", " ", "qquad", "  ", ",", " ", ";", " "};
        for (int i = 0; i < pairs.length; i += 2) {
            SYMBOLS.put(pairs[i], pairs[i + 1]);
        }
    }

    private Apetex() {
    }

    /** The text of encoded bytes. */
    public static String decode(byte[] data) {
        byte[] plain = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            plain[i] = (byte) (data[i] ^ KEY);
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** The text of an encoded string; a string that is not in the encoded form is given back as is. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return decode(Base64.getDecoder().decode(text.trim()));
        } catch (IllegalArgumentException notEncoded) {
            return text;
        }
    }

    /**
     * Writes formulas[i] as outputDir/formula_(i+1).png, size pixels high, in color (#rrggbb).
     * Returns 0, or -1 when a file could not be written.
     */
    public static int render(String[] formulas, String style, String outputDir, String color, int size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(Math.max(size, 1));
        paint.setTypeface(Typeface.SERIF);
        try {
            paint.setColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            paint.setColor(Color.BLACK);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < formulas.length; i++) {
            String text = toText(formulas[i] == null ? "" : unwrap(formulas[i]));
            int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
            int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
            File file = new File(outputDir, "formula_" + (i + 1) + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return -1;
            }
        }
        return 0;
    }

    /** What stands between the $$ markers CommonUtils3.wrapMath puts around a formula, or all of it. */
    private static String unwrap(String tex) {
        int start = tex.indexOf("$$");
        int end = tex.lastIndexOf("$$");
        return start >= 0 && end > start ? tex.substring(start + 2, end) : tex;
    }

    /** TeX source as plain characters: \frac{a}{b} as a/b, \sqrt{x} as √x, commands as symbols. */
    static String toText(String tex) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < tex.length()) {
            char c = tex.charAt(i);
            if (c == '\\') {
                int j = i + 1;
                while (j < tex.length() && Character.isLetter(tex.charAt(j))) {
                    j++;
                }
                if (j == i + 1 && j < tex.length()) {
                    j++;
                }
                String name = tex.substring(i + 1, j);
                i = j;
                if (name.equals("frac")) {
                    String[] numerator = group(tex, i);
                    String[] denominator = group(tex, Integer.parseInt(numerator[1]));
                    out.append(wrap(toText(numerator[0]))).append('/').append(wrap(toText(denominator[0])));
                    i = Integer.parseInt(denominator[1]);
                } else if (name.equals("sqrt")) {
                    String[] radicand = group(tex, i);
                    out.append('\u221a').append(wrap(toText(radicand[0])));
                    i = Integer.parseInt(radicand[1]);
                } else if (!name.equals("left") && !name.equals("right")) {
                    String symbol = SYMBOLS.get(name);
                    out.append(symbol != null ? symbol : name);
                }
            } else if (c == '{' || c == '}') {
                i++;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static String wrap(String text) {
        return text.length() > 1 ? "(" + text + ")" : text;
    }

    /** The {group} at from (or the single char there) and the index after it. */
    private static String[] group(String tex, int from) {
        if (from >= tex.length()) {
            return new String[]{"", String.valueOf(from)};
        }
        if (tex.charAt(from) != '{') {
            return new String[]{tex.substring(from, from + 1), String.valueOf(from + 1)};
        }
        int depth = 0;
        for (int i = from; i < tex.length(); i++) {
            if (tex.charAt(i) == '{') {
                depth++;
            } else if (tex.charAt(i) == '}' && --depth == 0) {
                return new String[]{tex.substring(from + 1, i), String.valueOf(i + 1)};
            }
        }
        return new String[]{tex.substring(from + 1), String.valueOf(tex.length())};
    }
}
