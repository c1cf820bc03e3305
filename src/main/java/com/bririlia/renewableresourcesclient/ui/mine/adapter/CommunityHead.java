/*
 * Drives a community search header whose view fields ButterKnife fills. The constructor wires a
 * CommunityAdapter into the nested list, and setList replaces the communities shown. Tapping a row
 * hands the chosen Community back through the listener, in a Bundle under the key "community", and
 * then goes back. The back icon goes back, while cancel only clears the search text.
 */
package com.bririlia.renewableresourcesclient.ui.mine.adapter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.Community;
import com.bririlia.renewableresourcesclient.view.RecyclerViewForScrollView;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityHead {
    private  OnFragmentInteractionListener listener;
    private BaseActivity baseActivity;
    private CommunityAdapter communityAdapter;
    /**
     * The adapter is built on this same list object, so setList changes it in place and never
     * reassigns it. Otherwise the adapter would keep showing the old list.
     */
    private List<Community> list = new ArrayList<>();
    @BindView(R.id.head_community_state_view)
    public View headCommunityStateView;
    @BindView(R.id.head_community_iv_back)
    public ImageView headCommunityIvBack;
    @BindView(R.id.head_community_et_search)
    public EditText headCommunityEtSearch;
    @BindView(R.id.head_community_rl_title)
    RelativeLayout headCommunityRlTitle;
    @BindView(R.id.head_community_tv_text)
    TextView headCommunityTvText;
    @BindView(R.id.head_community_view1)
    View headCommunityView1;
    @BindView(R.id.head_community_ll_myAddrrss)
    RecyclerViewForScrollView headCommunityLlMyAddrrss;
    @BindView(R.id.head_community_view2)
    View headCommunityView2;
    @BindView(R.id.head_community_tv_cancel)
    TextView headCommunityTvCancel;

    /**
     * Binds nothing: the view fields, adapter and activity stay null, so setList and clicks need
     * the other constructor.
     */
    public CommunityHead() {
    }

    public CommunityHead(View view, BaseActivity baseActivity,OnFragmentInteractionListener listener) {
        // Must run first, because the list view configured below is one of the bound fields.
        ButterKnife.bind(this, view);
        this.baseActivity = baseActivity;
        this.listener = listener;
        communityAdapter = new CommunityAdapter(baseActivity, R.layout.item_community, list);
        headCommunityLlMyAddrrss.setLayoutManager(new LinearLayoutManager(baseActivity));
        headCommunityLlMyAddrrss.setAdapter(communityAdapter);
        communityAdapter.setAnimationEnable(false);
        communityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into the list the adapter shows.
                Community community = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("community", community);
                // The result is delivered before going back, and going back happens even when no
                // listener was given.
                if (listener != null) {
                    listener.onFragmentInteraction(bundle);
                }
                baseActivity.onBackPressed();
            }
        });
    }

    public void setList(List<Community> list) {
        // Clearing first means a null or empty input leaves the list empty rather than keeping the
        // old entries.
        this.list.clear();
        if (!ListUtils.isEmpty(list)){
            this.list.addAll(list);
        }
        // Rows redraw only after this notify, since the list was changed behind the adapter's
        // back.
        communityAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.head_community_iv_back, R.id.head_community_tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_community_iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.head_community_tv_cancel:
                // Clears the search text without closing the screen.
                headCommunityEtSearch.setText("");
                break;
        }
    }
}
