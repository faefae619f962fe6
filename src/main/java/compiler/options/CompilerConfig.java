package compiler.options;

/**
 * The configuration set on a CompilerOptions.
 */
public interface CompilerConfig {
}
