/*
 * Reads the app's own version from PackageManager and device facts from android.os.Build. Each
 * getter returns a fixed fallback instead of throwing: an empty string for text, 0 for the version
 * code and -1 for the SDK level.
 */
package io.talrevan.swyft.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoManager {

    /**
     * Used only to reach PackageManager and the package name.
     */
    private final Context context;

    public AppInfoManager(Context applicationContext) {
        this.context = applicationContext;
    }


    public String getVersionName() {
        String versionName = "";
        try {
            // Flags 0 asks for no extra data, since only the version fields are read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can itself be null when the manifest sets none, so callers may get null
            // as well as the empty string.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return versionName;
        }
        return versionName;
    }

    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older releases only have the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The int cast keeps the low 32 bits, so a major version code set in the upper
                // half is dropped.
                versionCode = (int) packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
        return versionCode;
    }

    public String getOSVersion() {
        String version = "";
        try {
            version = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            return version;
        }
        return version;
    }

    public int getOSSdk() {
        // -1 marks a failed read, since no real SDK level is negative.
        int sdk = -1;
        try {
            sdk = android.os.Build.VERSION.SDK_INT;
        } catch (Exception e) {
            return sdk;
        }
        return sdk;
    }

    public String getDevice() {
        String device = "";
        try {
            device = android.os.Build.DEVICE;
        } catch (Exception e) {
            return device;
        }
        return device;
    }

    public String getModel() {
        String model = "";
        try {
            model = android.os.Build.MODEL;
        } catch (Exception e) {
            return model;
        }
        return model;
    }

    public String getProduct() {
        String product = "";
        try {
            product = android.os.Build.PRODUCT;
        } catch (Exception e) {
            return product;
        }
        return product;
    }

    public String getBrand() {
        String brand = "";
        try {
            brand = Build.BRAND;
        } catch (Exception e) {
            return brand;
        }
        return brand;
    }

    public String getManufacturer() {
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Exception e) {

            return manufacturer;
        }
        return manufacturer;
    }

}
