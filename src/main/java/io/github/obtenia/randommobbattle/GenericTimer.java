/*
 * Runs a second-by-second countdown on the server scheduler. startTimer schedules a repeating task
 * that, unless paused, decrements the remaining seconds and calls the user's onTick, then calls
 * onEndTimer when the count reaches zero. setTime must come before startTimer, and stopTimer only
 * works after it.
 */
package io.github.obtenia.randommobbattle;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

public class GenericTimer
{
    private int timeLeft = 0;
    private BukkitTask tickingTask;
    private boolean timerPaused = false;

    public <T extends ITimerUser> void startTimer(T timerUser)
    {
        // The task runs at once, then every 20 server ticks, which is one second at the normal
        // tick rate.
        tickingTask = Bukkit.getScheduler().runTaskTimer(RandomMobBattle.instance, new Runnable() {
            @Override
            public void run() {
                if (timerPaused)
                {
                    return;
                }

                timeLeft--;
                timerUser.onTick();

                if (timeLeft == 0)
                {
                    timerUser.onEndTimer();
                }
            }
        }, 0L, 20L);
    }

    public void stopTimer()
    {
        tickingTask.cancel();
    }

    public void pauseTimer()
    {
        timerPaused = true;
    }

    public void resumeTimer()
    {
        timerPaused = false;
    }

    public void setTime(int minutes, int seconds)
    {
        timeLeft = minutes * 60 + seconds;
    }

    public String getTime()
    {
        int minutes = timeLeft / 60;
        int seconds = timeLeft % 60;
        // For 65 seconds this gives 1:05.
        return String.format("%d:%02d", minutes, seconds);
    }

}
