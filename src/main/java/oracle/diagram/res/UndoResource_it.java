/*
 * Italian text for the undo labels, picked by ResourceBundle lookup for Italian locales through
 * the _it suffix. Only data lives here; UndoResource's static getBundle, get and format methods
 * load this table through the cached bundle and do the formatting.
 */
package oracle.diagram.res;

import java.util.ListResourceBundle;

public class UndoResource_it
  extends ListResourceBundle
{

  /**
   * Gives ListResourceBundle the shared static array, which it reads once to build its
   * key-to-value map.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * The keys must match UndoResource character for character, or getString misses them and
   * searches the parent bundle. Each {0} must stay in the text so format can substitute it:
   * format(REMOVEOBJECT_TEXT, "Nodo") produces Rimuovi Nodo.
   */
  static final Object[][] contents = 
  {
    {"create.text"        , "Crea" },
    {"move.text"          , "Sposta" },
    {"resize.text"        , "Ridimensiona" },
    {"linkConnect.text"   , "Connessione collegamento" },
    {"inplaceEdit.text"   , "Modifica" },
    {"addPoint.text"      , "Aggiungi punto" },
    {"removePoint.text"   , "Rimuovi punto" },
    {"movePoint.text"     , "Sposta punto" },
    {"setId.text"         , "Imposta ID su \"{0}\""},
    {"setProperty.text"   , "Imposta proprietà \"{0}\""},
    {"setFrom.text"       , "Imposta collegamento da"},
    {"setTo.text"         , "Imposta collegamento a"},
    {"addObject.text"     , "Aggiungi {0}" },
    {"removeObject.text"  , "Rimuovi {0}" },
    {"beginAdjustment.text" , "Inizia adeguamento" },
    {"endAdjustment.text"   , "Termina adeguamento" },
    {"beginProcessing.text" , "Inizia elaborazione" },
    {"endProcessing.text"   , "Termina elaborazione" },
    {"cut.text"           , "Taglia" },
    {"paste.text"         , "Incolla" },
    {"delete.text"        , "Elimina" },
  };
  
  /**
   * Key names equal to the UndoResource constants of the same names.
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
