/*
 * Runs the settings screen: it wires taps on the layout's layers to the privacy and user-agreement
 * web pages, cache clearing, password change, account cancellation and logout. The logout and
 * cancel-account actions are shown only while a token is held. Both send their request through the
 * presenter, and logoutSucceed performs the local sign-out and restarts MainActivity in a fresh
 * task. mPresenter is assigned in onCreate, so the click handlers that call it depend on that
 * having run first.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Layer

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.dialog.CommonDialog
import com.bririlia.renewableresourcesclient.ui.login.ChangePasswordFragment
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity
import com.bririlia.renewableresourcesclient.ui.login.LoginContract
import com.bririlia.renewableresourcesclient.ui.login.presenter.SettingPresenter
import com.bririlia.renewableresourcesclient.ui.main.MainActivity
import com.bririlia.renewableresourcesclient.ui.start.PrivacyWebFragment
import com.bririlia.renewableresourcesclient.utils.CacheUtils
import com.jakewharton.rxbinding4.view.clicks
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 设置 Fragment
 *
 */
class SettingFragment : BaseFragment(), View.OnClickListener, LoginContract.Setting.View {
  /**
   * Builds the fragment with an empty arguments Bundle, so no options are passed in.
   */
  companion object {
    fun newInstance(): SettingFragment {
      val args = Bundle()
      val fragment = SettingFragment()
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Null until onCreate assigns it, and every call goes through ?., so a call made before then
   * does nothing.
   */
  private var mPresenter: LoginContract.Setting.Presenter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The null check keeps a presenter already given through setPresenter from being replaced.
    if (null == mPresenter) {
      setPresenter(SettingPresenter(this))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Hands the layout's StateView to the base class's status handling.
    setStatusView(requireView().findViewById(R.id.StateView), -1)
  }

  override fun initParam() {

    requireView().findViewById<Layer>(R.id.ClauseLayer).setOnClickListener(this)
    requireView().findViewById<Layer>(R.id.ClauseLayer2).setOnClickListener(this)
    requireView().findViewById<Layer>(R.id.CleanLayer).setOnClickListener(this)
    requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
    requireView().findViewById<Layer>(R.id.ChangeLayer).setOnClickListener(this)
    requireView().findViewById<Layer>(R.id.CancelAccountLayer).setOnClickListener(this)

    // An empty token means no user is logged in, so both account actions are hidden. The check
    // runs only when initParam runs, so visibility reflects the token at that moment.
    if (LoginRemoteDataSource.token == "") {
      requireView().findViewById<TextView>(R.id.LogOut).visibility = View.GONE
      requireView().findViewById<Layer>(R.id.CancelAccountLayer).visibility = View.GONE
    } else {
      requireView().findViewById<TextView>(R.id.LogOut).visibility = View.VISIBLE
      requireView().findViewById<Layer>(R.id.CancelAccountLayer).visibility = View.VISIBLE
    }

    // throttleFirst keeps the first tap and drops further taps for 3 seconds, so a quick double
    // tap sends a single exit request.
    requireView().findViewById<TextView>(R.id.LogOut).clicks()
      .throttleFirst(3, TimeUnit.SECONDS)
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Consumer<Any> {
        override fun accept(t: Any) {
          // The local logout in logoutSucceed() runs when exit() answers (the presenter calls it),
          // so the exit request still carries the token and the logout runs once.
          mPresenter?.exit()
        }
      })

    // The version and cache size are read once here, and the Clean label is read again after a
    // cache clear.
    requireView().findViewById<TextView?>(R.id.Versions)?.text = "V " + AppUtils.getAppVersionName()
    requireView().findViewById<TextView?>(R.id.Clean)?.text = CacheUtils.getTotalCacheSize()
      .toString()
  }

  /**
   * Dispatches on the tapped view's id, and an id not listed does nothing.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.Back -> {
        baseActivity.onBackPressed()
      }
      R.id.ClauseLayer -> {
        //隐私协议地址
        start(
          PrivacyWebFragment.newInstance(
            "https://docs.app-host.example/privacy-policy.html",
            "隐私协议"
          )
        )
      }
      R.id.ClauseLayer2 -> {
        //用户服务协议
        start(
          PrivacyWebFragment.newInstance(
            "https://docs.app-host.example/user-agreement.html",
            "用户服务协议"
          )
        )
      }
      // Cancellation asks for confirmation first; only the confirm button calls the presenter's
      // logout, while cancel just closes the dialog.
      R.id.CancelAccountLayer -> {
        CommonDialog.show(baseActivity,
          "是否确定注销账号", object : CommonDialog.OnClickButtonListener {
            override fun onClickCancelCallback() {
              CommonDialog.dismissw()
            }

            override fun onClickConfirmCallback() {
              mPresenter?.logout()
            }
          })
      }
      // The cache is cleared synchronously on the main thread, then a 3-second timer delays the
      // success toast and the size refresh. Binding to DESTROY_VIEW ends the timer if the view is
      // destroyed, so requireView is not reached without a view.
      R.id.CleanLayer -> {
        ToastUtils.showLong("请稍等，清理缓存中")
        //清除缓存
        CacheUtils.clearAllCache()
        Observable.timer(3, TimeUnit.SECONDS)
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
          .subscribe(object : Consumer<Long> {
            override fun accept(aLong: Long) {
              ToastUtils.showLong("清理成功")
              requireView().findViewById<TextView?>(R.id.Clean)?.text = CacheUtils.getTotalCacheSize()
                .toString()
            }
          })
      }
      R.id.ChangeLayer -> {
        if (LoginStateListener.isLogin()) {
          // Only accounts of at most 8 characters may change the password. For example, an
          // 8-character account opens ChangePasswordFragment, while an 11-character one gets the
          // campus-users-only toast.
          if (SPUtils.getInstance().getString("account").length <= 8) {
            baseActivity.start(ChangePasswordFragment.newInstance())
          } else {
            ToastUtils.showLong("仅校园用户可修改密码")
          }
        } else {
          // A logged-out user is told to log in and is sent to LoginActivity with a slide
          // animation.
          ToastUtils.showLong("请先使用校园用户登录在使用修改密码功能")
          baseActivity.startActivity(Intent(baseActivity, LoginActivity::class.java))
          baseActivity.overridePendingTransition(
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
          )
        }
      }
    }
  }

  /**
   * Clears the RequestFactory state, empties the token so that the empty-token checks treat the
   * user as logged out, and refreshes the login state. It then finishes this activity and starts
   * MainActivity with NEW_TASK and CLEAR_TASK, which drops the whole back stack, so no screen from
   * the signed-in session stays open.
   */
  override fun logoutSucceed() {
    ToastUtils.showShort("操作成功")
    RequestFactory.getInstance()!!.clear()
    LoginRemoteDataSource.token = ""
    LoginStateListener.checkLogin()
    baseActivity.finish()
    baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    val intent2 = Intent(baseActivity, MainActivity::class.java)
    intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    baseActivity.startActivity(intent2)
    baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
  }

  /**
   * Empty because this screen takes no action for empty data, loading or refresh events.
   */
  override fun emptyData() {

  }

  /**
   * super<...> picks LoginContract.Setting.View's default handling, which is needed because the
   * class has several supertypes.
   */
  override fun logoutError(code: Int, message: String) {
    super<LoginContract.Setting.View>.logoutError(code, message)
  }

  /**
   * Streams composed with this transformer stop once the fragment's view is destroyed.
   */
  override fun bindLifecycle(): LifecycleTransformer<Any> {
    return bindUntilEvent(FragmentEvent.DESTROY_VIEW)
  }

  override fun setPresenter(presenter: LoginContract.Setting.Presenter) {
    mPresenter = presenter
  }

  override fun getLayout(): Int {
    return R.layout.fragment_person_setting
  }

  override fun setLoadingIndicator(active: Boolean) {

  }

  override fun refreshFinish(isSucceed: Boolean) {

  }
}
