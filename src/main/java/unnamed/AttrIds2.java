/*
 * Re-exports attribute resource ids from the app's R class as int constants. They cover alpha,
 * font and font-provider attributes, coordinator-layout anchor, keyline, inset and behaviour
 * attributes, and the status-bar background.
 */
package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Attribute ids.
 */
public final class AttrIds2 {
    public static final int alpha = R.attr.alpha;
    /**
     * This field is assigned in the static block instead of at its declaration, so it is not a
     * compile-time constant. Other classes read it at run time rather than inlining it; the value
     * is still the matching R.attr id.
     */
    public static final int coordinatorLayoutStyle;
    public static final int font = R.attr.font;
    public static final int fontProviderAuthority = R.attr.fontProviderAuthority;
    public static final int fontProviderCerts = R.attr.fontProviderCerts;
    public static final int fontProviderFetchStrategy = R.attr.fontProviderFetchStrategy;
    public static final int fontProviderFetchTimeout = R.attr.fontProviderFetchTimeout;
    public static final int fontProviderPackage = R.attr.fontProviderPackage;
    public static final int fontProviderQuery = R.attr.fontProviderQuery;
    public static final int fontStyle = R.attr.fontStyle;
    public static final int fontVariationSettings = R.attr.fontVariationSettings;
    public static final int fontWeight = R.attr.fontWeight;
    public static final int keylines = R.attr.keylines;
    public static final int layout_anchor = R.attr.layout_anchor;
    public static final int layout_anchorGravity = R.attr.layout_anchorGravity;
    public static final int layout_behavior = R.attr.layout_behavior;
    public static final int layout_dodgeInsetEdges = R.attr.layout_dodgeInsetEdges;
    public static final int layout_insetEdge = R.attr.layout_insetEdge;
    public static final int layout_keyline = R.attr.layout_keyline;
    public static final int statusBarBackground = R.attr.statusBarBackground;
    public static final int ttcIndex = R.attr.ttcIndex;

    static {
        coordinatorLayoutStyle = R.attr.coordinatorLayoutStyle;
    }
}
