/*
 * Plays a short prompt sound from a SoundPool limited to one stream. The sound is loaded when the
 * object is built, and play can be called any number of times. release frees the pool and nulls
 * it, so later play calls do nothing.
 */
package com.galratec.personlife.ai;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galratec.personlife.R;

/**
 * 语音录入开始时的提示音（res/raw/voice_start_tip），创建时预先加载，界面销毁时 release
 */
public class SoundUtil {

    private SoundPool mSoundPool;
    private int mSoundId;

    public SoundUtil(Context context) {
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSoundId = mSoundPool.load(context, R.raw.voice_start_tip, 1);
    }

    /**
     * 播放一次提示音
     */
    public void play() {
        if (mSoundPool != null) {
            mSoundPool.play(mSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * 释放声音资源，之后 play 不再发声
     */
    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
