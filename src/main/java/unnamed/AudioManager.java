/*
 * Plays SoundLoader.music as looping MIDI through one lazily built Player. resume creates or
 * restarts it, pause stops it but keeps it, and release closes it so the next resume builds a
 * fresh one. Media errors are logged, not thrown.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * 播放循环的背景音乐
 *
 */
public final class AudioManager
{
	private static Player player;

	/** 播放音乐,没有播放器时先创建 */
	public static void resume()
	{
		try
		{
			if (player == null)
			{
				player = Manager.createPlayer(new ByteArrayInputStream(
						SoundLoader.music), "audio/midi");
				// A loop count of -1 repeats the music until it is stopped.
				player.setLoopCount(-1);
			}
			player.start();
		} catch (MediaException e)
		{
			Logger.log("@<AudioManager.resume> " + e);
		} catch (IOException e)
		{
			Logger.log("@<AudioManager.resume> " + e);
		}
	}

	public static void pause()
	{
		try
		{
			if (player != null)
			{
				player.stop();
			}
		} catch (MediaException e)
		{
			Logger.log("@<AudioManager.pause> " + e);
		}
	}

	/** 关闭并丢弃播放器 */
	public static void release()
	{
		if (player != null)
		{
			player.close();
			player = null;
		}
	}
}
