package oracle.diagram.oppparse;

/**
 * Really just enabling a back-link from
 * OPPArtifact to OPPParseContext.
 **/
public interface OPPArtifactCache
{
  /**
   * Cache artifact as associated with the given cid.
   **/
  void cacheArtifact(OPPCID cid, OPPArtifact artifact);

  /**
   * Looks up an artifact cached under a cid equal to the given one.
   */
  OPPArtifact resolveCID(OPPCID cid);
}
