/*
 * Starts an APK download as soon as an instance is built. The constructor stores the context and
 * queues a DownloadManager request that saves the file under a timestamped name in the app's
 * external Downloads folder and keeps a system notification up. After queueing, a toast naming the
 * title is posted to the main thread through MainActivity's handler.
 */
package push;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import demo.MainActivity;

import utils.LLog;

/**
 * 封装apk下载操作
 */
public class DownloadManagerUtil {

    /**
     * Fetched from the system on the first download and reused after that.
     */
    private DownloadManager downloadManager;
    private Context context;
    public DownloadManagerUtil(Context context, String apkUrl,String title){
        this.context = context;
        downloadApk(apkUrl,title);
    }
    private void downloadWeb(String url,String title){
        //通过浏览器打开下载链接
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        //判断是否可以打开
        if (intent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }else{
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }
    private void downloadApk (String url,String title){
        LLog.i("url:" + url);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Milliseconds since the epoch form the name, for example 1600000000000.apk, so successive
        // downloads get different files.
        String name = System.currentTimeMillis() + ".apk";
        //保存到应用外部存储的下载目录
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        // 下载中及完成后在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(title);
        request.setDescription("下载" + title);
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        if(downloadManager ==null){
            downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        // The id returned by enqueue is not kept.
        downloadManager.enqueue(request);
        // The toast is shown on the main thread, whichever thread asks for the download.
        MainActivity.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.m_activity, title+ "已加入下载列表",Toast.LENGTH_LONG).show();
            }
        });
    }

}
