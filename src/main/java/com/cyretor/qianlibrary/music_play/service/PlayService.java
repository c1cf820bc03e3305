/*
 * Background service that plays the PlayConfig playlist through one MediaPlayer. onCreate takes a
 * partial wake lock and starts two loops on a two-thread pool: one reports progress every 200 ms,
 * the other checks the sleep timer every second. It also registers the call-state listener,
 * creates the player when the playlist is non-empty, and registers the notification receiver.
 * While a client is bound, a strong shake skips to the next track. previous, next and onCompletion
 * write a new index into PlayConfig and go through play(), which resets the player, loads the
 * source, prepares it synchronously, starts it and notifies the listener.
 */
package com.cyretor.qianlibrary.music_play.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.music_play.config.PlayConfig;
import com.cyretor.qianlibrary.music_play.model.Music;
import com.cyretor.qianlibrary.music_play.receiver.MyBroadCastReceiver;
import com.cyretor.qianlibrary.utils.ListUtils;

import java.io.FileDescriptor;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayService extends Service implements MediaPlayer.OnCompletionListener {

    /***
     * 服务发广播用的通信信息
     */
    public static String Action = "MLNX_PLAY_SERVICE";

    private MediaPlayer mPlayer;
    private TelephonyManager tManager;
    private PhoneStateListener mPhoneStateListener;
    /**
     * Set only when ringing or off-hook pauses playback, and cleared when the call goes idle, so a
     * pause made by the user is never undone by a hang-up.
     */
    private boolean mPausedByCall;

    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Two threads, one for each endless loop; shutdownNow in release interrupts both.
     */
    private ExecutorService mLoopExecutor = Executors.newFixedThreadPool(2);

    private OnMusicEventListener mListener;
    private SensorManager mSensorManager;

    /**
     * Start time in milliseconds of the running sleep timer; null means no timer is running.
     */
    private Long timingTime;

    private Runnable mPublishProgressRunnable = new Runnable() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                // Runs on a pool thread, so onPublish is not called on the main thread. It reports
                // only while a track is actually playing.
                if (mPlayer != null && mPlayer.isPlaying() && mListener != null) {
                    mListener.onPublish(mPlayer.getCurrentPosition());
                }
                SystemClock.sleep(200);
            }
        }
    };

    private Runnable mTimingTimesRunnable = new Runnable() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                // The timer is one-shot. Example: timing 30 gives 30*60*1000 = 1,800,000 ms after
                // setTiming, then playback pauses and timingTime is cleared. A timing of 0 or less
                // also clears timingTime, which cancels a started timer. The minutes are read
                // again on each check, so changing them moves the deadline.
                if (timingTime != null && PlayConfig.getTiming() > 0) {
                    if (System.currentTimeMillis() - timingTime >= PlayConfig.getTiming() * 60 * 1000) {
                        pause();
                        timingTime = null;
                        if (mListener != null) mListener.timing();
                    }
                } else {
                    timingTime = null;
                }
                SystemClock.sleep(1000);
            }
        }
    };

    /**
     * 加速度传感器监听，摇动时切换下一首
     */
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            // Ignores events while the 300 ms lock-out after a shake is active, so one shake skips
            // only one track.
            if (isShaking) return;
            int sensorType = event.sensor.getType();
            if (Sensor.TYPE_ACCELEROMETER == sensorType) {
                float[] values = event.values;
                //x轴 加速度
                float x = values[0];
                //y轴 加速度
                float y = values[1];
                //z轴 加速度
                float z = values[2];
                //一般地球重力加速度为 9.8,详细请查看SensorManager类 SensorManager.GRAVITY_EARTH
                int midunm = 10;
                //三个轴的加速度都大于10时,认为用户在甩动
                if (Math.abs(x) > midunm && Math.abs(y) > midunm && Math.abs(z) > midunm) {
                    //判断或通知用户甩动动作
                    isShaking = true;
                    // All three axes must exceed 10 in magnitude at once. A device at rest shows
                    // about 9.8 on one axis only and does not trigger. A reading such as (11, -12,
                    // 10.5) does.
                    next();
                    // Clears the flag 300 ms later, so there is at most one skip per 300 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShaking = false;
                        }
                    }, 300);
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * The sensor is registered on each onBind and onRebind and unregistered in onUnbind and
     * onDestroy.
     */
    @Override
    public IBinder onBind(Intent intent) {
        //用户绑定了服务，就传感器的注册
        mSensorManager.registerListener(mSensorEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),//TYPE_ACCELEROMETER:加速度传感器
                SensorManager.SENSOR_DELAY_GAME);
        // Clients reach the service itself through getService on the returned binder.
        return new PlayBinder();
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The wake lock is held for the whole life of the service and released only in onDestroy
        // through release().
        acquireWakeLock();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Both loops start before the player exists, which is why they check mPlayer and
        // timingTime for null.
        mLoopExecutor.execute(mPublishProgressRunnable);
        mLoopExecutor.execute(mTimingTimesRunnable);
        //注册电话监听
        TelephonyListener();
        //初始化音乐播放器
        initPlay();
        /*
         * 注册Notification通知的Receive
         */
        IntentFilter filter = new IntentFilter(Action);
        MyBroadCastReceiver mReceiver = new MyBroadCastReceiver(this);
        registerReceiver(mReceiver, filter);
    }

    public void initPlay() {
        //1、查询播放列表
        List<Music> musics = PlayConfig.getMusics();
        // With an empty playlist, mPlayer stays null and play() cannot load a track until initPlay
        // runs again after PlayConfig.setMusics.
        if (musics.size() <= 0) {
            Logger.e("\u5f53\u524d\u624b\u673a\u6ca1\u6709\u7761\u7720\u97f3\u4e50");
        } else {
            //2、初始化
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                if (mPlayer != null) {
                    //3、设置音频播放完成监听
                    mPlayer.setOnCompletionListener(this);
                }
            }
        }
    }


    /**
     * 当音乐播放完毕的时候的方法
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Mode 1 replays the same index, and modes 0 and 2 advance through next(). Mode 3 starts
        // nothing, so playback simply ends.
        if (PlayConfig.getPlayType() == 1) {//单曲循环
            play(getPlayingPosition());
        } else if (PlayConfig.getPlayType() == 0 || PlayConfig.getPlayType() == 2) {//列表循环或随机播放
            next();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        //停止绑定时注销传感器
        mSensorManager.unregisterListener(mSensorEventListener);
        // Returning true makes the system call onRebind instead of onBind for later clients, and
        // that is where the sensor is registered again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        mSensorManager.registerListener(mSensorEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        if (mListener != null) {
            // A client that binds again gets the current position at once.
            mListener.onChange(getPlayingPosition());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it kills it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // release() stops both loops, drops the wake lock and frees the player. The sensor and
        // phone listeners are removed after it.
        release();
        stopForeground(true);
        //销毁是注销传感器
        mSensorManager.unregisterListener(mSensorEventListener);
        tManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * 申请设备电源锁
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        Logger.d("\u6b63\u5728\u7533\u8bf7\u7535\u6e90\u9501");
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
            if (mWakeLock != null) {
                mWakeLock.acquire();
                Logger.d("\u7535\u6e90\u9501\u7533\u8bf7\u6210\u529f");
            }
        }
    }

    /**
     * 释放设备电源锁
     */
    private void releaseWakeLock() {
        Logger.d("\u6b63\u5728\u91ca\u653e\u7535\u6e90\u9501");
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
            Logger.d("\u7535\u6e90\u9501\u91ca\u653e\u6210\u529f");
        }
    }

    /**
     * 释放音乐资源
     */
    private void release() {
        if (!mLoopExecutor.isShutdown()) {
            mLoopExecutor.shutdownNow();
        }
        mLoopExecutor = null;
        releaseWakeLock();
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
    }

    /**
     * 上一曲
     *
     * @return
     */
    public int previous() {
        // Example with history [0, 3] while index 5 plays: the position becomes 3 and is then
        // removed, leaving [0]. With no history, index 0 wraps to the last track, size - 1.
        if (!ListUtils.isEmpty(PlayConfig.getPrePosition())) {
            PlayConfig.setPlayPosition(PlayConfig.getPrePosition().get(PlayConfig.getPrePosition().size() - 1));
        } else {
            if (getPlayingPosition() > 0) {
                PlayConfig.setPlayPosition(PlayConfig.getPlayPosition() - 1);
            } else {
                PlayConfig.setPlayPosition(PlayConfig.getMusics().size() - 1);
            }
        }

        //上一首播放的时候，前面的已经播放的移除
        if (PlayConfig.getPrePosition().contains(getPlayingPosition())) {
            // Casting to Integer removes the matching value and not the element at that index.
            PlayConfig.getPrePosition().remove((Integer) getPlayingPosition());
        }
        return play(getPlayingPosition());
    }

    /**
     * 下一曲
     *
     * @return
     */
    public int next() {
        //按下一首，当前位置添加到pre数组中
        if (!PlayConfig.getPrePosition().contains(getPlayingPosition())) {
            // Each index is stored at most once, so the history never holds duplicates.
            PlayConfig.getPrePosition().add(getPlayingPosition());
        }
        // Mode 0 wraps from the last index to 0. Modes 1 and 3 leave the position unchanged, so
        // the current track restarts.
        if (PlayConfig.getPlayType() == 0) {
            if (getPlayingPosition() >= PlayConfig.getMusics().size() - 1) {
                PlayConfig.setPlayPosition(0);
            } else {
                PlayConfig.setPlayPosition(getPlayingPosition() + 1);
            }
        } else if (PlayConfig.getPlayType() == 2) {
            Random random = new Random();
            int i = random.nextInt(PlayConfig.getMusics().size());
            // A draw equal to the current index is moved one step to avoid a repeat. Example: size
            // 5, current 4, draw 4 gives 3; current 2, draw 2 gives 3. With one track the draw is
            // 0 and becomes -1, which play() clamps back to 0.
            if (i == getPlayingPosition()) {
                if (getPlayingPosition() >= PlayConfig.getMusics().size() - 1) {
                    PlayConfig.setPlayPosition(i - 1);
                } else {
                    PlayConfig.setPlayPosition(i + 1);
                }
            } else {
                PlayConfig.setPlayPosition(i);
            }
        }
        return play(getPlayingPosition());
    }

    /**
     * 暂停
     *
     * @return
     */
    public int pause() {
        // Returns -1 when nothing is playing; otherwise returns the paused index.
        if (!isPlaying()) {
            return -1;
        }
        mPlayer.pause();
        // State 2 means playing and 1 means paused. Leaving 1 here lets the call-idle handler
        // resume a pause the call caused.
        if (PlayConfig.getPlayState() == 2) {
            PlayConfig.setPlayState(1);
        }

        // This is checked only after the pause, so an empty playlist still pauses and then reports
        // position 0 to the listener.
        if (PlayConfig.getMusics().size() == 0) {
            ToastUtils.showLong("\u5f53\u524d\u624b\u673a\u6ca1\u6709\u7761\u7720\u97f3\u4e50");
            if (mListener != null) {
                mListener.onChange(0);
            }
            return -1;
        }
        return PlayConfig.getPlayPosition();
    }

    /**
     * 继续播放
     *
     * @return
     */
    public int resume() {
        // Returns -1 when there is no player or it is already playing; otherwise restarts the
        // current track from where it stopped.
        if (mPlayer == null) {
            return -1;
        }
        if (isPlaying()) {
            return -1;
        }
        mPlayer.start();
        PlayConfig.setPlayState(2);
        if (mListener != null) {
            mListener.onChange(getPlayingPosition());
        }
        return PlayConfig.getPlayPosition();
    }

    /**
     * 播放音乐
     *
     * @param position
     * @return
     */
    public int play(int position) {

        // Out-of-range positions are clamped, not wrapped. Example: with 5 tracks, 7 becomes 4 and
        // -1 becomes 0.
        if (PlayConfig.getMusics().size() <= 0) {
            ToastUtils.showLong("\u5f53\u524d\u624b\u673a\u6ca1\u6709\u7761\u7720\u97f3\u4e50");
            return -1;
        }

        if (position < 0) {
            position = 0;
        }
        if (position >= PlayConfig.getMusics().size()) {
            position = PlayConfig.getMusics().size() - 1;
        }

        try {
            //1、重置mediaplay
            mPlayer.reset();
            //2、设置音频路径
            if (PlayConfig.getMusicType() == 0) {
                mPlayer.setDataSource(PlayConfig.getMusics().get(position).getLocalUrl());
            } else {
                AssetFileDescriptor fileDescriptor = getAssets().openFd(
                        PlayConfig.getMusics().get(position).getMusicName());
                FileDescriptor fd = fileDescriptor.getFileDescriptor();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setDataSource(fd, fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
            }
            //3、准备播放
            mPlayer.prepare();
            //保存最新的音乐的id
            PlayConfig.setPlayMusicId(PlayConfig.getMusics().get(position).getId());
            //4、播放
            start();
            // The listener receives the clamped position before PlayConfig stores it. On any
            // exception, -1 is returned and the stored position stays unchanged.
            if (mListener != null) {
                mListener.onChange(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // The position is stored only after a track has loaded and started.
        PlayConfig.setPlayPosition(position);
        return PlayConfig.getPlayPosition();
    }

    /**
     * Sets playState to 2 before starting, so pause() later sees 2 and changes it to 1.
     */
    private void start() {
        //修改播放状态为正在播放
        PlayConfig.setPlayState(2);
        mPlayer.start();
    }

    /**
     * 获取正在播放的歌曲位置
     *
     * @return
     */
    public int getPlayingPosition() {
        // Out-of-range values reset to 0 instead of being clamped, and the result is written back
        // to PlayConfig. Example: with 3 tracks, stored position 5 becomes 0.
        if (PlayConfig.getPlayPosition() < 0) {
            PlayConfig.setPlayPosition(0);
        } else if (PlayConfig.getPlayPosition() >= PlayConfig.getMusics().size()) {
            PlayConfig.setPlayPosition(0);
        }
        return PlayConfig.getPlayPosition();
    }

    /**
     * 获取歌曲长度
     *
     * @return
     */
    public int getDuration() {
        // Returns 0 whenever playback is paused or stopped, not just when there is no player.
        if (!isPlaying()) {
            return 0;
        }
        return mPlayer.getDuration();
    }

    /**
     * 跳转到指定的时间位置
     *
     * @param msec
     */
    public void seek(int msec) {
        // Seeking is ignored unless a track is playing.
        if (!isPlaying()) {
            return;
        }
        mPlayer.seekTo(msec);
    }

    /**
     * 注册电话监听
     */
    private void TelephonyListener() {
        /*来电监听*/
        tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:  //挂断时
                        // Only a pause the call caused is resumed when the call ends.
                        if (mPausedByCall && !isPlaying() &&
                                PlayConfig.getPlayState() == 1) {
                            resume();
                        }
                        mPausedByCall = false;
                        break;
                    // Ringing and off-hook both pause playback, but only playback that was
                    // running, and mark the pause as caused by the call.
                    case TelephonyManager.CALL_STATE_OFFHOOK:  //接听时
                        if (isPlaying()) {
                            pause();
                            mPausedByCall = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:  //响铃时
                        if (isPlaying()) {
                            pause();
                            mPausedByCall = true;
                        }
                        break;
                    default:
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // The listener stays registered until onDestroy switches it off with LISTEN_NONE.
        tManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 获取当前播放状态
     *
     * @return
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 当前NowMusic的监听
     *
     * @param l
     */
    public void setOnMusicEventListener(OnMusicEventListener l) {
        mListener = l;
    }

    public OnMusicEventListener getOnMusicEventListener() {
        return mListener;
    }

    /**
     * Clears the single listener whatever argument is passed.
     */
    public void removeOnMusicEventListener(OnMusicEventListener l) {
        mListener = null;
    }

    /**
     * 设置定时
     */
    public void setTiming() {
        // Starts the countdown from now. The timer loop compares against PlayConfig.getTiming
        // minutes each second.
        timingTime = System.currentTimeMillis();//获取当前时间
    }

    /**
     * onPublish gets the position in milliseconds every 200 ms from a worker thread. onChange gets
     * the track index after play, resume, a rebind or a notification action. timing is called
     * after the sleep timer pauses playback.
     */
    public interface OnMusicEventListener {
        void onPublish(int currentPosition);

        void onChange(int position);

        void timing();
    }


    /**
     * Set by a detected shake and cleared by a delayed handler task 300 ms later.
     */
    private boolean isShaking;//是否摇动标记量
}
