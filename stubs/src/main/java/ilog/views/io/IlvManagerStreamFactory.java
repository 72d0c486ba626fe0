/* Stand-in for the graphics library's IlvManagerStreamFactory (plain replacement, see README). */
package ilog.views.io;

import java.io.InputStream;
import java.io.OutputStream;

public interface IlvManagerStreamFactory
{
  IlvInputStream createInputStream(InputStream stream);

  IlvOutputStream createOutputStream(OutputStream stream);
}
