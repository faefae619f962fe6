/*
 * Declares how a compiler run is configured: listeners, a flag set with exclusions, a flag policy,
 * a config, a message reporter, and switches for inference, prerelease checks, strict and explicit
 * API, verbosity, warnings as errors and debug mode.
 */
package compiler.options;

import java.util.Set;

public interface CompilerOptions {

  void addListener(CompilerListener listener);

  boolean isEnabled();

  Set getFlags();

  FlagPolicy getFlagPolicy();

  void setFlags(Set flags);

  void setExcludedFlags(Set flags);

  void setConfig(CompilerConfig config);

  boolean getDebugMode();

  void setReporter(MessageReporter reporter);

  void setNewInference(boolean enabled);

  void setSkipPrereleaseCheck(boolean enabled);

  void setStrictApi(boolean enabled);

  void setExplicitApi(boolean enabled);

  void setVerbose(boolean enabled);

  void setWarningsAsErrors(boolean enabled);

  void setDebugMode(boolean debugMode);

  /**
   * Both helpers delegate to getFlagPolicy() on every call, so their answer follows whatever
   * policy the options return at that moment.
   */
  abstract static class FlagChecks {
    public static boolean isFlagOneEnabled(CompilerOptions options) {
      return options.getFlagPolicy().isFirstEnabled();
    }

    public static boolean isFlagTwoEnabled(CompilerOptions options) {
      return options.getFlagPolicy().isSecondEnabled();
    }
  }
}
