/*
 * Shows the user's addresses in a pull-to-refresh list fed by an AddressPresenter, and switches
 * between a pick mode and an edit mode. initParam wires the list and requests the addresses. The
 * presenter answers through showAddress, error toasts, the loading dialog and refreshFinish, and
 * each successful add or delete triggers another load. In edit mode the bottom button deletes the
 * selected addresses as one comma-joined id string; otherwise it opens an add screen. The isEdit
 * flag is shared by the click handlers and copied into the adapter.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.AddressInfo;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.adapter.AddressAdapter;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.AddressPresenter;
import com.bririlia.renewableresourcesclient.ui.person.AddAddressFragment;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's addresses. In edit mode taps toggle items for deletion. Otherwise a tap returns
 * the address to the listener. New addresses are added by the program's AddAddressFragment, which
 * saves them itself; the list shows them on its next load.
 */
public class AddressFragment extends BaseFragment implements OnFragmentInteractionListener, MineContract.Address.View {
    @BindView(R.id.address_state_view)
    View addressStateView;
    @BindView(R.id.address_iv_back)
    ImageView addressIvBack;
    @BindView(R.id.address_rv_address)
    RecyclerView addressRvAddress;
    @BindView(R.id.address_tv_add_of_delete)
    TextView addressTvAddOfDelete;
    @BindView(R.id.address_srl_swipeRefreshLayout)
    SwipeRefreshLayout addressSrlSwipeRefreshLayout;
    Unbinder unbinder;


    /**
     * False at start; it is flipped only by the edit button and copied into the adapter each time.
     */
    private boolean isEdit;
    private MineContract.Address.Presenter presenter;
    /**
     * Handed to AddressAdapter; showAddress refills this same instance, and the click handlers
     * read positions and selections from it.
     */
    private List<AddressInfo> list=new ArrayList<>();
    private AddressAdapter addressAdapter;

    /**
     * May be null; then a tap outside edit mode only redraws the tapped item.
     */
    private OnFragmentInteractionListener listener;

    /**
     * 获取实例
     */
    public static AddressFragment newInstance(@Nullable OnFragmentInteractionListener listener) {
        Bundle bundle = new Bundle();
        AddressFragment fragment = new AddressFragment();
        fragment.listener=listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter is created only if none has been set yet, so one supplied through
        // setPresenter beforehand is kept.
        if (presenter == null) {
            setPresenter(new AddressPresenter(this));
        }
    }

    @Override
    public void initParam() {
        //下拉刷新事件
        addressSrlSwipeRefreshLayout.setColorSchemeColors(-11752723);
        addressSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true; every other load in this class passes false.
                presenter.getAddress(true);
            }
        });

     addressAdapter = new AddressAdapter(baseActivity, R.layout.item_address, list);
        addressRvAddress.setLayoutManager(new LinearLayoutManager(baseActivity));
        addressRvAddress.setAdapter(addressAdapter);
        //Item加载动画
        addressAdapter.setAnimationEnable(true);
        addressAdapter.setAnimationFirstOnly(true);

        addressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in list, so the handler relies on list holding the
                // rows the adapter shows.
                AddressInfo addressInfo = list.get(position);
                if (isEdit) {//编辑删除事件
                    // Toggling the flag only marks the address for the delete button; no request
                    // is sent here.
                    if (addressInfo.isSelect()) {
                        addressInfo.setSelect(false);
                    } else {
                        addressInfo.setSelect(true);
                    }
                }else {//选择收货地址
                    if(listener!=null) {
                    Bundle bundle = new Bundle();
                    // The chosen address goes back under the key addressInfo, then the screen
                    // closes.
                    bundle.putSerializable("addressInfo", addressInfo);
                    listener.onFragmentInteraction(bundle);
                    baseActivity.onBackPressed();
                    }
                }
                // Redraws the tapped row so its selection state shows; this also runs in pick
                // mode.
                addressAdapter.notifyItemChanged(position);
            }
        });

        //获取地址接口
        presenter.getAddress(false);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_address;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(addressStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.address_iv_back, R.id.address_tv_add_of_delete, R.id.address_tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.address_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.address_tv_edit:
                // Each press flips the mode and relabels the bottom button to match the new mode.
                if (isEdit) {
                    isEdit = !isEdit;
                    addressTvAddOfDelete.setText("新增地址");
                }else {
                    isEdit = !isEdit;
                    addressTvAddOfDelete.setText("删除地址");
                }
                // The adapter gets the new mode so its rows can render for it.
                addressAdapter.setEdit(isEdit);
                break;
            case R.id.address_tv_add_of_delete:
                if (isEdit) {
                    // Joins the ids of the selected addresses with commas: selected ids 3 and 8
                    // give "3,8", with a comma before every id after the first.
                    StringBuffer addressBuffer = new StringBuffer();
                    for (AddressInfo addressInfo : list) {
                        if (addressInfo.isSelect()) {
                            if (addressBuffer.length() > 0) {
                                addressBuffer.append("," + addressInfo.getId());
                            } else {
                                addressBuffer.append(addressInfo.getId());
                            }
                        }
                    }
                    // With nothing selected, no delete request is made.
                    if (addressBuffer.length() > 0) {
                        presenter.deleteAddress(addressBuffer.toString());
                    }
                }else {
                    // Outside edit mode the button opens the add screen, and this fragment is not
                    // passed to it as a listener.
                    start(AddAddressFragment.Companion.newInstance());
                }
                break;
        }
    }


    @Override
    public void showAddress(List<AddressInfo> list) {
        this.list.clear();
        // A null or empty result leaves the list empty, which clears any rows shown before.
        if (!ListUtils.isEmpty(list)) {
            this.list.addAll(list);
        }
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAddressError(int errorCode, String errorMessage) {
        ToastUtils.showLong(errorCode + " " + errorMessage);
    }

    @Override
    public void addAddressSucceed() {
        // Reloads after a successful add so the new address appears.
        presenter.getAddress(false);
    }

    @Override
    public void addAddressError(int errorCode, String errorMessage) {
        ToastUtils.showLong(errorCode + " " + errorMessage);
    }

    @Override
    public void deleteAddressSucceed() {
        // Reloads after a successful delete so the removed rows disappear.
        presenter.getAddress(false);
    }

    @Override
    public void deleteAddressError(int errorCode, String errorMessage) {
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
        if (addressSrlSwipeRefreshLayout.isRefreshing()) {
            addressSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.Address.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Work composed with this transformer stops once the view is destroyed, when the bound
        // view fields are no longer valid.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // Takes a community id and an address (no screen of the build sends them); a missing
        // address shows a toast instead of sending a request.
        Long recycleBinId = bundle.getLong("recycleBinId");
        String address = bundle.getString("address");
        if (recycleBinId != null && address != null) {
            presenter.addAddress(recycleBinId, address);
        }else {
            ToastUtils.showLong("获取信息失败");
        }

    }
}
