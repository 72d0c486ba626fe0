/* Stand-in for the graphics library's IlvNamedProperty: a named, persistent property (plain replacement, see README). */
package ilog.views;

import ilog.views.io.IlvInputStream;
import ilog.views.io.IlvOutputStream;
import ilog.views.io.IlvReadFileException;

import java.io.IOException;

public abstract class IlvNamedProperty implements java.io.Serializable
{
  private String name;

  public IlvNamedProperty(String name) { this.name = name; }

  public IlvNamedProperty(IlvNamedProperty source) { name = source.name; }

  public IlvNamedProperty(IlvInputStream stream) throws IlvReadFileException
  {
    name = stream.readString("name");
  }

  public String getName() { return name; }

  public abstract IlvNamedProperty copy();

  public boolean isPersistent() { return false; }

  public void write(IlvOutputStream stream) throws IOException
  {
    stream.write("name", name);
  }
}
