/*
 * Shows the user's messages in a list with pull-to-refresh and paged loading, and opens a detail
 * screen chosen by each message's type. The fragment is the View of a MessagePresenter. It asks
 * the presenter for the list on setup and whenever it becomes visible, asks for more pages as the
 * user nears the end, and asks it to mark a message read after a tap. It then renders the
 * presenter's callbacks into one list that backs the adapter.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.Message;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.information.InformationDetailsFragment;
import com.bririlia.renewableresourcesclient.ui.mine.adapter.MessageAdapter;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.MessagePresenter;
import com.bririlia.renewableresourcesclient.ui.order.AppointmentOrderDetailsFragment;
import com.bririlia.renewableresourcesclient.ui.order.VisitOrderDetailsFragment;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements
        MineContract.MessageView.View {

    @BindView(R.id.message_state_view)
    View messageStateView;
    @BindView(R.id.message_iv_back)
    ImageView messageIvBack;
    @BindView(R.id.message_srl_swipeRefreshLayout)
    SwipeRefreshLayout messageSrlSwipeRefreshLayout;
    @BindView(R.id.message_unread_rv_message)
    RecyclerView messageUnreadRvMessage;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are usable only
     * between those two calls.
     */
    Unbinder unbinder;

    private MineContract.MessageView.Presenter presenter;
    private MessageAdapter messageAdapter;

    /**
     * Backs both the adapter and the tap handler; its contents are replaced in place and the
     * object is never swapped, because the adapter was given this instance.
     */
    private List<Message> list = new ArrayList<>();


    public static MessageFragment newInstance() {

        Bundle args = new Bundle();

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter already set through setPresenter is kept, so one is created here only when
        // none exists yet.
        if (presenter == null) {
            setPresenter(new MessagePresenter(this));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initParam() {
        // 设置下拉刷新控件的颜色
        messageSrlSwipeRefreshLayout.setColorSchemeColors(0xFF4CAAED);
        messageSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only a pull gesture passes reload as true; every other load in this class passes
                // false, and refreshFinish stops the spinner afterwards.
                presenter.getMessageList(true);
            }
        });
        messageAdapter = new MessageAdapter(baseActivity, R.layout.item_message, list);
        messageUnreadRvMessage.setLayoutManager(new LinearLayoutManager(baseActivity));
        messageAdapter.bindToRecyclerView(messageUnreadRvMessage);
        messageAdapter.openLoadAnimation();
        messageAdapter.isFirstOnly(true);
        messageAdapter.setNotDoAnimationCount(8);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Message message = list.get(position);
                // Types 0 to 3 open message details, an information page from the message URL, a
                // visit order and an appointment order; any other type opens nothing but is still
                // marked read below.
                switch (message.getMessageType()) {
                    case 0:
                        start(MessageDetailsFragment.newInstance(message.getId()));
                        break;
                    case 1:
                        start(InformationDetailsFragment.newInstance(message.getMessageUrl()));
                        break;
                    case 2:
                        start(VisitOrderDetailsFragment.newInstance(message.getOrderIdForFace()));
                        break;
                    case 3:
                        start(AppointmentOrderDetailsFragment.newInstance(message.getOrderIdForTime()));
                        break;
                }
                // Runs after every tap; on success updateMsgReadTypeSucceed reloads the list so
                // the read state shown is current.
                presenter.updateMsgReadType(message.getId());
            }
        });
        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreMessageList();
            }
        });
        // Load-more fires once the user scrolls to within two items of the end.
        messageAdapter.setPreLoadNumber(2);

        // onSupportVisible also loads, so the list is fetched again each time this fragment comes
        // back to the front.
        presenter.getMessageList(false);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        presenter.getMessageList(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must follow super.onCreateView, which supplies the inflated view that the annotated
        // fields are looked up in.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(messageStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.message_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }


    @Override
    public void setPresenter(@NonNull MineContract.MessageView.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Presenter streams end at DESTROY_VIEW, so results arriving after the views are unbound
        // do not reach them.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void showMessageList(List<Message> list) {
        // Null or empty input leaves the list empty; loadMoreComplete then resets the footer so
        // another page can be requested.
        this.list.clear();
        if (!ListUtils.isEmpty(list)) {
            this.list.addAll(list);
        }
        messageAdapter.notifyDataSetChanged();
        messageAdapter.loadMoreComplete();
    }

    @Override
    public void getMessageListError(int code, String message) {
        // Code and message are joined by a space, for example 404 and "not found" give "404 not
        // found".
        ToastUtils.showLong(code + " " + message);
    }

    @Override
    public void loadMoreMessageListError(int code, String message) {
        ToastUtils.showLong(code + " " + message);
        messageAdapter.loadMoreFail();
    }

    @Override
    public void loadAllMessageList() {
        // With five or more items the end-of-list footer stays visible; with fewer, for example
        // three, loadMoreEnd(true) hides it so a short list shows no footer.
        if (list.size() >= 5) {
            messageAdapter.loadMoreEnd();
        } else {
            messageAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void updateMsgReadTypeSucceed() {
        presenter.getMessageList(false);
    }

    @Override
    public void updateMsgReadTypeError(int code, String message) {
        ToastUtils.showLong(code + " " + message);
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        if (show) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void refreshFinish() {
        // Checked first so that loads not started by a pull leave the layout untouched.
        if (messageSrlSwipeRefreshLayout.isRefreshing()) {
            messageSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
