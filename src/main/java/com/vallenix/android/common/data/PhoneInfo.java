/*
 * Snapshots device and app details into one immutable data object: build constants from
 * android.os.Build, the first non-loopback interface address, a coarse network label and the app
 * version from AppInfo. The constructor is private, so build() is how callers get an instance, and
 * each call reads fresh values. Fields initialised at their declarations are set before the
 * constructor body runs; the rest are assigned inside it after the address and network lookups.
 */
package com.vallenix.android.common.data;

import android.content.pm.PackageInfo;
import android.net.NetworkInfo;
import android.os.Build;

import com.zensazo.android.common.data.BaseData;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;

import unnamed.AppInfo;
import unnamed.ChannelHelper;
import unnamed.LogUtils;

public class PhoneInfo extends BaseData {
    public final String BOARD = Build.BOARD;
    public final String BOOTLOADER = Build.BOOTLOADER;
    public final String BRAND = Build.BRAND;
    public final String CPU_ABI = Build.CPU_ABI;
    public final String CPU_ABI2 = Build.CPU_ABI2;
    public final String DEVICE = Build.DEVICE;
    public final String DISPLAY = Build.DISPLAY;
    public final String FINGERPRINT = Build.FINGERPRINT;
    public final String HARDWARE = Build.HARDWARE;
    public final String HOST = Build.HOST;
    public final String ID = Build.ID;
    public final String IP;
    public final String MANUFACTURER;
    public final String MODEL;
    public final String NETWORK;
    public final String PRODUCT;
    public final String RADIO;
    public final String SDK;
    public final String TAGS;
    public final String TIME;
    public final String TYPE;
    public final String USER;
    public final String VERSION_2;

    private PhoneInfo() {
        String channelName = ChannelHelper.channelName;

        // first non-loopback address of any network interface
        String hostAddress = "";
        // IP stays empty when no interface has a non-loopback address, or when the enumeration
        // throws SocketException, which is swallowed here. The labelled break ends both loops at
        // the first match, so interface order decides which address wins, and it may be IPv4 or
        // IPv6.
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            search:
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        hostAddress = address.getHostAddress();
                        break search;
                    }
                }
            }
        } catch (SocketException e) {
        }
        this.IP = hostAddress;
        MANUFACTURER = Build.MANUFACTURER;
        MODEL = Build.MODEL;

        NetworkInfo info = AppInfo.getNetworkInfo();
        String networkType;
        // A missing NetworkInfo, or one that is not connected, gives "offline". The connected
        // check comes first, so a known but disconnected wifi network is still reported as
        // offline.
        if (info != null && info.isConnected()) {
            // type 1 is wifi, subtypes are the telephony network types
            if (info.getType() == 1) {
                networkType = "wifi";
            } else {
                // Non-wifi connections are bucketed by subtype. For example, subtype 13 yields
                // "4G" and subtype 2 yields "2G". Any subtype not listed, including 0, falls to
                // the generic "mobile".
                switch (info.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        networkType = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        networkType = "3G";
                        break;
                    case 13:
                        networkType = "4G";
                        break;
                    default:
                        networkType = "mobile";
                        break;
                }
            }
        } else {
            networkType = "offline";
        }
        LogUtils.trace("DeviceUtils");
        NETWORK = networkType;
        PRODUCT = Build.PRODUCT;
        RADIO = Build.RADIO;
        PackageInfo packageInfo = AppInfo.packageInfo;
        SDK = String.valueOf(Build.VERSION.SDK_INT);
        TAGS = Build.TAGS;
        // Build.TIME is in epoch milliseconds, so it goes straight into a Date, which is rendered
        // as a GMT string.
        TIME = new Date(Build.TIME).toGMTString();
        TYPE = Build.TYPE;
        USER = Build.USER;
        VERSION_2 = AppInfo.getVersion();
    }

    public static PhoneInfo build() {
        return new PhoneInfo();
    }
}
