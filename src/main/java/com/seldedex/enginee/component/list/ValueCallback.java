/*
 * Receives a value together with its index.
 */
package com.seldedex.enginee.component.list;

public interface ValueCallback {
    void accept(int index, Object value);
}
