package unnamed;

/**
 * The junk scanner's log, under the same switch as LogSwitch.
 */
public class JunkLog extends LogSwitch {

    public static void debug(String msg) {
        log("JUNK", msg);
    }
}
