/*
 * Grid walking scene: rows come from MapLoader, cell colours from PaletteLoader, cell size from
 * ModelLoader and player frames from AnimationLoader and SpriteLoader. A key press sets a held
 * direction, and update steps one cell every fifth frame. Exit cells change mode, and digit cells
 * load a sub-scene that then takes the keys and blocks movement until scene is cleared.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * 地图场景,玩家用方向键在格子间行走
 *
 */
public final class MapScene extends Scene
{
	/** 镜像后的方向键码UP,DOWN,LEFT,RIGHT对应的移动 */
	private static final int[] DX = { 0, 0, 0, -1, 1 };
	private static final int[] DY = { 0, -1, 1, 0, 0 };

	private static MapScene instance;

	/** 地图中的子场景 */
	public Scene scene;

	private int map;
	private int part;

	/** 玩家所在的格子和按住的方向 */
	private int x, y, dx, dy;

	public MapScene()
	{
		instance = this;
	}

	public static MapScene getInstance()
	{
		return instance;
	}

	public void init(int map)
	{
		this.map = map;
	}

	/** 读取地图的一部分,玩家站在@处 */
	public void load(int part)
	{
		this.part = part;
		MapLoader.load(map, part);
		y = 0;
		// Scans rows from the top for '@'; every part file needs one, or y runs past the last row.
		while ((x = MapLoader.rows[y].indexOf('@')) < 0)
		{
			y++;
		}
	}

	/** 清除部分和子场景留下的状态,全部切换时丢弃地图 */
	public static void reset(boolean fullChange)
	{
		instance.scene = null;
		instance.dx = instance.dy = 0;
		if (fullChange)
		{
			instance = null;
		}
	}

	/** 每5帧按方向走一格,墙(#)挡住,>为出口,数字为事件 */
	public void update()
	{
		if (scene != null || dx == 0 && dy == 0 || GameCanvas.frameCounter % 5 != 0)
		{
			return;
		}
		// The target cell is read without bounds checks, so walkable cells must be enclosed by
		// '#'.
		char c = MapLoader.rows[y + dy].charAt(x + dx);
		if (c == '#')
		{
			return;
		}
		x += dx;
		y += dy;
		if (c == '>' && part == 0)
		{
			GameCanvas.getInstance().setMode(GameCanvas.MAP, map, 1);
		} else if (c == '>')
		{
			GameCanvas.getInstance().setMode(GameCanvas.INTRO, 0, 0);
		} else if (c >= '1' && c <= '9')
		{
			// Movement stops while the event loads, and the digit becomes the load parameter, so
			// '3' passes 3.
			dx = dy = 0;
			ResourceLoader.load((byte) 2, c - '0');
		}
	}

	public void render(Graphics g)
	{
		int w = ModelLoader.width, h = ModelLoader.height;
		for (int r = 0; r < MapLoader.rows.length; r++)
		{
			for (int c = 0; c < MapLoader.rows[r].length(); c++)
			{
				g.setColor(PaletteLoader.colours[MapLoader.rows[r].charAt(c)]);
				g.fillRect(c * w, r * h, w, h);
			}
		}
		int[] frames = AnimationLoader.frames;
		// The frame advances every fifth tick: frameCounter 23 with three frames gives 23/5=4 and
		// 4%3=1, so the source x is frames[1]*w.
		g.drawRegion(SpriteLoader.image, frames[GameCanvas.frameCounter / 5
				% frames.length] * w, 0, w, h, Sprite.TRANS_NONE, x * w, y * h,
				Graphics.TOP | Graphics.LEFT);
		if (scene != null && ResourceLoader.isDone())
		{
			scene.render(g);
		}
	}

	/** 子场景加载完毕后把按键交给它 */
	public void keyPressed(int k)
	{
		if (scene != null)
		{
			if (ResourceLoader.isDone())
			{
				scene.keyPressed(k);
			}
		} else if (k < DX.length)
		{
			// k indexes the tables directly: k 3 gives dx -1, dy 0, and k 0 sets no direction.
			dx = DX[k];
			dy = DY[k];
		}
	}

	public void keyReleased(int k)
	{
		dx = dy = 0;
	}
}
