/*
 * Accumulates play time across start and stop pairs using elapsedRealtime, which keeps counting
 * through device sleep. count is refreshed only on stop.
 */
package app.floatball;

import android.os.SystemClock;

/**
 * 游戏时长计时器
 */
public class TimeCounter {

    //已玩的整秒数
    public int count;
    public long playedMillis;
    public long startTime;
    public boolean running;

    //开始或继续计时
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.elapsedRealtime();
        }
    }

    //暂停计时
    public void stop() {
        if (running) {
            running = false;
            playedMillis += SystemClock.elapsedRealtime() - startTime;
            // The value is truncated to whole seconds, so 7 400 ms played gives a count of 7.
            count = (int) (playedMillis / 1000);
        }
    }
}
