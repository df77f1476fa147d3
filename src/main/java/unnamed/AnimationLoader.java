/*
 * Parses each line of /animation.txt as a frame number; MapScene multiplies these by the cell
 * width to find a column in the sprite strip.
 */
package unnamed;

/**
 * 加载玩家动画的帧顺序,每行一帧
 *
 */
public final class AnimationLoader
{
	public static int[] frames;

	public static void load()
	{
		String[] lines = ResourceLoader.readLines("/animation.txt");
		frames = new int[lines.length];
		for (int i = 0; i < lines.length; i++)
		{
			frames[i] = Integer.parseInt(lines[i]);
		}
	}
}
