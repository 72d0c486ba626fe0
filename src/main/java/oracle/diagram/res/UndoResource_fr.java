/*
 * French text for the undo labels, selected by ResourceBundle for French locales through the _fr
 * suffix. The class holds only the table and its key constants; callers reach it through
 * UndoResource.get or format, which read from the bundle that UndoResource caches.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_fr
  extends ListResourceBundle
{

  /**
   * Returns the static table as is, for ListResourceBundle to build its lookup map the first time
   * a key is requested.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * In the setId row, '' is how MessageFormat writes one apostrophe, so format(SETID_TEXT, "A")
   * gives Affecter la valeur "A" à l'ID. The other keys match UndoResource one-to-one, and a key
   * missing here would fall back to the parent bundle.
   */
  static final Object[][] contents = 
  {
    {"create.text"        , "Créer" },
    {"move.text"          , "Déplacer" },
    {"resize.text"        , "Redimensionner" },
    {"linkConnect.text"   , "Lier la connexion" },
    {"inplaceEdit.text"   , "Modifier" },
    {"addPoint.text"      , "Ajouter un point" },
    {"removePoint.text"   , "Supprimer un point" },
    {"movePoint.text"     , "Déplacer un point" },
    {"setId.text"         , "Affecter la valeur \"{0}\" à l''ID"},
    {"setProperty.text"   , "Définir la propriété \"{0}\""},
    {"setFrom.text"       , "Définir un lien en provenance de"},
    {"setTo.text"         , "Définir un lien à destination de"},
    {"addObject.text"     , "Ajouter {0}" },
    {"removeObject.text"  , "Supprimer {0}" },
    {"beginAdjustment.text" , "Commencer l'ajustement" },
    {"endAdjustment.text"   , "Arrêter l'ajustement" },
    {"beginProcessing.text" , "Commencer le traitement" },
    {"endProcessing.text"   , "Arrêter le traitement" },
    {"cut.text"           , "Couper" },
    {"paste.text"         , "Coller" },
    {"delete.text"        , "Supprimer" },
  };
  
  /**
   * Repeats UndoResource's key names exactly, one constant per row.
   */
  public static final String CREATE_TEXT = "create.text";
  public static final String MOVE_TEXT = "move.text";
  public static final String RESIZE_TEXT = "resize.text";
  public static final String LINKCONNECT_TEXT = "linkConnect.text";
  public static final String INPLACEEDIT_TEXT = "inplaceEdit.text";
  public static final String ADDPOINT_TEXT = "addPoint.text";
  public static final String REMOVEPOINT_TEXT = "removePoint.text";
  public static final String MOVEPOINT_TEXT = "movePoint.text";
  public static final String SETID_TEXT = "setId.text";
  public static final String SETPROPERTY_TEXT = "setProperty.text";
  public static final String SETFROM_TEXT = "setFrom.text";
  public static final String SETTO_TEXT = "setTo.text";
  public static final String ADDOBJECT_TEXT = "addObject.text";
  public static final String REMOVEOBJECT_TEXT = "removeObject.text";
  public static final String BEGINADJUSTMENT_TEXT = "beginAdjustment.text";
  public static final String ENDADJUSTMENT_TEXT = "endAdjustment.text";
  public static final String BEGINPROCESSING_TEXT = "beginProcessing.text";
  public static final String ENDPROCESSING_TEXT = "endProcessing.text";
  public static final String CUT_TEXT = "cut.text";
  public static final String PASTE_TEXT = "paste.text";
  public static final String DELETE_TEXT = "delete.text";
}
