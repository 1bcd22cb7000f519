/*
 * Declares an empty final class with no members or behavior.
 */
package etoile.etoil.Quiz.QuizTycoon.Analytics;

public final class AnalyticsTrackers {
}
