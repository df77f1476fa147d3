/*
 * Decodes /sprite.png into the strip whose w-wide columns MapScene draws as player frames.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * 加载玩家的帧图片条
 *
 */
public final class SpriteLoader
{
	public static Image image;

	public static void load()
	{
		byte[] data = ResourceLoader.read("/sprite.png");
		image = Image.createImage(data, 0, data.length);
	}
}
