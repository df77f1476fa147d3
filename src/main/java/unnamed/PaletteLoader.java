/*
 * Maps each cell character to a colour: the line "A 00ff00" stores 0x00ff00 at colours['A'], and
 * the character at index 1 is skipped. Characters must be below 128.
 */
package unnamed;

/**
 * 加载地图格子的颜色,每行为格子字符和十六进制颜色
 *
 */
public final class PaletteLoader
{
	/** 以格子字符为下标的颜色 */
	public static final int[] colours = new int[128];

	public static void load()
	{
		String[] lines = ResourceLoader.readLines("/palette.txt");
		for (int i = 0; i < lines.length; i++)
		{
			colours[lines[i].charAt(0)] = Integer.parseInt(
					lines[i].substring(2), 16);
		}
	}
}
