/*
 * Tests writing a review of shop 2003 from the comment tab, STab4Fargment, of DPXQActivity.
 * PingLunActivity takes a star rating, text and pictures picked through ACTION_GET_CONTENT, and
 * publishing sends them to the server, whose stored comment is then checked. The first test makes
 * one publish fail by pointing API_pinglun at an unserved path, restores it and publishes again,
 * then checks the new review at the top of the tab. The second checks the score sent when no star
 * is touched, and clear() removes every comment except 7001 and 7002 after each test.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.After;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import server.Shops;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class PingLunActivityTest {
    /**
     * Held so tests can read the comments the server stores and trim them afterwards.
     */
    private static StandInServer server;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void clear() {
        // Keeping only 7001 and 7002 makes each test's new review the last in the list.
        server.shops.comments.removeIf(c -> !c.commentId.equals("7001") && !c.commentId.equals("7002"));
    }

    @Test
    public void starsTextAndTwoPicturesUploadedThenTheReviewHeadsTheTab() throws Exception {
        Activity shop = open("2003");
        View tab = tab(shop, STab4Fargment.class);
        tab.findViewById(R.id.ll_bottom).performClick();
        Activity review = Phone.settle(shop, 300);
        assertEquals(PingLunActivity.class, review.getClass());
        // Clicking iv4 picks four of five stars; the server then receives score 8, twice the star
        // count.
        review.findViewById(R.id.rb).findViewById(R.id.iv4).performClick();
        Phone.type(review, R.id.et_content, "米粉很香");
        ((RecyclerView) review.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        // The picture cell starts an activity for a result, which the shadow records so the test
        // can answer it.
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent picked = new Intent();
        // Two PNG files come back as ClipData items, as a multi-select picker returns them: the
        // first through newRawUri, the second through addItem.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture(Color.RED)));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture(Color.BLUE))));
        picked.setClipData(clip);
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(3, ((RecyclerView) review.findViewById(R.id.rv)).getAdapter().getItemCount());

        // the first publish fails and the screen stays; the second sends each picture once
        ConstantUtil.API_pinglun = server.baseUrl() + "gone.do";
        Phone.click(review, R.id.tv_fabu);
        Phone.settle(review, 2000);
        // ConstantUtil.reset() puts API_pinglun back so the second publish reaches the comment
        // endpoint.
        ConstantUtil.reset();
        Phone.click(review, R.id.tv_fabu);
        Phone.settle(review, 2000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
        Phone.settle(shop, 1000);
        Shops.Comment added = server.shops.comments.get(server.shops.comments.size() - 1);
        assertEquals(8, added.score);
        assertEquals(2, added.pictures.size());
        // Fetching the first picture URL must answer 200, showing the uploaded file is served
        // back.
        HttpURLConnection served = (HttpURLConnection) new URL(added.pictures.get(0)).openConnection();
        assertEquals(200, served.getResponseCode());
        served.disconnect();

        View first = row(tab, 0);
        assertEquals("米粉很香", text(first, R.id.tv_content));
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Counts the visible stars among iv1 to iv5 in the row's rating bar; four matches the four
        // chosen, score 8.
        int lit = 0;
        for (int id : new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5}) {
            lit += first.findViewById(R.id.rb).findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(4, lit);
    }

    @Test
    public void untouchedStarsSendFive() throws Exception {
        Activity shop = open("2003");
        tab(shop, STab4Fargment.class).findViewById(R.id.ll_bottom).performClick();
        Activity review = Phone.settle(shop, 300);
        Phone.type(review, R.id.et_content, "不错");
        Phone.click(review, R.id.tv_fabu);
        Phone.settle(review, 1000);
        // With no star touched, five stars are sent as score 10.
        assertEquals(10, server.shops.comments.get(server.shops.comments.size() - 1).score);
    }

    private static File picture(int color) throws Exception {
        // A 40 by 40 bitmap of one color, written as PNG to a temporary file, gives the picker a
        // real file Uri.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
    /** The tab's view in the detail of the shop. */
    private static View tab(Activity shop, Class<?> cls) {
        // Returns the view of the first attached fragment of the given class; the activity must be
        // a DPXQActivity or the cast throws.
        for (Fragment f : ((DPXQActivity) shop).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    private static Activity open(String accountId) throws InterruptedException {
        // Signs in, then starts the shop detail with the account id in the data extra and waits
        // for it to load.
        Phone.signIn("13800000001", "123456");
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), DPXQActivity.class).putExtra("data", accountId)), 1500);
    }

    private static View row(View tab, int i) {
        return ((RecyclerView) tab.findViewById(R.id.rv)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

