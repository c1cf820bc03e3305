package com.bririlia.renewableresourcesclient.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource;

import org.junit.After;
import org.junit.Before;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Base of the tests: one stand-in server for the run, the app's API root pointed at it (set before
 * the app's first request builds Retrofit), requests made on the test thread, and no login left
 * over from another test. Subclasses run with RobolectricTestRunner.
 */
public abstract class AppTest {

    protected static StubServer server;

    static {
        server = new StubServer().start(0);
        System.setProperty("rrc.api.root", server.baseUrl());
    }

    @Before
    public void setUpApp() {
        // Each Robolectric sandbox has its own server; the app of this one must call it
        System.setProperty("rrc.api.root", server.baseUrl());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        LoginRemoteDataSource.Companion.setToken("");
        // Screens of earlier tests stay registered in the process-wide login state otherwise
        com.bririlia.renewableresourcesclient.LoginStateListener.INSTANCE.removeAllRegister();
    }

    @After
    public void tearDownApp() {
        RxJavaPlugins.reset();
        // Timers a screen left running would otherwise fire into the next test
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** Runs what the main thread has queued (results delivered through AndroidSchedulers). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the given phone in at the server and in the app, as a finished login leaves it. */
    protected static String login(String phone) {
        String token = server.login(phone);
        LoginRemoteDataSource.Companion.setToken(token);
        com.bririlia.renewableresourcesclient.LoginStateListener.INSTANCE.checkLogin();
        return token;
    }
}
