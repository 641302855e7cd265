/*
 * Wraps android.os.CountDownTimer and forwards each tick and the finish to a CountdownListener
 * given at construction.
 */
package com.calrofen.groupon.common.util;

/**
 * 获取验证码的倒计时：60秒，每秒回调一次。
 */
public class CountDownTimer {

    /** 倒计时总长 */
    private static final long MILLIS_IN_FUTURE = 60 * 1000L;
    /** 回调间隔 */
    private static final long INTERVAL = 1000L;

    private final android.os.CountDownTimer timer;

    public CountDownTimer(final CountdownListener listener) {
        // With 60000 ms in 1000 ms steps, the listener sees roughly one onTick per second with a
        // shrinking millisUntilFinished, then one onFinish.
        timer = new android.os.CountDownTimer(MILLIS_IN_FUTURE, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    /**
     * Calling start again restarts the full 60 seconds from now.
     */
    public void start() {
        timer.start();
    }

    /**
     * After cancel, neither onTick nor onFinish is called until start is called again.
     */
    public void cancel() {
        timer.cancel();
    }

    public interface CountdownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
