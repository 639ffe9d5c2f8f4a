// Stand-in for DataFixerUpper's DynamicOps: the few operations the codecs here use.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T emptyMap();

    DataResult<T> mergeToMap(T map, T key, T value);
}
