/* Stand-in for the graphics library's IlvNodeGroup: a group of nodes for the hierarchical layout
   (plain replacement, see README; no hierarchical layout runs in the stand-in). */
package ilog.views.graphlayout.hierarchical;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IlvNodeGroup
{
  private final List<Object> nodes = new ArrayList<>();

  public IlvNodeGroup(Collection<?> nodes) { this.nodes.addAll(nodes); }
}
