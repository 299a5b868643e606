/*
 * Shows a TextView's text in upper case using the locale read from the context when the object is
 * built; focus changes do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod implements TransformationMethod {
    public Locale locale;
    
    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) { }
    
    public AllCapsTransformationMethod(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }
    
    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // Uppercasing follows the stored locale, so a Turkish locale turns "i" into "İ". The
        // result is a plain String, and null stays null.
        return (source != null) ? source.toString().toUpperCase(locale) : null;
    }
}
