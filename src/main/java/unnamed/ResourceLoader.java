package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import com.molyfun.engine._main.SpicyRedCliff_II;

/**
 * 初始化及场景切换时需要加载的数据管理类,
 * 使用唯一的后台线程,等待加载请求后加载资源
 *
 */
public final class ResourceLoader implements Runnable
{

	/**
	 * 对象唯一标识
	 */
	private static ResourceLoader instance;

	/**
	 * 加载方式,决定要加载的场景
	 */
	private byte mode;

	/**
	 * 初始化或加载时的参数
	 */
	private int param;

	/**
	 * 自身所对应的线程
	 */
	private Thread thread;

	public Scene scene = null;

	/**
	 * 基础资源是否已加载完毕
	 */
	private static boolean loaded = false;
	/**
	 * 当前加载任务是否已完成
	 */
	private static boolean done = false;
	/**
	 * 是否有尚未处理的加载请求
	 */
	private boolean pending;

	/**
	 * 创建并启动加载线程
	 */
	public ResourceLoader()
	{
		thread = new Thread(this);
		// Started at construction; the thread loads base resources once, then serves requests.
		thread.start();
	}

	/**
	 * 初始化加载器对象
	 */
	public static void init()
	{
		if (instance == null)
		{
			instance = new ResourceLoader();
		}

		Logger.log("加载器准备完毕");
	}

	/**
	 * 唤醒加载线程,按指定方式和参数加载资源
	 */
	public static void load(byte mode, int param)
	{
		synchronized (instance)
		{
			instance.mode = mode;
			instance.param = param;
			// done is false while a request is pending and becomes true once scene.load has returned
			// or thrown.
			done = false;
			instance.pending = true;
			instance.notify();
		}

	}

	/**
	 * 当前加载任务是否已完成
	 *
	 * @return 加载完成返回true,否则false
	 */
	public static final boolean isDone()
	{
		return done;
	}

	/**
	 * 先加载基础资源,然后循环等待加载请求
	 */
	public void run()
	{
		ModelLoader.load();
		PaletteLoader.load();
		AnimationLoader.load();
		SpriteLoader.load();
		SoundLoader.load();
		System.gc();

		// Set only after all five base loaders have run.
		loaded = true;
		while (SpicyRedCliff_II.isRunning())
		{
			synchronized (this)
			{
				try
				{
					// A request made while the loader was not waiting is kept in pending.
					while (!pending)
					{
						wait();
					}
				} catch (InterruptedException ie)
				{
					Logger.log("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + ie);
					Logger.log("@<com.molyfun.engine.resource.InitManager.run>");
					ie.printStackTrace();
					Logger.flush();
				}
				pending = false;

				Logger.log("************************************************************");
				Logger.log("            InitManager start loading ");
			}
			done = false;
			// Mode 0 loads GameCanvas.nextScene, 1 the map's scene, 2 a new sub scene; other
			// values reload the previous scene.
			switch (mode)
			{

			case 0:
				scene = GameCanvas.getInstance().nextScene;

				break;
			case 1:
				scene = MapScene.getInstance().scene;

				break;
			case 2:
				scene = SubSceneFactory.create();
				break;

			default:
				break;
			}
			try
			{
				/*
				 * when change scene form point A to point B, the ResoureLoader
				 * need to do someting for prepare . so one of its methods
				 * —— load ,is to do this.
				 */

				scene.load(param);

			} catch (Exception e)
			{
				// A failed load is only logged; done is still set below.
				Logger
						.log("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + e);
				Logger.log("@<com.molyfun.engine.resource.InitManager.run>");
				e.printStackTrace();
				Logger.flush();

			}
			synchronized (this)
			{
				// A request made during this load keeps done false until it is loaded too.
				done = !pending;
			}
		}
	}

	/** 基础资源是否已加载完毕 */
	public static final boolean isLoaded()
	{
		return loaded;
	}

	/** 读取jar中的资源文件 */
	public static byte[] read(String name)
	{
		try
		{
			InputStream in = ResourceLoader.class.getResourceAsStream(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b = in.read(); b >= 0; b = in.read())
			{
				out.write(b);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e)
		{
			throw new RuntimeException(e.toString());
		}
	}

	/** 按行读取UTF-8文本资源 */
	public static String[] readLines(String name)
	{
		String text;
		try
		{
			text = new String(read(name), "UTF-8");
		} catch (IOException e)
		{
			throw new RuntimeException(e.toString());
		}
		Vector lines = new Vector();
		for (int i = 0, j; i < text.length(); i = j + 1)
		{
			j = text.indexOf('\n', i);
			j = j < 0 ? text.length() : j;
			lines.addElement(text.substring(i, j).trim());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

}
