/*
 * Reads a compiled font-family XML resource into one of two results: a ProviderFamily when the
 * root tag names a provider's authority, package and query, or a FontFileFamily built from its
 * font child tags. parseFontFamily finds the root tag and hands it to readFamily. readFamily uses
 * loadCertificates and decodeCertificates for provider certificates and uses skip to pass over
 * subtrees it does not read.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FontXmlParser
{
    /**
     * Base64-decodes each string with default flags and keeps input order, so an empty array
     * yields an empty list.
     */
    public static List<byte[]> decodeCertificates(String[] paramArrayOfString)
    {
        ArrayList localArrayList = new ArrayList();
        int j = paramArrayOfString.length;
        for (int i = 0; i < j; i++)
            localArrayList.add(Base64.decode(paramArrayOfString[i], 0));
        return localArrayList;
    }

    public static FontFamilyResult parseFontFamily(XmlPullParser paramXmlPullParser, Resources paramResources)
            throws XmlPullParserException, IOException
    {
        int next;
        // Passes over any events before the root element; reaching END_DOCUMENT first means the
        // resource holds no element.
        do
            next = paramXmlPullParser.next();
        while ((next != XmlPullParser.START_TAG) && (next != XmlPullParser.END_DOCUMENT));
        if (next != XmlPullParser.START_TAG)
            throw new XmlPullParserException("No start tag found");
        // require throws XmlPullParserException unless the current event is a font-family start
        // tag, in any namespace.
        paramXmlPullParser.require(XmlPullParser.START_TAG, null, "font-family");
        if (paramXmlPullParser.getName().equals("font-family"))
            return readFamily(paramXmlPullParser, paramResources);
        skip(paramXmlPullParser);
        return null;
    }

    private static FontFamilyResult readFamily(XmlPullParser paramXmlPullParser, Resources paramResources)
            throws XmlPullParserException, IOException
    {
        // Attributes must be read while the parser still sits on the family tag, since each next
        // call moves the attribute set on.
        TypedArray localTypedArray = paramResources.obtainAttributes(Xml.asAttributeSet(paramXmlPullParser), FontStyleable.FontFamily);
        String str3 = localTypedArray.getString(FontStyleable.FontFamily_fontProviderAuthority);
        String str1 = localTypedArray.getString(FontStyleable.FontFamily_fontProviderPackage);
        String str2 = localTypedArray.getString(FontStyleable.FontFamily_fontProviderQuery);
        int k = localTypedArray.getResourceId(FontStyleable.FontFamily_fontProviderCerts, 0);
        // A missing fetch strategy defaults to 1 and a missing timeout to 500.
        int i = localTypedArray.getInteger(FontStyleable.FontFamily_fontProviderFetchStrategy, 1);
        int j = localTypedArray.getInteger(FontStyleable.FontFamily_fontProviderFetchTimeout, 500);
        String str4 = localTypedArray.getString(FontStyleable.FontFamily_fontProviderSystemFontFamily);
        localTypedArray.recycle();
        // The provider form needs all three of authority, package and query; its child tags are
        // skipped whole. If any of the three is missing, the method reads font children instead.
        if ((str3 != null) && (str1 != null) && (str2 != null))
        {
            while (paramXmlPullParser.next() != XmlPullParser.END_TAG)
                skip(paramXmlPullParser);
            List<List<byte[]>> localCertificates = loadCertificates(paramResources, k);
            return new ProviderFamily(new FontProviderRequest(str3, str1, str2, localCertificates), i, j, str4);
        }
        ArrayList<FontFileEntry> localArrayList = new ArrayList<>();
        // Runs until the family's closing tag: non-start events are passed over, font tags become
        // entries, and any other start tag is skipped with its contents.
        while (paramXmlPullParser.next() != XmlPullParser.END_TAG)
        {
            if (paramXmlPullParser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (paramXmlPullParser.getName().equals("font"))
            {
                TypedArray fontAttributes = paramResources.obtainAttributes(Xml.asAttributeSet(paramXmlPullParser), FontStyleable.FontFamilyFont);
                int weightIndex = FontStyleable.FontFamilyFont_fontWeight;
                // Each attribute below prefers the app-namespace value and falls back to the
                // android: one; a tag with only android:fontWeight="700" gives 700, and one with
                // neither gives 400.
                if (!fontAttributes.hasValue(weightIndex))
                    weightIndex = FontStyleable.FontFamilyFont_android_fontWeight;
                int weight = fontAttributes.getInt(weightIndex, 400);
                int styleIndex = FontStyleable.FontFamilyFont_fontStyle;
                if (!fontAttributes.hasValue(styleIndex))
                    styleIndex = FontStyleable.FontFamilyFont_android_fontStyle;
                // Italic only when the style value is exactly 1; an absent style reads as 0, so
                // upright.
                boolean italic = 1 == fontAttributes.getInt(styleIndex, 0);
                int ttcIndexIndex = FontStyleable.FontFamilyFont_ttcIndex;
                if (!fontAttributes.hasValue(ttcIndexIndex))
                    ttcIndexIndex = FontStyleable.FontFamilyFont_android_ttcIndex;
                int variationIndex = FontStyleable.FontFamilyFont_fontVariationSettings;
                if (!fontAttributes.hasValue(variationIndex))
                    variationIndex = FontStyleable.FontFamilyFont_android_fontVariationSettings;
                String variationSettings = fontAttributes.getString(variationIndex);
                int ttcIndex = fontAttributes.getInt(ttcIndexIndex, 0);
                int fontIndex = FontStyleable.FontFamilyFont_font;
                if (!fontAttributes.hasValue(fontIndex))
                    fontIndex = FontStyleable.FontFamilyFont_android_font;
                // Id and path come from the same attribute; if it is missing, the id is 0 and the
                // path is null.
                int fontId = fontAttributes.getResourceId(fontIndex, 0);
                String path = fontAttributes.getString(fontIndex);
                fontAttributes.recycle();
                // Consumes the font tag's children up to its own closing tag, so the outer loop
                // resumes at the next sibling.
                while (paramXmlPullParser.next() != XmlPullParser.END_TAG)
                    skip(paramXmlPullParser);
                localArrayList.add(new FontFileEntry(path, weight, italic, variationSettings, ttcIndex, fontId));
                continue;
            }
            skip(paramXmlPullParser);
        }
        // A family with no font children yields null rather than an empty family.
        if (localArrayList.isEmpty())
            return null;
        return new FontFileFamily(localArrayList.toArray(new FontFileEntry[localArrayList.size()]));
    }

    /**
     * Returns one inner list per certificate set. A zero id or an empty array gives an empty list.
     * When the first entry's type code is 1, each entry is read as the id of its own string array
     * and zero ids are dropped; otherwise the resource itself is read as one string array.
     */
    public static List<List<byte[]>> loadCertificates(Resources paramResources, int paramInt)
    {
        if (paramInt == 0)
            return Collections.emptyList();
        TypedArray localTypedArray = paramResources.obtainTypedArray(paramInt);
        try
        {
            if (localTypedArray.length() == 0)
                return Collections.emptyList();
            ArrayList localArrayList = new ArrayList();
            if (localTypedArray.getType(0) == 1)
            {
                for (int i = 0; i < localTypedArray.length(); i++)
                {
                    int j = localTypedArray.getResourceId(i, 0);
                    if (j != 0)
                        localArrayList.add(decodeCertificates(paramResources.getStringArray(j)));
                }
            }
            else
            {
                localArrayList.add(decodeCertificates(paramResources.getStringArray(paramInt)));
            }
            return localArrayList;
        } finally
        {
            localTypedArray.recycle();
        }
    }

    /**
     * Expects the parser on a START_TAG; depth starts at 1 and the method returns right after the
     * matching END_TAG. On <a><b/></a>, b's start raises depth to 2, b's end drops it to 1, and
     * a's end reaches 0.
     */
    public static void skip(XmlPullParser paramXmlPullParser)
            throws XmlPullParserException, IOException
    {
        int i = 1;
        while (i > 0)
        {
            int j = paramXmlPullParser.next();
            if (j == XmlPullParser.START_TAG)
            {
                i++;
                continue;
            }
            if (j != XmlPullParser.END_TAG)
                continue;
            i--;
        }
    }

    public interface FontFamilyResult
    {
    }

    public static final class FontFileEntry
    {
        public boolean italic;
        public int ttcIndex;
        public int weight;
        public final String path;
        public String variationSettings;
        public int fontId;

        public FontFileEntry(String paramString1, int paramInt1, boolean paramBoolean, String paramString2, int paramInt2, int paramInt3)
        {
            this.path = paramString1;
            this.weight = paramInt1;
            this.italic = paramBoolean;
            this.variationSettings = paramString2;
            this.ttcIndex = paramInt2;
            this.fontId = paramInt3;
        }
    }

    public static final class FontFileFamily
            implements FontXmlParser.FontFamilyResult
    {
        public final FontXmlParser.FontFileEntry[] fonts;

        public FontFileFamily(FontXmlParser.FontFileEntry[] paramArrayOfFontFileEntry)
        {
            this.fonts = paramArrayOfFontFileEntry;
        }
    }

    public static final class ProviderFamily
            implements FontXmlParser.FontFamilyResult
    {
        public final FontProviderRequest provider;
        public final int timeout;
        public final int fontWeightSetting;
        public final String systemFontFamily;

        public ProviderFamily(FontProviderRequest paramFontProviderRequest, int paramInt1, int paramInt2, String paramString)
        {
            this.provider = paramFontProviderRequest;
            this.timeout = paramInt1;
            this.systemFontFamily = paramString;
            this.fontWeightSetting = paramInt2;
        }
    }
}
