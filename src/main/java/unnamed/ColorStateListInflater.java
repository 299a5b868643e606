/*
 * Turns a selector XML resource into a ColorStateList. createFromXml skips to the first start tag
 * and passes control to createFromXmlItems. That method walks the selector's direct item children
 * and reads each item's color and alpha through a TypedArray. It turns the item's other attributes
 * into a state spec, then appends the color and spec to two parallel growable arrays, which are
 * trimmed to build the result.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {

    public static ColorStateList createFromXml(Resources resources, XmlPullParser xmlPullParser, Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(xmlPullParser);
        // The loop below skips text and prolog events until a START_TAG (2) or END_DOCUMENT (1)
        // event.
        int type;
        while ((type=xmlPullParser.next())!=2 && type!=1);
        if(type!=2){
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlItems(resources,xmlPullParser, attrs, theme);
    }

    public static ColorStateList createFromXmlItems(Resources resources, XmlPullParser xmlPullParser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        int type;
        final String SELECTOR = "selector";
        String name = xmlPullParser.getName();
        if(!name.equals(SELECTOR)){
            throw new XmlPullParserException(xmlPullParser.getPositionDescription()+": invalid color state list tag "+name);
        }
        // This is the depth of the selector's direct children. Only item tags at exactly this
        // depth are read, and an END_TAG above it (the selector's own close) stops the loop.
        int depth1 = xmlPullParser.getDepth()+1;
        // arr holds state specs and arr2 holds the colors at the same positions. index counts
        // filled slots, and both arrays start with room for 20.
        int[][] arr = new int[20][];
        int[] arr2 = new int[arr.length];
        int index = 0;
        while(true){
            if((type = xmlPullParser.next()) == XmlPullParser.END_DOCUMENT){
                break;
            }
            int depth2 = xmlPullParser.getDepth();
            if(depth2<depth1 && type == XmlPullParser.END_TAG){
                break;
            }
            if(type != XmlPullParser.START_TAG){
                continue;
            }
            if(depth2>depth1 || !xmlPullParser.getName().equals("item")){
                continue;
            }
            int color;
            float alpha;
            TypedArray typedArray;
            // Without a theme the values come from resources alone, so theme attribute references
            // inside an item are not resolved.
            if(theme == null){
                typedArray = resources.obtainAttributes(attrs, StyleableRes.ColorStateListItem);
            }else{
                typedArray = theme.obtainStyledAttributes(attrs, StyleableRes.ColorStateListItem,0,0);
            }
            color = typedArray.getColor(StyleableRes.ColorStateListItem_android_color, -65281);
            // android:alpha takes precedence over the unprefixed alpha attribute. With neither
            // present, the color's own alpha stays unchanged.
            if(typedArray.hasValue(StyleableRes.ColorStateListItem_android_alpha)){
                alpha = typedArray.getFloat(StyleableRes.ColorStateListItem_android_alpha, 1.0f);
            }else{
                alpha = 1.0f;
                if(typedArray.hasValue(StyleableRes.ColorStateListItem_alpha)){
                    alpha = typedArray.getFloat(StyleableRes.ColorStateListItem_alpha, 1.0f);
                }
            }
            typedArray.recycle();
            int attrCount = attrs.getAttributeCount();
            int[] attrValues = new int[attrCount];
            int index1 = 0;
            // Every attribute except color and the two alphas becomes a state: its resource id
            // when the value is true, the negated id when false. For example, state_pressed="true"
            // state_enabled="false" gives {pressed, -enabled}.
            for(int i = 0;i<attrCount;i++){
                int attrRes = attrs.getAttributeNameResource(i);
                if(attrRes != android.R.attr.color && attrRes != android.R.attr.alpha && attrRes != CompatAttrs.alpha){
                    int index2 = index1+1;
                    if(!attrs.getAttributeBooleanValue(i, false)){
                        attrRes = -attrRes;
                    }
                    attrValues[index1] = attrRes;
                    index1 = index2;
                }
            }
            int[] states = StateSet.trimStateSet(attrValues,index1);
            // Alpha scales the color's alpha byte and keeps RGB. Color 0x80FF0000 with alpha 0.5
            // gives round(128*0.5)=64, so 0x40FF0000.
            int finalColor = (Math.round(alpha*Color.alpha(color))<<24) | (color&0xffffff);
            int oldLen = index;
            index = oldLen+1;
            int oldCap = arr2.length;
            // Capacity grows to 8 when 4 or fewer slots were used, otherwise it doubles. With the
            // initial 20, the 21st item grows it from 20 to 40.
            if(index>oldCap){
                int[] oldCap2 = new int[oldLen<=4?8:oldLen*2];
                System.arraycopy(arr2, 0, oldCap2,0,oldLen);
                arr2 = oldCap2;
            }
            arr2[oldLen] = finalColor;
            int[][] newOth = arr;
            // The state array grows by the same rule from the same start, so both arrays stay
            // index-aligned.
            if(index>newOth.length){
                int[][] newOth1 = (int[][])Array.newInstance(newOth.getClass().getComponentType(), oldLen<=4?8:oldLen*2);
                System.arraycopy(arr,0,newOth1,0, oldLen);
                arr = newOth1;
            }
            arr[oldLen] = states;
        }
        // Both arrays are trimmed to the item count. ColorStateList checks entries in order, so
        // earlier items win, and a selector with no items yields an empty list.
        int[] newColors = new int[index];
        int[][] newStates = new int[index][];
        System.arraycopy(arr2, 0, newColors, 0, index);
        System.arraycopy(arr, 0, newStates, 0, index);
        return new ColorStateList(newStates,newColors);
    }

}
