package oracle.diagram.core.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import oracle.xml.parser.v2.XMLAttr;
import oracle.xml.parser.v2.XMLPrintDriver;

/**
 * XMLPrintDriver that indents attributes for improved readability.
 */
public class PrettyPrintDriver
  extends XMLPrintDriver
{
  /**
   * Constructor
   * @param os the output destination
   */
  public PrettyPrintDriver(
    OutputStream os
    )
  {
    super(os);
    // Pretty printing is turned on in both constructors so that element indentation matches the
    // attribute layout below.
    setFormatPrettyPrint(true);
  }

  /**
   * Constructor
   * @param pw the destination writer
   */
  public PrettyPrintDriver(
    PrintWriter pw
    )
  {
    super(pw);
    setFormatPrettyPrint(true);
  }

  /**
   * Writes new line before normal attribute printing.
   * @param attr the attribute to be printed
   * @throws IOException if the underlying stream has some problems
   */
  @Override
  public void printAttribute(
    XMLAttr attr
    )throws IOException
  {
    // Each attribute starts on its own line, indented two spaces beyond the current indent.
    out.writeNewLine();
    out.writeIndent();
    out.writeChars("  ");
    super.printAttribute(attr);
  }
}
