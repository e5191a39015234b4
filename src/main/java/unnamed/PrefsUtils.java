package unnamed;

/**
 * The same store as PrefsUtil, under the name these callers use.
 */
public class PrefsUtils extends PrefsUtil {
}
