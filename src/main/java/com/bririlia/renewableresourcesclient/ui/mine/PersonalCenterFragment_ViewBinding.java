/*
 * Binds the profile fragment's views by id and sends clicks on six of them to its onViewClicked,
 * then undoes all of this in unbind. The constructor fills the fragment's fields from the root
 * view and keeps each clickable view in a field of its own, so unbind can remove that view's
 * listener. unbind may run only once per binding.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlia.renewableresourcesclient.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means this binding has already been released.
   */
  private PersonalCenterFragment target;

  /**
   * Holds the back button so unbind can detach its listener; the fields after it hold the head,
   * name, sex, age and logout views in the order the constructor assigns them.
   */
  private View view2131362512;

  private View view2131362515;

  private View view2131362516;

  private View view2131362517;

  private View view2131362514;

  private View view2131362521;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // and method in the error.
    target.personalStateView = Utils.findRequiredView(source, R.id.personal_state_view, "field 'personalStateView'");
    view = Utils.findRequiredView(source, R.id.personal_iv_back, "field 'personalIvBack' and method 'onViewClicked'");
    // castView checks the view's type and fails with a message naming the field when it does not
    // match.
    target.personalIvBack = Utils.castView(view, R.id.personal_iv_back, "field 'personalIvBack'", ImageView.class);
    view2131362512 = view;
    // The debouncing listener drops further clicks until the current one has been handled, then
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.personalIvHead = Utils.findRequiredViewAsType(source, R.id.personal_iv_head, "field 'personalIvHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_ll_head, "field 'personalLlHead' and method 'onViewClicked'");
    target.personalLlHead = Utils.castView(view, R.id.personal_ll_head, "field 'personalLlHead'", LinearLayout.class);
    view2131362515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalTvName = Utils.findRequiredViewAsType(source, R.id.personal_tv_name, "field 'personalTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_ll_name, "field 'personalLlName' and method 'onViewClicked'");
    target.personalLlName = Utils.castView(view, R.id.personal_ll_name, "field 'personalLlName'", LinearLayout.class);
    view2131362516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalTvSex = Utils.findRequiredViewAsType(source, R.id.personal_tv_sex, "field 'personalTvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_ll_sex, "field 'personalLlSex' and method 'onViewClicked'");
    target.personalLlSex = Utils.castView(view, R.id.personal_ll_sex, "field 'personalLlSex'", LinearLayout.class);
    view2131362517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalTvAge = Utils.findRequiredViewAsType(source, R.id.personal_tv_age, "field 'personalTvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_ll_age, "field 'personalLlAge' and method 'onViewClicked'");
    target.personalLlAge = Utils.castView(view, R.id.personal_ll_age, "field 'personalLlAge'", LinearLayout.class);
    view2131362514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalTvPhone = Utils.findRequiredViewAsType(source, R.id.personal_tv_phone, "field 'personalTvPhone'", TextView.class);
    target.personalTvId = Utils.findRequiredViewAsType(source, R.id.personal_tv_id, "field 'personalTvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_tv_logout, "field 'personalTvLogout' and method 'onViewClicked'");
    target.personalTvLogout = Utils.castView(view, R.id.personal_tv_logout, "field 'personalTvLogout'", TextView.class);
    view2131362521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws because target has already been nulled; otherwise every bound fragment
   * field is cleared and every click listener removed, so the views and the fragment stop holding
   * each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalStateView = null;
    target.personalIvBack = null;
    target.personalIvHead = null;
    target.personalLlHead = null;
    target.personalTvName = null;
    target.personalLlName = null;
    target.personalTvSex = null;
    target.personalLlSex = null;
    target.personalTvAge = null;
    target.personalLlAge = null;
    target.personalTvPhone = null;
    target.personalTvId = null;
    target.personalTvLogout = null;

    // Each listener is removed before its field is nulled, because these fields are the only
    // references kept to the clickable views.
    view2131362512.setOnClickListener(null);
    view2131362512 = null;
    view2131362515.setOnClickListener(null);
    view2131362515 = null;
    view2131362516.setOnClickListener(null);
    view2131362516 = null;
    view2131362517.setOnClickListener(null);
    view2131362517 = null;
    view2131362514.setOnClickListener(null);
    view2131362514 = null;
    view2131362521.setOnClickListener(null);
    view2131362521 = null;
  }
}
