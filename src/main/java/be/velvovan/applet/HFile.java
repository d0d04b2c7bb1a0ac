/*
 * Bit flags for where a file is looked up; as distinct powers of two they can be combined with
 * bitwise OR.
 */
package be.velvovan.applet;

public interface HFile
{

	public final int CONTEXT_CODEBASE = 0x01;
	public final int CONTEXT_CLASS = 0x02;
	public final int CONTEXT_SYSTEM = 0x04;

	public final int CONTEXT_CLASSSTREAM = 0x08;
	public final int CONTEXT_SYSTEMSTREAM = 0x10;
}
