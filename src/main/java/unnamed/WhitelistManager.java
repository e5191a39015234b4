/*
 * Keeps a lazily created singleton holding one shared list of whitelist entries, read one per line
 * from the app asset named 'whitelist'.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WhitelistManager {
	List<String> entries = new ArrayList<>();
	private final String assetName = "whitelist";

	/**
	 * Singleton
	 */
	private static volatile WhitelistManager instance = null;

	public static WhitelistManager getInstance() {
		if (instance != null){
			return instance;
		}else{
			synchronized (WhitelistManager.class) {
				// Checked again under the lock so threads racing past the first check create only
				// one instance.
				if (instance == null) {
					instance = new WhitelistManager();
				}
				return instance;
			}
		}
	}

	private WhitelistManager(){}

	public List<String> loadWhitelist(Context context) {
		// Empties and refills the same list and returns it, so earlier references see new
		// contents; an IOException returns what was read so far.
		entries.clear();
		try {
			InputStream is = context.getAssets().open(assetName);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					entries.add(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return entries;
	}

}
