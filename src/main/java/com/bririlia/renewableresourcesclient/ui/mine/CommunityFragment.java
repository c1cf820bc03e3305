/*
 * Lists communities for the user to pick from, with a header that holds a search box, and hands
 * the chosen Community back to the opener before closing. initParam builds the adapter over the
 * shared list and adds the header. It then starts a debounced search stream and asks the presenter
 * for data using the stored version number. Both the search stream and getCommunitySucceed replace
 * the contents of list and refresh the adapter. A new version reported by the presenter is saved
 * back to SPUtils under the same key.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.Community;
import com.bririlia.renewableresourcesclient.data.personal.RecycleBin;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.adapter.CommunityAdapter;
import com.bririlia.renewableresourcesclient.ui.mine.adapter.CommunityHead;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.CommunityPresenter;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommunityFragment extends BaseFragment implements MineContract.CommunitySearch.View
{
    /**
     * This list backs the adapter. It is only cleared and refilled in place and never reassigned,
     * because the adapter holds this same reference.
     */
    private List<Community> list = new ArrayList<>();
    @BindView(R.id.community_rv_address)
    RecyclerView communityRvCommunity;
    Unbinder unbinder;
    private CommunityAdapter communityAdapter;
    /**
     * Created in initHeaderAndFooter; the search stream in initParam reads its search box, so it
     * must exist before that stream is set up.
     */
    private CommunityHead communityHead;
    private MineContract.CommunitySearch.Presenter presenter;
    private OnFragmentInteractionListener listener;

    public static CommunityFragment newInstance(OnFragmentInteractionListener listener)
    {
        Bundle args = new Bundle();
        CommunityFragment fragment = new CommunityFragment();
        // The listener is stored only on this instance, not in the arguments bundle; a recreated
        // fragment has none, and a pick on it delivers nothing.
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            setPresenter(new CommunityPresenter(this));
        }
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_community;
    }

    @Override
    public void initParam()
    {
        communityAdapter = new CommunityAdapter(baseActivity, R.layout.item_community, list);
        communityRvCommunity.setLayoutManager(new LinearLayoutManager(baseActivity));
        communityRvCommunity.setAdapter(communityAdapter);
        communityAdapter.setAnimationEnable(true);
        // setAnimationFirstOnly animates each item only on its first appearance.
        communityAdapter.setAnimationFirstOnly(true);
        communityAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // The clicked position indexes list directly. The chosen Community travels in a
                // Bundle under the key "community".
                Community community = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("community", community);
                if (listener != null) {
                    listener.onFragmentInteraction(bundle);
                }
                // The screen closes after any item click, whether or not a listener is set.
                baseActivity.onBackPressed();
            }
        });
        // This must run before the search stream below, which reads
        // communityHead.headCommunityEtSearch.
        initHeaderAndFooter();
        // textChanges also emits the current text when subscribed, so one search with the empty
        // box runs after the first 500 ms. Each later edit restarts the wait, so only the text
        // left after a 500 ms pause is searched.
        RxTextView.textChanges(communityHead.headCommunityEtSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<String, List<Community>>() {
                    @Override
                    public List<Community> apply(String s) throws Exception {
                        return presenter.searchCommunity(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Community>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<List<Community>>() {
                    @Override
                    public void accept(List<Community> communities) throws Exception {
                        list.clear();
                        // If ListUtils.isEmpty reports no results, list stays cleared and only the
                        // header remains in the adapter.
                        if (!ListUtils.isEmpty(communities)) {
                            list.addAll(communities);
                        }
                        communityAdapter.notifyDataSetChanged();
                    }
                });
        // The last stored version is passed to getCommunity; getCommunitySucceed saves a new one
        // when needUpdate is set.
        Integer version = SPUtils
                .getInstance()
                .getInt("version");
        presenter.getCommunity(version);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initHeaderAndFooter() {
        // The header is inflated without a parent, and the adapter then adds it as its header
        // view.
        LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(baseActivity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.head_community, null);
        // The header receives the same listener that item clicks use.
        communityHead = new CommunityHead(view, baseActivity,listener);
        communityAdapter.addHeaderView(view);
        setStatusView(communityHead.headCommunityStateView,0);
    }

    @Override
    public void showCommunity(List<Community> communities)
    {
        list.clear();
        if (!ListUtils.isEmpty(communities)) {
            list.addAll(communities);
        }
        communityAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommunitySucceed(RecycleBin recycleBin)
    {
        // A null result changes nothing. Otherwise, with needUpdate set, the new version is saved,
        // e.g. stored 3 and a reply with version 4 saves 4, so the next getCommunity call sends 4.
        // The list is then refilled from searchCommunity(null) on the calling thread, and the
        // header receives getOwnRecycleBin().
        if (recycleBin != null) {
            if (recycleBin.isNeedUpdate()) {
                SPUtils
                        .getInstance()
                        .put("version", recycleBin.getVersion().intValue());
            }
            showCommunity(presenter.searchCommunity(null));
            communityHead.setList(recycleBin.getOwnRecycleBin());
        }
    }

    @Override
    public void getCommunityError(int code, String message)
    {
        // Shows the code and the message joined by a space.
        ToastUtils.showLong(code + " " + message);
    }

    @Override
    public void setLoadingIndicator(boolean active)
    {
        if (active) {
            LoadingDialog.show(baseActivity);
        }
        else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void emptyData() {}

    @Override
    public void refreshFinish() {}

    @Override
    public void setPresenter(@NonNull MineContract.CommunitySearch.Presenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle()
    {
        // Streams composed with this transformer end at DESTROY_VIEW, when the bound view fields
        // are released.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
