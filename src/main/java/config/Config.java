package config;

/**
 * Settings handed to the objects that the providers build.
 */
public class Config {
}
