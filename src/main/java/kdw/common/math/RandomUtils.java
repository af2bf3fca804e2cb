package kdw.common.math;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Random values drawn from one source.
 */
public class RandomUtils {

	private final Random random;

	private RandomUtils( Random random ) {
		this.random = random;
	}

	public static RandomUtils secure() {
		return new RandomUtils(new SecureRandom());
	}

	/**
	 * @return a value from min to max, both included; the arguments are not checked.
	 */
	public int getIntegerNoCheck( int min, int max ) {
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * Shuffle in place (Fisher-Yates).
	 */
	public void shuffle( char[] chars ) {
		for (int i = chars.length - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			char c = chars[i];
			chars[i] = chars[j];
			chars[j] = c;
		}
	}
}
