package unnamed;

import java.util.Random;

public final class RandomUtil {
	public static Random random = new Random(System.currentTimeMillis());

	// Returns a non-negative random integer in range [0, max]
	public static int randomUpTo(int max) {
		// A non-positive max always yields 0.
		if (max <= 0) return 0;
		// The upper bound is inclusive: randomUpTo(8) gives 0 to 8, which is a valid grid index.
		return Math.abs(random.nextInt()) % (max + 1);
	}
}
