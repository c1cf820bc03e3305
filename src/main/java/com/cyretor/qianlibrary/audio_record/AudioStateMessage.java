/*
 * Holds a what code and an obj payload; obtain always allocates a new instance.
 */
package com.cyretor.qianlibrary.audio_record;

public class AudioStateMessage {
    public int what;
    public Object obj;

    public static AudioStateMessage obtain() {
        return new AudioStateMessage();
    }
}
