/*
 * Holds the rows of the current map part, read one row per line from a file named by the map and
 * part numbers.
 */
package unnamed;

/**
 * 加载地图的部分,每行一排格子
 *
 */
public final class MapLoader
{
	/** 当前部分的格子 */
	public static String[] rows;

	/** 为新地图释放旧的格子 */
	public static void prepare()
	{
		rows = null;
	}

	public static void load(int map, int part)
	{
		rows = ResourceLoader.readLines("/map" + map + "_" + part + ".txt");
	}
}
