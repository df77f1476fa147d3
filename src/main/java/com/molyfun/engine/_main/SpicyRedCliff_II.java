/*
 * Holds static run state that the MIDlet callbacks and the game share. GameMIDlet writes the
 * package-private flags, other code reads them through the getters, and paused and background
 * together decide whether the loop waits.
 */
package com.molyfun.engine._main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏的运行状态,由GameMIDlet设置
 *
 */
public final class SpicyRedCliff_II
{
	/**
	 * 正在运行的MIDlet
	 */
	static MIDlet midlet;

	/**
	 * 是否运行中,直到MIDlet被销毁
	 */
	static boolean running;

	/**
	 * 是否暂停
	 */
	static boolean paused;

	/**
	 * 是否处于后台
	 */
	private static boolean background;

	public static boolean isRunning()
	{
		return running;
	}

	/** 暂停或处于后台时主循环等待 */
	public static boolean isPaused()
	{
		return paused || background;
	}

	public static void setBackground(boolean b)
	{
		background = b;
	}

	/**
	 * 暂停游戏并通知宿主
	 */
	public static void pauseApp()
	{
		paused = true;
		// Needs startApp to have set midlet first; notifyPaused tells the application manager that
		// the MIDlet is now paused.
		midlet.notifyPaused();
	}

	public static Display getDisplay()
	{
		return Display.getDisplay(midlet);
	}
}
