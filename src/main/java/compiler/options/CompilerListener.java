package compiler.options;

/**
 * Listens to a CompilerOptions it is added to.
 */
public interface CompilerListener {
}
