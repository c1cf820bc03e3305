/*
 * Base activity on Fragmentation's SupportActivity. onCreate sets the layout from getLayout before
 * calling initParam, so initParam can already find views. loadRootFragment(fragment) puts a root
 * fragment into the container id from getContent, whose default 0 names no view, so a subclass
 * that uses it overrides getContent.
 */
package com.cyretor.qianlibrary.base.activity

import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity

/**
 * 统一Activity父类: shows getLayout(), then initParam(); fragments load into getContent().
 */
abstract class BaseActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        initParam()
    }

    /**
     * 获取布局文件
     */
    abstract fun getLayout(): Int

    /**
     * 内容: the container that loadRootFragment fills
     */
    open fun getContent(): Int = 0

    /**
     * 初始化参数
     */
    abstract fun initParam()

    fun setStatusBar(color: Int) {
        BarUtils.setStatusBarColor(this, color)
    }

    fun loadRootFragment(toFragment: ISupportFragment) {
        loadRootFragment(getContent(), toFragment)
    }
}
