/*
 * A named property of a parsed artifact, exposing its name and its value.
 */
package oracle.diagram.oppparse;

public interface OPPArtifactProperty
  {
    String getName();
    Object getValue();
  }
