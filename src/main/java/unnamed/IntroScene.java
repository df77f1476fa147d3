/*
 * Shows text one line per page, which load reads from a file named by id and param. Any key or tap
 * turns a page, and after the last page the scene either closes itself as the map's sub-scene or
 * marks the intro finished and switches to the map.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 片头场景,按键或触屏翻页,也用作地图中的子场景
 *
 */
public final class IntroScene extends Scene
{
	/** 片头是否已看完 */
	public static boolean finished = false;

	private final int id;
	private String[] pages;
	private int page;

	public IntroScene(int id)
	{
		this.id = id;
	}

	/** 读取文字,每行一页 */
	public void load(int param)
	{
		pages = ResourceLoader.readLines("/intro" + id + "_" + param + ".txt");
	}

	public void render(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, ScreenConfig.textY, ScreenConfig.width, Fonts.normal
				.getHeight());
		g.setColor(0xffffff);
		g.setFont(Fonts.normal);
		g.drawString(pages[page], ScreenConfig.textX, ScreenConfig.textY,
				Graphics.TOP | Graphics.HCENTER);
	}

	public void keyPressed(int k)
	{
		next();
	}

	public void pointerPressed(int x, int y)
	{
		next();
	}

	/** 翻到下一页,最后一页之后关闭子场景或进入地图 */
	private void next()
	{
		// Example with two pages: the first press moves page to 1 and returns; the second makes
		// page 2, equal to the length, and leaves.
		if (++page < pages.length)
		{
			return;
		}
		MapScene map = MapScene.getInstance();
		if (map != null && map.scene == this)
		{
			map.scene = null;
		} else
		{
			finished = true;
			GameCanvas.getInstance().setMode(GameCanvas.MAP, 0, 0);
		}
	}
}
