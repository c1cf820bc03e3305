/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname, sex or age
 * bracket, or log out. Each change goes to the presenter, which answers through one of the Succeed
 * or Error methods, and these update a view or show a toast. The profile given to newInstance is
 * read in onCreate and drawn by initParam through showUserInfo, which writes to bound views, so
 * initParam must run after onCreateView has bound them. A new avatar goes through four steps:
 * Matisse picks it, Luban compresses it off the main thread, the presenter uploads it, and the
 * returned url is sent back to the presenter to be saved. Sex and age travel as integer codes,
 * which the dialog labels and the display code map in both directions.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.config.PathConfig;
import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.UserInfo;
import com.bririlia.renewableresourcesclient.ui.dialog.AgeDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.InputDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.dialog.SexDialog;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.PersonalPresenter;
import com.bririlia.renewableresourcesclient.ui.start.StartActivity;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.image.MyGlideEngine;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class PersonalCenterFragment extends BaseFragment implements MineContract.Personal.View {

    @BindView(R.id.personal_iv_back)
    ImageView personalIvBack;
    @BindView(R.id.personal_iv_head)
    ImageView personalIvHead;
    @BindView(R.id.personal_ll_head)
    LinearLayout personalLlHead;
    @BindView(R.id.personal_tv_name)
    TextView personalTvName;
    @BindView(R.id.personal_ll_name)
    LinearLayout personalLlName;
    @BindView(R.id.personal_tv_sex)
    TextView personalTvSex;
    @BindView(R.id.personal_ll_sex)
    LinearLayout personalLlSex;
    @BindView(R.id.personal_tv_age)
    TextView personalTvAge;
    @BindView(R.id.personal_ll_age)
    LinearLayout personalLlAge;
    @BindView(R.id.personal_tv_phone)
    TextView personalTvPhone;
    @BindView(R.id.personal_tv_id)
    TextView personalTvId;
    @BindView(R.id.personal_tv_logout)
    TextView personalTvLogout;
    @BindView(R.id.personal_state_view)
    View personalStateView;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * view fields and detaches their click listeners.
     */
    Unbinder unbinder;

    /**
     * Profile read from the arguments in onCreate and used only for the first draw; later
     * successful updates change the views but not this object.
     */
    private UserInfo userInfo;
    /**
     * Set through setPresenter; every user action and every upload goes through it.
     */
    private MineContract.Personal.Presenter presenter;

    /**
     * Pairs the Matisse forResult call with onActivityResult; results that carry any other request
     * code are ignored.
     */
    private static final int AVATAR_REQUEST_CODE_CHOOSE = 2184;


    /**
     * Stores the profile as a Serializable under the "userInfo" key, which onCreate reads back; a
     * null profile leaves every field as the layout defines it.
     */
    public static PersonalCenterFragment newInstance(UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putSerializable("userInfo", userInfo);
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userInfo = (UserInfo) getArguments().getSerializable("userInfo");
        }
        // The null check keeps a presenter that was already supplied through setPresenter instead
        // of replacing it with a new PersonalPresenter.
        if (presenter == null) {
            setPresenter(new PersonalPresenter(this));
        }
    }

    @Override
    public void initParam() {
        showUserInfo(userInfo);
    }

    @OnClick({R.id.personal_iv_back, R.id.personal_ll_head, R.id.personal_ll_name, R.id.personal_ll_sex,
            R.id.personal_ll_age, R.id.personal_tv_logout})
    public void onViewClicked(View view) {
        // Each clickable row is told apart by its view id; the binding sends every click here with
        // the clicked view.
        switch (view.getId()) {
            case R.id.personal_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.personal_ll_head:
                // Opens the picker for images only, with at most one selection and camera capture
                // allowed; captured photos are stored through the given file provider authority,
                // and the choice comes back to onActivityResult.
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .gridExpectedSize(250)
                        .thumbnailScale(0.85f)
                        .maxSelectable(1)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.bririlia.renewableresourcesclient.fileprovider"))
                        .imageEngine(new MyGlideEngine())
                        .theme(R.style.Matisse_Zhihu)
                        .forResult(AVATAR_REQUEST_CODE_CHOOSE);
                break;
            case R.id.personal_ll_name:
                // A null content sends nothing; any other text, even an empty one, goes to the
                // presenter unchanged.
                InputDialog.show(baseActivity, "姓名", 0, new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle bundle) {
                        String content = bundle.getString("content");
                        if (content != null) {
                            presenter.updateNickName(content);
                        }
                    }
                });
                break;
            case R.id.personal_ll_sex:
                SexDialog.dialogShow(baseActivity, "性别", new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle bundle) {
                        String str = bundle.getString("communitySelect");
                        // Only the exact label "男" becomes code 0 and every other selection
                        // becomes 1, matching showUserInfo and updateUserSexSucceed, which show
                        // "男" for 0 and "女" for anything else.
                        if (str.equals("男")) {
                            presenter.updateUserSex(0);
                        } else {
                            presenter.updateUserSex(1);
                        }

                    }
                });
                break;
            case R.id.personal_ll_age:
                AgeDialog.dialogShow(baseActivity, "年龄段", new OnFragmentInteractionListener() {
                    @Override
                    public void onFragmentInteraction(Bundle bundle) {
                        String str = bundle.getString("communitySelect");
                        if (str != null) {
                            // Labels map to codes 1 to 6 in the same order that showUserInfo reads
                            // them back; for example "35-50" sends 4, and an unknown label falls
                            // back to 1, the same code as "未知". A null selection sends nothing.
                            switch (str) {
                                case "未知":
                                    presenter.updateUserAge(1);
                                    break;
                                case "20以下":
                                    presenter.updateUserAge(2);
                                    break;
                                case "20-35":
                                    presenter.updateUserAge(3);
                                    break;
                                case "35-50":
                                    presenter.updateUserAge(4);
                                    break;
                                case "50-65":
                                    presenter.updateUserAge(5);
                                    break;
                                case "65以上":
                                    presenter.updateUserAge(6);
                                    break;
                                default:
                                    presenter.updateUserAge(1);
                                    break;
                            }
                        }
                    }
                });
                break;
            case R.id.personal_tv_logout:
                // On success the presenter calls quitSucceed, which ends the session and restarts
                // at StartActivity.
                presenter.quit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseActivity baseActivity = PersonalCenterFragment.this.baseActivity;
        // A result other than RESULT_OK, such as a cancelled picker, leaves the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AVATAR_REQUEST_CODE_CHOOSE && data != null) {
                List<String> photos = new ArrayList<>();
                // Paths are copied only when the picker returned a non-empty list; otherwise
                // photos stays an empty list.
                if (!ListUtils.isEmpty(Matisse.obtainPathResult(data))) {
                    photos.addAll(Matisse.obtainPathResult(data));
                }
                compressWithRx(photos);
            }
        }
    }

    /**
     * Compresses the chosen images on the IO scheduler, then builds a multipart part on the main
     * thread and hands it to the presenter for upload. A failure in compression or in building the
     * part ends the stream and is shown as a long toast with the throwable's message.
     */
    private void compressWithRx(List<String> photos) {
        // Because observeOn(Schedulers.io()) comes before map, the Luban work runs off the main
        // thread.
        Flowable.just(photos)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<String> paths) throws Exception {
                        // Writes compressed copies into PathConfig.getLuBanPath(); ignoreBy(100)
                        // sets the size below which Luban leaves a file as it is. get() blocks
                        // until compression ends, which is why this step runs on the IO scheduler.
                        return Luban.with(baseActivity)
                                .load(paths)
                                .ignoreBy(100)
                                .setTargetDir(PathConfig.getLuBanPath())
                                .get();
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> files) throws Exception {
                        // Only the first file is uploaded, in line with maxSelectable(1) in the
                        // picker.
                        File file = files.get(0);
                        // The body is declared as image/png and sent under the form field
                        // "app_user_header" with the compressed file's own name.
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("image/png"), file);

                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("app_user_header", file.getName(), requestFile);

                        presenter.updateImage(body);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        ToastUtils.showLong(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class inflates the view; binding has to come before setStatusView, which uses
        // personalStateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(personalStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so any code that runs after this must not touch the views.
        unbinder.unbind();
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getHeadPortaitUrl())) {
                GlideApp.with(this).load(userInfo.getHeadPortaitUrl())
                        .placeholder(R.mipmap.ic_default_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(personalIvHead);
            }
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                personalTvName.setText(userInfo.getNickName());
            }
            if (userInfo.getUserSex() != null) {
                if (userInfo.getUserSex() == 0) {
                    personalTvSex.setText("男");
                } else {
                    personalTvSex.setText("女");
                }
            }
            if (userInfo.getUserAge() != null) {
                // Codes 1 to 6 map to the age labels; for example 3 shows "20-35", and any code
                // outside 1 to 6 shows "未知", the same as 1.
                switch (userInfo.getUserAge()) {
                    case 1:
                        personalTvAge.setText("未知");
                        break;
                    case 2:
                        personalTvAge.setText("20以下");
                        break;
                    case 3:
                        personalTvAge.setText("20-35");
                        break;
                    case 4:
                        personalTvAge.setText("35-50");
                        break;
                    case 5:
                        personalTvAge.setText("50-65");
                        break;
                    case 6:
                        personalTvAge.setText("65以上");
                        break;
                    default:
                        personalTvAge.setText("未知");
                        break;
                }
            }
            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                personalTvPhone.setText(userInfo.getPhone());
            }
            if (userInfo.getId() != null) {
                // Appending an empty string turns the numeric id into text.
                personalTvId.setText(userInfo.getId() + "");
            }
        }
    }

    @Override
    public void updateImageSucceed(String url) {
        presenter.updateHeadImage(url);
    }

    @Override
    public void updateHeadImageError(int code, String str) {
        // Shows the code and message separated by one space; every Error callback here uses this
        // format.
        ToastUtils.showLong(code + " " + str);
    }

    @Override
    public void updateNickNameSucceed(String nickName) {
        personalTvName.setText(nickName);
    }

    @Override
    public void updateNickNameError(int code, String str) {
        ToastUtils.showLong(code + " " + str);
    }

    @Override
    public void updateHeadImageUrlSucceed(String url) {
        // Loads the saved url with the same placeholder and circle crop that showUserInfo uses.
        GlideApp.with(this).load(url)
                .placeholder(R.mipmap.ic_default_head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(personalIvHead);
    }

    @Override
    public void updateHeadImageUrlError(int code, String str) {
        ToastUtils.showLong(code + " " + str);
    }

    @Override
    public void updateUserSexSucceed(Integer sex) {
        // Same rule as showUserInfo: 0 shows "男", any other code "女".
        if (sex == 0) {
            personalTvSex.setText("男");
        } else {
            personalTvSex.setText("女");
        }
    }

    @Override
    public void updateUserSexError(int code, String str) {
        ToastUtils.showLong(code + " " + str);
    }

    @Override
    public void updateUserAgeSucceed(Integer age) {
        // Same mapping as showUserInfo; a code outside 1 to 6 shows "未知".
        switch (age) {
            case 1:
                personalTvAge.setText("未知");
                break;
            case 2:
                personalTvAge.setText("20以下");
                break;
            case 3:
                personalTvAge.setText("20-35");
                break;
            case 4:
                personalTvAge.setText("35-50");
                break;
            case 5:
                personalTvAge.setText("50-65");
                break;
            case 6:
                personalTvAge.setText("65以上");
                break;
            default:
                personalTvAge.setText("未知");
                break;
        }
    }

    @Override
    public void updateUserAgeError(int code, String str) {
        ToastUtils.showLong(code + " " + str);
    }

    @Override
    public void quitSucceed() {
        // Marks that a new login is needed and blanks the stored token before calling
        // RepositoryFactory.clear(), so the next screen does not start with the old session.
        SPUtils.getInstance().put("isReLogin", true);
        SPUtils.getInstance().put("LoginToken", "");
        RepositoryFactory.clear();

        baseActivity.finish();
        baseActivity.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
        Intent intent = new Intent(baseActivity, StartActivity.class);
        // NEW_TASK with CLEAR_TASK starts StartActivity in a fresh task, so back navigation cannot
        // return to this profile.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        baseActivity.startActivity(intent);
        baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void quitError(int code, String str) {
        ToastUtils.showLong(code + " " + str);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The presenter turns the loading dialog on before a request and off after it ends.
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(MineContract.Personal.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
