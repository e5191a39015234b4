package unnamed;

/**
 * The same store as PrefsUtil, under the name these callers use.
 */
public class Preferences extends PrefsUtil {
}
