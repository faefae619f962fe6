package compiler.options;

/**
 * Tells which of a CompilerOptions' two flags are on; CompilerOptions.FlagChecks reads it.
 */
public interface FlagPolicy {
  boolean isFirstEnabled();

  boolean isSecondEnabled();
}
