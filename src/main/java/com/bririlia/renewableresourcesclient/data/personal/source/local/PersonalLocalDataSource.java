/*
 * Keeps Community recycle-bin rows in a DBFlow-backed SQLite table and queries them by name. A
 * lazily built singleton comes from getInstance, and clear drops it and also nulls the static
 * reference in PersonalObserverRepository, so the next getInstance builds a fresh object.
 * communityUpdate replaces the whole table: it deletes every row found by communitySelect(null),
 * inserts the new list, then hands the same RecycleBin to the callback.
 */
package com.bririlia.renewableresourcesclient.data.personal.source.local;

import android.text.TextUtils;

import com.bririlia.renewableresourcesclient.data.personal.Community;
import com.bririlia.renewableresourcesclient.data.personal.Community_Table;
import com.bririlia.renewableresourcesclient.data.personal.RecycleBin;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalObserverRepository;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class PersonalLocalDataSource {

    private static PersonalLocalDataSource instance;

    public static PersonalLocalDataSource getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // waiting threads from both constructing one.
        if (instance == null) {
            synchronized (PersonalLocalDataSource.class) {
                if (instance == null) {
                    instance = new PersonalLocalDataSource();
                }
            }
        }
        return instance;
    }

    public void clear() {
        PersonalObserverRepository.personalLocalDataSource = null;
        if (instance != null) {
            instance = null;
        }
    }


    // 用新数据替换本地保存的全部回收箱
    public void communityUpdate(RecycleBin recycleBin, ICallBack<RecycleBin> callBack) {
        communityDelete();
        List<Community> list = recycleBin.getAllRecycleBin();
        // When the new list is empty the table ends up empty, and onSuccess still fires.
        if (!ListUtils.isEmpty(list)) {
            for (Community community : list) community.insert();
        }
        callBack.onSuccess(recycleBin);
    }

    private void communityDelete() {
        List<Community> list = communitySelect(null);
        if (!ListUtils.isEmpty(list)) {
            for (Community community : list) community.delete();
        }
    }

    // 名称为空时返回全部，否则按回收箱名称模糊查询
    public List<Community> communitySelect(String name) {
        List<Community> result = new ArrayList<>();
        // An empty name selects every row, which communityDelete relies on by passing null.
        if (TextUtils.isEmpty(name)) {
            List<Community> list1 = SQLite.select().from(Community.class).queryList();
            if (!ListUtils.isEmpty(list1)) result.addAll(list1);
        } else {
            // For example, the name "park" becomes the pattern %park%, matching any recycleBinName
            // that contains park.
            List<Community> list2 = SQLite.select().from(Community.class).where(Community_Table.recycleBinName.like("%" + name + "%")).queryList();
            if (!ListUtils.isEmpty(list2)) result.addAll(list2);
        }
        return result;
    }

}
