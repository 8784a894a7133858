/*
 * Declares one method that supplies an int count to whoever holds the implementer.
 */
package com.mivorio.dev492494.app850761;

public interface CountProvider {
    int getCount();
}
