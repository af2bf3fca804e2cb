package kdw.common.string;

import java.text.NumberFormat;

/**
 * Improved versions of common NumberFormat/DecimalFormat patterns. 
 * These operations are thread safe or synchronized where required by the Java
 * specification.  
 */
public final class NumberFormatTools {
	private static final NumberFormat INTEGER = NumberFormat.getIntegerInstance();
	private static final NumberFormat FLOATING_POINT = NumberFormat.getNumberInstance();
	private static final NumberFormat FLOATING_POINT_MODIFIABLE = NumberFormat.getNumberInstance();
	
	private NumberFormatTools() {}

	/**
	 * Thread safe {@link NumberFormat} for integers.
	 *
	 * @param value to format.
	 * @return the formatted string.
	 */
	public static String format(int value){
		synchronized (INTEGER) {
			return INTEGER.format(value);
		}
	}

    /**
     * Formats long 
     * See {@link #format(int)} except long.
     *
     * @param value to format.
     * @return the formatted string.
     */
	public static String format(long value){
		synchronized (INTEGER) {
			return INTEGER.format(value);
		}
	}

    /**
     * See {@link #format(int)} except consistent with {@link NumberFormat#getInstance()}.
     *
     * @param value to format.
     * @return the formatted string.
     */
	public static String format(float value){
		synchronized (FLOATING_POINT) {
			return FLOATING_POINT.format(value);
		}
	}
	
	public static String format(float value, int fractionDigits){
		synchronized (FLOATING_POINT_MODIFIABLE) {
			FLOATING_POINT_MODIFIABLE.setMinimumFractionDigits(fractionDigits);
			FLOATING_POINT_MODIFIABLE.setMaximumFractionDigits(fractionDigits);
			return FLOATING_POINT_MODIFIABLE.format(value);
		}
	}
	
    /**
     * See {@link #format(float)} except double
     *
     * @param value to format.
     * @return the formatted string.
     */
	public static String format(double value){
		synchronized (FLOATING_POINT) {
			return FLOATING_POINT.format(value);
		}
	}
	
	/**
	 * See {@link #format(float, int)} except double
	 *
	 * @param value to format.
	 * @return the formatted string.
	 */
	public static String format(double value, int fractionDigits){
		synchronized (FLOATING_POINT_MODIFIABLE) {
			FLOATING_POINT_MODIFIABLE.setMinimumFractionDigits(fractionDigits);
			FLOATING_POINT_MODIFIABLE.setMaximumFractionDigits(fractionDigits);
			return FLOATING_POINT_MODIFIABLE.format(value);
		}
	}
}
