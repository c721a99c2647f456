// Stand-in for React Native's bridge (its classes need Android-only native libraries): called members only.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);

    String getString(String key);
}
