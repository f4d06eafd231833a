/*
 * Checks the invite screens: the poster pager and its share button, the invite page with the
 * user's name and avatar, and the QR code screen. The avatar is a solid-red PNG served by the test
 * server, so one pixel proves it loaded. The QR bitmap is decoded with ZXing, so the test reads
 * back the very payload the screen drew. Native graphics mode gives real pixels for both checks.
 * The after-hook clears the face URL the avatar test sets.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;

/** The invite screens: posters and their share, the invite page, my QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void oldFace() {
        Phone.server().accounts.byUserid("1001").faceImg = "";
    }

    @Test
    public void postersShowAndShare() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity qr = start(QrCodeActivity.class);
        // The default banner is hidden once posters load, and the pager then holds two of them.
        assertEquals(View.GONE, qr.findViewById(R.id.iv_default_banner).getVisibility());
        assertEquals(2, ((ViewPager) qr.findViewById(R.id.view_pager)).getAdapter().getCount());
        Phone.click(qr, R.id.btn_confirm);
        Phone.settle(qr, 200);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitePageShowsNameAndAvatar() throws Exception {
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A single-colour image lets the check below sample one pixel without caring how the view
        // scales or crops it.
        face.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        Phone.server().file("/files/face-1001.png", png.toByteArray());
        // The account's face URL is pointed at the file just served, so the invite page loads it
        // over HTTP.
        Phone.server().accounts.byUserid("1001").faceImg = Phone.server().url("/files/face-1001.png");
        Phone.signIn("13800000001", "123456");
        Activity invite = start(InvitefriendseActivity.class);
        Phone.settle(invite, 3000);
        assertEquals("小明", ((TextView) invite.findViewById(R.id.in_name_tv)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.in_head_portrait)).getDrawable()).getBitmap();
        // The centre pixel stays red under any scale or crop, so the colour alone proves the
        // served image is shown.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        Phone.click(invite, R.id.btn_shar);
        // The share button on the invite page leads to the poster screen.
        assertEquals(QrCodeActivity.class, Phone.settle(invite, 200).getClass());
    }

    @Test
    public void myQrCodeCarriesTheInviteLink() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity wdewm = start(WDEWMActivity.class);
        assertEquals("小明", ((TextView) wdewm.findViewById(R.id.tv1)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) wdewm.findViewById(R.id.iv_er)).getDrawable()).getBitmap();
        // The drawn QR code is read back pixel by pixel into ZXing's luminance source, binarizer
        // and reader, decoding the text as a camera scanner would.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The payload is the invite page with the signed-in phone number as the Inviter parameter.
        assertEquals("https://pages.example.com/invite.html?Inviter=13800000001", text);
    }

    private static Activity start(Class<? extends Activity> screen) throws InterruptedException {
        // The three-second settle lets each screen finish loading before it is read.
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), screen)), 3000);
    }
}
