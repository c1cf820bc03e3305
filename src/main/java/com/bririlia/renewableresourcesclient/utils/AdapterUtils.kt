/*
 * Adds adapter[i] indexing to BaseQuickAdapter. It returns null when the data list is empty;
 * otherwise it returns the item at that index, which must be in range.
 */
package com.bririlia.renewableresourcesclient.utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Adapter工具类
 */

operator fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.get(index: Int): T? {
    return if (this.data.isNotEmpty()) {
        this.data[index]
    } else null
}
