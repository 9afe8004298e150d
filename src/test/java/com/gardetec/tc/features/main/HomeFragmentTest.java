package com.gardetec.tc.features.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.gardetec.tc.R;
import com.gardetec.tc.features.recharge.VipChargeActivity;
import com.gardetec.tc.MyTab;
import com.gardetec.tc.TestBackend;
import com.gardetec.tc.features.PayActivity;
import com.gardetec.tc.features.question.SearchActivity;
import com.gardetec.tc.features.question.TestUsers;
import com.gardetec.tc.bean.user.StorageUser;
import com.gardetec.tc.widget.BaseDialog;
import com.gardetec.tc.widget.ImageChooseDialog;
import com.gardetec.tc.widget.ImgRenewDialog;
import com.gardetec.tc.widget.RecordButton;
import com.gardetec.tc.widget.cropper.CropImageActivity;
import com.gardetec.tc.widget.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private BackendServer server;
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        server = TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    private void openSearchTab() {
        main = MyTab.main();
        main.findViewById(R.id.tab_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home = (HomeFragment) FragmentManager.getFragment(1);
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) {
        TestBackend.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void keywordOpensTypedSearch() {
        openSearchTab();
        home.getView().findViewById(R.id.keyword).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("str"));
    }

    /** A photo from the gallery is cropped, read and searched; the quota is counted once. */
    @Test
    public void photoIsCroppedReadAndSearched() throws Exception {
        TestUsers.login(server, false);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "question.png");
        BufferedImage img = new BufferedImage(1000, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 1000, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 44));
        g.drawString("public administration", 20, 75);
        g.drawString("ZEBRA", 820, 75);
        g.dispose();
        ImageIO.write(img, "png", png);

        openSearchTab();
        home.getView().findViewById(R.id.img_search).performClick();
        waitForDialog(ImageChooseDialog.class).findViewById(R.id.choose_gallery).performClick();

        ShadowActivity.IntentForResult toCrop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup();
        ShadowActivity.IntentForResult pick = shadowOf(cropper.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(cropper.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // the phone is turned with the photo on screen: the new screen keeps it
        CropImageActivity crop = cropper.recreate().get();

        // drag the crop window's right edge in, past "public administration" and before "ZEBRA"
        CropImageView view = crop.findViewById(R.id.crop_image_view);
        float scale = Math.min(view.getWidth() / 1000f, view.getHeight() / 120f);
        float left = (view.getWidth() - 1000 * scale) / 2, y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, left + 1000 * scale - 1, y);
        touch(view, MotionEvent.ACTION_MOVE, left + 720 * scale, y);
        touch(view, MotionEvent.ACTION_UP, left + 720 * scale, y);
        crop.findViewById(R.id.crop_done).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        int width = ImageIO.read(new File(main.getFilesDir(), "ocrimg/coco_xx.png")).getWidth();
        assertTrue("cropped width " + width, width > 650 && width < 800);

        while (shadowOf(main).getNextStartedActivity() != null) ; // the crop and pick starts
        shadowOf(main).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Intent[] search = new Intent[1];
        // Tesseract (the OCR stand-in) needs more than waitFor's ten seconds here
        long end = System.currentTimeMillis() + 60_000;
        while ((search[0] = shadowOf(main).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(SearchActivity.class.getName(), search[0].getComponent().getClassName());
        String str = search[0].getStringExtra("str");
        assertTrue(str, str.toLowerCase().contains("public administration"));
        assertFalse(str, str.contains("ZEBRA"));
        assertEquals(1, search[0].getIntExtra("type", 0));
        TestBackend.waitFor(() -> server.store().photoUses.getOrDefault("u" + home.user.userid, 0) == 1);

        SearchActivity found = Robolectric.buildActivity(SearchActivity.class, search[0]).setup().get();
        RecyclerView list = found.findViewById(R.id.line_recycler);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        TextView first = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("What is public administration?", first.getText().toString());
    }

    /** Hold the record button, speak, release: the words are searched as a voice search. */
    @Test
    public void heldVoiceIsSearched() {
        System.setProperty("asr.text", "行政管理");
        try {
            openSearchTab();
            RecordButton button = home.getView().findViewById(R.id.search_voice);
            TextView title = home.getView().findViewById(R.id.record_title);
            touch(button, MotionEvent.ACTION_DOWN, 10, 10);
            TestBackend.waitFor(() -> "聆听中...".equals(title.getText().toString()));
            touch(button, MotionEvent.ACTION_UP, 10, 10);
            Intent[] i = new Intent[1];
            TestBackend.waitFor(() -> (i[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(SearchActivity.class.getName(), i[0].getComponent().getClassName());
            assertEquals("行政管理", i[0].getStringExtra("str"));
            assertEquals(2, i[0].getIntExtra("type", 0));
        } finally {
            System.clearProperty("asr.text");
        }
    }

    /** A non-member whose free photo uses are gone is offered membership (206). */
    @Test
    public void usedUpFreePhotosOfferMembership() {
        StorageUser user = TestUsers.login(server, false);
        server.store().photoUses.put("u" + user.userid, 3);
        openSearchTab();
        home.getView().findViewById(R.id.img_search).performClick();
        waitForDialog(BaseDialog.class).findViewById(R.id.btn_positive).performClick();
        assertEquals(VipChargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** With a member's photo quota used up, a pack is bought on the pay page (which stays unpaid). */
    @Test
    public void usedUpQuotaOffersPacksToBuy() throws Exception {
        StorageUser user = TestUsers.login(server, true);
        server.store().photoUses.put("u" + user.userid, 30);
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);

        openSearchTab();
        home.getView().findViewById(R.id.img_search).performClick();
        waitForDialog(BaseDialog.class).findViewById(R.id.btn_positive).performClick();
        Dialog packs = waitForDialog(ImgRenewDialog.class);
        packs.findViewById(R.id.rb_alipay).performClick();
        ((ViewGroup) packs.findViewById(R.id.ll_packs)).getChildAt(0).performClick();

        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra("url");
        assertTrue(url, url.contains("goumai_leixing=1") && url.contains("PhotoNumberID=1") && url.contains("PhotoCount=20") && url.contains("paytype=1"));
        // the page's amount is the pack's own price in the backend's data, not the title the app sends
        assertTrue(TestBackend.page(url).contains("金额：6元"));
        ((ViewGroup) packs.findViewById(R.id.ll_packs)).getChildAt(1).performClick();
        assertTrue(TestBackend.page(shadowOf(main).getNextStartedActivity().getStringExtra("url")).contains("金额：12元"));
        assertEquals(0, server.store().users.get(user.userid).photoCredits);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
