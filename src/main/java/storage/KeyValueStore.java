/*
 * String storage addressed by path, with read, write, defaulting read and key removal.
 */
package storage;

public interface KeyValueStore
{
    String get(String path);

    void put(String path, String value);

    String getOrDefault(String path, String defaultValue);

    void remove(String path, String key, String defaultValue);
}
