package network;

/** Receives the result of a call on the main thread; onComplete follows either outcome. */
public interface ApiCallback<T> {
    void onSuccess(T response);

    void onError(ApiError error);

    void onComplete();
}
