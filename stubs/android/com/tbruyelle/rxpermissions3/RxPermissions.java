// Stand-in for RxPermissions 3 (com.tbruyelle.rxpermissions3, not served by Maven Central):
// runtime permission requests as Observables, through a headless fragment.
package com.tbruyelle.rxpermissions3;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentManager mFragmentManager;
    private final Context mContext;

    public RxPermissions(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
        mContext = activity;
    }

    public RxPermissions(Fragment fragment) {
        mFragmentManager = fragment.getChildFragmentManager();
        mContext = fragment.requireContext();
    }

    /** Each item of the upstream asks for the permissions and becomes true when all are granted. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return new ObservableTransformer<T, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<T> upstream) {
                return upstream.flatMap(new Function<T, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(T trigger) {
                        return request(permissions);
                    }
                });
            }
        };
    }

    /** One item: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(new io.reactivex.rxjava3.functions.Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) {
                return permission.granted;
            }
        }).toObservable();
    }

    /**
     * One Permission per name, in order. Granted ones are answered at once; the others are asked
     * together and answered when the user has decided.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        // With no permissions given, this stub completes empty, so request() gives true;
        // RxPermissions throws IllegalArgumentException when no permission is given.
        return Observable.defer(new Supplier<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> get() {
                RxPermissionsFragment fragment = fragment();
                List<Observable<Permission>> results = new ArrayList<>();
                List<String> toAsk = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
                        results.add(Observable.just(new Permission(permission, true, false)));
                        continue;
                    }
                    // Permissions revoked by device policy are still asked for here; RxPermissions
                    // answers them as denied without asking the system.
                    PublishSubject<Permission> subject = fragment.getSubject(permission);
                    if (subject == null) {
                        subject = PublishSubject.create();
                        fragment.setSubject(permission, subject);
                        toAsk.add(permission);
                    }
                    results.add(subject);
                }
                if (!toAsk.isEmpty()) fragment.request(toAsk.toArray(new String[0]));
                return Observable.concat(results);
            }
        });
    }

    private RxPermissionsFragment fragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
