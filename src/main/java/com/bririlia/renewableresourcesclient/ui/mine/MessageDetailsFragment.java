/*
 * Displays one message, picked by an id passed in the arguments: it asks a presenter to fetch the
 * message and fills four text views with the result. onCreate reads the id and creates the
 * MessageDetailsPresenter, and initParam starts the fetch. The presenter replies through
 * showMsgDetails or getMsgDetailsError and toggles the loading dialog through setLoadingIndicator.
 * bindLifecycle gives the presenter's streams a way to stop once the view is destroyed.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.MessageDetails;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.MessageDetailsPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功      能：消息详情界面
 * <p>
 */
public class MessageDetailsFragment extends BaseFragment implements MineContract.MessageDetailsView.View {


    @BindView(R.id.message_details_state_view)
    View messageDetailsStateView;
    Unbinder unbinder;
    @BindView(R.id.message_details_iv_back)
    ImageView messageDetailsIvBack;
    @BindView(R.id.message_details_tv_title)
    TextView messageDetailsTvTitle;
    @BindView(R.id.message_details_tv_date)
    TextView messageDetailsTvDate;
    @BindView(R.id.message_details_tv_subTitle)
    TextView messageDetailsTvSubTitle;
    @BindView(R.id.message_details_tv_content)
    TextView messageDetailsTvContent;
    private MineContract.MessageDetailsView.Presenter presenter;
    /**
     * Boxed, so it stays null when the fragment has no arguments, and it is then passed to the
     * presenter as null.
     */
    private Long messageId;
    /**
     * Pattern for the creation time shown with the message; formatting uses the device's default
     * time zone and locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static MessageDetailsFragment newInstance(@NonNull Long messageId) {
        Bundle args = new Bundle();
        args.putLong("messageId", messageId);
        MessageDetailsFragment fragment = new MessageDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getLong returns 0 when the key is absent, so a bundle without the id yields 0, not
            // null.
            messageId = getArguments().getLong("messageId");
        }

        if (presenter == null) {
            setPresenter(new MessageDetailsPresenter(this));
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_message_details;
    }

    @Override
    public void initParam() {
        // Relies on the presenter and messageId set in onCreate; the result arrives later through
        // showMsgDetails.
        presenter.getMessageDetails(messageId);
    }

    @Override
    public void showMsgDetails(MessageDetails detailsBean) {
        // A null result leaves the views as they were inflated.
        if (detailsBean != null) {
            messageDetailsTvTitle.setText(detailsBean.getMainTitle());
            messageDetailsTvSubTitle.setText(detailsBean.getSubTitle());
            messageDetailsTvContent.setText(detailsBean.getMessageContent());
            // getGmtCreate is read as milliseconds since the epoch, which is what Date(long)
            // expects.
            messageDetailsTvDate.setText(simpleDateFormat.format(new Date(detailsBean.getGmtCreate())));
        }

    }

    @Override
    public void getMsgDetailsError(int code, String msg) {
        // Shows the code and the message together; for example, code 404 with "missing" shows "404
        // missing".
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.MessageDetailsView.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer end when the view is destroyed, so late results
        // do not touch unbound views.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(messageDetailsStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs once per created view; a second unbind would throw.
        unbinder.unbind();
    }


    @OnClick(R.id.message_details_iv_back)
    public void onViewClicked() {
        // Leaves through the host activity's back handling.
        baseActivity.onBackPressed();
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void emptyData() {

    }

}
