/*
 * Robolectric tests for the news screens, run against a local stub backend: the paged news list,
 * the discovery entry on the main screen, and how the article page handles downloads. Each test
 * builds an activity and uses TestBackend.waitFor to wait for state that depends on the backend.
 * MyTab.next then follows the intent the screen started. loadedUrl is the shared check that an
 * article screen really loaded a page. The download test starts the backend itself because it
 * needs the port to build absolute URLs. It resets the file roots and the toast log so its
 * negative checks start from nothing.
 */
package com.gardetec.tc.features.news;

import android.content.Intent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetec.tc.MyTab;
import com.gardetec.tc.R;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.main.FindActivity;
import com.gardetec.tc.features.main.MainActivity;
import com.white.commonlib.adapter.recycle.RecycleBaseAdapter;
import com.white.commonlib.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Returns the URL the article's WebView last loaded, after polling its shadow until that URL
     * is non-null, so callers never receive null from a page that is still loading.
     */
    private static String loadedUrl(NewsContentActivity c) {
        WebView w = c.findViewById(R.id.content);
        TestBackend.waitFor(() -> shadowOf(w).getLastLoadedUrl() != null);
        return shadowOf(w).getLastLoadedUrl();
    }

    @Test
    public void newsListDrainsAfterTheLastPageAndOpensAnArticle() {
        // MyTab.open supplies the Intent for the rl_news entry, so the list starts with the same
        // extras the app gives it.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, MyTab.open(R.id.rl_news)).setup().get();
        // The first row is taken before more pages load and clicked only after the list has
        // drained. This checks that a row fetched early still opens its article.
        View first = MyTab.row(list, R.id.recycle_news, 0);
        RecycleBaseAdapter<?> adapter = (RecycleBaseAdapter<?>) ((RecyclerView) list.findViewById(R.id.recycle_news)).getAdapter();
        // loadMore asks for further pages, and the wait ends only when the adapter reports
        // DATA_DRAIN, meaning the backend has no more pages.
        list.loadMore();
        TestBackend.waitFor(() -> adapter.getCurrentState() == RecycleBaseAdapter.DATA_DRAIN);

        MyTab.click(first);
        NewsContentActivity c = MyTab.next(list, NewsContentActivity.class);
        // Only the path and the id parameter are checked, so the test does not depend on the
        // backend's host or port.
        assertTrue(loadedUrl(c).contains("BaDaYuan/zixun/view.htm?id="));
    }

    @Test
    public void discoveryOpensArticlesInTheAppAndPagesInTheBrowser() {
        MainActivity main = MyTab.main();
        ViewFlipper flipper = main.findViewById(R.id.find_news);
        // The flipper gets its children only after the backend answers, so clicking earlier would
        // find no child 0.
        TestBackend.waitFor(() -> flipper.getChildCount() > 0);
        MyTab.click(flipper.getChildAt(0).findViewById(R.id.recommand_content));
        FindActivity find = MyTab.next(main, FindActivity.class);

        // Row 0 opens inside the app as a NewsContentActivity, while row 2 goes to the system
        // browser. Row 1 is not checked.
        MyTab.click(MyTab.row(find, R.id.recycle_news, 0));
        assertTrue(loadedUrl(MyTab.next(find, NewsContentActivity.class)).contains("view.htm?id="));
        MyTab.click(MyTab.row(find, R.id.recycle_news, 2));
        // The browser case starts an ACTION_VIEW intent on the FindActivity itself rather than a
        // NewsContentActivity.
        Intent browser = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/faq.htm"));
    }

    @Test
    public void aPageDownloadIsSavedOnlyUnderItsOwnNameInTheDownloadFolder() {
        BackendServer b = TestBackend.start();
        // Fresh file roots make sure the saved file checked below comes from this test and not
        // from an earlier one.
        MyTab.freshFileRoots();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class).putExtra("nid", 1);
        NewsContentActivity c = Robolectric.buildActivity(NewsContentActivity.class, i).setup().get();
        // Uses the DownloadListener that the activity installed on its content WebView, calling it
        // directly as the page would.
        DownloadListener dl = shadowOf((WebView) c.findViewById(R.id.content)).getDownloadListener();
        String host = "http://127.0.0.1:" + b.port() + "/";
        // The toast log is cleared here so that the zero count asserted below covers only the two
        // rejected URLs.
        ShadowToast.reset();
        // Neither URL has a file name in its path: one ends in "..", and the other puts a name
        // only in the query. Both must be refused before any downloader is created or any toast is
        // shown.
        dl.onDownloadStart(host + "download/..", "", "", "", 0);
        dl.onDownloadStart(host + "download/?name=x.apk", "", "", "", 0);
        assertNull(c.downloader);
        assertEquals(0, ShadowToast.shownToastCount());

        // The query "?from=page" is dropped and the file takes its name from the last path
        // segment, so it is saved as zkxzglzy-1.0.1.apk under the download folder.
        dl.onDownloadStart(host + "download/zkxzglzy-1.0.1.apk?from=page", "", "", "", 0);
        File saved = new File(FileUtils.getExternalSpecialFilesDir(c, "/download"), "zkxzglzy-1.0.1.apk");
        // The download runs asynchronously, so the test waits until the file has content before
        // checking the start toast.
        TestBackend.waitFor(() -> saved.length() > 0);
        assertTrue(ShadowToast.showedToast("开始下载..."));
    }
}
