/*
 * Singleton loading scene that draws a centred white prompt each frame and, once ResourceLoader
 * reports done, asks the canvas to restore the scene it was covering.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 加载场景,加载下一个场景时显示
 *
 */
public class GameData extends Scene
{
	private static GameData instance;

	public static GameData getInstance()
	{
		if (instance == null)
		{
			instance = new GameData();
		}
		return instance;
	}

	/** 加载完毕后切换到下一个场景 */
	public void update()
	{
		if (ResourceLoader.isDone())
		{
			GameCanvas.getInstance().restoreScene();
		}
	}

	public void render(Graphics g)
	{
		g.setColor(0xffffff);
		g.setFont(Fonts.normal);
		g.drawString("加载中...", ScreenConfig.textX, ScreenConfig.textY,
				Graphics.TOP | Graphics.HCENTER);
	}
}
