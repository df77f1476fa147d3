/*
 * Entry MIDlet that writes the shared flags in SpicyRedCliff_II. The first startApp registers
 * itself, sets running, starts resource loading and shows the canvas. Later startApp calls clear
 * paused and wake the waiting loop, while pauseApp and destroyApp only set flags.
 */
package com.molyfun.engine._main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.ResourceLoader;

/**
 * 游戏入口MIDlet
 *
 */
public final class GameMIDlet extends MIDlet
{
	/**
	 * 第一次启动游戏,之后恢复暂停
	 */
	protected void startApp()
	{
		if (SpicyRedCliff_II.midlet == null)
		{
			SpicyRedCliff_II.midlet = this;
			SpicyRedCliff_II.running = true;
			ResourceLoader.init();
			Display.getDisplay(this).setCurrent(GameCanvas.getInstance());
		} else
		{
			// Cleared before the notify, so a waiter that rechecks the flag after waking finds it
			// false.
			SpicyRedCliff_II.paused = false;
			// The paused loop waits on the canvas until it is woken.
			GameCanvas canvas = GameCanvas.getInstance();
			synchronized (canvas)
			{
				canvas.notify();
			}
		}
	}

	protected void pauseApp()
	{
		SpicyRedCliff_II.paused = true;
	}

	protected void destroyApp(boolean unconditional)
	{
		SpicyRedCliff_II.running = false;
	}
}
