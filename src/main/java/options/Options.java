package options;

/**
 * Options handed, beside a Config, to the objects that the providers build.
 */
public class Options {
}
