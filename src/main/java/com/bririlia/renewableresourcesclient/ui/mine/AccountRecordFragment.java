/*
 * Shows an account balance passed in at creation and a pull-to-refresh list of ScoreLog records
 * loaded by an AccountRecordPresenter. newInstance stores the balance in the arguments, and
 * onCreate reads it back and creates the presenter. onCreateView binds the views, and initParam,
 * which needs those bound views, formats the balance, wires the list and asks the presenter for
 * the log. The presenter answers through the MineContract.AccountRecord.View callbacks: showRecord
 * refills the list, the error and loading callbacks show toasts and a dialog, and refreshFinish
 * stops the refresh spinner.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.ScoreLog;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.adapter.RecordAdapter;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.AccountRecordPresenter;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class AccountRecordFragment extends BaseFragment implements MineContract.AccountRecord.View {
    @BindView(R.id.account_record_state_view)
    View accountRecordStateView;
    @BindView(R.id.account_record_iv_back)
    ImageView accountRecordIvBack;
    @BindView(R.id.account_record_tv_currency)
    TextView accountRecordTvCurrency;
    @BindView(R.id.account_record_rv_order)
    RecyclerView accountRecordRvOrder;
    @BindView(R.id.account_record_srl_swipeRefreshLayout)
    SwipeRefreshLayout accountRecordSrlSwipeRefreshLayout;

    //余额
    private Long ScoreCurrent;
    private MineContract.AccountRecord.Presenter presenter;
    private RecordAdapter recordAdapter;
    Unbinder unbinder;

    /**
     * Backing list handed to RecordAdapter in initParam; showRecord clears and refills this same
     * instance rather than assigning a new one.
     */
    private List<ScoreLog> list=new ArrayList<>();

    /**
     * 获取实例
     */
    public static AccountRecordFragment newInstance(@NonNull Long scoreCurrent) {
        Bundle bundle = new Bundle();
        // Stored under the key onCreate reads back; the @NonNull Long is unboxed here, so a null
        // argument throws at this point.
        bundle.putLong("ScoreCurrent", scoreCurrent);
        AccountRecordFragment fragment = new AccountRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments ScoreCurrent stays null; a bundle lacking the key would read back as 0
        // from getLong.
        if (getArguments() != null) {
            ScoreCurrent = getArguments().getLong("ScoreCurrent");
        }
        // A presenter is created only if none has been set yet, so one supplied through
        // setPresenter before onCreate is kept.
        if (presenter == null) {
            setPresenter(new AccountRecordPresenter(this));
        }
    }

    @Override
    public void initParam() {
        //余额展示
        try{
            // Any exception thrown by the conversion is caught and reported as a toast, leaving
            // the text view unchanged instead of crashing the screen.
            accountRecordTvCurrency.setText(""+AmountUtils.changeF2Y(ScoreCurrent));
        }catch (Exception e){
            ToastUtils.showLong("数据格式错误,余额显示错误");
            e.printStackTrace();
        }
        accountRecordSrlSwipeRefreshLayout.setColorSchemeColors(-11752723);
        //下拉刷新事件
        accountRecordSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-requests the whole log; the spinner is cleared later by refreshFinish
                // when the presenter reports back.
                presenter.getScoreLog();
            }
        });

        recordAdapter = new RecordAdapter(baseActivity, R.layout.item_account_record, list);
        accountRecordRvOrder.setLayoutManager(new LinearLayoutManager(baseActivity));
        accountRecordRvOrder.setAdapter(recordAdapter);
        //Item加载动画
        recordAdapter.setAnimationEnable(true);
        // The item animation runs only on an item's first appearance.
        recordAdapter.setAnimationFirstOnly(true);

        // Initial load, issued after the adapter is attached so that a result delivered to
        // showRecord finds recordAdapter already set.
        presenter.getScoreLog();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding because it takes the bound status view.
        setStatusView(accountRecordStateView, 0);
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_account_record;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbind throws if called a second time, so this must run
        // once per created view.
        unbinder.unbind();
    }


    @OnClick(R.id.account_record_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }

    @Override
    public void showRecord(List<ScoreLog> list) {
        //加载数据
        this.list.clear();
        // A null or empty result leaves the list empty, which clears any rows shown before.
        if (!ListUtils.isEmpty(list)) {
            this.list.addAll(list);
        }
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void getScoreLogError(int errorCode, String errorMessage) {
        // The toast shows the code, a space, then the message, e.g. "500 Server error".
        ToastUtils.showLong(errorCode + " " + errorMessage);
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
    public void emptyData() {
    }

    @Override
    public void refreshFinish() {
        // Checks first so that a call after a load not started by a pull leaves the layout
        // untouched.
        if (accountRecordSrlSwipeRefreshLayout.isRefreshing()) {
            accountRecordSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.AccountRecord.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Work composed with this transformer stops once the view is destroyed, when the bound
        // view fields are no longer valid.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
