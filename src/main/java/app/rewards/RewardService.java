/*
 * Declares an empty class with no fields or methods.
 */
package app.rewards;

public class RewardService {
}
