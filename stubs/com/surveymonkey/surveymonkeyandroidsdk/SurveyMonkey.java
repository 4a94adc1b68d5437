/*
 * Replacement for the SurveyMonkey Android SDK (com.surveymonkey.surveymonkeyandroidsdk), which no Maven registry
 * reachable here serves. Feedback stand-in: the app only keeps a field of this type and calls nothing on it.
 */
package com.surveymonkey.surveymonkeyandroidsdk;

public class SurveyMonkey {
}
