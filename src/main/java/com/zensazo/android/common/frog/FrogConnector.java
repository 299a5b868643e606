/*
 * Builds analytics log entries and hands them to the FrogContext writer. On the first
 * createFrogItem call, device details (ids, app version, carrier, phone, IMEI and screen size) are
 * collected and cached in FrogContext, and every later call reuses that cache. Each call adds a
 * fresh envelope with a persisted sequence number, the network class, and a server-adjusted
 * timestamp. logFrogItem only forwards an entry that has already been built.
 */
package com.zensazo.android.common.frog;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zensazo.android.common.frog.utils.FrogHelper;

import java.io.Serializable;
import java.util.Objects;

import unnamed.AppInfo;
import unnamed.ChannelHelper;
import unnamed.DatabaseBase;
import unnamed.DeviceInfo;
import unnamed.DeviceUuid;
import unnamed.FrogContext;
import unnamed.FrogDatabase;
import unnamed.FrogItemLogger;
import unnamed.InstanceProvider;
import unnamed.JsonBuilder;
import unnamed.LogEntryEncoder;
import unnamed.MainThreadUtils;
import unnamed.PrefTable;
import unnamed.PushEnvelope;
import unnamed.ServerTimeHelper;
import unnamed.UserIdProvider;

public class FrogConnector implements FrogItemLogger, Serializable {

    private static FrogItemLogger frogConnector;
    /**
     * Holds the last issued sequence id for this process; 0 means it has not yet been loaded from
     * "table_frog".
     */
    private static long seqId;

    public static FrogItemLogger getFrogConnector() {
        if (frogConnector == null) {
            synchronized (FrogConnector.class) {
                if (frogConnector == null) {
                    frogConnector = new FrogConnector();
                }
            }
        }

        return frogConnector;
    }

    /**
     * Synchronized so that incrementing and storing the counter is atomic across threads; two
     * events never share a number.
     */
    private static synchronized long getNextSeqId() {
        // On the first call, numbering resumes from the stored value, so it continues across
        // restarts: a stored 41 yields 42, and 42 is saved.
        if (seqId <= 0) {
            seqId = ((PrefTable) FrogDatabase.getInstance()
                    .getTable("table_frog", PrefTable.class))
                    .getLong("frog.seq.id", 0);
        }

        seqId++;
        DatabaseBase database = FrogDatabase.getInstance();
        long nextSeqId = seqId;
        PrefTable table = (PrefTable) database.getTable("table_frog", PrefTable.class);
        table.edit();
        PrefTable.PrefsEditor editor = table.editor;
        editor.putLong("frog.seq.id", nextSeqId);
        editor.commit();

        return seqId;
    }

    @Override
    public JsonBuilder createFrogItem(String eventId) {
        long userId;
        DeviceInfo info;

        FrogContext context = FrogContext.getInstance();
        info = context.cachedDeviceInfo;
        //build the device info once and cache it
        if(info == null) {
            // Everything collected in this block is frozen in the cache, so a later change such as
            // a new user id is not reflected while the cache is set.
            Context appContext = MainThreadUtils.getAppContext();
            //userId
            userId = context.userIdProvider.getUserId() == null ? 0 :
                    context.userIdProvider.getUserId();
            //appVersion
            String appVersion = AppInfo.getVersionName();
            //channel
            Objects.requireNonNull((UserIdProvider) context.userIdProvider);
            String channel = ChannelHelper.getChannel();
            //read phone state permission
            boolean isGrantedReadPhoneState = PackageManager.PERMISSION_GRANTED == appContext
                    .checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(),
                            Process.myUid());
            //globalId
            final String PREFERENCE_FILENAME = "global_id.pref";
            long globalId;
            globalId = appContext.getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE)
                        .getLong("globalId", 0);
            // A stored 0 means no id was saved yet, so one is fetched from DeviceUuid. It is saved
            // only on SDK above 29 or when the permission is granted; otherwise it is fetched
            // again whenever the cache is rebuilt.
            if (globalId == 0) {
                globalId = DeviceUuid.getCachedId(isGrantedReadPhoneState, appContext);
                if (Build.VERSION.SDK_INT > 29 || isGrantedReadPhoneState) {
                    final SharedPreferences sp =
                            appContext.getSharedPreferences(PREFERENCE_FILENAME, Context.MODE_PRIVATE);
                    sp.edit().putLong("globalId", globalId).apply();
                }
            }
            String userGlobalId = String.valueOf(globalId);
            //osVersion
            String osVersion = Build.VERSION.RELEASE;
            //appVersion fallback from the package info
            if (TextUtils.isEmpty(appVersion)) {
                try {
                    appVersion = appContext.getPackageManager()
                            .getPackageInfo(appContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appVersion = null;
                }
            }
            //deviceModel
            String deviceModel = Build.MODEL;
            //deviceVender
            String deviceVender = Build.MANUFACTURER;
            //isp
            String isp;
            //phoneNumber
            String phone;
            TelephonyManager tm = (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = "";
            try {
                // Telephony reads that throw leave the empty default, and a null result is also
                // caught by the isEmpty check below.
                imsi = tm.getSubscriberId();
            } catch (Exception e) {
            }
            // The IMSI prefix picks the label: for example, "46001..." yields "unicom", and any
            // unlisted prefix yields "".
            if (TextUtils.isEmpty(imsi)) {
                isp = "";
            } else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                isp = "mobile";
            } else if (imsi.startsWith("46001")) {
                // 中国联通
                isp = "unicom";
            } else if (imsi.startsWith("46003")) {
                // 中国电信
                isp = "telecom";
            } else {
                isp = "";
            }

            phone = "";
            try {
                phone = tm.getLine1Number();
            } catch (Exception e) {
            }
            //imei
            String imei = "";
            try {
                imei = tm.getDeviceId();
            } catch (Exception e) {
            }
            //设备的屏幕信息
            int pixelWidth = appContext.getResources().getDisplayMetrics().widthPixels;
            int pixelHeight = appContext.getResources().getDisplayMetrics().heightPixels;
            float densityDpiX = appContext.getResources().getDisplayMetrics().xdpi;
            float densityDpiY = appContext.getResources().getDisplayMetrics().ydpi;
            double physicalWidth = Math.pow(pixelWidth / densityDpiX, 2);
            double physicalHeight = Math.pow(pixelHeight / densityDpiY, 2);
            double physicalSize = Math.sqrt(physicalHeight + physicalWidth);
            info = new DeviceInfo(userId,
                    userGlobalId,
                    appVersion,
                    isp,
                    phone,
                    physicalSize,
                    pixelWidth,
                    pixelHeight,
                    imei);

            info.extensions.put("vendor", channel);
            // Unlike globalId, this id is always requested as if the permission were denied.
            String qddid = String.valueOf(DeviceUuid.getCachedId(false, appContext));
            info.extensions.put("qDeviceId", qddid);
            context.cachedDeviceInfo = info;
        }
        info = context.cachedDeviceInfo;

        Objects.requireNonNull((UserIdProvider) FrogContext.getInstance().userIdProvider);
        Objects.requireNonNull(InstanceProvider.getInstance());
        PushEnvelope envelope;
        long seqId = getNextSeqId();
        long timestamp;

        int netType = 0;
        NetworkInfo networkInfo = AppInfo.getActiveNetworkInfo();
        // Stays unknown when there is no active or connected network.
        FrogHelper.Net net = FrogHelper.Net.unknown;
        if (networkInfo != null && networkInfo.isConnected()){
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                net = FrogHelper.Net.wifi;
            }else{
                // Any subtype not listed here falls to the default and leaves net as unknown.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        net = FrogHelper.Net.unknown;
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        net = FrogHelper.Net.G2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        net = FrogHelper.Net.G3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        net = FrogHelper.Net.G4;
                        break;
                    default:
                        break;
                }
            }
        }
        // The enum ordinal is what gets logged, so reordering the FrogHelper.Net constants changes
        // the recorded numbers.
        netType = net.ordinal();

        long currentTimeMillis = System.currentTimeMillis();
        Objects.requireNonNull((UserIdProvider) FrogContext.getInstance().userIdProvider);
        // Shifts the device clock by the server offset, so timestamps line up with server time.
        timestamp = currentTimeMillis + ServerTimeHelper.getInstance().getOffset();

        envelope = new PushEnvelope(
                seqId,
                eventId,
                netType,
                timestamp
        );

        // Combines the shared cached device info with this call's own envelope.
        return new LogEntryEncoder(info, envelope);
    }

    @Override
    public void logFrogItem(JsonBuilder logEntry) {
        FrogContext.getInstance().getWriter().write(logEntry);
    }

}
