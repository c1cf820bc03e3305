/*
 * Lets the user pick scrap types from a four-column grid and hands the chosen names back to the
 * caller as one comma-separated string. onCreate makes the presenter, onCreateView binds the
 * views, and initParam wires the adapter and then asks the presenter for the types. The adapter
 * and showScrapType share the one types list, so new results replace its contents in place. A tap
 * on a cell goes to the adapter's setSelect, and the confirm button later reads each item's
 * isSelect flag from that same list before delivering the result and going back.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.SimpleTypeInfo;
import com.bririlia.renewableresourcesclient.ui.business.adapter.ScrapSeleteTypeAdapter;
import com.bririlia.renewableresourcesclient.ui.business.presenter.ScrapTypePresenter;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.utils.SpacesItemDecoration;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 废品类型 fragment
 */
public class ScrapTypeFragment extends BaseFragment implements BusinessContract.ScrapType.View {

    /**
     * Assigned by ScrapTypeFragment_ViewBinding when onCreateView binds the root view, and set
     * back to null when it is unbound.
     */
    @BindView(R.id.scrap_type_state_view)
    View scrapTypeStateView;
    @BindView(R.id.scrap_type_iv_back)
    ImageView scrapTypeIvBack;
    @BindView(R.id.scrap_type_rv_type)
    RecyclerView scrapTypeRvType;
    @BindView(R.id.scrap_type_tv_sure)
    TextView scrapTypeTvSure;
    /**
     * Set in onCreateView and released in onDestroyView, so it is only valid between those two
     * calls.
     */
    Unbinder unbinder;

    private BusinessContract.ScrapType.Presenter presenter;

    /**
     * The same list instance is given to the adapter, so it must be changed in place and never
     * reassigned, or the grid would keep showing the old list.
     */
    private List<SimpleTypeInfo> types = new ArrayList<>();
    private ScrapSeleteTypeAdapter seleteTypeAdapter;
    private OnFragmentInteractionListener listener;

    /**
     * The listener is kept only in a field and the arguments bundle stays empty. An instance made
     * by any other route has a null listener, and confirming on it delivers nothing.
     */
    public static ScrapTypeFragment newInstance(@NonNull OnFragmentInteractionListener listener) {

        Bundle args = new Bundle();

        ScrapTypeFragment fragment = new ScrapTypeFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates a presenter only when none has been supplied, so a presenter set through
        // setPresenter before onCreate is kept.
        if (presenter == null) {
            setPresenter(new ScrapTypePresenter(this));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_scrap_type;
    }

    @Override
    public void initParam() {
        // The adapter is built over the still-empty list, so the grid starts blank and fills when
        // showScrapType copies data in.
        seleteTypeAdapter = new ScrapSeleteTypeAdapter(baseActivity, R.layout.item_select_type, types);
        scrapTypeRvType.setLayoutManager(new GridLayoutManager(baseActivity, 4));
        scrapTypeRvType.setAdapter(seleteTypeAdapter);
        // Five dp of spacing on each of the four sides, converted to pixels for the current screen
        // density.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(
                ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5));
        scrapTypeRvType.addItemDecoration(spacesItemDecoration);
        seleteTypeAdapter.setAnimationEnable(false);
        seleteTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection lives on the items; the confirm handler reads it back from the types
                // list rather than asking the adapter.
                seleteTypeAdapter.setSelect(position);
            }
        });
        // Runs after the adapter is attached, because showScrapType calls notifyDataSetChanged on
        // it.
        presenter.getScrapType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before setStatusView, because scrapTypeStateView is null until bind
        // assigns it.
        unbinder = ButterKnife.bind(this, rootView);
        setStatusView(scrapTypeStateView, 0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void refreshFinish() {

    }

    @OnClick({R.id.scrap_type_iv_back, R.id.scrap_type_tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scrap_type_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.scrap_type_tv_sure:
                // Joins selected names in list order, for example A selected, B not, C selected
                // gives "A,C"; with nothing selected the string is empty and is still delivered.
                StringBuffer buffer = new StringBuffer();
                for (SimpleTypeInfo typeInfo : types) {
                    if (typeInfo.isSelect()) {
                        if (buffer.length() > 0) {
                            buffer.append("," + typeInfo.getGoodsName());
                        } else {
                            buffer.append(typeInfo.getGoodsName());
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("scrapType", buffer.toString());
                // Without a listener the result is dropped, but the screen still closes below.
                if (listener != null) {
                    listener.onFragmentInteraction(bundle);
                }
                baseActivity.onBackPressed();
                break;
        }
    }


    @Override
    public void showScrapType(List<SimpleTypeInfo> types) {
        // Clearing first means a null or empty result empties the grid instead of leaving the
        // previous types on screen.
        this.types.clear();
        if (!ListUtils.isEmpty(types)) {
            this.types.addAll(types);
        }
        // Always called, including for an empty result, so removed cells disappear.
        seleteTypeAdapter.notifyDataSetChanged();

    }

    @Override
    public void getScrapTypeError(int code, String msg) {
        // Shows the error code and message joined by one space, for example "500 timeout".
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
    public void setPresenter(@NonNull BusinessContract.ScrapType.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer end at DESTROY_VIEW, before onDestroyView nulls
        // the bound views.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
