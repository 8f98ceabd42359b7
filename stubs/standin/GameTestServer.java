// Stand-in for the game test server: runs every @GameTest of the mod's @GameTestHolder classes on a fresh level.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraftforge.gametest.GameTestHolder;

public final class GameTestServer {
	private static final int TIMEOUT_TICKS = 100;

	public static void main(String[] args) {
		int[] result = runAll(Path.of(args.length > 0 ? args[0] : "target/gametest-world"));
		System.exit(result[1] == 0 ? 0 : 1);
	}

	public static int[] runAll(Path worldDir) {
		int passed = 0;
		int failed = 0;
		for (Class<?> holder : Host.modClasses()) {
			if (!holder.isAnnotationPresent(GameTestHolder.class))
				continue;
			for (Method method : holder.getDeclaredMethods()) {
				if (!method.isAnnotationPresent(GameTest.class) || !Modifier.isStatic(method.getModifiers()))
					continue;
				String failure = run(method, new GameTestHelper(Host.startWorld(worldDir), BlockPos.ZERO));
				String name = holder.getSimpleName() + "." + method.getName();
				if (failure == null) {
					passed++;
					System.out.println("PASS " + name);
				} else {
					failed++;
					System.out.println("FAIL " + name + ": " + failure);
				}
			}
		}
		System.out.println(passed + " passed, " + failed + " failed");
		return new int[] { passed, failed };
	}

	private static String run(Method method, GameTestHelper helper) {
		try {
			method.invoke(null, helper);
			for (int tick = 0; tick < TIMEOUT_TICKS && !helper.hasSucceeded(); tick++)
				helper.tick();
			return helper.hasSucceeded() ? null : "timed out after " + TIMEOUT_TICKS + " ticks";
		} catch (InvocationTargetException e) {
			return String.valueOf(e.getCause());
		} catch (RuntimeException e) {
			return String.valueOf(e);
		} catch (IllegalAccessException e) {
			return String.valueOf(e);
		}
	}

	private GameTestServer() {
	}
}
