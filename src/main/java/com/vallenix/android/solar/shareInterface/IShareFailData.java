/*
 * Marker type with no members, shared by the enum reasons and ShareFailData.
 */
package com.vallenix.android.solar.shareInterface;

public interface IShareFailData {
}
