/*
 * Checks the invitation screen: the invited and delivered counts and the list from the server,
 * sharing to WeChat through the share action, and the QR-code page. The RxJava computation
 * scheduler is replaced with a TestScheduler, so timed work on it only moves forward when the test
 * advances the clock.
 */
package com.bririlia.renewableresourcesclient.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bririlia.renewableresourcesclient.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/** Invitation figures and list, sharing, the invitation QR code. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest extends PersonTestBase {

    @Test
    public void invitationFiguresListShareAndCode() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        login(PHONE);
        openPersonTab();
        tap(person, R.id.cl_invite);
        InvitationFragment invitation = top();
        assertEquals("2", text(invitation, R.id.InvitationFriendNumber));
        assertEquals("1", text(invitation, R.id.InvitationDeliverNumber));
        RecyclerView list = invitation.requireView().findViewById(R.id.InvitationList);
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        tap(invitation, R.id.InvitationButton);
        dialogWith(R.id.InviteWechat).findViewById(R.id.InviteWechat).performClick();
        idle();
        assertEquals("完成分享", toast());
        // ShareAction.SHARED records each share. The last one must target WeChat with a link that
        // holds the inviter's server id, plus the fixed title and description.
        ShareAction shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals(server.baseUrl() + "web/invite?inviter=" + server.account(PHONE).get("id").getAsLong(), shared.web.url);
        assertEquals("一起来做环保回收", shared.web.title);
        assertEquals("注册即得环保币，投递旧物换好礼", shared.web.description);

        // Advancing three seconds lets any timer that the first share started on the computation
        // scheduler run out before the second tap.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        tap(invitation, R.id.InvitationButton);
        dialogWith(R.id.InviteCode).findViewById(R.id.InviteCode).performClick();
        InvitedCodeFragment code = top();
        ImageView qr = code.requireView().findViewById(R.id.Code);
        // The QR bitmap is made asynchronously, so this polls up to 100 times at 50 ms each. The
        // bitmap's width must be 270 dp converted to pixels.
        for (int i = 0; i < 100 && !(qr.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        Drawable drawable = qr.getDrawable();
        assertTrue(drawable instanceof BitmapDrawable);
        assertEquals(ConvertUtils.dp2px(270f), ((BitmapDrawable) drawable).getBitmap().getWidth());
    }
}
