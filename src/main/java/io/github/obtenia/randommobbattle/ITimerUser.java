/*
 * Callbacks a countdown calls each second and when it ends.
 */
package io.github.obtenia.randommobbattle;

public interface ITimerUser
{
    public void onEndTimer();
    
    public void onTick();
}
