package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A "junk" line of the clean rules: the folders (relative to external storage) an app leaves
 * behind, named by the app's label. They are leftovers while no installed app has that label.
 */
public class ResidualJunkRule {

    public final String description;
    public final String category;
    public final String label;
    public List<String> paths = new ArrayList<>();

    public ResidualJunkRule(Context context, String description, String category, String label) {
        this.description = description;
        this.category = category;
        this.label = label;
    }
}
