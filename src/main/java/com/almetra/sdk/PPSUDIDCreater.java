/*
 * Produces a device identifier, preferring the advertising ID unless a UUID is forced. Each kind
 * of ID is looked up in order: first a file in a folder named after the app package on external
 * storage, then PPSUDIDStorage, and only then created fresh. A new value is written back to both
 * stores so that later calls find it. External files are read or written only when
 * write-external-storage permission is granted and storage is mounted. Otherwise those steps yield
 * an empty string and the lookup falls through.
 */
package com.almetra.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.almetra.sdk.utils.PermissionsChecker;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class PPSUDIDCreater {
    private static final String TAG = "PPSUDIDCreater";

    private static final String FILE_CACHE_UUID_NAME = "/game.info";
    private static final String FILE_CACHE_ADID_NAME = "/adid.info";

    private Context context;
    private PPSUDIDStorage deviceStorage;

    public PPSUDIDCreater() {
        // Needs UnityPlayer.currentActivity to be set when constructed. Only the application
        // context is kept, and every file path and the advertising ID lookup use it.
        context = UnityPlayer.currentActivity.getApplicationContext();
        deviceStorage = new PPSUDIDStorage(context);
    }

    /**
     * With isForceUseUUID true the advertising ID is never consulted. Otherwise an empty
     * advertising ID, for example when the client fails and nothing is cached, falls back to
     * getUUID, so the result is never empty.
     */
    public String create(boolean isForceUseUUID) {
        Log.i(TAG, "isForceUseUUID:" + isForceUseUUID);
        String deviceId = "";
        if(isForceUseUUID) {
            deviceId = getUUID();
        } else {
            deviceId = getADID();
            if(TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "ADID empty.");
                deviceId = getUUID();
            }
        }
        Log.i(TAG, "deviceId:" + deviceId);
        return deviceId;
    }

    /**
     * The external file wins over PPSUDIDStorage even if the two hold different values. A value
     * found only in PPSUDIDStorage is returned without being copied to the external file.
     */
    private String getADID() {
        String deviceId = getADIDFromExternal();
        if(!TextUtils.isEmpty(deviceId)){
            Log.i(TAG, "create ADID(File ExternalStorage):" + deviceId);
            return deviceId;
        }

        deviceId = deviceStorage.getADID();

        if(!TextUtils.isEmpty(deviceId)) {
            Log.i(TAG, "create ADID(PPSUDIDStorage):" + deviceId);
            return deviceId;

        }

        // Returns null on any exception from the client, leaving deviceId as the empty string from
        // the storage lookup.
        AdvertisingIdClient.Info adInfo = getAdvertisingIdInfo(context);
        if(adInfo != null){
            deviceId = adInfo.getId();
        }
        // Only a non-empty ID is persisted, so a failed lookup is retried on the next call instead
        // of caching a blank.
        if(!TextUtils.isEmpty(deviceId)){
            deviceStorage.setADID(deviceId);
            saveADIDToExternal(deviceId);
        }
        return deviceId;
    }

    private String getUUID(){
        String deviceId = getUUIDFromExternalUUID();
        if(!TextUtils.isEmpty(deviceId)){
            Log.i(TAG, "create UUID(File ExternalStorage):" + deviceId);
            return deviceId;
        }
        deviceId = deviceStorage.getUUID();
        if(!TextUtils.isEmpty(deviceId)){
            Log.e(TAG, "get UUID(PPSUDIDStorage):" + deviceId);
            return deviceId;
        }else {
            // A random 36-character UUID. From here getUUID can no longer return empty, since
            // UUID.randomUUID() always yields a value.
            deviceId = UUID.randomUUID().toString();
            deviceStorage.setUUID(deviceId);
            saveUUIDToExternal(deviceId);
        }
        return deviceId;
    }

    private String getADIDFromExternal() {
        // The write permission gates reads as well, so without it the cached file is ignored even
        // if it exists.
        if(PermissionsChecker.lacksPermissions(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return "";
        }

        String result = "";
        String sdPath = "";
        String storageState = Environment.getExternalStorageState();

        if(storageState.equals(Environment.MEDIA_MOUNTED)) {
            //SD卡已经挂载
            sdPath = Environment.getExternalStorageDirectory()+"/";
            Log.i(TAG, "sdcard path:" + sdPath);

            File file = externalADIDFile();

            //判断文件是否存在
            if(!file.exists())
            {
                return "";
            }

            try (FileInputStream inputStream = new FileInputStream(file)) {
                // The buffer is sized from available(), and the bytes are decoded with the
                // platform default charset. Any exception leaves result as "", which callers treat
                // as absent.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);

                result = new String(buffer);
                Log.i(TAG, "FromExternal adid:" + result);
            }catch (Exception err){
                Log.e(TAG, "FromExternal adid fail!");
                err.printStackTrace();
            }
        }
        return result;
    }

    private String getUUIDFromExternalUUID() {
        // Same gating and read logic as getADIDFromExternal, but for the UUID file.
        if(PermissionsChecker.lacksPermissions(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return "";
        }

        String result = "";
        String sdPath = "";
        String storageState = Environment.getExternalStorageState();

        if(storageState.equals(Environment.MEDIA_MOUNTED)) {
            //SD卡已经挂载
            sdPath = Environment.getExternalStorageDirectory()+"/";
            Log.i(TAG, "sdcard path:" + sdPath);

            File file = externalUUIDFile();

            //判断文件是否存在
            if(!file.exists())
            {
                return "";
            }

            try (FileInputStream inputStream = new FileInputStream(file)) {
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);

                result = new String(buffer);
                Log.i(TAG, "restore uuid:" + result);
            }catch (Exception err){
                Log.e(TAG, "restore uuid fail!");
                err.printStackTrace();
            }
        }
        return result;
    }

    private void saveADIDToExternal(String deviceId) {
        if(PermissionsChecker.lacksPermissions(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return;
        }
        if(TextUtils.isEmpty(deviceId)){
            return;
        }

        String sdPath = "";
        String storageState = Environment.getExternalStorageState();

        if(storageState.equals(Environment.MEDIA_MOUNTED)) {
            //SD卡已经挂载
            sdPath = Environment.getExternalStorageDirectory()+"/";
            Log.i(TAG, "sdcard path:" + sdPath);

            // The folder is named after the package and created directly under the storage root.
            // mkdir creates only that last level, and its result is not checked; a failure shows
            // up later in write.
            String sdFolderpath = Environment.getExternalStorageDirectory().getPath() + "/" + getAppPackageName(context);
            File file = new File(sdFolderpath);
            //判断文件夹是否存在
            if(!file.exists())
            {
                //如果文件夹不存在，则创建新的文件夹
                file.mkdir();
            }

            file = externalADIDFile();
            // The file is rewritten only when its content differs from deviceId. The old content
            // is read back through getADIDFromExternal, which repeats the permission and mount
            // checks.
            if(!file.exists()) {
                write(file, deviceId);
            }else{
                String oldDeviceId = getADIDFromExternal();
                if(!TextUtils.equals(oldDeviceId,deviceId)) {
                    write(file, deviceId);
                }
            }
        }
    }

    private void saveUUIDToExternal(String deviceId){
        if(PermissionsChecker.lacksPermissions(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return;
        }
        if(TextUtils.isEmpty(deviceId)){
            return;
        }

        String sdPath = "";
        String storageState = Environment.getExternalStorageState();

        if(storageState.equals(Environment.MEDIA_MOUNTED)) {
            //SD卡已经挂载
            sdPath = Environment.getExternalStorageDirectory()+"/";
            Log.i(TAG, "sdcard path:" + sdPath);

            // Builds the same package-named folder as saveADIDToExternal, so both files share one
            // directory.
            String sdFolderpath = Environment.getExternalStorageDirectory().getPath() + "/" + getAppPackageName(context);
            File file = new File(sdFolderpath);
            //判断文件夹是否存在
            if(!file.exists())
            {
                //如果文件夹不存在，则创建新的文件夹
                file.mkdir();
            }

            file = externalUUIDFile();
            if(!file.exists()) {
                write(file, deviceId);
            }else{
                // As in the ADID case, the existing UUID file is overwritten only when its text
                // differs.
                String oldDeviceId = getUUIDFromExternalUUID();
                if(!TextUtils.equals(oldDeviceId,deviceId)) {
                    write(file, deviceId);
                }
            }
        }
    }

    private File externalADIDFile() {
        // The path has the form storage root, "/", package name, "/", then the constant name,
        // which itself begins with "/".
        return new File(Environment.getExternalStorageDirectory() + "/" + getAppPackageName(context) + "/" + FILE_CACHE_ADID_NAME);
    }

    private File externalUUIDFile() {
        return new File(Environment.getExternalStorageDirectory() + "/" + getAppPackageName(context) + "/" + FILE_CACHE_UUID_NAME);
    }

    private void write(File file, String deviceId) {
        // FileOutputStream without append truncates the file, so the whole previous ID is
        // replaced. The bytes use the platform default charset, matching the reads.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(deviceId.getBytes());
            Log.i(TAG, "save id success");
        }catch(Exception err){
            err.getStackTrace();
            // A failure is only logged, and callers still return the ID they computed.
            Log.e(TAG, "save id failed");
        }
    }

    //返回广告数据
    private AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        // Null is the signal that getADID checks before calling getId().
        AdvertisingIdClient.Info advertisingIdInfo = null;

        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return advertisingIdInfo;
    }

    /**
     * Returns "" if the package lookup throws. The name is re-read from PackageInfo rather than
     * taken from getPackageName() alone.
     */
    private static String getAppPackageName(Context cx) {
        String packageName = "";
        try {
            PackageInfo pi = cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0);
            packageName = pi.packageName;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

        return packageName;

    }

}
