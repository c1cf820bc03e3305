/*
 * Lets the user type feedback and send it through a presenter under a view/presenter contract.
 * onCreate creates the FeedbackPresenter, onCreateView binds the views, and initParam starts a
 * text watcher that keeps a 200-character countdown label current. Tapping submit hands non-empty
 * text to the presenter. The presenter reports back through feedbackSucceed, feedbackError and
 * setLoadingIndicator, and on success a toast is shown and the screen closes through the
 * activity's back handling.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.FeedbackPresenter;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 功      能：意见反馈界面
 * <p>
 */
public class FeedbackFragment extends BaseFragment implements MineContract.Feedback.View {


    @BindView(R.id.feedback_state_view)
    View feedbackStateView;
    @BindView(R.id.feedback_iv_back)
    ImageView feedbackIvBack;
    @BindView(R.id.feedback_tv_input)
    EditText feedbackTvInput;
    @BindView(R.id.feedback_tv_number)
    TextView feedbackTvNumber;
    @BindView(R.id.feedback_tv_sure)
    TextView feedbackTvSure;
    Unbinder unbinder;
    /**
     * Set through setPresenter, either by onCreate or by a caller beforehand.
     */
    private MineContract.Feedback.Presenter presenter;

    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a presenter injected before onCreate from being replaced.
        if (presenter == null) {
            setPresenter(new FeedbackPresenter(this));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initParam() {


        // RxTextView emits the current text on subscribe as well as on each change, so the counter
        // is correct as soon as the screen appears.
        RxTextView.textChanges(feedbackTvInput).
                map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence text) throws Exception {
                        return text.toString();
                    }

                }).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String text) throws Exception {
                        // The label shows characters left out of 200, clamped at zero: 150
                        // characters gives "50", 200 or 230 gives "0", and empty text gives "200".
                        if (!TextUtils.isEmpty(text)) {
                            int remaining = 200 - text.length();
                            if (remaining > 0) {
                                feedbackTvNumber.setText(remaining + "");
                            } else {
                                feedbackTvNumber.setText("0");
                            }

                        } else {
                            feedbackTvNumber.setText("200");
                        }
                    }
                });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(feedbackStateView, 0);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves both buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.feedback_iv_back, R.id.feedback_tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.feedback_tv_sure:
                // Only emptiness is checked here: text made only of spaces is sent as it is, and
                // so is text longer than 200.
                if (!TextUtils.isEmpty(feedbackTvInput.getText().toString())) {
                    presenter.feedback(feedbackTvInput.getText().toString());
                } else {
                    ToastUtils.showLong("请输入反馈建议");
                }

                break;

        }


    }

    @Override
    public void feedbackSucceed() {
        // On success the user gets a toast and the screen closes through the activity's back
        // handling.
        ToastUtils.showLong("反馈成功");
        baseActivity.onBackPressed();
    }

    @Override
    public void feedbackError(int code, String msg) {
        // Shows the code and the message together; for example, code 500 with "error" shows "500
        // error".
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void emptyData() {

    }


    @Override
    public void refreshFinish() {

    }


    /**
     * Shows or hides the loading dialog on the host activity while the presenter's request runs.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.Feedback.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer end when the view is destroyed, so results
        // arriving later do not reach views that are no longer bound.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
