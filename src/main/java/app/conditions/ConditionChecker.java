package app.conditions;

/**
 * Checks whether a condition holds.
 */
public interface ConditionChecker {

    /**
     * Returns whether the condition currently holds.
     *
     * @return true or false
     */
    boolean isAvailable();
}
