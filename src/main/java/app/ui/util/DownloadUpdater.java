/*
 * Downloads an update file through the system download manager into the app's external files
 * folder and checks its status when a completion broadcast arrives. On success, it brings the
 * app's task forward if the app is in the background, makes the file readable and opens it with
 * the package installer. On failure, it shows a toast. The constructor enqueues the download and
 * registers the receiver, and checkDownloadStatus unregisters the receiver once the download has
 * succeeded or failed.
 */
package app.ui.util;

import app.common.AppHelper;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.qq.e.R;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public class DownloadUpdater {
    public Context context;
    public String filePath;
    public DownloadManager downloadManager;
    /**
     * The id returned by enqueue, used to limit the status query to this download.
     */
    public long downloadId;
    /**
     * Every completion broadcast triggers a status check, and the id filter keeps other downloads
     * out of the result.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadUpdater.this.checkDownloadStatus();
        }
    };

    public DownloadUpdater(Context context, String downloadUrl, String fileName) {
        this.context = context;
        // filePath keeps the absolute destination path so the installer step can open the same
        // file.
        File apkFile = new File("/storage/emulated/0/Android/data/" + context.getPackageName() + "/files",fileName);
        this.filePath = apkFile.getAbsolutePath();
        AppHelper.showToast(this.context, "新版本下载中...");

        DownloadManager.Request request = null;
        try {
            Uri uri = Uri.parse(downloadUrl);
            request = new DownloadManager.Request(uri);
        } catch (Exception e) {
            AppHelper.showToast(this.context, e.getMessage());
            return;
        }

        // Both mobile and Wi-Fi are allowed, and the completion notification stays visible so the
        // user can install from the notification bar.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(this.context.getString(R.string.app_name));
        request.setDescription("正在下载");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationUri(Uri.fromFile(apkFile));
        if (this.downloadManager == null) {
            this.downloadManager = (DownloadManager) this.context.getSystemService("download");
        }
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        this.context.registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    public final void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(this.downloadId);
        Cursor cursor = this.downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            // Pending, running and paused statuses skip to the final close without unregistering,
            // so a later broadcast checks again.
            if (!(status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED)) {
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    boolean isBackground = false;
                    Iterator<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
                    // Only the first process named after the app decides whether it runs in the background
                    while (processes.hasNext()) {
                        ActivityManager.RunningAppProcessInfo processInfo = processes.next();
                        if (processInfo.processName.equals(context.getPackageName())) {
                            if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                isBackground = true;
                            }
                            break;
                        }
                    }

                    // In the background, the user is told to install from the notification, and
                    // the first of up to 100 running tasks whose top activity belongs to this
                    // package is moved to the front.
                    if (isBackground) {
                        Toast toast = Toast.makeText(this.context, this.context.getString(R.string.app_name) + "下载完成，请到通知栏点击安装", Toast.LENGTH_SHORT);
                        toast.show();

                        ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
                        Iterator<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100).iterator();
                        while (true) {
                            if (tasks.hasNext()) {
                                ActivityManager.RunningTaskInfo taskInfo = tasks.next();
                                if (taskInfo.topActivity.getPackageName().equals(this.context.getPackageName())) {
                                    manager.moveTaskToFront(taskInfo.id, 0);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // chmod 644 makes the file readable by others before the installer opens it;
                    // if the command fails, the error is only printed and the install continues.
                    String cmc = "chmod 644 " + this.filePath;
                    Runtime runtime = Runtime.getRuntime();
                    try {
                        runtime.exec(cmc);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // From Android N on, a file URI cannot be passed to another app, so a file
                    // provider content URI is granted read permission; older versions use the file
                    // URI with a new-task flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri fileUri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileProvider", new File(this.filePath));
                        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(new File(this.filePath)), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    this.context.startActivity(intent);
                    cursor.close();
                    this.context.unregisterReceiver(this.downloadReceiver);
                    return;
                }
                // A failed download shows a toast and unregisters the receiver, so no further
                // checks run.
                if (status == DownloadManager.STATUS_FAILED) {
                    Toast.makeText(this.context, "下载失败", Toast.LENGTH_SHORT).show();
                    cursor.close();
                    this.context.unregisterReceiver(this.downloadReceiver);
                }
            }
        }
        cursor.close();
    }
}
