/*
 * Blocks until the canvas has processed its pending repaint requests.
 */
package unnamed;

/**
 * 暂停结束后处理画布的事件
 *
 */
public final class EventPump
{
	/** 让画布完成等待中的重绘 */
	public static void pump()
	{
		GameCanvas.getInstance().serviceRepaints();
	}
}
