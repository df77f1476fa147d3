/*
 * Makes an IntroScene with id 1 the map's sub-scene; a MapScene must already exist.
 */
package unnamed;

/**
 * 创建地图中的子场景
 *
 */
public final class SubSceneFactory
{
	/** 事件文字的子场景 */
	public static Scene create()
	{
		return MapScene.getInstance().scene = new IntroScene(1);
	}
}
