/*
 * Runs one game thread that, while the app runs, updates the current scene, repaints and sleeps
 * frameDelay milliseconds per frame; while paused it waits on the singleton's monitor until
 * showNotify wakes it. setMode builds the next scene, shows gameData meanwhile and asks
 * ResourceLoader to load nextScene; restoreScene then makes it current. The switching flag makes
 * update, paint and input skip the scene during a swap. The rotation and press-any-key overlays
 * replace the scene on screen and catch key presses.
 */
package unnamed;

import com.molyfun.engine._main.SpicyRedCliff_II;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 用于游戏主循环的类
 *
 */
public final class GameCanvas extends Canvas implements Runnable
{
	/**
	 * Loader mode handed to ResourceLoader.load; the loader's mode 0 loads GameCanvas.nextScene
	 * with the given parameter.
	 */
	private static final byte NEXT_SCENE = 0;

	static final byte INTRO = 0;

	static final byte MAP = 2;

	/**
	 * 主状态机
	 */
	private Scene currentScene;

	/**
	 * 当前状态
	 */
	private byte mode = 1;

	/**
	 * 是否切换停止
	 */
	private boolean switching;
	/**
	 * 游戏线程
	 */
	private Thread thread;

	/**
	 * 类唯一示例
	 */
	private static GameCanvas instance;

	/**
	 * 地图Scene
	 */
	public MapScene mapScene;

	/**
	 * A Thread can be started only once, so only the first showNotify starts it; later ones wake
	 * it instead, and hideNotify does nothing before that first show.
	 */
	private boolean firstShow = true;
	private boolean fullChange = false;

	/**
	 * 画面延迟,如果愿意,实际游戏中可以改在这里
	 */
	public static int frameDelay = 30;
	/**
	 * 设置全屏并创建游戏线程,线程在第一次显示时启动
	 */
	private GameCanvas()
	{
		setFullScreenMode(true);
		thread = new Thread(this);
	}

	private String pressAnyKeyText = "按任意键继续!";
	private String rotateText = "请调整屏幕方向以继续!";
	private boolean showPressAnyKey = false;
	private boolean showRotate = false;

	public static GameData gameData;

	/**
	 * 获取类的实例
	 *
	 * @return GameCanvas引用
	 */
	public static GameCanvas getInstance()
	{
		// gameData and the first scene are set up only on the call that creates the instance.
		if (instance == null)
		{
			instance = new GameCanvas();

			gameData = GameData.getInstance();
			instance.currentScene = SceneFactory.create();
		}
		return instance;
	}

	/**
	 * 方向转换改变画布大小,屏幕尺寸
	 */
	public void sizeChanged(int w, int h)
	{
		super.sizeChanged(w, h);

		// Only the exact configured size counts as the right orientation; getting back to it shows
		// press-any-key, so play resumes only after a key press.
		if (w == ScreenConfig.width && h == ScreenConfig.height)
		{
			showRotate = false;
			showPressAnyKey = true;
		} else
		{
			showRotate = true;
		}
	}

	/**
	 * 当画布被触发时
	 */
	public void showNotify()
	{
		super.showNotify();
		Logger.log("The ShowNotify method is be called");
		if (firstShow)
		{
			thread.start();
			firstShow = false;
		} else
		{
			SpicyRedCliff_II.setBackground(false);
			// Wakes the run loop blocked in instance.wait(); notify needs this monitor held.
			synchronized (instance)
			{
				Logger.log(" try 2 notify thread ");
				instance.notify();
			}
		}
	}

	/**
	 * 当程序处于后台是由于外部原因
	 */
	public void hideNotify()
	{
		super.hideNotify();
		Logger.log("The HideNotify method is be called");
		if (firstShow)
		{
			return;
		}
		AudioManager.pause();

		// Before the intro has finished, the app only goes to background and shows press-any-key
		// on return; afterwards the whole app is paused.
		if (IntroScene.finished)
		{
			SpicyRedCliff_II.pauseApp();
		} else
		{
			SpicyRedCliff_II.setBackground(true);
			showPressAnyKey = true;
		}
	}

	/**
	 * 主线循环
	 */
	public void run()
	{

		while (SpicyRedCliff_II.isRunning())
		{
			synchronized (instance)
			{
				if (SpicyRedCliff_II.isPaused())
				{
					try
					{
						instance.wait(); // 挂起为暂停状态
					} catch (InterruptedException ie)
					{
						Logger
								.log("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<"
										+ ie);
						Logger.log("@<com.molyfun.engine.scanvas.Scanvas.run> wait ");
						ie.printStackTrace();

						Logger.flush();
						// The alert appears unless both debug and alertEnabled are set, the same
						// test the sleep handler below makes.
						if (!ScreenConfig.debug || !ScreenConfig.alertEnabled)
						{
							Alert al = new Alert(ie.toString(),
									"@<com.molyfun.engine.scanvas.Scanvas.run> wait "
											+ "出现异常!", null, AlertType.ERROR);
							al.setTimeout(Alert.FOREVER);
							SpicyRedCliff_II.getDisplay().setCurrent(al);
						}
					}
					EventPump.pump(); // 抽泵事件直到下次用户去启动线程
				}
			}
			// Counts 0 to 999 and wraps: at 999 the increment gives 1000, which fails the test, so
			// it becomes 0.
			frameCounter = ++frameCounter < 1000 ? frameCounter : 0;
			if (currentScene != null && !switching)
			{
				currentScene.update();
				this.repaint();
			}
			try
			{
				Thread.sleep(frameDelay);

			} catch (InterruptedException ie)
			{
				Logger.log("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ie);
				Logger.log("@<com.molyfun.engine.scanvas.Scanvas.run> sleep ");
				ie.printStackTrace();
				Logger.flush();
				if (ScreenConfig.debug && ScreenConfig.alertEnabled)
					continue;
				Alert al = new Alert(ie.toString(),
						"@<com.molyfun.engine.scanvas.Scanvas.run> sleep "
								+ "出现异常!", null, AlertType.ERROR);
				al.setTimeout(Alert.FOREVER);
				SpicyRedCliff_II.getDisplay().setCurrent(al);
			}
		}
	}

	/**
	 * 为了节省内存,设置当前状态机及状态
	 *
	 * @param mode
	 *            指定状态
	 */
	public void setMode(byte mode, int argument, int param)
	{

		// fullChange is set on every call; only a mode different from the current one counts as
		// full.
		if (this.mode != mode)
		{
			fullChange = true;
			this.mode = mode;
		} else
		{
			fullChange = false;
		}

		Logger.log(" fullchange=" + fullChange);
		switching = true;
		switch (mode)
		{
		case INTRO:
			nextScene = new IntroScene(argument);
			break;
		case MAP:

			// A second MAP request reuses the existing mapScene and skips init, unless the
			// previous switch set it to null.
			if (fullChange || mapScene == null)
			{
				nextScene = mapScene = new MapScene();
				MapLoader.prepare();
				mapScene.init(argument);
			} else
			{
				nextScene = mapScene;
			}
			break;

		default:
			break;

		}

		// Leaving the map resets it; on a full change the map is dropped and audio released.
		if (currentScene != null)
		{

			currentScene.exit();
			if (currentScene == mapScene)
			{
				MapScene.reset(fullChange);
				if (fullChange)
				{
					mapScene = null;
					AudioManager.release();
				}
			}
		}
		// gameData stands as the current scene while the loader thread loads nextScene.
		currentScene = gameData;
		currentScene.enter();

		System.gc();

		// Loader mode 0 makes the loader thread load nextScene with param as its parameter;
		// restoreScene switches to it later.
		ResourceLoader.load(NEXT_SCENE, param);

		switching = false;
	}

	public Scene nextScene;

	/**
	 * 切换到nextScene
	 */
	public void restoreScene()
	{
		// Expects nextScene to have been set by setMode; it becomes current and the field is
		// cleared.
		switching = true;
		currentScene.exit();
		currentScene = nextScene;
		currentScene.enter();
		nextScene = null;
		System.gc();
		switching = false;
	}

	/** 主画面渲染 */
	public void paint(Graphics g)
	{

		// The offset applies to everything drawn below, the debug text included.
		g.translate(ScreenConfig.offsetX, ScreenConfig.offsetY);
		if (currentScene != null && !switching)
		{
			Scene.drawBackground(g, 0);

			// The rotate message wins over press-any-key, and both return early, so scene and
			// debug text are not drawn.
			if (showRotate)
			{
				g.setColor(0xffcc66);
				g.setFont(Fonts.normal);
				g.drawString(rotateText, ScreenConfig.textX, ScreenConfig.textY,
						Graphics.TOP | Graphics.HCENTER);
				return;
			}
			if (showPressAnyKey)
			{
				g.setColor(0xffcc66);
				g.setFont(Fonts.normal);
				g.drawString(pressAnyKeyText, ScreenConfig.textX,
						ScreenConfig.textY, Graphics.TOP | Graphics.HCENTER);
				return;
			}

			currentScene.render(g);
		}
		if (ScreenConfig.debug)
		{
			g.setColor(0xff0000);
			g.setFont(Fonts.small);
			g.drawString("RAM:" + Runtime.getRuntime().freeMemory() / 1024L,
					ScreenConfig.width, 0, Graphics.TOP | Graphics.RIGHT);
		}

	}

	public static short frameCounter = 0;

	/** 键盘事件 */
	public void keyPressed(int k)
	{
		super.keyPressed(k);
		// Negative key codes are flipped, so -5 reaches the scene as 5.
		if (k < 0)
		{
			k = -k;
		}
		if (showRotate)
		{
			return;
		}

		// The key that clears the overlay only resumes audio; the scene never sees it.
		if (showPressAnyKey)
		{
			showPressAnyKey = false;
			AudioManager.resume();
			return;
		}

		if (currentScene != null && !switching)

		{
			currentScene.keyPressed(k);
		}

	}

	/**
	 * Unlike keyPressed, releases reach the scene even while an overlay shows.
	 */
	public void keyReleased(int k)
	{
		super.keyReleased(k);

		if (k < 0)
		{
			k = -k;
		}

		if (currentScene != null && !switching)
		{
			currentScene.keyReleased(k);
		}

	}

	/**
	 * Pointer coordinates go to the scene as received, without the paint offset, and overlays do
	 * not block them.
	 */
	public void pointerPressed(int x, int y)
	{
		super.pointerPressed(x, y);
		if (currentScene != null && !switching)
			currentScene.pointerPressed(x, y);
	}

}
