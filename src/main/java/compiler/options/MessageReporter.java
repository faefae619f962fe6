package compiler.options;

/**
 * Receives the compiler's messages for a CompilerOptions.
 */
public interface MessageReporter {
}
