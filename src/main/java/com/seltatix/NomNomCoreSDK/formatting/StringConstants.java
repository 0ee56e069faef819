package com.seltatix.NomNomCoreSDK.formatting;

/**
 * LIST_SEPARATOR is escaped for String.split, where a bare "|" would split between every
 * character.
 */
public class StringConstants {
    // Separator of the answers of a survey question as they are stored ("a|b|c"), as a regex
    public static final String LIST_SEPARATOR = "\\|";
}
