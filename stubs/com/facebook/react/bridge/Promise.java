// Stand-in for React Native's bridge (its classes need Android-only native libraries): called members only.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
