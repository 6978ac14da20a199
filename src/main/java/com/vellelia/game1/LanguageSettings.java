/*
 * Holds the language as one static int that any code may read.
 */
package com.vellelia.game1;

/**
 * The game's language, chosen by the launcher from the device locale: 1 Russian, 0 any other.
 */
public class LanguageSettings {
	public static int language;
}
