/*
 * Returns a GameData variant that keeps showing the loading prompt until base loading finishes,
 * then switches to the intro.
 */
package unnamed;

/**
 * 创建游戏的第一个场景
 *
 */
public final class SceneFactory
{
	/** 基础资源加载完毕后进入片头 */
	public static Scene create()
	{
		return new GameData()
		{
			public void update()
			{
				if (ResourceLoader.isLoaded())
				{
					GameCanvas.getInstance().setMode(GameCanvas.INTRO, 0, 0);
				}
			}
		};
	}
}
