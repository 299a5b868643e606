/*
 * Fixed channel failure reasons, usable wherever an IShareFailData is expected.
 */
package com.vallenix.android.solar.shareInterface;

public enum ChannelFailData implements IShareFailData {
  NOT_INSTALL,
  VERSION_NOT_COMPATIBLE
}
