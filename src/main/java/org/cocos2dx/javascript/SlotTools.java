/*
 * Static bridge methods for the Cocos2d-x script side, backed by a singleton that holds the main
 * Activity as its context. init must run first. It requests missing storage and phone-state
 * permissions, then copies logs and hot-update folders out of the engine's writable path whenever
 * matching debug folders exist on external storage. The static methods forward Facebook and Play
 * billing calls to their singletons, report version, channel and device identifiers, install a
 * downloaded APK and force the screen orientation; most of them use the context stored by init.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SlotTools {

    private static SlotTools mInstace;
    /**
     * Expected to be an Activity: checkPermission and setOritation cast it, and the other static
     * methods use it through getContext.
     */
    private Context mainContext = null;

    public static SlotTools getInstance() {
        if(mInstace == null) {
            mInstace = new SlotTools();
        }
        return mInstace;
    }

    public Context getContext() {
        return mainContext;
    }

    public void init(Context context) {
        this.mainContext = context;
        this.checkPermission();
        this.checkDebugFiles();
    }

    //存储卡上存在对应调试目录时，复制日志和热更新目录
    public void checkDebugFiles() {

        // When external storage is not mounted, getSDCardPath returns the writable path itself,
        // and the early return skips copying a folder onto itself.
        String storage_path = getInstance().getSDCardPath();

        if( storage_path != null && storage_path.equals(org.cocos2dx.lib.Cocos2dxHelper.getWritablePath()) ){
            return;
        }

        // Destinations are <storage>/<package>/error, /hot and /hot_zip. Each copy happens only if
        // that destination folder already exists, so creating the folder on the device turns on
        // that copy.
        String path_root = storage_path + "/" + getInstance().getPackageName() + "/";

        //复制日志文件
        File error_dir = new File(path_root + "error");
        // Copies error.log and info.log from the writable path; copyFile skips a source that is
        // missing without reporting it.
        if (error_dir.exists() && error_dir.isDirectory()) {
            String from_file = org.cocos2dx.lib.Cocos2dxHelper.getWritablePath() + "/error.log";
            String to_file = path_root +"error/error.log";
            copyFile(from_file, to_file);

            from_file = org.cocos2dx.lib.Cocos2dxHelper.getWritablePath() + "/info.log";
            to_file = path_root +"error/info.log";
            copyFile(from_file, to_file);
        }

        //复制hot目录；
        File hot_dir = new File(path_root + "hot");
        String from_dir = org.cocos2dx.lib.Cocos2dxHelper.getWritablePath() + "/hot";
        if (hot_dir.exists() && hot_dir.isDirectory()) {
            copyFolder(from_dir, path_root + "hot");
        }

        //复制压缩目录；
        File zip_dir = new File(path_root + "hot_zip");
        from_dir = org.cocos2dx.lib.Cocos2dxHelper.getWritablePath() + "/hot_zip";
        if (zip_dir.exists() && zip_dir.isDirectory()) {
            copyFolder(from_dir, path_root + "hot_zip");
        }
    }

    /**
     * Copies in 1 KB chunks and overwrites the destination; nothing happens unless the source is a
     * readable file. Errors are printed, and the finally block closes both streams again, which is
     * harmless once they are closed.
     */
    private void copyFile(String from_file, String to_file){

        FileInputStream inputStream = null;    //输入文件流
        FileOutputStream outputStream = null;   //输出文件流

        try{
            File file = new File(from_file);
            if (file.exists() && file.isFile() && file.canRead()) {
                inputStream = new FileInputStream(from_file);
                outputStream = new FileOutputStream(to_file);   //输出文件流

                int byteCount = 0;   //读取的字节数
                byte[] buffer = new byte[1024];     //读取到的数据

                while ((byteCount = inputStream.read(buffer)) != -1) {  //开始读取
                    outputStream.write(buffer, 0, byteCount);   //写入到要输出的文件中
                }

                inputStream.close();    //关闭输入流
                outputStream.flush();   //刷新缓冲区
                outputStream.close();   //关闭输出流
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeStreams(inputStream, outputStream);
        }
    }

    /**
     * Copies recursively, creating destination folders as needed. Returns false only when the
     * destination cannot be created or an exception occurs. A missing source makes list() return
     * null, so the loop throws, which is caught and gives false. Results of the recursive calls
     * are ignored.
     */
    private boolean copyFolder(String from_file, String to_file){

        FileInputStream input_stream = null;
        FileOutputStream output_stream = null;

        try {
            File to_dir = new File(to_file);
            if (!to_dir.exists() && !to_dir.mkdirs()) { //如果文件夹不存在 则建立新文件夹
                return false;
            }
            File from_dir = new File(from_file);

            String[] file = from_dir.list();//文件夹中的文件名
            File temp = null;

            for(String filename : file){

                if(from_file.endsWith(File.separator)){//判断路径是否以分隔符结尾
                    temp = new File(from_file + filename);
                }else{
                    temp = new File(from_file + File.separator + filename);
                }

                if(temp.isDirectory()){//如果是子文件夹

                    String tempFrom = from_file +"/"+ filename;
                    String tempTo = to_file +"/"+ filename;
                    copyFolder(tempFrom, tempTo);

                }else if(temp.exists() && temp.isFile() && temp.canRead()){

                    int byteCount = 0;   //读取的字节数
                    byte[] buffer = new byte[1024];

                    input_stream = new FileInputStream(temp);
                    output_stream = new FileOutputStream(to_file + "/" + (temp.getName()));   //输出文件流

                    while ((byteCount = input_stream.read(buffer)) != -1) {  //开始读取
                        output_stream.write(buffer, 0, byteCount);   //写入到要输出的文件中
                    }

                    input_stream.close();
                    output_stream.flush();
                    output_stream.close();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeStreams(input_stream, output_stream);
        }
        return true;
    }

    /**
     * Closes each non-null stream and swallows its error, so one failed close does not stop the
     * rest.
     */
    private void closeStreams(Closeable... streams){
        for (Closeable stream : streams) {
            try {
                if (stream != null) stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //检测android权限；
    public void checkPermission(){

        // Only permissions not yet granted are requested, all in one batch with request code 1.
        // Below API 23 permissions are granted at install time, so nothing is asked.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        List<String> mPermissionList = new ArrayList<>();

        int REQUEST_CODE = 1;

        // 判断哪些权限未授予
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            for(int i=0; i<permissions.length; i++){
                // Context.checkSelfPermission and Activity.requestPermissions exist only from API
                // 23, which the version check above ensures.
                if (getContext().checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }

            //判断是否为空 全部都授予了权限
            if (mPermissionList.size()==0){
                return;
            }

            String[] permissions_request = mPermissionList.toArray(new String[mPermissionList
                    .size()]);

            Activity activity = (Activity) getContext();
            activity.requestPermissions(permissions_request, REQUEST_CODE);

        }
    }

    // 调用原生方法-------------------start-------------------
    public static void facebook_login(int behavior){

        // behavior is set before login so the login result event carries it.
        SlotFacebook.getInstance().behavior = behavior;
        SlotFacebook.getInstance().login();
    }

    public static void facebook_logout(){
        SlotFacebook.getInstance().logout();
    }

    public static void facebook_share_url(String url, String hashtag){
        SlotFacebook.getInstance().share_url(url, hashtag);
    }

    public static String getVersionName() {

        // The defaults "1.0.0" and "1" are returned when the lookup throws for any reason,
        // including a null context before init, because the exception is swallowed.
        String versionName = "1.0.0";
        try {
            PackageManager mPackageManager = SlotTools.getInstance().getContext().getPackageManager();
            String packageName = SlotTools.getInstance().getContext().getPackageName();
            PackageInfo info = mPackageManager.getPackageInfo(packageName, 0);

            versionName = info.versionName;

        } catch (Exception e) {
        }
        return versionName;
    }

    public static String getVersionCode() {

        String versionCode = "1";
        try {
            PackageManager mPackageManager = SlotTools.getInstance().getContext().getPackageManager();
            String packageName = SlotTools.getInstance().getContext().getPackageName();
            PackageInfo info = mPackageManager.getPackageInfo(packageName, 0);

            // versionCode is an int in PackageInfo and is returned as text, for example 12 becomes
            // "12".
            versionCode = String.valueOf(info.versionCode);

        } catch (Exception e) {
        }

        return versionCode;
    }

    public static int publishCode() {

        return 1;
    }

    /**
     * Starts chmod 755 as a separate process and does not wait for it to finish.
     */
    public static void chmod(String path) {
        try {
            String[] command1 = {"chmod", "755", path};
            ProcessBuilder builder = new ProcessBuilder(command1);
            builder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void installApk(String path) {

        chmod(path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数3 要安装的apk文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(getInstance().getContext(), org.cocos2dx.lib.Cocos2dxHelper.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        getInstance().getContext().startActivity(intent);
    }

    /**
     * Returns "None" when the id is null or the call throws, for example a SecurityException when
     * phone-state permission is missing.
     */
    public static String getIMEI() {

        String device_id = "None";
        try {

            // 取出IMEI
            device_id = ((TelephonyManager) getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if(device_id == null){
                device_id = "None";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return device_id;
    }

    public static String getIMSI() {

        String imsi = "None";
        try {

            // Uses the same fallback as getIMEI: "None" for a null value or an exception.
            imsi = ((TelephonyManager) getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if(imsi == null){
                imsi = "None";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imsi;
    }

    public static String getSDCardPath() {

        // Falls back to the engine's writable path when external storage is not mounted;
        // checkDebugFiles depends on this to skip copying.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();

        } else {
            return org.cocos2dx.lib.Cocos2dxHelper.getWritablePath();
        }
    }

    public static String getPackageName() {

        return org.cocos2dx.lib.Cocos2dxHelper.getPackageName();
    }

    //获取渠道名
    public static String getChannel(){

        // Returns the "Channel" meta-data value, or "" when that key is absent or the package
        // lookup fails.
        ApplicationInfo appInfo = null;
        String channel = "";

        try {
            appInfo = getInstance().getContext().getPackageManager()
                    .getApplicationInfo(org.cocos2dx.lib.Cocos2dxHelper.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);

            if(appInfo.metaData.containsKey("Channel")){
                channel = appInfo.metaData.getString("Channel");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }

    //------------googlepay start------------------

    public static void googlePay(String sku_id){

        // The purchase outcome arrives later as a googlepay custom_event; nothing is returned
        // here.
        SlotGooglePay.getInstance().buy_good(sku_id);
    }

    /**
     * Returns the raw JSON array text of saved purchase records, "[]" when there are none.
     */
    public static String googlepay_getPaylist(){
        return SlotGooglePay.getInstance().file_get_content();
    }

    /**
     * Until this is called for an order, its record stays in the file and keeps appearing in
     * googlepay_getPaylist.
     */
    public static void googlepay_deleteOrderId(String orderid){
        SlotGooglePay.getInstance().file_delete(orderid);
    }

    public static String googlepay_getOrder(String orderid){
        return SlotGooglePay.getInstance().file_getOrder(orderid);
    }

    // 调用原生方法-------------------end-------------------

    //强制改变屏幕
    public static void setOritation(final int screenOritation)
    {
        final Activity activity = (Activity) getInstance().getContext();

        // The orientation change is posted to the UI thread, so this method itself may be called
        // from any thread.
        activity.runOnUiThread(new Runnable() { // 运行在Ui线程里
            @Override
            public void run()
            {
                // 2 selects sensor portrait; any other value, 0 or 1 included, gives sensor
                // landscape.
                if (screenOritation == 2)
                {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                else
                {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        });

    }
}
