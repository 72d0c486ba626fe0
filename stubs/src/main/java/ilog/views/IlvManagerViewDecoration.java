/* Stand-in for the graphics library's IlvManagerViewDecoration: something a view paints over its contents (plain replacement, see README). */
package ilog.views;

import java.awt.Graphics;

public interface IlvManagerViewDecoration {
  void paint(Graphics g, IlvManagerView view);
}
