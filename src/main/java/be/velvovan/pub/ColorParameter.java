/*
 * Turns a string into a java.awt.Color, from a fixed set of case-insensitive names or a six-digit
 * hexadecimal RGB value. It returns null for null, empty or unrecognised input.
 */
package be.velvovan.pub;

import java.awt.Color;

public class ColorParameter
{
	private ColorParameter() { }

	public static Color getColor(String sColor)
	{
	// accepts a color name or a six-digit hex value, optionally prefixed by '#'

		if (sColor != null && sColor.length() > 0)
		{
			if ("black".equalsIgnoreCase(sColor)) {
				return Color.black;
			}
			else if ("white".equalsIgnoreCase(sColor)) {
				return Color.white;
			}
			else if ("blue".equalsIgnoreCase(sColor)) {
				return Color.blue;
			}
			else if ("cyan".equalsIgnoreCase(sColor)) {
				return Color.cyan;
			}
			else if ("darkGray".equalsIgnoreCase(sColor)) {
				return Color.darkGray;
			}
			else if ("gray".equalsIgnoreCase(sColor)) {
				return Color.gray;
			}
			else if ("green".equalsIgnoreCase(sColor)) {
				return Color.green;
			}
			else if ("lightGray".equalsIgnoreCase(sColor)) {
				return Color.lightGray;
			}
			else if ("magenta".equalsIgnoreCase(sColor)) {
				return Color.magenta;
			}
			else if ("orange".equalsIgnoreCase(sColor)) {
				return Color.orange;
			}
			else if ("pink".equalsIgnoreCase(sColor)) {
				return Color.pink;
			}
			else if ("red".equalsIgnoreCase(sColor)) {
				return Color.red;
			}
			else if ("yellow".equalsIgnoreCase(sColor)) {
				return Color.yellow;
			}
			else if (sColor.charAt(0) == '#') {
				// The '#' is stripped only when the text matched no name, e.g. "#FF8000" becomes
				// "FF8000".
				sColor = sColor.substring(1);
			}
			// Checking the first character rejects a leading sign that parseInt would accept, such
			// as "-12345". "FF8000" parses to 0xFF8000, giving red 255, green 128 and blue 0.
			if (sColor.length() == 6 && Character.digit(sColor.charAt(0), 16) >= 0) {
				try {
					return new Color(Integer.parseInt(sColor, 16));
				}
				catch (Throwable exc){} 
			}
		}
		return null;
	}
}
