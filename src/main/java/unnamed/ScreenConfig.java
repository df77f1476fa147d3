/*
 * Fixed 176 by 220 canvas size, play area offsets, and a text anchor at the centre, 88 by 110.
 * debug and alertEnabled are switches that the tests toggle.
 */
package unnamed;

/**
 * 屏幕配置
 *
 */
public final class ScreenConfig
{
	/** 全屏画布的尺寸 */
	public static final int width = 176;
	public static final int height = 220;

	/** 游戏区域的偏移 */
	public static int offsetX = 0;
	public static int offsetY = 0;

	/** 提示文字的位置 */
	public static int textX = width / 2;
	public static int textY = height / 2;

	/** 调试开关 */
	public static boolean debug = false;
	public static boolean alertEnabled = false;
}
