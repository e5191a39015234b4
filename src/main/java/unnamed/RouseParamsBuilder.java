package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one rouse report (RouseManager.rouse), in the order they were put.
 */
public class RouseParamsBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RouseParamsBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(params);
    }
}
