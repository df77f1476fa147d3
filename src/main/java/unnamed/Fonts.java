/*
 * Shared fonts: the device default font and a small plain system font.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 游戏用的字体
 *
 */
public final class Fonts
{
	public static final Font normal = Font.getDefaultFont();
	public static final Font small = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
