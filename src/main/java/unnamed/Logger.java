/*
 * Writes log lines to standard output; flush pushes buffered output through.
 */
package unnamed;

/**
 * 日志输出到控制台
 *
 */
public final class Logger
{
	public static void log(String line)
	{
		System.out.println(line);
	}

	public static void flush()
	{
		System.out.flush();
	}
}
