/*
 * Reads /music.mid as bytes for AudioManager, which needs them before its first resume.
 */
package unnamed;

/**
 * 加载音乐数据
 *
 */
public final class SoundLoader
{
	public static byte[] music;

	public static void load()
	{
		music = ResourceLoader.read("/music.mid");
	}
}
