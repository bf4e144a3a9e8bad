/*
 * Counts down device pairing time in static, process-wide state. Starting cancels any earlier
 * timer, counts from the remaining seconds and reports each tick and the finish to the given
 * pairing fragment; finishing or resetting restores 60 seconds and clears the running flag.
 */
package com.beltarix.sikomliving.utils;

import android.os.CountDownTimer;

import com.beltarix.sikomliving.view.fragments.PairingFragment;

public class AddDeviceTimer {
    public static final int REGISTRATION_TIME = 60;
    private static CountDownTimer countDownTimer;
    public static int currentTime = REGISTRATION_TIME;
    public static boolean isRunning = false;

    public static void initializeTimerAtCurrentTime(final PairingFragment fragment) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Starts from the remaining seconds, not always 60: if 42 remain, this runs for 42000 ms
        // with one tick per 1000 ms.
        countDownTimer = new CountDownTimer(currentTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                currentTime--;
                fragment.onCountDownTick(currentTime);
            }

            @Override
            public void onFinish() {
                resetCountDownTimer();
                fragment.onCountDownFinished();
            }
        };

        countDownTimer.start();
        isRunning = true;
    }

    public static void resetCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        currentTime = REGISTRATION_TIME;
        countDownTimer = null;
        isRunning = false;
    }

    public interface AddDeviceTimerListener {
        public void onCountDownTick(final int time);
        public void onCountDownFinished();

    }
}
