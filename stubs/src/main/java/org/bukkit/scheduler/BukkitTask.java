// Stand-in for Bukkit's BukkitTask: a task the stand-in server runs every period ticks until cancelled.
package org.bukkit.scheduler;

public class BukkitTask
{
    private final Runnable runnable;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    public BukkitTask(Runnable runnable, long firstTick, long period)
    {
        this.runnable = runnable;
        this.nextTick = firstTick;
        this.period = period;
    }

    public void runIfDue(long tick)
    {
        if (!cancelled && tick >= nextTick)
        {
            nextTick = tick + period;
            runnable.run();
        }
    }

    public void cancel()
    {
        cancelled = true;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }
}
