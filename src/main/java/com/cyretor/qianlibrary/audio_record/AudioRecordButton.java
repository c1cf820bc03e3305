/*
 * Turns a button into a hold-to-record control that drives AudioRecordManager from touch events
 * and shows progress in a DialogManager popup. Construction sets a maximum duration of 15 and a
 * default save folder named "AudioRecord" under the external files directory. setMaxRecordTime and
 * setAudioDir replace these defaults when called afterwards. Pressing starts recording, dragging
 * away marks it for cancel, and releasing stops it. The manager's callbacks update the dialog, and
 * a finished file that exists is reported through AudioRecordListener.
 */
package com.cyretor.qianlibrary.audio_record;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cyretor.qianlibrary.utils.SdCardPathUtils;

import java.io.File;

public class AudioRecordButton extends Button {

    private DialogManager dialogManager;

    private File mAudioDir;

    private Context context;

    private AudioRecordListener audioRecordListener;

    /**
     * Replaces the 15 that init passes to the manager, because every constructor runs init before
     * this can be called.
     */
    public void setMaxRecordTime(int timee){
        AudioRecordManager.getInstance(context).setMaxVoiceDuration(timee);
    }

    /**
     * Success receives the saved recording's Uri and the duration the manager reports.
     */
    public interface AudioRecordListener {
        void Success(Uri uri,int time);

        void Fail();
    }

    /**
     * Each constructor stores context before init and initListener, because both of them use it to
     * reach the manager and build the dialog.
     */
    public AudioRecordButton(Context context) {
        super(context);
        this.context = context;
        init();
        initListener();
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        initListener();
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        initListener();
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
        initListener();
    }

    public void setAudioRecordListener(AudioRecordListener audioRecordListener) {
        this.audioRecordListener = audioRecordListener;
    }

    /**
     * Creates the folder under the external files directory if it is missing, then points the
     * manager at it, replacing the "AudioRecord" default.
     */
    public void setAudioDir(String dirName) {
        mAudioDir = new File(SdCardPathUtils.getExternalFilesDir(null), dirName);
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        AudioRecordManager.getInstance(context).setAudioSavePath(mAudioDir.getAbsolutePath());
    }

    /**
     * Runs once per construction and creates the default folder up front.
     */
    private void init() {
        dialogManager = new DialogManager(context);
        AudioRecordManager.getInstance(context).setMaxVoiceDuration(15);
        mAudioDir = new File(SdCardPathUtils.getExternalFilesDir(null), "AudioRecord");
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        AudioRecordManager.getInstance(context).setAudioSavePath(mAudioDir.getAbsolutePath());
    }

    private void initListener() {
        // Returns false, so Button's own touch handling still receives every event.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //手指接触屏幕
                        AudioRecordManager.getInstance(context).startRecord();
                        break;
                    case MotionEvent.ACTION_MOVE: //手指滑动
                        // Each move re-checks the position, so sliding back inside the button
                        // switches from cancel back to recording.
                        if (isCancelled(v, event)) {
                            AudioRecordManager.getInstance(context).willCancelRecord();
                        } else {
                            AudioRecordManager.getInstance(context).continueRecord();
                        }
                        break;
                    case MotionEvent.ACTION_UP: //手指离开屏幕
                    // A cancelled gesture, such as one taken over by a parent view, is handled
                    // like a release, so recording is still stopped and released.
                    case MotionEvent.ACTION_CANCEL:
                        // Stops first and then destroys, on every release.
                        AudioRecordManager.getInstance(context).stopRecord();
                        AudioRecordManager.getInstance(context).destroyRecord();
                        break;
                }
                return false;
            }
        });

        // Translates the manager's state callbacks into dialog changes.
        AudioRecordManager.getInstance(context).setAudioRecordListener(new IAudioRecordListener() {

            //显示录音弹窗
            @Override
            public void initTipView() {
                dialogManager.showRecordingDialog();
            }

            @Override
            public void setTimeoutTipView(int counter) {
                dialogManager.time_out(counter);
            }

            //显示正在录音
            @Override
            public void setRecordingTipView() {
                dialogManager.recording();
            }

            //显示录音时间过短
            @Override
            public void setAudioShortTipView() {
                dialogManager.tooShort();
            }

            //显示将要取消
            @Override
            public void setCancelTipView() {
                dialogManager.wantToCancel();
            }

            //销毁dialog
            @Override
            public void destroyTipView() {
                dialogManager.dimissDialog();
            }

            //录制完毕
            @Override
            public void onFinish(Uri audioPath, int duration) {
                // Only reports success when the file is really on disk. setAudioRecordListener
                // must have been called before a recording finishes, because the listener is used
                // without a null check.
                File audioFile = new File(audioPath.getPath());
                if (audioFile.exists()) {
                    Toast.makeText(context, "录制成功", Toast.LENGTH_SHORT).show();
                    audioRecordListener.Success(audioPath, duration);
                }
            }

            @Override
            public void onStartRecord() {
            }

            @Override
            public void onAudioDBChanged(int level) {
                // Level 0 and level 1 both show 1, levels 2 to 6 pass through unchanged, and 7 and
                // any other value, negatives included, show 7. Case 7 falls into default with the
                // same result.
                switch (level) {
                    case 0:
                        dialogManager.updateVoiceLevel(1);
                        break;
                    case 1:
                        dialogManager.updateVoiceLevel(1);
                        break;
                    case 2:
                        dialogManager.updateVoiceLevel(2);
                        break;
                    case 3:
                        dialogManager.updateVoiceLevel(3);
                        break;
                    case 4:
                        dialogManager.updateVoiceLevel(4);
                        break;
                    case 5:
                        dialogManager.updateVoiceLevel(5);
                        break;
                    case 6:
                        dialogManager.updateVoiceLevel(6);
                        break;
                    case 7:
                        dialogManager.updateVoiceLevel(7);
                    default:
                        dialogManager.updateVoiceLevel(7);
                        break;
                }
            }
        });
    }

    //获取是否想要取消按钮
    private boolean isCancelled(View view, MotionEvent event) {
        // Cancels when the finger is left or right of the button, or more than 40 px above its
        // top. For example, with the top at screen y 500, a rawY of 450 is below 460 and cancels.
        // Moving below the bottom edge never cancels.
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        if (event.getRawX() < locations[0] || event.getRawX() > locations[0] + view.getWidth() || event.getRawY() < locations[1] - 40) {
            return true;
        }
        return false;
    }

}
