/*
 * Boots the game headless in MicroEmulator once, then runs the tests in name order, each relying
 * on the state the previous one left. Helpers read private fields by reflection, poll conditions,
 * check whether the loop advances frameCounter, press keys, and render the canvas into an
 * off-screen image to look for colours.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.molyfun.engine._main.GameMIDlet;
import com.molyfun.engine._main.SpicyRedCliff_II;

/**
 * 在MicroEmulator中启动游戏,按玩家的顺序驱动它
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
	private static GameCanvas canvas;

	private interface Check
	{
		boolean ok() throws Exception;
	}

	@BeforeClass
	public static void start()
	{
		System.setProperty("java.awt.headless", "true");
		// Uses an in-memory record store and the system class loader, so the game's classes share
		// their statics with the test.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader",
				"system", GameMIDlet.class.getName() });
		canvas = GameCanvas.getInstance();
	}

	private static Field field(Object target, String name) throws Exception
	{
		// A Class target looks up a static field on that class, and any other object looks up a
		// field on its own class; Field.get ignores the target for static fields.
		Field field = (target instanceof Class ? (Class<?>) target : target
				.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Object get(Object target, String name) throws Exception
	{
		return field(target, name).get(target);
	}

	/** 当前场景,切换中为null */
	private static Object scene() throws Exception
	{
		// Returns null while the canvas is switching, so waits never match a half-changed scene.
		return (Boolean) get(canvas, "switching") ? null : get(canvas,
				"currentScene");
	}

	private static int music() throws Exception
	{
		return ((Player) get(AudioManager.class, "player")).getState();
	}

	private static void waitFor(Check check) throws Exception
	{
		// Polls up to 250 times at 20 ms, about five seconds, then asserts once more so a success
		// on the last poll still passes.
		for (int i = 0; i < 250 && !check.ok(); i++)
		{
			Thread.sleep(20);
		}
		assertTrue(check.ok());
	}

	private static boolean loopRuns() throws Exception
	{
		// The first sleep lets a pending pause or resume take effect; the loop counts as running
		// if frameCounter changes over the next 100 ms.
		Thread.sleep(100);
		int frame = GameCanvas.frameCounter;
		Thread.sleep(100);
		return frame != GameCanvas.frameCounter;
	}

	private static void hold(int key) throws Exception
	{
		canvas.keyPressed(key);
		Thread.sleep(400);
		canvas.keyReleased(key);
	}

	private static int[] screen()
	{
		Image image = Image.createImage(176, 220);
		canvas.paint(image.getGraphics());
		int[] rgb = new int[176 * 220];
		image.getRGB(rgb, 0, 176, 0, 0, 176, 220);
		// Alpha is masked off, so comparisons use RGB only.
		return Arrays.stream(rgb).map(c -> c & 0xffffff).toArray();
	}

	private static boolean shows(int colour)
	{
		return Arrays.stream(screen()).anyMatch(c -> c == colour);
	}

	@Test
	public void test01StartShowsPromptThenIntroAndMusic() throws Exception
	{
		waitFor(() -> ResourceLoader.isLoaded());
		assertTrue(loopRuns());
		assertTrue(shows(0xffcc66));
		// Key -5 is expected to dismiss the prompt, start the music and enter the intro.
		canvas.keyPressed(-5);
		assertEquals(Player.STARTED, music());
		waitFor(() -> scene() instanceof IntroScene);
		assertFalse(shows(0xffcc66));
	}

	@Test
	public void test02SetModeShowsLoadingSceneUntilLoaded() throws Exception
	{
		// While the test holds the loader instance's monitor, setMode must leave gameData as the
		// current scene.
		synchronized (get(ResourceLoader.class, "instance"))
		{
			canvas.setMode(GameCanvas.INTRO, 0, 0);
			Thread.sleep(100);
			assertSame(GameCanvas.gameData, scene());
		}
		waitFor(() -> scene() instanceof IntroScene && canvas.nextScene == null);
		int[] loads = new int[1];
		((ResourceLoader) get(ResourceLoader.class, "instance")).scene = new Scene()
		{
			public void load(int param) throws Exception
			{
				Thread.sleep(200);
				loads[0] += param;
			}

			public void render(Graphics g)
			{
			}
		};
		ResourceLoader.load((byte) 3, 1);
		Thread.sleep(100);
		ResourceLoader.load((byte) 3, 2);
		waitFor(() -> ResourceLoader.isDone());
		assertEquals(3, loads[0]);
	}

	@Test
	public void test03RotatePromptSwallowsKeys() throws Exception
	{
		// A landscape size must change the picture, and keys sent during rotation or at the
		// restored prompt must not turn the intro page.
		canvas.sizeChanged(220, 176);
		int[] rotate = screen();
		canvas.keyPressed(-5);
		canvas.sizeChanged(176, 220);
		assertFalse(Arrays.equals(rotate, screen()));
		assertTrue(shows(0xffcc66));
		canvas.keyPressed(-5);
		assertEquals(0, get(scene(), "page"));
	}

	@Test
	public void test04DebugShowsFreeMemory() throws Exception
	{
		ScreenConfig.debug = true;
		assertTrue(shows(0xff0000));
		ScreenConfig.debug = false;
		assertFalse(shows(0xff0000));
	}

	@Test
	public void test05HideBeforeIntroFinishedWaitsWithPrompt() throws Exception
	{
		// Before the intro is finished, hiding stops the music to PREFETCHED and halts the loop;
		// showing again resumes the loop behind a prompt.
		canvas.hideNotify();
		assertEquals(Player.PREFETCHED, music());
		assertFalse(loopRuns());
		canvas.showNotify();
		assertTrue(loopRuns());
		assertTrue(shows(0xffcc66));
		canvas.keyPressed(-5);
		assertEquals(Player.STARTED, music());
	}

	@Test
	public void test06InterruptedLoopShowsAlert() throws Exception
	{
		Thread loop = (Thread) get(canvas, "thread");
		Display display = SpicyRedCliff_II.getDisplay();
		// With debug alerts on, an interrupt leaves the loop running on the canvas. With them off,
		// it brings up an Alert, and while hidden another interrupt replaces that Alert.
		ScreenConfig.debug = ScreenConfig.alertEnabled = true;
		loop.interrupt();
		assertTrue(loopRuns());
		assertSame(canvas, display.getCurrent());
		ScreenConfig.debug = ScreenConfig.alertEnabled = false;
		loop.interrupt();
		waitFor(() -> display.getCurrent() instanceof Alert);
		Object sleepAlert = display.getCurrent();
		canvas.hideNotify();
		assertFalse(loopRuns());
		loop.interrupt();
		waitFor(() -> display.getCurrent() != sleepAlert);
		display.setCurrent(canvas);
		waitFor(() -> loopRuns());
		canvas.keyPressed(-5);
	}

	@Test
	public void test07IntroTurnsPagesThenMap() throws Exception
	{
		Object intro = scene();
		canvas.keyPressed(-5);
		assertEquals(1, get(intro, "page"));
		// With two pages, a key turns to page 1 and a tap leaves the last page.
		canvas.pointerPressed(10, 10);
		assertTrue(IntroScene.finished);
		waitFor(() -> scene() instanceof MapScene);
	}

	@Test
	public void test08MapDrawnWithBaseResources() throws Exception
	{
		int[] rgb = screen();
		// Pixels are indexed as row * 176 + column, so these are (0,0), (17,17) and (33,17).
		assertEquals(0x808080, rgb[0]);
		assertEquals(0xffffff, rgb[17 * 176 + 17]);
		assertEquals(0x336633, rgb[17 * 176 + 33]);
	}

	@Test
	public void test09ArrowsMovePlayerWallsBlock() throws Exception
	{
		MapScene map = canvas.mapScene;
		// Keys -3 then -2 must end at cell (1, 2); while switching is forced on, -1 must not move
		// the player.
		hold(-3);
		hold(-2);
		assertEquals(1, get(map, "x"));
		assertEquals(2, get(map, "y"));
		field(canvas, "switching").set(canvas, true);
		hold(-1);
		field(canvas, "switching").set(canvas, false);
		assertEquals(2, get(map, "y"));
	}

	@Test
	public void test10EventCellOpensSubScene() throws Exception
	{
		MapScene map = canvas.mapScene;
		hold(-1);
		canvas.keyPressed(-4);
		waitFor(() -> map.scene != null && ResourceLoader.isDone());
		assertEquals(5, get(map, "x"));
		// The sub-scene must draw something non-black in rows 100 to 219; reloading it with type 1
		// swaps its pages, and one key then closes it.
		assertTrue(Arrays.stream(screen(), 176 * 100, 176 * 220).max()
				.getAsInt() > 0);
		Object pages = get(map.scene, "pages");
		ResourceLoader.load((byte) 1, 1);
		waitFor(() -> ResourceLoader.isDone() && get(map.scene, "pages") != pages);
		canvas.keyPressed(-5);
		assertNull(map.scene);
	}

	@Test
	public void test11ExitsLeadToPartOneThenIntro() throws Exception
	{
		MapScene map = canvas.mapScene;
		// The exit on part 0 leads to part 1 and the next exit to the intro, which discards the
		// map and releases the player; two keys then reach a new MapScene.
		canvas.keyPressed(-4);
		waitFor(() -> get(map, "part").equals(1) && scene() == map);
		canvas.keyPressed(-4);
		waitFor(() -> scene() instanceof IntroScene);
		assertNull(canvas.mapScene);
		assertNull(get(AudioManager.class, "player"));
		canvas.keyPressed(-5);
		canvas.keyPressed(-5);
		waitFor(() -> scene() instanceof MapScene);
		assertNotSame(map, scene());
	}

	@Test
	public void test12HideAfterIntroPausesUntilStartApp() throws Exception
	{
		// After the intro, the hidden loop must stay stopped until the MIDlet's startApp wakes it.
		canvas.hideNotify();
		assertFalse(loopRuns());
		MIDletBridge.getMIDletAccess().startApp();
		assertTrue(loopRuns());
	}
}
