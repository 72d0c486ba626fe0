/*
 * Holds the English labels for undoable diagram edits and offers static helpers to read them.
 * getBundle loads the locale-appropriate bundle for this base name once and caches it. get, res
 * and format all read through that cached bundle, so the locale in effect on the first call
 * decides the language for the rest of the run. The locale classes such as UndoResource_de supply
 * the same keys with translated text.
 */
package oracle.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.javatools.util.TranslationControl;

public class UndoResource
  extends ListResourceBundle
{
  public static final ResourceBundle getBundle()
  {
    // The first call resolves the bundle with the control object from TranslationControl; later
    // calls skip the lookup and return the cached instance.
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.diagram.res.UndoResource", TranslationControl.getClassFormatTranslationControl());
    return instance;
  }

  /**
   * Filled on the first getBundle call and never reset afterwards.
   */
  private static ResourceBundle instance;
  
  /**
   * getString searches the cached bundle and then its parents; an unknown key throws
   * MissingResourceException rather than returning null.
   */
  public static String get(String key)
  {
    return getBundle().getString(key);
  }
  
  /**
   * Delegates to get unchanged.
   */
  public static String res(String key)
  {
    return get(key);
  }
  
  /**
   * Fills {0}-style placeholders with MessageFormat: with the English text, format(SETID_TEXT,
   * "Node1") yields Set ID to "Node1". MessageFormat treats single quotes as quote marks, so a
   * pattern must write a literal apostrophe as two.
   */
  public static String format(String key, Object... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Four rows (setId, setProperty, addObject and removeObject) contain {0} and take one argument
   * through format; the others read as plain labels through get.
   */
  static final Object[][] contents = 
  {
    {"create.text"        , "Create" },
    {"move.text"          , "Move" },
    {"resize.text"        , "Resize" },
    {"linkConnect.text"   , "Link Connection" },
    {"inplaceEdit.text"   , "Edit" },
    {"addPoint.text"      , "Add Point" },
    {"removePoint.text"   , "Remove Point" },
    {"movePoint.text"     , "Move Point" },
    {"setId.text"         , "Set ID to \"{0}\""},
    {"setProperty.text"   , "Set Property \"{0}\""},
    {"setFrom.text"       , "Set Link From"},
    {"setTo.text"         , "Set Link To"},
    {"addObject.text"     , "Add {0}" },
    {"removeObject.text"  , "Remove {0}" },
    {"beginAdjustment.text" , "Begin Adjustment" },
    {"endAdjustment.text"   , "End Adjustment" },
    {"beginProcessing.text" , "Begin Processing" },
    {"endProcessing.text"   , "End Processing" },
    {"cut.text"           , "Cut" },
    {"paste.text"         , "Paste" },
    {"delete.text"        , "Delete" },
  };
  
  /**
   * Key names matching the rows above, so callers avoid literal key strings.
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
