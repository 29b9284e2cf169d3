/*
 * Reacts to a DownloadManager broadcast by looking up that download's row and reporting its status
 * with a log line and a toast. When the row shows success, its local URI goes to openApk, which
 * starts the system installer with an ACTION_VIEW intent of the package-archive type from this
 * non-activity context. From Android 7.0 on, the file is passed as a FileProvider content URI
 * rather than a raw file URI, and getFilePath first strips the scheme prefix so a plain path can
 * be turned into a File.
 */
package push;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

import utils.LLog;
import utils.TToast;

/**
 * 检测apk下载状态
 */
public class ApkBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The id falls back to 0 when the broadcast carries no download id, and checkStatus still
        // runs the query with it.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,0);
        checkStatus(context,downloadId);
    }
    /**
     * Reads only the first row of the filtered cursor, and the cursor is closed after the switch
     * whether or not a row was found. A status outside the five listed cases produces no message.
     */
    private void checkStatus(Context context, long downloadId){
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()){
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status){
                //下载暂停
                case DownloadManager.STATUS_PAUSED:
                    LLog.i("下载暂停");
                    TToast.makeText(context,"下载暂停");
                    break;
                //下载延迟
                case DownloadManager.STATUS_PENDING:
                    LLog.i("下载延迟");
                    TToast.makeText(context,"下载延迟");
                    break;
                //正在下载
                case DownloadManager.STATUS_RUNNING:
                    LLog.i("下载中");
                    TToast.makeText(context,"下载中");
                    break;
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    LLog.i("下载成功");
                    Toast.makeText(context,"下载成功",Toast.LENGTH_SHORT).show();
                    //下载完成安装APK
                    String fileSavePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if(null != fileSavePath){
                        openApk(context,fileSavePath);
                    }
                    break;
                //下载失败
                case DownloadManager.STATUS_FAILED:
                    LLog.i("下载失败");
                    Toast.makeText(context,"下载失败",Toast.LENGTH_LONG).show();
                    break;
            }
        }
        cursor.close();
    }

    /**
     * 打开下载完成的APK进行安装
     */
    private void openApk(Context context, String fileSavePath) {
        LLog.i("fileSavePath:"+fileSavePath);
        Intent install = new Intent(Intent.ACTION_VIEW);
        //由于没有在Activity环境下启动Activity,设置此标签
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setFlags above replaces every flag, so it has to run before addFlags here. In the other
        // order the read-grant flag would be wiped out.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//判读版本是否在7.0以上
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            File apkFile = new File(getFilePath(fileSavePath));
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件 APK文件
            Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationInfo().processName+".fileProvider",apkFile);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else {
            install.setDataAndType(Uri.fromFile(new File(fileSavePath)), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }

    /**
     * 去除路径开头的 file:// 前缀
     */
    private String getFilePath(String path) {
        if(path.startsWith("file://")){
            path = path.substring("file://".length());
        }
        return path;
    }
}
