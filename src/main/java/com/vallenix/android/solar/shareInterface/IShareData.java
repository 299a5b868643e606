package com.vallenix.android.solar.shareInterface;

/**
 * Marker of the data a share channel takes (every *ShareData class). ShareKit hands an IShareData
 * to a channel as it is when the channel lists its exact class, and converts anything else first.
 */
public interface IShareData {
}
