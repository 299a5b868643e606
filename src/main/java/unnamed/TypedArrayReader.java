/*
 * Reads attributes from a TypedArray only when the XML element declares them in the android
 * namespace, and returns a default otherwise. Colors resolve to a plain value or to an inflated
 * complex color.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class TypedArrayReader {
    public static boolean hasAttribute(XmlPullParser xmlPullParser, String str) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        // Without a theme, attributes come from plain resources; with one, the styled lookup uses
        // no default attribute or style.
        return theme == null ? resources.obtainAttributes(attributeSet, iArr) : theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }

    public static ComplexColorCompat readComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        if (!hasAttribute(xmlPullParser, str)) {
            // An absent attribute gives an empty complex color with value 0, as does an inflation
            // failure below.
            return new ComplexColorCompat(null, null, 0);
        }
        ComplexColorCompat complexColor;
        TypedValue typedValue = new TypedValue();
        typedArray.getValue(i, typedValue);
        // Types 28..31 are the plain color literal value types.
        if (typedValue.type < 28 || typedValue.type > 31) {
            Resources resources = typedArray.getResources();
            // i is reused as the resource id. The referenced resource is inflated with the theme,
            // and any error is logged and becomes null.
            i = typedArray.getResourceId(i, 0);
            try {
                complexColor = ComplexColorCompat.inflate(resources, i, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                complexColor = null;
            }
        } else {
            // A literal such as #ff0000 is type 29, and its data 0xffff0000 is used directly.
            complexColor = new ComplexColorCompat(null, null, typedValue.data);
        }
        return complexColor != null ? complexColor : new ComplexColorCompat(null, null, 0);
    }

    public static int readColor(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i) {
        // Missing attributes give 0 for colors, the supplied default for floats and ints, and null
        // for strings.
        if (!hasAttribute(xmlPullParser, str)) {
            return 0;
        }
        return typedArray.getColor(i, 0);
    }

    public static float readFloat(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, float f) {
        return !hasAttribute(xmlPullParser, str) ? f : typedArray.getFloat(i, f);
    }

    public static int readInt(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, int i2) {
        return !hasAttribute(xmlPullParser, str) ? i2 : typedArray.getInt(i, i2);
    }

    public static String readString(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i) {
        if (!hasAttribute(xmlPullParser, str)) {
            return null;
        }
        return typedArray.getString(i);
    }
}
