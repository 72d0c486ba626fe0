/*
 * Gives German text for the undo labels, using the same keys as UndoResource; ResourceBundle
 * lookup chooses it for German locales by the _de suffix. Only getContents and the data are
 * defined here, so the static helpers in UndoResource do all the reading and formatting.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_de
  extends ListResourceBundle
{

  /**
   * Hands ListResourceBundle the static table directly; the table is read when the bundle first
   * needs a key.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Every key must be spelled exactly as in UndoResource, because lookups go by exact key; a key
   * left out here would be served by the parent bundle instead. Placeholders may move within the
   * sentence: format(ADDOBJECT_TEXT, "Knoten") gives Knoten hinzufügen.
   */
  static final Object[][] contents = 
  {
    {"create.text"        , "Erstellen" },
    {"move.text"          , "Verschieben" },
    {"resize.text"        , "Skalieren" },
    {"linkConnect.text"   , "Link-Verbindung" },
    {"inplaceEdit.text"   , "Bearbeiten" },
    {"addPoint.text"      , "Punkt hinzufügen" },
    {"removePoint.text"   , "Punkt entfernen" },
    {"movePoint.text"     , "Punkt verschieben" },
    {"setId.text"         , "ID auf \"{0}\" festlegen"},
    {"setProperty.text"   , "Eigenschaft \"{0}\" festlegen"},
    {"setFrom.text"       , "Link festlegen Von"},
    {"setTo.text"         , "Link festlegen Zu"},
    {"addObject.text"     , "{0} hinzufügen" },
    {"removeObject.text"  , "{0} entfernen" },
    {"beginAdjustment.text" , "Anpassung beginnen" },
    {"endAdjustment.text"   , "Anpassung beenden" },
    {"beginProcessing.text" , "Verarbeitung beginnen" },
    {"endProcessing.text"   , "Verarbeitung beenden" },
    {"cut.text"           , "Ausschneiden" },
    {"paste.text"         , "Einfügen" },
    {"delete.text"        , "Löschen" },
  };
  
  /**
   * Same key strings as the constants in UndoResource, repeated in this class.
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
