/*
 * Turns notification button broadcasts into PlayService calls. The "BUTTON_NOTI" extra selects the
 * action: 1 previous, 2 toggle between pause and resume, 3 next, 4 pause only. After every
 * received intent, the current position is pushed to the service's listener.
 */
package com.cyretor.qianlibrary.music_play.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyretor.qianlibrary.music_play.service.PlayService;

/**
 * 从通知栏点击的事件
 */

public class MyBroadCastReceiver extends BroadcastReceiver {
    private PlayService playService;

    public MyBroadCastReceiver(PlayService playService) {
        this.playService = playService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // PlayService registers this receiver with a filter for this one action, so the check
        // matches every delivered intent.
        if (intent.getAction().equals(PlayService.Action)) {
            int buttonId = intent.getIntExtra("BUTTON_NOTI", 0);
            switch (buttonId) {
                case 1:
                    //上一首
                    playService.previous();
                    break;
                case 2:
                    if (playService.isPlaying()) {
                        playService.pause();
                    } else {
                        playService.resume();
                    }
                    break;
                case 3:
                    //下一首
                    playService.next();
                    break;
                case 4:
                    if (playService.isPlaying()) {
                        playService.pause();
                    }
                    break;
                default:
                    break;
            }
        }
        // This runs even for unknown button ids, so the UI always gets the current position again.
        if (playService.getOnMusicEventListener() != null) {
            playService.getOnMusicEventListener().onChange(playService.getPlayingPosition());
        }
    }
}
