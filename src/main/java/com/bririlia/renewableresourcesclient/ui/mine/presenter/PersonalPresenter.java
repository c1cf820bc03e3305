/*
 * Sends edits of the user's profile (an uploaded head image, a nickname, a head image URL, sex and
 * age) and a quit request to remote data sources, and reports each outcome to the view. The four
 * field updates all go through uploadUserInfo, whose slots are nickname, head URL, sex and age in
 * that order; each update fills one slot and passes null for the other three. Quit uses the start
 * remote data source rather than the personal one. Every request gets its own callback, and an
 * overdue token makes that callback call its method again with the captured arguments.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.MultipartBody;

public class PersonalPresenter implements MineContract.Personal.Presenter {
    private MineContract.Personal.View view;

    private PersonalRemoteDataSource personalRemoteDataSource;
    /**
     * Used only by quit.
     */
    private StartRemoteDataSource startRemoteDataSource;

    /**
     * Both data sources are taken from RepositoryFactory once, and every method shares them.
     */
    public PersonalPresenter(MineContract.Personal.View view) {
        this.view = view;
        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
        this.startRemoteDataSource = RepositoryFactory.getStartRemoteDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void updateImage(final MultipartBody.Part file) {
        personalRemoteDataSource.uploadHeadImage(file, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String s) {
                view.updateImageSucceed(s);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.updateHeadImageError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                updateImage(file);
            }
        });
    }

    @Override
    public void updateNickName(final String nickName) {
        // Only the first slot, the nickname, is set. onSuccess reports the nickname that was sent,
        // not the response string s.
        personalRemoteDataSource.uploadUserInfo(nickName, null, null, null, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.updateNickNameSucceed(nickName);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.updateNickNameError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // nickName is final because the anonymous callback captures it for this retry and
                // for onSuccess.
                updateNickName(nickName);
            }
        });
    }

    @Override
    public void updateHeadImage(final String headUrl) {
        // headUrl goes in the second slot. onStart is empty, yet onSuccess and onFail still call
        // setLoadingIndicator(false). An indicator still on from an earlier request on the same
        // view, such as updateImage's success path, is turned off here.
        personalRemoteDataSource.uploadUserInfo(null, headUrl, null, null, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.updateHeadImageUrlSucceed(headUrl);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.updateHeadImageUrlError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                updateHeadImage(headUrl);
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    @Override
    public void updateUserSex(final Integer sex) {
        // sex goes in the third slot as a boxed Integer. onSuccess echoes the value that was sent
        // back to the view.
        personalRemoteDataSource.uploadUserInfo(null, null, sex, null, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.updateUserSexSucceed(sex);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.updateUserSexError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                updateUserSex(sex);
            }
        });
    }

    @Override
    public void updateUserAge(final Integer age) {
        // Same flow as updateUserSex, with age in the fourth slot. onSuccess hands the sent age to
        // updateUserAgeSucceed.
        personalRemoteDataSource.uploadUserInfo(null, null, null, age, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.updateUserAgeSucceed(age);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.updateUserAgeError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                updateUserAge(age);
            }
        });
    }

    @Override
    public void quit() {
        // Quit goes to the start data source. The view learns of success only through quitSucceed,
        // and the response string is ignored.
        startRemoteDataSource.quit(view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.quitSucceed();
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.quitError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                quit();
            }
        });
    }
}
