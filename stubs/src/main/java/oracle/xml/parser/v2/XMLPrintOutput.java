/* Part of the stand-in for the XML library: the character output an XMLPrintDriver writes to, with line breaks and indentation (plain replacement, see README). */
package oracle.xml.parser.v2;

import java.io.PrintWriter;

public class XMLPrintOutput
{
  private final PrintWriter _writer;
  private boolean _pretty;
  private int _level;

  XMLPrintOutput(PrintWriter writer)
  {
    _writer = writer;
  }

  /** A line break, written only when pretty printing. */
  public void writeNewLine()
  {
    if (_pretty)
      _writer.write('\n');
  }

  /** Two spaces per nesting level, written only when pretty printing. */
  public void writeIndent()
  {
    if (_pretty)
      for (int i = 0; i < _level; i++)
        _writer.write("  ");
  }

  public void writeChars(String s)
  {
    _writer.write(s);
  }

  void setPretty(boolean pretty)
  {
    _pretty = pretty;
  }

  boolean isPretty()
  {
    return _pretty;
  }

  void indent(int delta)
  {
    _level += delta;
  }

  PrintWriter getWriter()
  {
    return _writer;
  }
}
