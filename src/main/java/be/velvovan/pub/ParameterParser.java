/*
 * Reads typed applet parameters: booleans, longs and colors, each falling back to a caller-given
 * default when the parameter is missing or does not parse. getColor applies the same name and hex
 * rules as ColorParameter.getColor.
 */
package be.velvovan.pub;

import be.velvovan.applet.Applicet;

import java.awt.Color;

public class ParameterParser
{

	private ParameterParser() { }


	/**
	 * Indexed by boolean value: index 0 holds "false" and index 1 holds "true".
	 */
	private static String[] asFalseTrue = {String.valueOf(false), String.valueOf(true)};

	public static boolean getBooleanParameter(Applicet applet,
			String str, boolean defBoolValue)
	{
		return getBooleanParameter(applet, str, defBoolValue, asFalseTrue);
	}


	/**
	 *  Returns the default unless the parameter equals the opposite
	 *  entry of asBoolean (ignoring case).
	 */
	public static boolean getBooleanParameter(Applicet applet,
			String str, boolean defBoolValue, String[] asBoolean)
	{
		// Take default true and the strings {"false","true"}. The missing-parameter value is
		// "true" and the compared word is "false", so "FALSE" gives true ^ true = false, and any
		// other value keeps true.
		int iBool = defBoolValue ? 1 : 0;
		return defBoolValue ^
				asBoolean[1 ^ iBool].equalsIgnoreCase(
						applet.getParameter(str, asBoolean[iBool]));
	}


	public static long getLongIntParameter(Applicet applet, String str, long longIntValue)
	{
		try {
			// Parsing as an int means a value outside the int range fails and returns the default.
			// The default is passed as text so that a missing parameter parses back to it.
			return Integer.parseInt(applet.getParameter(str, "" + longIntValue));
		}
		catch (NumberFormatException exc) {
			return longIntValue;
		}
	}


	public static Color getColorParameter(Applicet applet, String str, String sDefaultColor)
	{
		Color c;
		// If the parameter's value is not a color, the default text is parsed instead; the result
		// is null when that fails too.
		if ((c = ColorParameter.getColor(applet.getParameter(str, sDefaultColor))) != null) {
			return c;
		}
		else {
			return ColorParameter.getColor(sDefaultColor);
		}
	}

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
				sColor = sColor.substring(1);
			}
			// A six-character value that starts with a hex digit but contains other characters
			// makes parseInt throw, which is caught and ends in null.
			if (sColor.length() == 6 && Character.digit(sColor.charAt(0), 16) >= 0) {
				try {
					return new Color(Integer.parseInt(sColor, 16));
				}
				catch (Throwable exc) { }
			}
		}
		return null;
	}
}
