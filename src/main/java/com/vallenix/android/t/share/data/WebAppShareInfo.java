/*
 * Empty subtype of CommonShareInfo, giving web app shares their own type for converters.
 */
package com.vallenix.android.t.share.data;

public class WebAppShareInfo extends CommonShareInfo {
}
