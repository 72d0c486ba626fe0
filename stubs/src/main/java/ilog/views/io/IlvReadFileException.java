/* Stand-in for the graphics library's IlvReadFileException: a read failure (plain replacement, see README). */
package ilog.views.io;

public class IlvReadFileException extends Exception
{
  public IlvReadFileException(String message) { super(message); }

  public IlvReadFileException(String message, Throwable cause) { super(message, cause); }
}
