/*
 * Every hook except render does nothing by default, so subclasses override only what they need;
 * drawBackground fills the whole ScreenConfig area with one colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 场景,由GameCanvas驱动,由ResourceLoader加载
 *
 */
public abstract class Scene
{
	public void enter()
	{
	}

	public void exit()
	{
	}

	public void update()
	{
	}

	public abstract void render(Graphics g);

	public void keyPressed(int k)
	{
	}

	public void keyReleased(int k)
	{
	}

	public void pointerPressed(int x, int y)
	{
	}

	/** 在加载线程中准备场景 */
	public void load(int param) throws Exception
	{
	}

	/** 用颜色填充游戏区域 */
	public static void drawBackground(Graphics g, int colour)
	{
		g.setColor(colour);
		g.fillRect(0, 0, ScreenConfig.width, ScreenConfig.height);
	}
}
