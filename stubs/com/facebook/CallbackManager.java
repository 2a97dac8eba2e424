// Stand-in for the Facebook SDK's callback manager: routes an activity result to the callback
// registered for its request code. A result with an "error" extra is an error.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, BiConsumer<Integer, Intent>> handlers = new HashMap<>();

    public <T> void register(int requestCode, FacebookCallback<T> callback, Function<Intent, T> success, Function<String, FacebookException> error) {
        handlers.put(requestCode, (resultCode, data) -> {
            String message = data == null ? null : data.getStringExtra("error");
            if (message != null) {
                callback.onError(error.apply(message));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(success.apply(data));
            } else {
                callback.onCancel();
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> handler = handlers.get(requestCode);
        if (handler != null) {
            handler.accept(resultCode, data);
        }
        return handler != null;
    }
}
