/*
 * Shows one exchange order's details. newInstance stores the order id in the arguments, onCreate
 * reads it back and creates a presenter if none was set, and initParam asks that presenter for the
 * order by id. The StoreContract view callbacks then write the order into the bound views, report
 * failures as toasts and show or hide a loading dialog. Views are bound in onCreateView and
 * released in onDestroyView, and bindLifecycle gives the presenter a transformer that ends at
 * DESTROY_VIEW.
 */
package com.bririlia.renewableresourcesclient.ui.store;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Html;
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
import com.bririlia.renewableresourcesclient.data.store.ProductOrderDetails;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.store.presenter.ConversionDetailsPresenter;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.image.GlideApp;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description: 兑换详情
 */
public class ConversionDetailsFragment extends BaseFragment
    implements StoreContract.ConversionDetails.View {

  Unbinder unbinder;
  @BindView(R.id.conversion_details_state_view)
  View conversionDetailsStateView;
  @BindView(R.id.conversion_details_iv_back)
  ImageView conversionDetailsIvBack;
  @BindView(R.id.conversion_details_tv_order_number)
  TextView conversionDetailsTvOrderNumber;
  @BindView(R.id.conversion_details_tv_state)
  TextView conversionDetailsTvState;
  @BindView(R.id.conversion_details_iv_img)
  ImageView conversionDetailsIvImg;
  @BindView(R.id.conversion_details_tv_name)
  TextView conversionDetailsTvName;
  @BindView(R.id.conversion_details_tv_amount)
  TextView conversionDetailsTvAmount;
  @BindView(R.id.conversion_details_tv_date)
  TextView conversionDetailsTvDate;
  @BindView(R.id.conversion_details_tv_expressage_number)
  TextView conversionDetailsTvExpressageNumber;
  @BindView(R.id.conversion_details_tv_contact)
  TextView conversionDetailsTvContact;
  @BindView(R.id.conversion_details_tv_address)
  TextView conversionDetailsTvAddress;
  @BindView(R.id.conversion_details_tv_score)
  TextView conversionDetailsTvScore;

  /**
   * Renders the creation time in the device's default time zone, e.g. 0 ms becomes 1970-01-01
   * 00:00:00 when the zone is UTC.
   */
  private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  private StoreContract.ConversionDetails.Presenter presenter;

  /**
   * Boxed, so it stays null when the fragment has no arguments, and initParam passes it on
   * unchanged.
   */
  private Long id;

  public static ConversionDetailsFragment newInstance(@NonNull Long id) {
    Bundle args = new Bundle();
    // Bundle.putLong takes a primitive, so passing a null id throws NullPointerException here at
    // unboxing.
    args.putLong("id", id);
    ConversionDetailsFragment fragment = new ConversionDetailsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getLong yields 0 when the arguments exist but lack the "id" key.
      id = getArguments().getLong("id");
    }
    // Only creates a presenter when none has been injected through setPresenter, so one set before
    // onCreate is kept.
    if (presenter == null) {
      setPresenter(new ConversionDetailsPresenter(this));
    }
  }

  @Override
  public void initParam() {
    presenter.getProductOrderDetails(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    setStatusView(conversionDetailsStateView, 0);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this every bound field is null, so no callback may touch the views once the view is
    // destroyed.
    unbinder.unbind();
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_conversion_details;
  }

  @Override
  public void emptyData() {

  }

  @Override
  public void showProductOrderDetails(ProductOrderDetails productOrderDetails) {
    // A null order leaves all views showing whatever they showed before.
    if (productOrderDetails != null) {
      conversionDetailsTvOrderNumber.setText("订单编号：" + productOrderDetails.getId());

      // Status mapping: null or 3 shows 作废, 2 shows 已发货, 1 shows 已完成 and 0 shows 订单进行. Any other
      // value leaves the previous text in place.
      if (productOrderDetails.getStatus() != null && !productOrderDetails.getStatus().equals(3)) {
        if (productOrderDetails.getStatus().equals(2)) {
          conversionDetailsTvState.setText("已发货");
        } else if (productOrderDetails.getStatus().equals(1)) {
          conversionDetailsTvState.setText("已完成");
        } else if (productOrderDetails.getStatus().equals(0)) {
          conversionDetailsTvState.setText("订单进行");
        }
      } else {
        conversionDetailsTvState.setText("作废");
      }

      // The placeholder shows while the image loads, and Glide shows the fallback image when the
      // URL is null.
      GlideApp.with(baseActivity).load(productOrderDetails.getImageUrl())
          .placeholder(R.mipmap.ic_default_img_small)
          .fallback(R.mipmap.ic_fail_img_small).into(conversionDetailsIvImg);
      conversionDetailsTvName.setText(productOrderDetails.getProductName());
      // Quantity is prefixed with x, e.g. 2 shows as x2.
      conversionDetailsTvAmount.setText("x" + productOrderDetails.getNum());
      conversionDetailsTvDate
          .setText(format.format(new Date(productOrderDetails.getGmtCreate())));

      if (productOrderDetails.getCourierNumber() != null) {
        // The empty-string prefix turns the courier number into text. A missing number shows 暂无
        // instead.
        conversionDetailsTvExpressageNumber.setText("" + productOrderDetails.getCourierNumber());
      } else {
        conversionDetailsTvExpressageNumber.setText("暂无");
      }

      conversionDetailsTvContact
          .setText(productOrderDetails.getSendName() + " " + productOrderDetails.getSendPhone());
      conversionDetailsTvAddress.setText(productOrderDetails.getAddress());

      // Only the converted value sits inside the font tag, so Html.fromHtml colours just the
      // number and leaves the 资源币 unit plain. If the conversion throws, the old text stays and a
      // toast appears instead.
      try {
        conversionDetailsTvScore.setText(Html.fromHtml(
            "<font color='#ef821d'>" + AmountUtils.changeF2Y(productOrderDetails.getScore())
                + "</font>资源币"));
      } catch (Exception e) {
        ToastUtils.showLong("数据格式错误,资源币显示错误");
        e.printStackTrace();
      }
    }
  }

  @Override
  public void getProductOrderDetailsError(int code, String msg) {
    // Joins code and message with a space, e.g. 500 and "busy" show as "500 busy".
    ToastUtils.showLong(code + " " + msg);
  }

  @Override
  public void setLoadingIndicator(boolean loadingIndicator) {
    if (loadingIndicator) {
      LoadingDialog.show(baseActivity);
    } else {
      LoadingDialog.dismissw();
    }
  }

  @Override
  public void setPresenter(@NonNull StoreContract.ConversionDetails.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void refreshFinish() {

  }

  @Override
  public LifecycleTransformer bindLifecycle() {
    // Streams composed with this transformer stop at DESTROY_VIEW, before onDestroyView unbinds
    // the views they would update.
    return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }

  @OnClick(R.id.conversion_details_iv_back)
  public void onViewClicked() {
    // The back icon defers to the hosting activity's back handling.
    baseActivity.onBackPressed();
  }
}
