/*
 * Lazy singleton that opens the invitation-code screen or shares an invitation as a web link to
 * WeChat chats or WeChat Moments through the Umeng share SDK. Both share methods build the same
 * UMWeb card from InvitationInfo and differ only in the target platform. Each share reports its
 * outcome through one shared listener, which toasts on success or failure.
 */
package com.bririlia.renewableresourcesclient.utils;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationInfo;
import com.bririlia.renewableresourcesclient.ui.person.InvitedCodeFragment;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonClassInstance {
        private static final ShareUtils instance = new ShareUtils();
    }

    public static ShareUtils getInstance() {
        return SingletonClassInstance.instance;
    }

    private ShareUtils() {
    }

    public void showCodeInfo(BaseActivity mActivity, InvitationInfo invitationInfo) {
        // A null activity or null info makes this a silent no-op; the share methods use the same
        // guard.
        if (invitationInfo != null && mActivity != null)
            mActivity.start(InvitedCodeFragment.Companion.newInstance(invitationInfo));
    }

    public void shareWeChat(BaseActivity mActivity, InvitationInfo invitationInfo) {
        if (invitationInfo != null && mActivity != null) {
            // The barcode value is used as the link URL of the shared card, and the image URL
            // becomes its thumbnail.
            UMWeb umWeb = new UMWeb(invitationInfo.getBarcode());
            UMImage image = new UMImage(mActivity, invitationInfo.getImageUrl());
            umWeb.setTitle(invitationInfo.getTitle());
            umWeb.setThumb(image);
            umWeb.setDescription(invitationInfo.getDescription());
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(umWeb)
                    .setCallback(shareListener).share();
        }
    }

    public void shareWeChatCirclr(BaseActivity mActivity, InvitationInfo invitationInfo) {
        if (invitationInfo != null && mActivity != null) {
            UMWeb umWeb = new UMWeb(invitationInfo.getBarcode());
            UMImage image = new UMImage(mActivity, invitationInfo.getImageUrl());
            umWeb.setTitle(invitationInfo.getTitle());
            umWeb.setThumb(image);
            umWeb.setDescription(invitationInfo.getDescription());
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(umWeb)
                    .setCallback(shareListener).share();
        }
    }

    /**
     * Set during construction, so it is already non-null before any share method can use it, even
     * though it is declared after them.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showLong("完成分享");
            Logger.d("完成分享");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showLong("分享失败");
            Logger.e("分享失败:" + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Cancellation is only logged, with no toast.
            Logger.d("分享取消");
        }
    };
}
