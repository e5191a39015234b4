package unnamed;

/**
 * Receives either the parsed data on success, or an error code and message.
 */
public interface  ResultCallback<T> {
    void onSuccess(T data);

    void onError(int code, String msg);
}
