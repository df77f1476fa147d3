/*
 * Reads the frame width from the first line and the height from the second; MapScene uses them as
 * the cell size.
 */
package unnamed;

/**
 * 加载帧的尺寸,也是地图格子的尺寸
 *
 */
public final class ModelLoader
{
	public static int width;
	public static int height;

	public static void load()
	{
		String[] lines = ResourceLoader.readLines("/model.txt");
		width = Integer.parseInt(lines[0]);
		height = Integer.parseInt(lines[1]);
	}
}
