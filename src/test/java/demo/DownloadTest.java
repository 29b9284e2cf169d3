/*
 * Tests that DownloadManagerUtil queues an APK download with Robolectric's DownloadManager and
 * that the app reacts to each final status. download starts a request through
 * AppTest.startDownload and returns its id. complete sets that request's status and broadcasts
 * ACTION_DOWNLOAD_COMPLETE. Each test then checks the toast and whether an install activity was
 * started.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import push.DownloadManagerUtil;

/** Jobs 7 and 8: the APK download and the receiver of its end. */
public class DownloadTest extends AppTest {

    private DownloadManager downloads() {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Starts a download as the game's JS does, off the main thread, and returns its id. */
    private long download(String url, String title) throws InterruptedException {
        startDownload(activity, url, title);
        assertTrue(ShadowToast.showedToast(title + "已加入下载列表"));
        // Relies on the shadow numbering requests from 0 in enqueue order, so with 3 requests the
        // newest has id 2.
        return shadowOf(downloads()).getRequestCount() - 1;
    }

    private void complete(long id, int status) {
        // The status is set on the shadow request so that the app's query for this id sees it.
        shadowOf(shadowOf(downloads()).getRequest(id)).setStatus(status);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // The broadcast goes to the receiver the app registered; run(0) lets its handling and
        // toasts run.
        activity.sendBroadcast(done);
        run(0);
    }

    @Test
    public void downloadIsQueuedIntoTheAppDownloadDir() throws Exception {
        long id = download("http://example.com/a.apk", "Game");
        DownloadManager.Request request = shadowOf(downloads()).getRequest(id);
        assertEquals("http://example.com/a.apk", shadowOf(request).getUri().toString());
        assertEquals("Game", shadowOf(request).getTitle());
        File saved = new File(shadowOf(request).getDestination().getPath());
        // The file must land in the app's external Downloads directory with an .apk name.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".apk"));

        // Built directly on the main thread, it also queues the download and shows its toast once
        // the looper runs.
        new DownloadManagerUtil(activity, "http://example.com/b.apk", "Main");
        run(0);
        assertTrue(ShadowToast.showedToast("Main已加入下载列表"));
    }

    @Test
    public void finishedDownloadStartsInstallThroughFileProvider() throws Exception {
        long id = download("http://example.com/a.apk", "Game");
        // The last path segment is the saved file name, which the install URI must end with.
        String name = shadowOf(shadowOf(downloads()).getRequest(id)).getDestination().getLastPathSegment();
        complete(id, DownloadManager.STATUS_SUCCESSFUL);

        assertTrue(ShadowToast.showedToast("下载成功"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is offered through a content URI of the app's FileProvider under the download
        // path name, not as a file URI.
        assertEquals("content://com.kzyapp.qhjt.fileProvider/download/" + name, install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The read grant lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedPausedAndUnknownDownloadsStartNoInstall() throws Exception {
        complete(download("http://example.com/a.apk", "A"), DownloadManager.STATUS_FAILED);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        complete(download("http://example.com/b.apk", "B"), DownloadManager.STATUS_PAUSED);
        assertEquals("下载暂停", ShadowToast.getTextOfLatestToast());

        // An id that was never queued must change nothing: the latest toast stays "下载暂停" and no
        // install activity is started anywhere in the test.
        Intent unknown = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        unknown.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 999L);
        activity.sendBroadcast(unknown);
        run(0);
        assertEquals("下载暂停", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
